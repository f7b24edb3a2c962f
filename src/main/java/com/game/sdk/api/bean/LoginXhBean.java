/*
 * Holds a name and an is_default flag, both kept as strings.
 */
package com.game.sdk.api.bean;

/**
 * A sub-account; is_default "1" = entered without the sub-account list.
 */
public class LoginXhBean {
    private String xh_username;
    /**
     * Since the flag is a string, compare it with "1" using equals, not ==; it is null when unset.
     */
    private String is_default;

    public String getXh_username() {
        return xh_username;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setXh_username(String xh_username) {
        this.xh_username = xh_username;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
