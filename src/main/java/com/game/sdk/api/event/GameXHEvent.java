package com.game.sdk.api.event;

import com.game.sdk.api.bean.LoginXhBean;

/**
 * The sub-account a login handed over by the game box goes on to.
 */
public class GameXHEvent {
    /**
     * Built by UserInfoManager.xhBean: xh_username may be null, while is_default is "" when it is
     * absent.
     */
    private final LoginXhBean mLoginXhBean;

    public GameXHEvent(LoginXhBean mLoginXhBean) {
        this.mLoginXhBean = mLoginXhBean;
    }

    public LoginXhBean getLoginXhBean() {
        return mLoginXhBean;
    }
}
