/*
 * Receives the outcome of the init request, toasting failures through ToastUtils. It records the
 * result in WyGameHandler.initSuccess and forwards the message to WyGame.sIResultInit when that is
 * registered. When WyGameHandler.isTestEnv is true it also shows a warning alert, which needs
 * WyGameHandler.currentActivity to be set already.
 */
package com.lorlenix.wygamesdk.common;

import android.app.AlertDialog;

import com.lorlenix.wygamesdk.result.ICallBack;
import com.lorlenix.wygamesdk.utils.ToastUtils;

/**
 * 游戏初始化请求接口回调
 */

final class InitCallbackAlt implements ICallBack<String> {


    public void onFail(final String message) {

        // The flag changes before the game's callback runs, so a login triggered from inside that
        // callback already sees the new initSuccess value.
        WyGameHandler.initSuccess = false;
        ToastUtils.showMessage(message);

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
