/*
 * Hooks WyGame into the host activity's lifecycle, then drives init, login, account switch,
 * payment, role reporting and exit through WyGame callbacks. initSDK(SDKParams) must run first: it
 * installs the lifecycle forwarding and starts init. login() and pay() gate on the order of the
 * state enum. pay() and submitExtraData() reuse the uid saved by the last login success. Codes
 * sent to onResult are 1 init success, 2 init fail or pay before login, 5 login fail, 10 pay
 * success and 11 pay fail.
 */
package com.zallato.sdk;

import android.content.Intent;

import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.result.IResult;
import com.lorlenix.wygamesdk.result.OnExitListener;
import com.lorlenix.wygamesdk.result.SwitchAccountListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton adapter between the fuse layer and WyGame. It tracks init and login state, holds back
 * login until init succeeds, and reports outcomes to ZallaToFuseSDK as numeric codes.
 */
public class SZallaToSDK {

    /**
     * Declaration order is load-bearing, because login() and pay() compare ordinal(). Inserting a
     * state in the middle changes which calls are allowed.
     */
    enum SDKState {
        // 默认状态
        StateDefault,
        // 初始化中
        StateIniting,
        // 初始化完毕
        StateInited,
        // 登录中
        StateLogin,
        // 登录成功
        StateLogined,
    }

    private static SZallaToSDK mInstance;

    private SDKState state = SDKState.StateDefault;

    /**
     * Set when login() comes before init has succeeded. Init's onSuccess clears it and replays
     * login() once.
     */
    private boolean loginAfterInit = false;

    /**
     * Empty until a WyGame login succeeds. It is then copied into every PaymentInfo and RoleInfo.
     */
    private String uid = "";
    
    /**
     * Set only by switchLogin(). While true, login() calls WyGame.switchAccount() instead of
     * WyGame.login.
     */
    private boolean isSwitch = false;

    /**
     * Lazily creates the single instance. It is synchronized so two first callers cannot build
     * two.
     */
    public static synchronized SZallaToSDK getInstance() {
        if (mInstance == null) {
            mInstance = new SZallaToSDK();
        }
        return mInstance;
    }

    /**
     * Registers an adapter that forwards each activity lifecycle event, after its super call, to
     * the same-named WyGame method with the fuse SDK's context. It then starts init.
     */
    public void initSDK(SDKParams sdkParams) {
        ZallaToFuseSDK.getInstance().setActivityCallback(
                new ActivityCallbackAdapter() {

                    @Override
                    public void onCreate() {
                        super.onCreate();
                        WyGame.onCreate(ZallaToFuseSDK.getInstance().getContext());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        WyGame.onStart(ZallaToFuseSDK.getInstance().getContext());
                    }

                    @Override
                    public void onResume() {
                        super.onResume();
                        WyGame.onResume(ZallaToFuseSDK.getInstance().getContext());
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        WyGame.onPause(ZallaToFuseSDK.getInstance().getContext());
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        WyGame.onStop(ZallaToFuseSDK.getInstance().getContext());
                    }

                    @Override
                    public void onRestart() {
                        super.onRestart();
                        WyGame.onRestart(ZallaToFuseSDK.getInstance().getContext());
                    }

                    @Override
                    public void onDestroy() {
                        super.onDestroy();
                        WyGame.onDestroy(ZallaToFuseSDK.getInstance().getContext());
                    }

                    @Override
                    public void onActivityResult(int requestCode,
                                                 int resultCode, Intent data) {
                        super.onActivityResult(requestCode, resultCode, data);

                        WyGame.onActivityResult(ZallaToFuseSDK.getInstance()
                                .getContext(), requestCode, resultCode, data);
                    }

                    @Override
                    public void onNewIntent(Intent intent) {
                        super.onNewIntent(intent);
                        WyGame.onNewIntent(ZallaToFuseSDK.getInstance()
                                .getContext(), intent);
                    }

                    @Override
                    public void onRequestPermissionsResult(int requestCode,
                                                           String[] permissions, int[] grantResults) {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }

                });
        initSDK();
    }

    /**
     * Only init's onSuccess moves the state to StateInited. After a failure the state goes back to
     * StateDefault, so a later login() starts init again.
     */
    private void initSDK() {
        // 初始化
        state = SDKState.StateIniting;

        // Re-registered on every init attempt, including retries from login(). WyGame's logout
        // signal is treated as an account switch, so the next login() goes through switchAccount.
        WyGame.setSwitchAccountListener(new SwitchAccountListener() {

            @Override
            public void onLogout() {
                switchLogin();
            }
        });

        String appId = ZallaToFuseSDK.getInstance().getSDKParams()
                .getString("AppId");
        String appSecret = ZallaToFuseSDK.getInstance().getSDKParams()
                .getString("AppSecret");

        WyGame.init(appId, appSecret, ZallaToFuseSDK.getInstance()
                .getContext(), new IResult<String>() {

            @Override
            public void onSuccess(String data) {
                // StateInited is set before the replayed login() below, so that call passes its
                // ordinal check and logs in instead of queuing again.
                state = SDKState.StateInited;
                ZallaToFuseSDK.getInstance().onResult(
                        1, "init success");
                if (loginAfterInit) {
                    loginAfterInit = false;
                    login();
                }
            }

            @Override
            public void onFail(String data) {
                SSFuseLogger.getInstance().d("init msg=" + data);
                // Dropping to StateDefault rather than staying at StateIniting lets the next
                // login() start init again. loginAfterInit stays set, so a later successful init
                // still replays the login.
                state = SDKState.StateDefault;
                ZallaToFuseSDK.getInstance().onResult(
                        2, "init fail");
            }
        });
    }

