/*
 * Base for user plugins: every IUser method does nothing and isSupportMethod answers false, so a
 * subclass such as SSUser overrides the calls it handles and the names it reports.
 */
package com.zallato.sdk;

/**
 * Empty IUser, so a plugin overrides only what it supports.
 */
public abstract class SSFuseUserAdapter implements IUser {
    @Override public boolean isSupportMethod(String methodName) { return false; }
    @Override public void login() {}
    @Override public void loginCustom(String customData) {}
    @Override public void switchLogin() {}
    @Override public void showAccountCenter() {}
    @Override public void realNameRegister() {}
    @Override public void queryAntiAddiction() {}
    @Override public void logout() {}
    @Override public void submitExtraData(UserExtraData extraData) {}
    @Override public void exit() {}
}
