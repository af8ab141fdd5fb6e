/*
 * A caller may first ask isSupportMethod, because SSFuseUserAdapter gives every method an empty
 * body and answers false there.
 */
package com.zallato.sdk;

/**
 * A user plugin of the fuse SDK (plugin type 1).
 */
public interface IUser {
    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customData);

    void switchLogin();

    void showAccountCenter();

    void realNameRegister();

    void queryAntiAddiction();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void exit();
}
