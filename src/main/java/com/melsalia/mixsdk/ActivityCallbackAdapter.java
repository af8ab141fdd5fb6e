/*
 * Serves as JoySDKImpl's starting activity callback, so forwarded lifecycle calls never reach a
 * null target. Each method returns at once and ignores its arguments. A subclass overrides just
 * the events it needs and is then passed to setActivityCallback.
 */
package com.melsalia.mixsdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.melsalia.mixsdk.listener.IActivityCallback;

/**
 * Empty IActivityCallback, so a caller overrides only what it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {
    @Override public void onCreate() {}
    @Override public void onStart() {}
    @Override public void onResume() {}
    @Override public void onRestart() {}
    @Override public void onPause() {}
    @Override public void onStop() {}
    @Override public void onDestroy() {}
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    @Override public void onNewIntent(Intent intent) {}
    @Override public void onConfigurationChanged(Configuration newConfig) {}
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    @Override public void onBackPressed() {}
}
