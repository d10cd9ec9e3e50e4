/*
 * Plain holder the game fills through public fields and adapters read through getters. amount is a
 * boxed Integer, so it is null until set, and unboxing it then throws.
 */
package com.fenvoria.entity;

/**
 * An order, filled by the game. amount is in hundredths of a yuan.
 */
public class OrderInfo {
    public String cpOrderId;
    /**
     * Has no getter, so readers use the field directly.
     */
    public String sdkOrderId;
    public String goodsId;
    /**
     * Example: 650 is 6.50 yuan.
     */
    public Integer amount;
    public String callbackUrl;
    public String goodsName;
    public String extParams;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getExtParams() {
        return extParams;
    }
}
