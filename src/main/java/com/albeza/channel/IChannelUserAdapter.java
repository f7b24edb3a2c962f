/*
 * Declares the account calls that User forwards one to one: login, logout, and role reports with
 * create and level-up flags.
 */
package com.albeza.channel;

import android.app.Activity;

import com.albeza.entity.GameRoleInfo;

public interface IChannelUserAdapter {

    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole, boolean levelup);
}
