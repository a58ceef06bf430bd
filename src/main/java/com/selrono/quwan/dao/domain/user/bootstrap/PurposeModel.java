/*
 * Holds one registration purpose choice: a display name paired with a byte pid that identifies it.
 */
package com.selrono.quwan.dao.domain.user.bootstrap;

/**
 * 注册——设置目的——列表
 */
public class PurposeModel{
    private String name;
    private byte pid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getPid() {
        return pid;
    }

    public void setPid(byte pid) {
        this.pid = pid;
    }
}
