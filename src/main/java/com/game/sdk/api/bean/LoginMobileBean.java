package com.game.sdk.api.bean;

/**
 * Phone number (username) and SMS code for the phone login.
 */
public class LoginMobileBean {
    private String username;
    /**
     * The SMS code the user typed, not an error code.
     */
    private String code;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
