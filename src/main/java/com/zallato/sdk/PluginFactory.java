/*
 * Turns the PluginN settings into plugin objects: isSupportPlugin checks that a setting is
 * non-empty, and initPlugin loads the named class by reflection. The settings must already be
 * loaded through ZallaToFuseSDK.onAppAttachBaseContext, or getSDKParams returns null.
 */
package com.zallato.sdk;

import android.app.Activity;

import com.zallato.sdk.plugin.SSPay;

/**
 * Loads the plugins that the settings name: Plugin1 the user plugin, Plugin2 the pay plugin. Each
 * is made with the game activity.
 */
public class PluginFactory {
    private static final PluginFactory instance = new PluginFactory();

    public static PluginFactory getInstance() {
        return instance;
    }

    public boolean isSupportPlugin(int type) {
        // SDKParams reads a missing key as "", so an absent entry and an empty value both count as
        // unsupported.
        return !ZallaToFuseSDK.getInstance().getSDKParams().getString("Plugin" + type).isEmpty();
    }

    /**
     * The configured plugin, or null when it cannot be made; without a pay plugin the built-in
     * SSPay is used.
     */
    public Object initPlugin(int type) {
        if (!isSupportPlugin(type)) {
            return type == 2 ? new SSPay() : null;
        }
        String name = ZallaToFuseSDK.getInstance().getSDKParams().getString("Plugin" + type);
        try {
            // The class needs a public constructor that takes an Activity, and it receives the
            // activity kept by ZallaToFuseSDK.init.
            return Class.forName(name).getConstructor(Activity.class).newInstance(ZallaToFuseSDK.getInstance().getContext());
        } catch (Exception e) {
            SSFuseLogger.getInstance().e("plugin " + name + " failed: " + e);
            return null;
        }
    }
}
