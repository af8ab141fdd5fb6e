/*
 * Receives the outcome of the init request. It records success or failure in
 * WyGameHandler.initSuccess and toasts the message through ToastUtils2 on failure. It forwards the
 * message to the game's WyGame.sIResultInit when one is registered. When WyGameHandler.isTestEnv
 * is true it also raises a warning alert on WyGameHandler.currentActivity, which must already be
 * set.
 */
package com.lorlenix.wygamesdk.common;

import android.app.AlertDialog;

import com.lorlenix.wygamesdk.result.ICallBack;
import com.lorlenix.wygamesdk.utils.ToastUtils2;

/**
 * 游戏初始化请求接口回调
 */

final class InitCallback implements ICallBack<String> {


    public void onFail(final String message) {

        // The flag is written before the game is told, so a login started from the game's callback
        // already passes the initSuccess check.
        WyGameHandler.initSuccess = false;
        ToastUtils2.showMessage(message);

        if (WyGame.sIResultInit != null) {
            WyGame.sIResultInit.onFail(message);
        }

        if (WyGameHandler.isTestEnv) {
            new AlertDialog.Builder(WyGameHandler.currentActivity)
                    .setTitle("当前为测试环境，请在发布时修改为正式环境")
                    .setPositiveButton("OK", new InitTestDialogOkListenerAlt(this))
                    .create()
                    .show();
        }
    }

    @Override
    public void onSuccess(final String message) {
        handleInitSuccess(message);
    }

    public void handleInitSuccess(final String message) {

        WyGameHandler.initSuccess = true;
        if (WyGame.sIResultInit != null) {
            WyGame.sIResultInit.onSuccess(message);
        }

        if (WyGameHandler.isTestEnv) {
            new AlertDialog.Builder(WyGameHandler.currentActivity)
                    .setTitle("当前为测试环境，请在发布时修改为正式环境")
                    .setPositiveButton("OK", new InitTestDialogOkListener(this))
                    .create()
                    .show();
        }
    }
}
