/*
 * Holds per-user counts, balances and status flags as plain fields. Each getter and setter stores
 * or returns its value unchanged, with no range or sign checks. Every field starts at Java's
 * default of zero or false.
 */
package com.selrono.quwan.dao.domain.user;

public class UserExtraModel {


    /**
     * Count fields are ints, while balances, the end time and experience are longs.
     */
    private int postCount;
    private long ecoin;
    private long point;
    private boolean signed;
    private int unpaidOrder;
    /**
     * Only stored and returned here, and nothing in this class compares it with the current time.
     */
    private long vipEndTime;
    private int recievedGifts;
    private long userExp;

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public long getEcoin() {
        return ecoin;
    }

    public void setEcoin(long ecoin) {
        this.ecoin = ecoin;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public int getUnpaidOrder() {
        return unpaidOrder;
    }

    public void setUnpaidOrder(int unpaidOrder) {
        this.unpaidOrder = unpaidOrder;
    }

    public int getRecievedGifts() {
        return recievedGifts;
    }

    public void setRecievedGifts(int recievedGifts) {
        this.recievedGifts = recievedGifts;
    }

    public long getUserExp() {
        return userExp;
    }

    public void setUserExp(long userExp) {
        this.userExp = userExp;
    }
}
