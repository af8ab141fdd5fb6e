/*
 * Parses SDKParams' string values into int and boolean, never throwing for a bad value.
 */
package com.melsalia.mixsdk.model;

import com.zallato.sdk.SDKParams;

import java.util.Properties;

/**
 * The mix SDK's shipped settings (assets/joy_sdk.properties).
 */
public class JoySDKParams extends SDKParams {

    public JoySDKParams(Properties props) {
        super(props);
    }

    public int getInt(String key) {
        try {
            // "12" gives 12, while "abc", null or "3000000000" (past the int range) give 0 instead
            // of throwing.
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Returns true only for "true" in any letter case; null or anything else is false.
        return Boolean.parseBoolean(getString(key));
    }
}
