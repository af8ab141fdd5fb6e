/*
 * JoyUserAdapter gives no-op bodies; isSupportMethod lets a caller ask before invoking an optional
 * method.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.UserExtraData;

/**
 * A user plugin of the mix SDK.
 */
public interface IUser {
    boolean isSupportMethod(String methodName);

    void login();

    void switchLogin();

    void submitExtraData(UserExtraData data);

    void exit();
}
