// Stand-in for the QuickSDK framework's User (com.quicksdk, outside code that can't be had):
// hands each call on to the channel plug-in's IUserAdapter.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        QuickSDK.plugin("plugin.user", IUserAdapter.class).login(activity);
    }

    public void logout(Activity activity) {
        QuickSDK.plugin("plugin.user", IUserAdapter.class).logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean online) {
        QuickSDK.plugin("plugin.user", IUserAdapter.class).setGameRoleInfo(activity, gameRoleInfo, online);
    }
}
