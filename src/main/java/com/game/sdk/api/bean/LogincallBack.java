package com.game.sdk.api.bean;

/**
 * What the game gets on login: the sub-account's name, the server's sign and login time.
 */
public class LogincallBack {
    private String username;
    private String sign;
    /**
     * Kept as the server's text; nothing here parses it as a time.
     */
    private String logintime;

    public String getUsername() {
        return username;
    }

    public String getSign() {
        return sign;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }
}
