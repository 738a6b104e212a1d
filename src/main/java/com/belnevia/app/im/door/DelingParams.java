/*
 * Collects string parameters in a LinkedHashMap so they keep insertion order, then hands them out
 * as the live map or as a Gson JSON object.
 */
package com.belnevia.app.im.door;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ordered string parameters of a Deling request.
 */
public class DelingParams {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    /**
     * Returns this so calls can chain. Putting an existing key replaces its value but keeps its
     * original position.
     */
    public DelingParams put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public void putAll(Map<String, String> params) {
        // A null map is ignored instead of throwing.
        if (params != null) {
            mParams.putAll(params);
        }
    }

    public Map<String, String> toMap() {
        // Returns the internal map itself, so changes the caller makes show up in later toJson
        // calls.
        return mParams;
    }

    public String toJson() {
        return new Gson().toJson(mParams);
    }
}
