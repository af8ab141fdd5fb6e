/*
 * Debug logs go under the tag WyGame or a tag the caller gives. show also logs at warning level
 * and shows a toast. loadImage only forwards to ImageLoader.
 */
package com.lorlenix.wygamesdk.utils;

import android.util.Log;
import android.widget.ImageView;

/**
 * The SDK's log, and its error toasts.
 */
public class ErrorToastUtils {
    private static final String TAG = "WyGame";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void show(String msg) {
        Log.w(TAG, msg);
        ToastUtils2.showToast(msg);
    }

    public static void loadImage(String url, ImageView view) {
        ImageLoader.loadImage(url, view);
    }
}
