/*
 * Holds one purchase request that the game builds and Payment.pay passes to the channel's pay
 * adapter.
 */
package com.albeza.entity;

/**
 * One order of the game.
 */
public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    /**
     * count is boxed, so it is null until set, and unboxing an unset count into an int throws
     * NullPointerException.
     */
    private Integer count;
    /**
     * amount is a boxed Double. It is null until set, and binary floating point cannot hold most
     * decimal prices exactly, for example 0.1.
     */
    private Double amount;
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }
}
