/*
 * Turns a map into JSON text: {a=1} gives {"a":1}.
 */
package com.melsalia.mixsdk.utils;

import org.json.JSONObject;

import java.util.Map;

public class JoyUtils {
    public static String createJsonDataFromHashMap(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
