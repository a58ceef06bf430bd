package com.selrono.quwan.dao;

/**
 * Pairs the Alipay order string with the order number it belongs to.
 */
public class AlipayModel {
    private String orderInfo;
    private long orderNum;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }
}
