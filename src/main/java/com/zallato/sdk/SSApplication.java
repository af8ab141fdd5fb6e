/*
 * Lets a proxy drive WyApplication's lifecycle through IApplicationListener: each onProxy method
 * calls the matching Application callback on this same instance.
 */
package com.zallato.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.lorlenix.wygamesdk.app.WyApplication;

public class SSApplication extends WyApplication implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Context context) {
        attachBaseContext(context);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyCreate() {
        onCreate();
    }
}
