// Stand-in for the MobGame channel SDK (not served): saves a value in shared preferences.
package com.mobgame.utils;

import android.content.Context;

public class Preference {
    public static void save(Context context, String key, long value) {
        context.getSharedPreferences("mobgame", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
