/*
 * Maps byte codes to the two app locations, home page as 0 and post as 1, each with a display
 * label.
 */
package com.selrono.quwan.dao.enums;

public enum AppEnum {
    MAIN((byte)0,"首页"),
    POST((byte)1,"帖子");
    private byte type;
    private String desc;
    AppEnum(byte type,String desc){
        this.type = type;
        this.desc = desc;
    }

    /**
     * 根据key返回枚举类型
     * @param key
     * @return null 不存在，正确返回枚举
     */
    public static AppEnum getType(byte key){
        // Scans every constant in declaration order, so getType((byte)1) returns POST, while
        // (byte)2 matches none and falls through to null.
        for (AppEnum ae:AppEnum.values()) {
            if(key==ae.type){
                return ae;
            }
        }
        return null;
    }

    /**
     * type 是否匹配枚举类型
     * @param key
     * @return false 不存在 true 枚举
     */
    public static boolean valid(byte key){
        // Runs the same scan as getType, so valid(k) is true exactly when getType(k) is non-null.
        boolean flag = false;
        for (AppEnum ae:AppEnum.values()) {
            if(key==ae.type){
                flag = true;
                break;
            }
        }
        return flag;
    }

    public byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
