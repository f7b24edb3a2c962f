package com.game.sdk.login;

/**
 * SMS code request: phone and purpose ("login" or "find_password").
 */
public class LoginBean {
    /**
     * A long, so a phone number cannot keep a leading zero or a plus sign.
     */
    private long mobile;
    /**
     * getSmsCode maps "login" to captcha type 0 and any other value, null included, to 4.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
