/*
 * ZallaToFuseSDK builds the implementation by reflection from the ApplicationProxyName setting,
 * then forwards attach, create and configuration changes to it.
 */
package com.zallato.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The proxy application that the fuse SDK hands the real application's lifecycle to.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context context);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
