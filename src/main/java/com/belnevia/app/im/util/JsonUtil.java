/*
 * Converts between JSON text and objects with one shared Gson, and reads single top-level fields
 * of a JSON object through org.json. The field readers build a new JSONObject from the whole
 * string on every call, so each key read parses the text again.
 */
package com.belnevia.app.im.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Gson / org.json helpers for the Volley string responses. Parse failures give null (or the
 * default), never an exception.
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one is shared by every static helper here.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObj(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            CLog.e("JsonUtil", "parseJsonObj " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static <T> ArrayList<T> parseJson2List(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // getParameterized builds ArrayList<clazz> at runtime; with a raw ArrayList type Gson
            // would fill the list with its default map objects instead of clazz instances.
            return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            CLog.e("JsonUtil", "parseJson2List " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String parseObj2Json(Object obj) {
        return toJson(obj);
    }

    public static String getString(String json, String key, String defaultValue) {
        try {
            JSONObject object = new JSONObject(json);
            // has alone is not enough: a JSON null would come back from getString as the text
            // "null", so isNull sends it to the default too.
            return object.has(key) && !object.isNull(key) ? object.getString(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The value under key as text (objects and arrays as their JSON), or null.
     */
    public static String getJson2String(String json, String key) {
        return getString(json, key, null);
    }

    public static int getInt(String json, String key, int defaultValue) {
        try {
            // optInt coerces numbers and numeric strings, so {"n":"7"} and {"n":7.9} both give 7;
            // a missing or non-numeric value gives the default.
            return new JSONObject(json).optInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getJsonArrayStr(String json, String key) {
        try {
            JSONArray array = new JSONObject(json).optJSONArray(key);
            // optJSONArray gives null both when the key is missing and when it holds something
            // other than an array.
            return array == null ? null : array.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pretty-prints JSON for logs; text that is not JSON comes back unchanged.
     */
    public static String format(String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            return new GsonBuilder().setPrettyPrinting().create().toJson(element);
        } catch (Exception e) {
            return json;
        }
    }
}
