/*
 * Holds one dating-status choice for the registration list: a display description paired with a
 * byte id.
 */
package com.selrono.quwan.dao.domain.user.bootstrap;

/**
 * 注册——交友择偶状态选择——列表
 */
public class DatingStatus {
    private String desc;
    private byte id;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte getId() {
        return id;
    }

    public void setId(byte id) {
        this.id = id;
    }
}
