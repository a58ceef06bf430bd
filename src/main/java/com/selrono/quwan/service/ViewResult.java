package com.selrono.quwan.service;

/**
 * The server's answer: ok, the object it carries (JSON) and its tips.
 */
public class ViewResult {
    private boolean ok;
    private Object object;
    private String tips;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
