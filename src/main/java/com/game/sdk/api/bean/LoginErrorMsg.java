/*
 * Holds an error code and a message, both as strings.
 */
package com.game.sdk.api.bean;

public class LoginErrorMsg {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Takes a long and stores its decimal text; setMsg(404) stores "404", and negatives keep a
     * leading minus.
     */
    public void setMsg(long msg) {
        this.msg = String.valueOf(msg);
    }
}
