/*
 * Adapts the fuse user interface onto SZallaToSDK. isSupportMethod answers from a fixed list of
 * four names, which does not include pay.
 */
package com.zallato.sdk;

import android.app.Activity;

import com.zallato.sdk.utils.Arrays;

/**
 * User plugin that forwards each supported call to the SZallaToSDK singleton.
 */
public class SZallaToUser extends SSFuseUserAdapter {

    private String[] supportedMethods = {
            "login",
            "switchLogin",
            "submitExtraData",
            "exit"};

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    /**
     * Starting init at construction means a login() arriving before init finishes is queued by
     * SZallaToSDK instead of being lost.
     */
    public SZallaToUser(Activity context) {
        SZallaToSDK.getInstance().initSDK(
                ZallaToFuseSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        SZallaToSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        SZallaToSDK.getInstance().switchLogin();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        SZallaToSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        SZallaToSDK.getInstance().exit();
    }
}
