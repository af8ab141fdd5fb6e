/*
 * Receives the login result and records it in shared static state: the uid goes into GameConfig
 * and the logged-in flag into WyGameHandler. It then shows the float ball and forwards the result
 * to the game's login listener, if one is registered.
 */
package com.lorlenix.wygamesdk.common;

import android.util.Log;

import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.init.InitActivity;
import com.lorlenix.wygamesdk.result.ICallBack;

final class LoginCallback implements ICallBack {
    @Override
    public void onSuccess(Object object) {
        // The success payload is cast to LoginInfo, so any other type throws ClassCastException
        // here.
        handleLoginSuccess((LoginInfo) object);
    }

    public void handleLoginSuccess(LoginInfo loginInfo){
        GameConfig.uid = loginInfo.getUid();
        WyGameHandler.loggedIn = true;
        WyGameHandler.showFloatBallAfterLogin();
        if (InitActivity.debug) {
        }
        if (WyGame.sIResultLoginInfo != null) {
            WyGame.sIResultLoginInfo.onSuccess(loginInfo);
        }
        // Static counter on WyGame that only grows here; it is used for the log line below.
        WyGame.sLoginSuccessTimes++;
        Log.i("WkGameTimes", "登录成功次数: " + WyGame.sLoginSuccessTimes);
    }
    @Override
    public void onFail(String error) {
        // A failure clears the logged-in flag even when an earlier login succeeded.
        WyGameHandler.loggedIn = false;
        if (WyGame.sIResultLoginInfo != null) {
            WyGame.sIResultLoginInfo.onFail(error);
        }
    }
}
