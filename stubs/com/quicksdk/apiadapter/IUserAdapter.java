// Stand-in for the QuickSDK framework's IUserAdapter (outside code that can't be had): what a
// channel plug-in implements for the account calls.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {
    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean online);

    UserInfo getUserInfo(Activity activity);
}
