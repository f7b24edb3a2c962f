/*
 * Holds one payment order as nine string fields with plain getters and setters. The amount is kept
 * as text, so no parsing or range check happens here. No constructor sets anything, so each field
 * stays null until its setter runs. If the bean is written by the field-based
 * FastJsonConverterFactory, the field names themselves become the JSON keys, and renaming a field
 * changes what is sent.
 */
package com.game.sdk.dialog.pay.bean;

public class GamePayBean {
    private String appId;
    private String gameId;
    private String roleId;
    private String serverId;
    private String productName;
    private String productDesc;
    /**
     * A String, so its unit and format are whatever the caller writes.
     */
    private String amount;
    private String orderId;
    private String attach;

    public String getAppId() {
        return appId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAttach() {
        return attach;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
