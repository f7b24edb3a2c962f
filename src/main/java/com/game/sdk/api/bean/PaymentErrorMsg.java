/*
 * Holds an int code, a money string and a message. money has a setter but no getter, and it is a
 * String, unlike PaymentCallbackInfo's int.
 */
package com.game.sdk.api.bean;

public class PaymentErrorMsg {
    private int code;
    private String money;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
