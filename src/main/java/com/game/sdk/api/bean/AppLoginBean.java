package com.game.sdk.api.bean;

/**
 * Account and token of a login handed over by the game box, sent by UserInfoManager.getGameBoxInfo.
 */
public class AppLoginBean {
    private String username;
    private String token;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
