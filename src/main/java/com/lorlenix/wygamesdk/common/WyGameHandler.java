/*
 * Keeps the SDK's shared state in static fields and runs each flow WyGame hands it. init saves the
 * credentials and starts InitActivity; the init callbacks set initSuccess, which login requires
 * before it opens the login dialog. loginCallback sets loggedIn, which commitRoleInfo, pay, logout
 * and switchAccount all check, and it brings up the floating ball. The login and pay dialogs set
 * InitActivity.ballAllowed false and hide the ball; their dismiss methods set it true and show the
 * ball again. A watchdog started after login forces the ball back if it is still disallowed. On
 * resume, a payment in progress with an order id reopens the pay dialog.
 */
package com.lorlenix.wygamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.ball.FloatingBallManager;
import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.bean.result.ResultSendRoleInfo.ResultSendRoleInfoBody;
import com.lorlenix.wygamesdk.init.InitActivity;
import com.lorlenix.wygamesdk.login.LoginViewDialogFrame;
import com.lorlenix.wygamesdk.pay.PayDialogFrame;
import com.lorlenix.wygamesdk.result.ICallBack;
import com.lorlenix.wygamesdk.utils.ErrorToastUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyReader;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;
import com.lorlenix.wygamesdk.utils.WatchdogTimer;
import com.lorlenix.wygamesdk.view.CustomDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * SDK执行的方法
 */
public final class WyGameHandler {

    /**
     * Set by the init callbacks; until it is true, login shows a toast instead of the dialog.
     */
    static boolean initSuccess = false;

    /**
     * True between a successful login and the next logout or account switch; role commit, pay,
     * logout and switch all check it.
     */
    static boolean loggedIn = false;

    /**
     * While true, pay refuses to start another payment, and onResumeCheck reopens the pay dialog
     * if orderId is non-empty.
     */
    public static boolean payInProgress = false;

    public static boolean isTestEnv = false;
    /**
     * Host for the login dialog and the init test alert; set by init and by login.
     */
    public static Activity currentActivity;

    /**
     * Passed to the pay dialog each time it opens; together with payInProgress it decides whether
     * a resume reopens payment.
     */
    public static String orderId = "";
    /**
     * 登录窗口
     */
    private static LoginViewDialogFrame loginDialog;
    /**
     * 支付窗口
     */
    private static PayDialogFrame payDialog;


    private static boolean pendingFlag = false;
    /**
     * Created on the first successful login and reset to null by destroyBall, so the next login
     * creates it again.
     */
    private static FloatingBallManager floatBallManager;

    /**
     * 初始化请求接口回调
     */
    public static ICallBack<String> initCallback = new InitCallback();

    /**
     * 登录请求接口回调
     */
    public static ICallBack<LoginInfo> loginCallback = new ICallBack<LoginInfo>() {

        @Override
        public void onFail(final String message) {

            WyGameHandler.loggedIn = false;
            if (WyGame.sIResultLoginInfo != null) {
                WyGame.sIResultLoginInfo.onFail(message);
            }
        }
        @Override
        public void onSuccess(final LoginInfo loginInfo) {
            // userId and loggedIn are set before the ball appears and before the game hears of the
            // login, so both can already act on the session.
            GameConfig.userId = loginInfo.getUid();
            WyGameHandler.loggedIn = true;

            showFloatBallAfterLogin();
            if (InitActivity.initDialogShowing) {
            }

            if (WyGame.sIResultLoginInfo != null) {
                WyGame.sIResultLoginInfo.onSuccess(loginInfo);
            }

            //登录成功的次数
            WyGame.sLoginSuccessTimes++;
            Log.i("WkGameTimes", "登录成功次数: " + WyGame.sLoginSuccessTimes);
        }
    };

    /**
     * 支付接口回调
     */
    public static ICallBack<String> payCallback = new ICallBack<String>() {

        @Override
        public void onFail(String message) {
            if (WyGame.sIResultPay != null) {
                WyGame.sIResultPay.onFail(message);
            }
        }

        @Override
        public void onSuccess(final String message) {

            if (WyGame.sIResultPay != null) {
                WyGame.sIResultPay.onSuccess(message);
                // The toast sits inside the null check, so a success with no game pay callback
                // shows nothing.
                ToastUtils2.showMessage(message);
            }

        }
    };

