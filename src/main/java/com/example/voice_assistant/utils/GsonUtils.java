package com.example.voice_assistant.utils;

import com.google.gson.JsonParseException;

/**
 * JSON through utilcodex's GsonUtils; text that is not the expected JSON gives null.
 */
public final class GsonUtils {

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return com.blankj.utilcode.util.GsonUtils.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
