/*
 * Carries the sub-account bean of a switch to GameSDKListener.onSwitchXhUser; getLoginXhBean hands
 * back that same bean.
 */
package com.game.sdk.api.event;

import com.game.sdk.api.bean.LoginXhBean;

/**
 * A switch to another sub-account.
 */
public class GameSwitchXHEvent {
    private final LoginXhBean mLoginXhBean;

    public GameSwitchXHEvent(LoginXhBean mLoginXhBean) {
        this.mLoginXhBean = mLoginXhBean;
    }

    public LoginXhBean getLoginXhBean() {
        return mLoginXhBean;
    }
}
