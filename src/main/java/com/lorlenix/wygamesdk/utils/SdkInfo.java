/*
 * Hands out one eagerly made instance whose getVersion always returns the same fixed string.
 */
package com.lorlenix.wygamesdk.utils;

public class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();

    public static SdkInfo getInstance() {
        return instance;
    }

    public String getVersion() {
        return "1.0.0";
    }
}
