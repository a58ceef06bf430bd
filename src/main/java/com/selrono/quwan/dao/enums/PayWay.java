/*
 * Maps the integer tags 1 and 2 to the ALI_PAY and WX_PAY payment ways.
 */
package com.selrono.quwan.dao.enums;

/**
 * 支付方式
 */
public enum PayWay {
    ALI_PAY(1),WX_PAY(2);

    private int tag;

    PayWay(int tag) {
        this.tag = tag;
    }

    public static PayWay getPayWay(int tag) {
        PayWay pw;
        // Unlike the byte lookups in the other enums, an unknown tag throws: getPayWay(3) raises
        // IllegalArgumentException with the message "Invalid tag:3".
        switch (tag) {
            case 1:
                pw = ALI_PAY;
                break;
            case 2:
                pw = WX_PAY;
                break;
            default:
                throw new IllegalArgumentException("Invalid tag:" + tag);
        }
        return pw;
    }

    public int getTag() {
        return tag;
    }
}
