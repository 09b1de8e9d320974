/*
 * Static JSON helpers. They turn a string into a typed object with Gson, or pull a single field
 * out with org.json. Empty input and parse failures come back as null after being logged.
 */
package com.aldenex.remote.multicomm.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseAnalysicUtils {

    public static <T> T fromToJson(String json, Class<T> clazz) {
        // TextUtils.isEmpty is true for both null and "", so neither ever reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        // A new Gson is created on every call. Only JsonSyntaxException is caught, so any other
        // runtime exception from Gson propagates to the caller.
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException syntaxException) {
            SdkLogUtils.e("json analysis error == " + syntaxException.toString());
        }
        return t;
    }

    public static Object fromToObject(String json, String name) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Object object = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // JSONObject.get throws JSONException when the key is absent, so a missing field also
            // yields null, not only malformed JSON.
            object = jsonObject.get(name);
        } catch (JSONException e) {
            SdkLogUtils.e("JSONException");
        }
        return object;
    }

    /**
     * Type overload for generic targets such as a List of beans. Its failures are logged at info
     * level, not error.
     */
    public static <T> T fromToJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, type);
        } catch (JsonSyntaxException syntaxException) {
            SdkLogUtils.i("" + syntaxException.toString());
        }
        return t;
    }
}
