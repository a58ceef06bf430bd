/*
 * Holds the outcome of a send as plain bean state: three flags and one returned string. Each has a
 * getter and setter with no checks, so unset flags read as false and the object reads as null.
 */
package com.selrono.quwan.dao;

public class AliImageModel{
    private boolean applePayRetry;//是否IOS充值失败需要重试
    private boolean relogin;//是否需要重新获取登录态继续操作
    private boolean ok;//是否成功
    private String object;//发送返回的对象

    public boolean isApplePayRetry() {
        return applePayRetry;
    }

    public void setApplePayRetry(boolean applePayRetry) {
        this.applePayRetry = applePayRetry;
    }

    public boolean isRelogin() {
        return relogin;
    }

    public void setRelogin(boolean relogin) {
        this.relogin = relogin;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
