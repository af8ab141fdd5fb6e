/*
 * Reads and writes strings in the private "zallato_sdk" preferences file. A caller passes the
 * context, and a default is returned when the key is absent.
 */
package com.zallato.sdk.utils.sp;

import android.content.Context;

/**
 * The fuse SDK's stored values.
 */
public class SSFuseSharedPreferences {
    private static final String NAME = "zallato_sdk";

    public static String getSharedPreferences(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setSharedPreferences(Context context, String key, String value) {
        // apply updates the in-memory copy at once, so a read straight after sees the value even
        // before it reaches disk.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
