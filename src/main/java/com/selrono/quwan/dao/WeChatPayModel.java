/*
 * Pairs a PayReq from the imported pay SDK with an order number, as plain fields with accessors
 * and no checks.
 */
package com.selrono.quwan.dao;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WeChatPayModel {
    private PayReq wepay;
    private long orderNum;

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public PayReq getWepay() {
        return wepay;
    }

    public void setWepay(PayReq wepay) {
        this.wepay = wepay;
    }

}
