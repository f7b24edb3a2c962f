/*
 * Answers extension queries for this channel: no extra functions are offered, and configuration
 * lookups go to the com.quicksdk Extend singleton, with one key handled specially.
 */
package com.albeza.channel.quick;

import android.app.Activity;

import com.albeza.channel.IChannelExtendAdapter;
import com.quicksdk.Extend;

public class ExtendAdapter  implements IChannelExtendAdapter {

    private static class AdapterHolder {
        private static ExtendAdapter instance = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }


    @Override
    public boolean isFunctionSupported(int funcCode) {
        return false;
    }

    @Override
    public String callFunction(Activity activity, int funcCode) {
        return null;
    }

    /**
     * For the key com.jianwan.channel, a channel type of 0 yields the fixed string "200"; every
     * other case returns the library's own value. key must be non-null because key.equals is
     * called on it.
     */
    @Override
    public String getExtrasConfig(String key) {
        if (key.equals("com.jianwan.channel")) {
            if (Extend.getInstance().getChannelType() == 0) {
                return "200";
            } else {
                return Extend.getInstance().getExtrasConfig(key);
            }
        }
        return Extend.getInstance().getExtrasConfig(key);
    }

}
