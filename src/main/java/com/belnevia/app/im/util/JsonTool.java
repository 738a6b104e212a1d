package com.belnevia.app.im.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson parsing by class or by full generic type; a parse failure gives null.
 */
public class JsonTool {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            CLog.e("JsonTool", "fromJson " + type, e);
            return null;
        }
    }
}
