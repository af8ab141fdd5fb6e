/*
 * JoySDKImpl implements it, and JoySDKInvocationHandler routes proxy calls to that implementation.
 * The methods cover app hooks, init, listeners, settings getters, device info, login state and
 * activity lifecycle forwards.
 */
package com.melsalia.mixsdk.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.verify.JoyToken;

/**
 * Everything that the JoySDK facade forwards.
 */
public interface IJoySDK {
    /**
     * Ends the session through the user plugin, so prepareInit must have run first.
     */
    void exitSDK();
    int getAppID();
    String getAppKey();
    Application getApplication();
    String getAuthURL();
    String getCommonInfo();
    Activity getContext();
    int getCurrChannel();
    int getCurrChannelSub();
    String getCurrentChannelName();
    String getCurrentChannelSubName();
    String getDeviceID();
    String getImei();
    String getJoySDKVersionCode();
    String getMacAddress();
    Bundle getMetaData();
    String getNetworkType();
    String getReportURL();
    String getSDKExtension();
    JoySDKParams getSDKParams();
    String getSDKUserID();
    String getSDKVersionCode();
    JoyToken getUToken();
    /**
     * Takes the game activity, which getContext returns afterwards.
     */
    void prepareInit(Activity act);
    boolean isAuth();
    Boolean isDebug();
    Boolean isTestChannel();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * The first call the implementation needs: it loads the settings that every params getter
     * reads.
     */
    void onAppAttachBaseContext(Application app, Context base);
    void onAppConfigurationChanged(Application app, Configuration newConfig);
    void onAppCreate(Application app);
    void onBackPressed();
    void onConfigurationChanged(Configuration newConfig);
    void onCreate();
    void onDestroy();
    /**
     * extraMsg carries uid and token as JSON; text that does not parse clears the login state.
     */
    void onLoginResult(String extraMsg);
    void onLogout();
    void onNewIntent(Intent intent);
    void onPause();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onRestart();
    void onResult(int errorCode, String errorMsg);
    void onResume();
    void onStart();
    void onStop();
    void onSwitchAccount(String switchInfo);
    /**
     * Returns at once; the upload runs on its own thread and its outcome is only logged.
     */
    void pushOnlineTime(String dateStr, String timeStr);
    void runOnMainThread(Runnable run);
    void setActivityCallback(IActivityCallback cb);
    void setSDKListener(IJoySDKListener listener);
}
