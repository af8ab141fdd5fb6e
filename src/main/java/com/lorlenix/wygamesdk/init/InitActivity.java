package com.lorlenix.wygamesdk.init;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.bean.req.ReqPublicBody.ReqBodyApp;
import com.lorlenix.wygamesdk.bean.req.ReqPublicBody.ReqBodyDevice;
import com.lorlenix.wygamesdk.bean.req.ReqPublicBody.ReqBodySdk;
import com.lorlenix.wygamesdk.bean.req.ReqSendApl.ReqSendAplBody;
import com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitBody;
import com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitConfig;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.config.SdkConfig;
import com.lorlenix.wygamesdk.utils.ImageLoader;
import com.lorlenix.wygamesdk.utils.InitCallback;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SdkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the SDK's splash while it asks the game server for its config, reports the result through
 * WyGameHandler.initCallback and closes once both are done.
 */
public class InitActivity extends Activity {
    public static boolean initFinished = false;
    public static boolean initDialogShowing = false;
    public static boolean ballAllowed = true;
    public static boolean floatBallHidden = true;
    public static boolean debug = false;
    /**
     * Told when init has finished; WyGameHandler sets it.
     */
    public static InitCallback finishCallback;
    private static ActivityLifecycleListener lifecycleListener;

    /**
     * The ball shows only on these activities, and never on the hidden ones.
     */
    final List<String> visibleActivityNames = new ArrayList<String>();
    final List<String> hiddenActivityNames = new ArrayList<String>();
    int retryCount = 0;
    boolean splashFinished = false;
    private boolean resultArrived = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogShowing = true;
        FrameLayout layout = new FrameLayout(this);
        TextView splashView = new TextView(this);
        splashView.setText("WyGame");
        splashView.setTextSize(32);
        splashView.setTextColor(Color.WHITE);
        splashView.setBackgroundColor(Color.rgb(20, 90, 160));
        splashView.setGravity(Gravity.CENTER);
        layout.addView(splashView);
        layout.setOnTouchListener(new TouchBlocker(this));
        setContentView(layout);

        if (WyGameHandler.currentActivity != null) {
            visibleActivityNames.add(WyGameHandler.currentActivity.getClass().getName());
        }
        hiddenActivityNames.add(InitActivity.class.getName());
        if (lifecycleListener != null) {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
        }
        lifecycleListener = new ActivityLifecycleListener(this);
        getApplication().registerActivityLifecycleCallbacks(lifecycleListener);

        ObjectAnimator animator = ObjectAnimator.ofFloat(splashView, "alpha", 1f, 0f);
        animator.setDuration(1500);
        animator.addListener(new SplashAnimatorListener(this, layout, splashView));
        animator.start();

        requestInit();
    }

    final void requestInit() {
        RetrofitUtils.getInstance().init(initParams(), new InitResponseSubscriber(this));
    }

    final void redirectInit() {
        RetrofitUtils.getInstance().redirectInit(GameConfig.redirectUrl, initParams(), new RedirectInitSubscriber(this));
    }

    private String initParams() {
        return JsonUtils2.getInstance().params("sign", ImageLoader.encrypt(GameConfig.appId + GameConfig.appSecret));
    }

    final void saveString(String key, String value) {
        PreferenceUtils.getInstance().putString(key, value);
    }

    /**
     * Applies the server's config, sends the app list and reports success.
     */
    final void handleInitResult(ResultInitBody body) {
        retryCount = 0;
        RetrofitUtils.getInstance().setApiList(body.getApi_list());
        SdkConfig.runEnv = body.getRun_env();
        SdkConfig.serverVersion = body.getServer_version();
        SdkConfig.timestamp = body.getTimestamp();
        SdkConfig.versionId = body.getVersion_id();
        SdkConfig.packageId = body.getPackage_id();
        SdkConfig.campaignId = body.getCampaign_id();
        SdkConfig.testHint = body.getTest_hint();
        SdkConfig.WX_APP_ID = body.getWx_app_id();
        GameConfig.environment = body.getRun_env();
        GameConfig.wyPackageId = body.getPackage_id();
        GameConfig.webGameUrl = body.getWeb_game_url();
        GameConfig.h5GameUrl = body.getWeb_game_url();
        WyGameHandler.isTestEnv = "test".equals(body.getRun_env());
        debug = WyGameHandler.isTestEnv;
        ResultInitConfig config = body.getConfig();
        if (config != null && config.getService() != null) {
            SdkConfig.customerQq = config.getService().getQq();
            SdkConfig.customerPhone = config.getService().getPhone();
        }
        if (config != null && config.getDocker() != null) {
            GameConfig.hideBall = "0".equals(config.getDocker().getStatus());
            GameConfig.floatImageUrl = config.getDocker().getImage();
            GameConfig.floatHideLeftImageUrl = config.getDocker().getLeft_image();
            GameConfig.floatHideRightImageUrl = config.getDocker().getRight_image();
        }
        sendAppList();
        WyGameHandler.initCallback.onSuccess("init success");
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
        onResultArrived();
    }

    final void onInitFail(String message) {
        WyGameHandler.initCallback.onFail(message);
        onResultArrived();
    }

    private void sendAppList() {
        ReqSendAplBody body = new ReqSendAplBody();
        body.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        body.setApp(new ReqBodyApp(GameConfig.appId, getPackageName()));
        body.setSdk(new ReqBodySdk(SdkInfo.getInstance().getVersion()));
        body.setDevice(new ReqBodyDevice(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                Build.MODEL, Build.VERSION.RELEASE));
        List<String> apps = new ArrayList<String>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            apps.add(info.packageName);
        }
        body.setApp_list(apps);
        RetrofitUtils.getInstance().sendApl(JsonUtils2.getInstance().toJson(body), new AplResponseSubscriber(this));
    }

    private void onResultArrived() {
        resultArrived = true;
        if (splashFinished) {
            close();
        }
    }

    final void onSplashFinished() {
        if (resultArrived) {
            close();
        }
    }

    private void close() {
        initDialogShowing = false;
        finish();
    }
}
