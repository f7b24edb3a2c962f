package com.game.sdk.api.bean;

/**
 * Password reset through the bound phone: phone, SMS code, new password.
 */
public class UpdatePasswordBean {
    /**
     * Has setters only and no getters; the whole object is handed to
     * UserInfoManager.updatePassword as the request body.
     */
    private String mobile;
    private String code;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
