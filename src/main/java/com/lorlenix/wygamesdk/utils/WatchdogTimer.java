/*
 * Each call to start posts its own delayed callback on the main looper. Nothing removes a posted
 * callback, so calling start twice calls the listener twice.
 */
package com.lorlenix.wygamesdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener once, 3 seconds after start.
 */
public class WatchdogTimer {
    static final long TIMEOUT_MILLIS = 3000;

    public interface WatchdogListener {
        void onTimeout();
    }

    public WatchdogTimer(Context context) {
    }

    public void start(final WatchdogListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, TIMEOUT_MILLIS after start returned.
                listener.onTimeout();
            }
        }, TIMEOUT_MILLIS);
    }
}
