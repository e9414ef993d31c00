package com.lorvatia.dadijianzhu.utils;

import com.google.gson.Gson;

/**
 * JSON 与对象互转（Gson）。
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 解析失败（null、空串、格式不对）时返回 null，不抛异常。
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转 JSON 文本，列表得数组文本，空列表得 "[]"。
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
