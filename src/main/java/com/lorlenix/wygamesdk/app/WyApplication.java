/*
 * Hands the application context to ResourceUtils when the process starts, so SDK code can reach a
 * Context before any activity exists.
 */
package com.lorlenix.wygamesdk.app;

import android.app.Application;

import com.lorlenix.wygamesdk.utils.ResourceUtils;

/**
 * Gives the SDK's utilities the application context.
 */
public class WyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ResourceUtils.init(getApplicationContext());
    }
}
