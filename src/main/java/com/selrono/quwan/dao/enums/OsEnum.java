/*
 * Maps byte operating-system codes to constants with display labels: 0 for other, 1 for Android
 * and 2 for iOS.
 */
package com.selrono.quwan.dao.enums;

public enum OsEnum {
    /**
     * Code 0 is a real constant, so getType((byte)0) returns NOT_FOUND rather than null. Only
     * codes outside 0 to 2, such as 3, give null.
     */
    NOT_FOUND((byte)0, "其它操作系统"),
    ANDROID((byte)1, "安卓"),
    IOS((byte)2, "IOS");

    private byte type;
    private String desc;

    OsEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * 根据key返回枚举类型
     * @param key
     * @return null 不存在，正确返回枚举
     */
    public static OsEnum getType(byte key){
        for (OsEnum ae : OsEnum.values()) {
            if(key == ae.type){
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
        // This uses the same scan as getType, so valid is true for 0 as well.
        boolean flag = false;
        for (OsEnum ae : OsEnum.values()) {
            if(key == ae.type){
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
