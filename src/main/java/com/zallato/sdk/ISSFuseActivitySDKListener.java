/*
 * ZallaToFuseSDK holds one implementation, set through setSDKListener, and skips every call while
 * none is set.
 */
package com.zallato.sdk;

import android.view.KeyEvent;

import com.zallato.sdk.verify.UToken;

/**
 * What the fuse SDK tells the layer above it.
 */
public interface ISSFuseActivitySDKListener {
    void onResult(int code, String message);

    void onInitResult(InitResult initResult);

    void onLoginResult(String result);

    /**
     * Follows onLoginResult once the server's verify request answers; a refusal or failed request
     * brings a UToken made with false and empty strings.
     */
    void onAuthResult(UToken authResult);

    void onSwitchAccount();

    void onSwitchAccount(String userExtension);

    void onLogout();

    void onPayResult(SSFusePayResult payResult);

    void onSureQuitResult();

    void onCancelQuitResult();

    void onKeyDowns(int keyCode, KeyEvent keyEvent);
}
