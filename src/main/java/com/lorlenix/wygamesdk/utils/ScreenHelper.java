/*
 * Adds encode to ScreenUtils' helpers; encode hands its text unchanged to ImageLoader.encode.
 */
package com.lorlenix.wygamesdk.utils;

/**
 * ScreenUtils under another name.
 */
public class ScreenHelper extends ScreenUtils {
    public static String encode(String text) {
        return ImageLoader.encode(text);
    }
}
