/*
 * Adds isForeground, which only calls isAppForeground.
 */
package com.lorlenix.wygamesdk.utils;

/**
 * ResourceUtils under another name.
 */
public class ResourceHelper extends ResourceUtils {
    public static boolean isForeground() {
        return isAppForeground();
    }
}
