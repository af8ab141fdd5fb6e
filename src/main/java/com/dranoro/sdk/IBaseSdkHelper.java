/*
 * Defines the contract between the Unity activity and a channel SDK. It covers account calls,
 * payment and role reporting (which may throw JSONException on bad JSON), getters for channel,
 * user and token values, and a pass-through hook for each activity lifecycle event. In the shown
 * implementations, the support checks and GetEvn return 1 for yes and 0 for no rather than a
 * boolean.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

/**
 * A channel SDK as MTJMainActivity drives it: set the activity, then InitSdk, then Unity's calls
 * and the activity's lifecycle.
 */
public interface IBaseSdkHelper {
    void SetActivity(Context activity);

    void InitSdk();

    void login();

    void switchLogin();

    void logout();

    void exit();

    void Pay(String data) throws JSONException;

    void SubmitExtraData(String content, int type) throws JSONException;

    void ShowAccountCenter();

    String GetSDKVersionCode();

    int GetChannelId();

    String GetSdkExtension();

    int GetSubChannelID();

    String GetSubChannelSubName();

    int GetUserId();

    String GetUserName();

    String GetSDKToken();

    int IsSupportSwitchLogin();

    int isSupportExit();

    int isSupportFunc(String func);

    int GetEvn();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);

    void onWindowFocusChanged(boolean hasFocus);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