    public void login() {
        // Before init has succeeded, the login is held back through loginAfterInit, and init is
        // started again unless it is still running.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            if (state != SDKState.StateIniting) {
                initSDK();
            }
        } else {
            // On failure the state stays StateLogin, which is past init, so another login() calls
            // WyGame again directly while pay() still refuses.
            state = SDKState.StateLogin;

           
            if (isSwitch) {
                // switchAccount takes no callback, so this branch leaves state at StateLogin and
                // uid unchanged.
                WyGame.switchAccount();
            } else {
            WyGame.login(ZallaToFuseSDK.getInstance().getContext(),
                    new IResult<LoginInfo>() {

                        @Override
                        public void onSuccess(LoginInfo data) {
                            SSFuseLogger.getInstance().d(
                                    "login uid=" + data.getUid());
                            state = SDKState.StateLogined;

                            uid = data.getUid();

                            try {
                                // Builds {"userId": uid, "token": token} as the string for
                                // onLoginResult. On JSONException the trace is printed and no
                                // login result is sent, though state is already StateLogined.
                                JSONObject login = new JSONObject();
                                login.put("userId", data.getUid());
                                login.put("token", data.getToken());

                                ZallaToFuseSDK.getInstance().onLoginResult(
                                        login.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String data) {
                            SSFuseLogger.getInstance()
                                    .d("login msg=" + data);
                            ZallaToFuseSDK.getInstance().onResult(
                                    5, "login fail");
                        }
                    });
            }
        }
    }

    public void switchLogin(){
    	isSwitch = true;
    	ZallaToFuseSDK.getInstance().onSwitchAccount();
    }
    
    public void pay(SSFusePayParams data) {
        // Anything below StateLogined, including a login still in flight, gets code 2 and no
        // payment is started.
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            ZallaToFuseSDK.getInstance().onResult(
                    2,
                    "The sdk is not login.");
        } else {

            PaymentInfo paymentInfo = new PaymentInfo();

            // 服务器编号
            paymentInfo.setServerId(data.getServerId());

            // 物品名称
            paymentInfo.setSubject(data.getProductName());

            // 物品编号
            paymentInfo.setSubjectId(data.getProductId());

            // 角色编号
            paymentInfo.setRoleId(data.getRoleId());

            // 角色等级
            paymentInfo.setRoleLevel(String.valueOf(data.getRoleLevel()));

            // 角色名称
            paymentInfo.setRoleName(data.getRoleName());

            // CP订单编号
            paymentInfo.setCpBillNo(data.getOrderID());

            // 交易金额
            paymentInfo.setOrderAmount(String.valueOf(data.getPrice()));

            // Set by the same login success that made state StateLogined, so it is never the
            // initial empty string here.
            paymentInfo.setUid(uid);

            // 透传参数
            paymentInfo.setExtraInfo(data.getRoleId() + "||"
                    + data.getOrderID());

            WyGame.pay(ZallaToFuseSDK.getInstance().getContext(),
                    paymentInfo, new IResult<String>() {

                        @Override
                        public void onSuccess(String data) {
                            SSFuseLogger.getInstance().d(
                                    "pay msg=" + data);
                            ZallaToFuseSDK.getInstance().onResult(
                                    10,
                                    "pay success");
                        }

                        @Override
                        public void onFail(String data) {
                            SSFuseLogger.getInstance().d(
                                    "pay msg=" + data);
                            ZallaToFuseSDK
                                    .getInstance()
                                    .onResult(
                                            11,
                                            "pay fail");
                        }
                    });
        }
    }

    /**
     * Null data and types other than 2 to 5 are ignored. Types 2 to 5 all send the same role
     * snapshot to WyGame.commitRoleInfo, tagged with the saved uid.
     */
    public void submitExtraData(UserExtraData data) {
        if (data != null) {
            switch (data.getDataType()) {
                case 2:
                case 3:
                case 4:
                case 5:
                    // 用户上报游戏相关信息
                    RoleInfo info = new RoleInfo();
                    info.setUid(uid);
                    info.setGameServerId(String.valueOf(data
                            .getServerID()));
                    info.setRoleLev(String.valueOf(data.getRoleLevel()));
                    info.setRoleName(data.getRoleName());
                    info.setRoleId(data.getRoleID());
                    WyGame.commitRoleInfo(info);
                    break;
                default:
                    break;
            }
        }
    }

    public void exit() {
        // Nothing happens until WyGame calls onExit. Then the fuse SDK is told, the activity is
        // finished, and the process ends with status 0.
        WyGame.exit(ZallaToFuseSDK.getInstance().getContext(),
                new OnExitListener() {

                    //退出，游戏直接退出
                    @Override
                    public void onExit() {
                        ZallaToFuseSDK.getInstance()
                                .onSureQuitResult();
                        ZallaToFuseSDK.getInstance().getContext().finish();
                        System.exit(0);
                    }
                });
    }
}
