/*
 * Static entry points for the game. Calls that need a result first store the game's callback in a
 * static field, replacing any earlier one, then hand off to WyGameHandler, whose init, login and
 * pay callbacks later read those fields to report back. Login does nothing useful until init has
 * succeeded, because the handler opens the login dialog only once WyGameHandler.initSuccess is
 * set. Most lifecycle hooks only log. onStop and onResume track trips to the background, onResume
 * also lets a pending payment reopen, and onDestroy removes the floating ball.
 */
package com.lorlenix.wygamesdk.common;

import android.app.Activity;
import android.content.Intent;

import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.config.SdkConfig;
import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.result.IResult;
import com.lorlenix.wygamesdk.result.OnExitListener;
import com.lorlenix.wygamesdk.result.SwitchAccountListener;
import com.lorlenix.wygamesdk.utils.ErrorToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ScreenUtils;

/**
 * SDK入口
 */
public class WyGame {
    /**
     * Counts every login call, whatever its outcome; it is only logged.
     */
    private static int sInvokeLoginTimes = 0;

    /**
     * 游戏初始化结果回调
     */
    public static IResult<String> sIResultInit;
    /**
     * 游戏登录结果回调
     */
    public static IResult<LoginInfo> sIResultLoginInfo;
    /**
     * 游戏支付结果回调
     */
    public static IResult<String> sIResultPay;


    public static SwitchAccountListener sSwitchAccountListener;

    public static OnExitListener sOnExitListener;

    /**
     * Raised by WyGameHandler's login callback on each successful login, so it can differ from the
     * number of login calls.
     */
    public static int sLoginSuccessTimes = 0;

    public static String getWyPackageId() {
        ErrorToastUtils.log("getWyPackageId");
        return GameConfig.wyPackageId;
    }

    public static String getWyCampaignId() {
        ErrorToastUtils.log("getWyCampaignId");
        return SdkConfig.campaignId;
    }

    public static String getH5GameUrl() {
        return GameConfig.h5GameUrl;
    }

    public static void floatBallNotification(String message) {
        WyGameHandler.showNotification(message);
    }

    public static void init(final String appId, final String appSecret, final Activity activity, final IResult<String> initCallback) {
        ErrorToastUtils.log("init: " + activity.toString());
        // Stored before the handler starts so the later init result can reach it. If appId or
        // appSecret is empty, the handler only toasts and this callback is never called.
        sIResultInit = initCallback;
        WyGameHandler.init(appId, appSecret, activity);
    }

    /**
     * Starts true, so an onResume before any onStop records nothing; onStop sets it from
     * ResourceUtils.isAppForeground.
     */
    private static boolean isForeground = true;
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent extraData) {
        ErrorToastUtils.log("onActivityResult:  requestCode: " + requestCode + "resultCode: " + resultCode);

    }

    public static void onPause(Activity activity) {
        ErrorToastUtils.log("onPause: ");


    }

    public static void switchAccount() {
        ErrorToastUtils.log("switchAccount");
        WyGameHandler.switchAccount();
    }

    public static void commitRoleInfo(RoleInfo roleInfo) {
        ErrorToastUtils.log("commitRoleInfo");
        WyGameHandler.commitRoleInfo(roleInfo);
    }


    public static void login(final Activity activity, final IResult<LoginInfo> loginCallback) {
        sInvokeLoginTimes++;
        ErrorToastUtils.log("login总次数: " + sInvokeLoginTimes);
        sIResultLoginInfo = loginCallback;
        WyGameHandler.login(activity);
    }



    public static void logout() {
        ErrorToastUtils.log("logout");
        WyGameHandler.logout();
    }

    public static void onNewIntent(Activity activity, Intent eventIntent) {
        ErrorToastUtils.log("onNewIntent: ");

    }


    public static void onResume(Activity activity) {
        ErrorToastUtils.log("onResume: ");
        // 从后台回到前台时记录切换时间
        if (!isForeground) {
            // Example: onStop sees the app leave the foreground at time t1 and records ("", t1),
            // leaving this false. The next onResume records (t2, "") and sets it back to true, so
            // each background spell yields one pair of entries.
            ScreenUtils.recordAppSwitch(String.valueOf(System.currentTimeMillis()), "");
            isForeground = true;
        }

        // Runs on every resume, not just after the background, so a payment marked in progress can
        // reopen its dialog.
        WyGameHandler.onResumeCheck(activity);
    }


    public static void onStart(Activity activity) {
        ErrorToastUtils.log("onStart: ");

    }

    public static void onStop(Activity activity) {
        ErrorToastUtils.log("onStop: ");

        // 切到后台时记录切换时间
        isForeground = ResourceUtils.isAppForeground();
        // If the app still counts as foreground, nothing is recorded and the next onResume records
        // nothing either.
        if (isForeground) {
        } else {
            ScreenUtils.recordAppSwitch("", String.valueOf(System.currentTimeMillis()));
        }


    }

    public static void pay(final Activity activity, final PaymentInfo paymentInfo, final IResult<String> iResultPay) {
        sIResultPay = iResultPay;
        WyGameHandler.pay(activity, paymentInfo);
    }

    public static void exit(final Activity activity, final OnExitListener onExitListener) {
        ErrorToastUtils.log("exit");
        sOnExitListener = onExitListener;
        WyGameHandler.showExitDialog(activity);
    }

    public static void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        ErrorToastUtils.log("setSwitchAccountListener");
        sSwitchAccountListener = switchAccountListener;
    }

    public static void onCreate(Activity activity) {
        ErrorToastUtils.log("onCreate: ");
    }

    public static void onRestart(Activity activity) {
        ErrorToastUtils.log("onRestart: ");

    }

    public static void onDestroy(Activity activity) {
        ErrorToastUtils.log("onDestroy: ");
        WyGameHandler.destroyBall();
    }
}
