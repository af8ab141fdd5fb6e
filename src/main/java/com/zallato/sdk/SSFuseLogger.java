/*
 * Writes the fuse SDK's messages to Android's log under one tag. Info and error lines always go
 * out; debug lines and non-error test traces go out only while DEBUG_MODES is true.
 */
package com.zallato.sdk;

import android.util.Log;

/**
 * The fuse SDK's log; debug lines only while DEBUG_MODES is on.
 */
public class SSFuseLogger {
    private static final String TAG = "ZallaToFuseSDK";
    /**
     * Public and mutable, so any code may switch debug output off at run time; it starts on.
     */
    public static boolean DEBUG_MODES = true;
    private static final SSFuseLogger instance = new SSFuseLogger();

    public static SSFuseLogger getInstance() {
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, msg);
        }
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * A test trace: the event code, its level (1 error, else debug) and the message.
     */
    public void setTesting(int code, int level, String msg) {
        // Any level other than 1, including 0 or negative values, takes the debug path and is
        // dropped when DEBUG_MODES is off.
        if (level == 1) {
            e(code + ": " + msg);
        } else {
            d(code + ": " + msg);
        }
    }
}
