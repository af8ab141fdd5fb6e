/*
 * Built-in user plugin that stands in for a real channel. Login, switch and exit each show a
 * non-cancelable dialog on the game activity, and its two buttons report the chosen outcome
 * through click listeners bound to ZallaToUser. logout reports straight to ZallaToFuseSDK.
 */
package com.zallato.sdk.plugin;

import android.app.AlertDialog;

import com.zallato.sdk.SSFuseUserAdapter;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.utils.Arrays;

/**
 * The built-in user, used when no user plugin is configured or switching is on: each call asks
 * the player in a dialog what happened.
 */
public class SSUser extends SSFuseUserAdapter {
    /**
     * Only these four names count as supported; loginCustom, the account center, real-name,
     * anti-addiction and extra data keep the adapter's empty bodies.
     */
    private static final String[] supportedMethods = {"login", "switchLogin", "logout", "exit"};

    public SSUser() {
        // Code 1 reaches the listener from inside the constructor, so it is heard before the new
        // plugin is even returned to its creator.
        ZallaToFuseSDK.getInstance().onResult(1, "init success");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        // The player's button choice decides whether login succeeds.
        new AlertDialog.Builder(ZallaToFuseSDK.getInstance().getContext())
                .setTitle("登录")
                .setPositiveButton("登录成功", new LoginSuccessClickListener(ZallaToUser.getInstance()))
                .setNegativeButton("登录失败", new LoginFailClickListener(ZallaToUser.getInstance()))
                .setCancelable(false)
                .show();
    }

    @Override
    public void switchLogin() {
        new AlertDialog.Builder(ZallaToFuseSDK.getInstance().getContext())
                .setTitle("切换账号")
                .setPositiveButton("切换成功", new SwitchSuccessClickListener(ZallaToUser.getInstance()))
                .setNegativeButton("切换失败", new SwitchFailClickListener(ZallaToUser.getInstance()))
                .setCancelable(false)
                .show();
    }

    @Override
    public void logout() {
        // No dialog here: logout clears isLogin and tells the listener at once.
        ZallaToFuseSDK.getInstance().onLogout();
    }

    @Override
    public void exit() {
        // This method quits nothing itself; the chosen button's listener, bound to ZallaToUser,
        // decides what happens.
        new AlertDialog.Builder(ZallaToFuseSDK.getInstance().getContext())
                .setTitle("确定退出游戏？")
                .setPositiveButton("退出", new ExitConfirmClickListener(ZallaToUser.getInstance()))
                .setNegativeButton("取消", new ExitCancelClickListener(ZallaToUser.getInstance()))
                .setCancelable(false)
                .show();
    }
}
