package com.game.sdk.app;

import android.app.Application;

/**
 * Base application of the channel SDK; the channel's own application extends it.
 */
public class SDKApplication extends Application {
    /**
     * A log tag only; the class adds no behaviour to Application.
     */
    public static final String TAG = "SDKApplication";
}