    protected static void init(final String appId, final String appSecret, final Activity activity) {

        WyGameHandler.currentActivity = activity;
        // Both values must be non-empty. Otherwise only a toast and a log follow: InitActivity
        // never starts, initSuccess stays false, and the game's init callback is not called.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {


            GameConfig.appId = appId;
            // Each value is kept both in GameConfig and in preferences, under WY_APP_ID and
            // WY_APP_SECRET.
            PreferenceUtils.getInstance().putString("WY_APP_ID", appId);

            GameConfig.appSecret = appSecret;
            PreferenceUtils.getInstance().putString("WY_APP_SECRET", appSecret);
            // Set before the activity is started so InitActivity already holds it when it runs.
            InitActivity.finishCallback = new InitCompleteCallback();
            //启动初始化 activity
            Intent intent = new Intent(activity, InitActivity.class);
            activity.startActivity(intent);
            ErrorToastUtils.log("WyGameHandler", "init: startActivity");
        } else {
            // The message shows which value was present; for example, a given appId and an empty
            // appSecret print true then false.
            ToastUtils2.showMessage("初始化失败，传入参数异常: " + !TextUtils.isEmpty(appId) + "  " + !TextUtils.isEmpty(appSecret));
            ErrorToastUtils.log("Failed init, passed parameter exception:appId is " + !TextUtils.isEmpty(appId) + "  appSecret is " + !TextUtils.isEmpty(appSecret));
        }
    }


    protected static void login(final Activity activity) {
        WyGameHandler.currentActivity = activity;
        // The plain login call passes type 0; showRegisterDialog, showResetPasswordDialog and
        // showSmsLoginDialog pass 2, 3 and 1.
        if (initSuccess) {
            showLoginDialog("0");
        } else {
            ToastUtils2.showMessage("未初始化，请重新打开游戏");
        }

    }


    protected static void logout() {

        if (loggedIn) {
            // The flag and session fields are cleared before any UI work, so a role commit or pay
            // attempted right after is refused.
            loggedIn = false;
            clearUserData();

            if (floatBallManager != null) {
                floatBallManager.setBallVisible(false);  // hide ball
            }
            ToastUtils2.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_login_exit", "string")));
        } else {
            ToastUtils2.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_login_first", "string")));
        }
    }


    protected static void commitRoleInfo(final RoleInfo roleInfo) {
        if (loggedIn) {
            // The role is serialized up front; the observer keeps roleInfo to build the test-mode
            // description if the server answers ok.
            String roleInfoJson = JsonUtils2.getInstance().toJson(roleInfo);
            Observer<ResponseBody> observer = new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(final Disposable d) {

                }

                @Override
                public void onNext(final ResponseBody responseBody) {

                    try {
                        String body = ResponseBodyReader.readBody(responseBody);
                        ResultSendRoleInfoBody resultSendRoleInfoBody = JsonUtils.fromJson(body, ResultSendRoleInfoBody.class);
                        // A null status or environment throws inside the try, and the catch only
                        // prints it. Request errors go to onError, which ignores them.
                        if (resultSendRoleInfoBody != null && resultSendRoleInfoBody.getStatus().equals("ok")) {
                            //在测试环境下显示角色信息
                            if (GameConfig.environment.equals("test")) {
                                // Example: a role named Hero with id 7 and level 3 gives
                                // name:Hero; id:7; Lev:3.
                                GameConfig.roleDesc =
                                        "name:" + roleInfo.getRoleName() +
                                                "; id:" + roleInfo.getRoleId() +
                                                "; Lev:" + roleInfo.getRoleLev();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(final Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };

            RetrofitUtils.getInstance().sendRoleInfo(roleInfoJson, observer);

        } else {
            ToastUtils2.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_login_first", "string")));
        }
    }

    protected static void pay(final Activity activity, final PaymentInfo paymentInfo) {

        // Order matters: with loggedIn false and payInProgress true the second branch runs, so the
        // user is told payment is busy, not asked to log in.
        if (loggedIn && !payInProgress) {
            startPay(activity, paymentInfo);
        } else if (payInProgress) {
            ToastUtils2.showToast("支付中，请稍后再试，如多次尝试后无效，请重进游戏");
        } else {
            ToastUtils2.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_login_first", "string")));
        }
    }



    protected static void switchAccount() {

        if (loggedIn) {
            loggedIn = false;
            clearUserData();

            // Unlike login, this opens the dialog with type 1 and does not check initSuccess;
            // showLoginDialog hides the ball.
            showSmsLoginDialog();

        } else {
            ToastUtils2.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_login_first", "string")));
        }
    }

    public static void showRegisterDialog() {
        showLoginDialog("2");
    }


    public static void showResetPasswordDialog() {
        showLoginDialog("3");
    }

    public static void showNotification(final String notification) {
        if (floatBallManager != null) {
            floatBallManager.showNotification(notification);
        }


    }

    public static void showFloatBall() {
        // Only GameConfig.hideBall is checked here; callers set ballAllowed, and a ball not yet
        // created stays absent.
        if (!GameConfig.hideBall) {  // set ball visible
            if (floatBallManager != null) {
                floatBallManager.setBallVisible(true);
            }
        }

    }

    public static void showFloatBallAfterLogin() {
        // The watchdog starts on every successful login, before the ball is created or shown.
        checkWatchdog();

        if (!GameConfig.hideBall) {  // set ball visible
            if (floatBallManager == null) {
                // getInstance().showBall() returns the manager, which is kept so later calls only
                // show or hide it.
                floatBallManager = FloatingBallManager.getInstance().showBall();
            } else {
                floatBallManager.showBall();
            }
        }

    }

    public static void hideFloatBall() {
        if (floatBallManager != null) {  // set ball invisible
            floatBallManager.setBallVisible(false);
        }

    }

    public static void destroyBall() {
        if (floatBallManager != null) {
            floatBallManager.removeBall();
            floatBallManager = null;
        }

    }

    private static void checkWatchdog() {
        // 检查登录后，悬浮球展示回调
        WatchdogTimer watchdogTimer = new WatchdogTimer(ResourceUtils.getContext());
        WatchdogTimer.WatchdogListener listener = new WatchdogTimer.WatchdogListener() {
            @Override
            public void onTimeout() {
                // The ball is forced back only when something still blocks it at timeout; if
                // ballAllowed is already true, nothing changes.
                if (!InitActivity.ballAllowed) {
                    InitActivity.ballAllowed = true;
                    WyGameHandler.showFloatBall();
                }
            }

        };
        watchdogTimer.start(listener);
    }

    public static void dismissLoginDialog() {
        // The showing flag is cleared even when no dialog object exists, so a later
        // showLoginDialog never sticks on the login-in-progress toast.
        LoginViewDialogFrame.loginDialogShowing = false;
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        // Allow the floating ball again now that the login dialog is gone
        InitActivity.ballAllowed = true;
        showFloatBall();  // show ball
    }

    protected static void showExitDialog(Activity activity) {

        CustomDialog.customDialogExitGameUtils(activity);

    }

    public static void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        // Allow the floating ball again now that the pay dialog is gone
        InitActivity.ballAllowed = true;
        showFloatBall();  // show ball
    }

    protected static void onResumeCheck(final Activity activity) {


        // Both a payment in progress and a non-empty orderId are needed. new Handler() binds to
        // the calling thread, here the main thread in onResume, and the dialog reopens 700 ms
        // later.
        if (payInProgress && !TextUtils.isEmpty(orderId)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {  // reopen the pay dialog shortly after resuming
                    // No PaymentInfo is passed on reopen; the dialog gets the stored orderId
                    // instead.
                    startPay(activity,null);
                }
            }, 700);
        }
    }

    static void startPay(final Activity activity, final PaymentInfo paymentInfo) {
        if (payDialog != null) {
            payDialog =null;
        }
        // A new dialog is created on every start; the ball is then hidden and held back until
        // dismissPayDialog.
        payDialog = PayDialogFrame.create();
        payDialog.show(activity, paymentInfo, orderId);
        // Hide the floating ball while the pay dialog is shown
        InitActivity.ballAllowed = false;
        hideFloatBall();
    }

    /**
     * 如果 loginType为2，弹出直接注册登录的窗口
     *
     * @param loginType
     */
    private static void showLoginDialog(final String loginType) {

        // Guards against a second login dialog: while the flag is set, each call only shows a
        // toast that login is in progress.
        if (!LoginViewDialogFrame.loginDialogShowing) {
            LoginViewDialogFrame.loginDialogShowing = true;
            if (loginDialog != null) {
                loginDialog = null;
            }
            loginDialog = LoginViewDialogFrame.create();
            loginDialog.show(currentActivity, loginType);  // direct to register/login page

            // Hide the floating ball while the login dialog is shown
            InitActivity.ballAllowed = false;
            hideFloatBall();
        } else {
            ToastUtils2.showToast("正在登录中");
        }
    }


    private static void showSmsLoginDialog() {
        showLoginDialog("1");
    }

    /**
     * Ends the login flow: the dialog closes and the login reaches the game.
     */
    public static void finish() {
        // Does nothing if no login dialog is held, as after dismissLoginDialog.
        if (loginDialog != null) {
            loginDialog.finishLogin();
        }
    }

    /**
     * The personal centre opened: the small ball steps aside.
     */
    public static void onFloatBallShown() {
        // Shares ballAllowed with the dialogs, so closing a dialog while this holds the ball back
        // shows it again.
        InitActivity.ballAllowed = false;
        hideFloatBall();
    }

    public static void onFloatBallHidden() {
        InitActivity.ballAllowed = true;
        showFloatBall();
    }

    static void clearUserData() {
        // Used by logout and switchAccount; the session values become empty strings, not null.
        GameConfig.sessionKey = "";
        GameConfig.sessionId = "";
        GameConfig.userId = "";
    }

}
