package com.selrono.quwan.dao.enums;

import com.selrono.quwan.okhttp.OkHttpUtils;
import com.selrono.quwan.okhttp.builder.OkHttpRequestBuilder;

/**
 * 请求方式
 */
public enum RequestEnum {
    POST((byte)0, OkHttpUtils.post()),
    GET((byte)1, OkHttpUtils.get());

    private byte type;

    private OkHttpRequestBuilder requestBuilder;

    RequestEnum(byte type, OkHttpRequestBuilder requestBuilder) {
        this.type = type;
        this.requestBuilder = requestBuilder;
    }

    /**
     * 根据key返回枚举类型
     * @param key
     * @return null 不存在，正确返回枚举
     */
    public static RequestEnum getType(byte key){
        for (RequestEnum re : RequestEnum.values()) {
            if(key == re.type){
                return re;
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
        boolean flag = false;
        for (RequestEnum ae : RequestEnum.values()) {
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

    /**
     * A new builder each call, so no request carries another's url, params or headers.
     */
    public OkHttpRequestBuilder getRequestBuilder() {
        return this == POST ? OkHttpUtils.post() : OkHttpUtils.get();
    }

}
