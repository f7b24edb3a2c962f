/*
 * Holds an int money amount and a message; no getters are declared.
 */
package com.game.sdk.api.bean;

public class PaymentCallbackInfo {
    private int money;
    private String msg;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
