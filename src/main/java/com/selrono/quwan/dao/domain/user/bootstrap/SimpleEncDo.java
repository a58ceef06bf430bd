/*
 * Plain holder pairing an int key with its display text, with only getters and setters.
 */
package com.selrono.quwan.dao.domain.user.bootstrap;

/**
 * A key with its text, e.g. 1 男.
 */
public class SimpleEncDo {
    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
