/*
 * Declared abstract though every method has a body, so a plugin must subclass it. isSupportMethod
 * answers false for every name until overridden, and the other methods return at once.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;

/**
 * Empty IUser, so a plugin overrides only what it supports.
 */
public abstract class JoyUserAdapter implements IUser {
    @Override public boolean isSupportMethod(String methodName) { return false; }
    @Override public void login() {}
    @Override public void switchLogin() {}
    @Override public void submitExtraData(UserExtraData data) {}
    @Override public void exit() {}
}
