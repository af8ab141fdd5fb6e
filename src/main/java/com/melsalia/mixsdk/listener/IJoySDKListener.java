/*
 * JoySDKImpl calls these only while a listener is set, and only after updating its own login
 * state.
 */
package com.melsalia.mixsdk.listener;

/**
 * The game's listener: result codes, the verified login, logout and account switch.
 */
public interface IJoySDKListener {
    void onResult(int code, String msg);

    void onLoginResult(String result);

    void onLogout();

    void onSwitchAccount(String switchInfo);
}
