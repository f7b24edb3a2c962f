/*
 * Holds a username and a password. Only the password has a getter, so the username cannot be read
 * back through this class.
 */
package com.game.sdk.api.bean;

/**
 * Account and password for login and register.
 */
public class LoginAccountBean {
    private String username;
    private String password;

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
