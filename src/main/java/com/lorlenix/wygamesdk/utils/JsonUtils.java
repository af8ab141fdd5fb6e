/*
 * All three readers take the whole body as one string, and fromJson maps text to a class with a
 * single shared Gson. JsonUtils2 reuses that same Gson for toJson.
 */
package com.lorlenix.wygamesdk.utils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads server answers.
 */
public class JsonUtils {
    static final Gson gson = new Gson();

    /**
     * An OkHttp ResponseBody can be read only once, so a body must go through just one of these
     * readers.
     */
    public static String readString(ResponseBody body) throws IOException {
        return body.string();
    }

    public static String readBody(ResponseBody body) throws IOException {
        return readString(body);
    }

    public static String bodyToString(ResponseBody body) throws IOException {
        return readString(body);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String encode(String text) {
        return ImageLoader.encode(text);
    }
}
