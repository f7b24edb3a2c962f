// Stand-in for the QuickSDK framework's Extend (com.quicksdk, outside code that can't be had):
// the channel type and extras come from its settings (quicksdk.properties); callPlugin is the call
// into the framework's further plug-ins, of which none is installed here, so it reaches the log.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

public class Extend {
    private static final String TAG = "QuickSDK";
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    public void callPlugin(Activity activity, int code, UserInfo userInfo) {
        Log.d(TAG, "callPlugin " + code + " uid=" + userInfo.getUID() + " realName=" + userInfo.getRealName()
                + " age=" + userInfo.getAge());
    }
}
