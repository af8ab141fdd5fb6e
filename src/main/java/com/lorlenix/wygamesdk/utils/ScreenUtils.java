/*
 * Reads display sizes through ResourceUtils.getResources() on every call, so they follow rotation.
 * It writes app switch times into PreferenceUtils under two fixed keys.
 */
package com.lorlenix.wygamesdk.utils;

/**
 * Screen sizes in pixels, and when the app last left and came back.
 */
public class ScreenUtils {
    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5,
     * which gives 5 px.
     */
    public static int dp2px(int dp) {
        return (int) (dp * ResourceUtils.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return ResourceUtils.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ResourceUtils.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Stores whichever of the two times is given.
     */
    public static void recordAppSwitch(String backTime, String leaveTime) {
        // Both arguments must be non-null. An empty string leaves that key's stored value
        // untouched, so one call can update just one of the two keys.
        if (!backTime.isEmpty()) {
            PreferenceUtils.getInstance().putString("app_back_time", backTime);
        }
        if (!leaveTime.isEmpty()) {
            PreferenceUtils.getInstance().putString("app_leave_time", leaveTime);
        }
    }
}
