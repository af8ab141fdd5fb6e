/*
 * Receives the game activity's lifecycle events from ZallaToFuseSDK, which calls every registered
 * adapter in the order they were registered.
 */
package com.zallato.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle as the fuse SDK hands it on; every method is empty, so a caller
 * overrides only what it needs.
 */
public class ActivityCallbackAdapter {
    public void onCreate() {}
    public void onStart() {}
    public void onResume() {}
    public void onRestart() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    /**
     * ZallaToFuseSDK passes the request code, result code and intent unchanged to every registered
     * adapter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onNewIntent(Intent intent) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
