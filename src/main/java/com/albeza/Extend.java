package com.albeza;

import com.albeza.util.AppConfig;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    /**
     * The aggregation layer's channel type, from the "channel_type" setting.
     */
    public int getChannelType() {
        // Throws NumberFormatException when channel_type is unset, not yet read, or not a whole
        // number.
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
    }
}
