/*
 * Reports whether value equals some entry of values, compared with equals, so a null value matches
 * a null entry.
 */
package com.zallato.sdk.utils;

public class Arrays {
    public static boolean contain(String[] values, String value) {
        return java.util.Arrays.asList(values).contains(value);
    }
}
