/*
 * JoySDKImpl forwards each of its lifecycle methods here one-for-one with the same arguments. An
 * implementer that wants only some events can extend ActivityCallbackAdapter instead, which gives
 * empty bodies.
 */
package com.melsalia.mixsdk.listener;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, as JoySDK hands it on.
 */
public interface IActivityCallback {
    void onCreate();

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();
}
