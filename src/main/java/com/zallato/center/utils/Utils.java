/*
 * Reads a per-user token from the fuse SDK's shared preferences.
 */
package com.zallato.center.utils;

import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.utils.sp.SSFuseSharedPreferences;

public class Utils {
    /**
     * The token that the fuse SDK kept for this user at its verified login, or "".
     */
    public static String getTokenByUserName(String userName) {
        // The key matches the "token_" + username that ZallaToFuseSDK saves after a verified
        // login, and the read needs the application set by onAppAttachBaseContext or onAppCreate.
        return SSFuseSharedPreferences.getSharedPreferences(ZallaToFuseSDK.getInstance().getApplication(), "token_" + userName, "");
    }
}
