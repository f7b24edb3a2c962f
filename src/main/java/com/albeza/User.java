package com.albeza;

import android.app.Activity;

import com.albeza.entity.ChatInfo;
import com.albeza.entity.DeviceInfo;
import com.albeza.entity.GameRoleInfo;
import com.albeza.entity.UserInfo;
import com.albeza.statistics.Statistics;

/**
 * Login, logout and role reports, handed to the channel; holds the user the channel logged in.
 */
public class User {
    private static final User instance = new User();

    /**
     * Null until setUserInfo is called; reports sent before that carry an empty uid and name.
     */
    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Sdk.getInstance().adapters(activity).adtUser().login(activity);
    }

    public void logout(Activity activity) {
        Sdk.getInstance().adapters(activity).adtUser().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole, boolean levelup) {
        Sdk.getInstance().adapters(activity).adtUser().setGameRoleInfo(activity, roleInfo, createRole, levelup);
    }

    /**
     * Reports one chat line, with the logged-in user, to the statistics server.
     */
    public void setChatMonitor(Activity activity, ChatInfo chatInfo) {
        // chatInfo must not be null, since Statistics reads each of its fields.
        Statistics.getInstance().userChat(activity, userInfo, chatInfo, DeviceInfo.getInstance(activity.getApplicationContext()));
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
