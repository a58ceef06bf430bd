/*
 * Thin wrappers over fastjson: an object to JSON text, JSON text to a given class, and JSON text
 * to a generic JSONObject.
 */
package com.selrono.quwan.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    public static String Object2Json(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T Json2T(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static JSONObject json2JsonObject(String json) {
        return JSON.parseObject(json);
    }
}
