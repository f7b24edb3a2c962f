package com.game.sdk.api.bean;

/**
 * Account whose bound phone is asked for (UserInfoManager.isBindPhone).
 */
public class GameUserBean {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
