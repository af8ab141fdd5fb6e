/*
 * Stores the activity in the shared WyGameHandler.currentActivity, so the last activity set up
 * becomes the current one. It also keeps the screen on while that window is visible.
 */
package com.lorlenix.wygamesdk.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.lorlenix.wygamesdk.common.WyGameHandler;

/**
 * What the SDK sets on its own activities: it becomes the current activity and keeps the screen on.
 */
public class ActivityHelper {
    public static void setup(Activity activity) {
        WyGameHandler.currentActivity = activity;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
