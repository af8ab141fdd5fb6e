/*
 * Stores the enter and exit times as wall-clock milliseconds in a private preferences file. A
 * later call works out how far apart they are.
 */
package com.zallato.sdk.utils.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallato.sdk.SSFuseLogger;
import com.zallato.sdk.ZallaToFuseSDK;

/**
 * Keeps when the player last entered and left the game.
 */
public class RecordGameTime {
    /**
     * The application is looked up through ZallaToFuseSDK on every call, so the SDK must already
     * hold its application.
     */
    private static SharedPreferences prefs() {
        return ZallaToFuseSDK.getInstance().getApplication().getSharedPreferences("zallato_game_time", Context.MODE_PRIVATE);
    }

    public static void openByTime() {
        // Each entry overwrites the last one, so only the latest entry and exit are kept.
        prefs().edit().putLong("enter", System.currentTimeMillis()).apply();
    }

    public static void goEnds() {
        prefs().edit().putLong("exit", System.currentTimeMillis()).apply();
    }

    /**
     * Type 1 (after entering): how long the player was away since the last exit, 0 on the first
     * entry. Type 3 (after exiting): how long the session lasted. Milliseconds.
     */
    public static long selectDataByLastEnd(int type) {
        long enter = prefs().getLong("enter", 0);
        long exit = prefs().getLong("exit", 0);
        long span = 0;
        // If exit is 1000 and enter is 5000, type 1 gives 4000. Any type other than 1 or 3 gives
        // 0.
        if (type == 1 && exit > 0) {
            span = enter - exit;
        } else if (type == 3 && enter > 0) {
            span = exit - enter;
        }
        SSFuseLogger.getInstance().i("game time " + type + ": " + span);
        return span;
    }
}
