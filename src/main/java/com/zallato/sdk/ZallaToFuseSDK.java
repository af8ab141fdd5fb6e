/*
 * Central singleton between the game, its Application and the plugins. The Application's attach
 * call comes first: it loads zallato_sdk.properties into sdkParams and builds the proxy
 * application that later create and configuration calls reach. The game activity then calls init,
 * which keeps the activity for dialogs and plugins and inits ZallaToUser and ZallaToPay. Login,
 * logout and quit results pass from the plugins to the single listener, and the activity's
 * lifecycle calls fan out to every registered ActivityCallbackAdapter.
 */
package com.zallato.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.zallato.center.Consts;
import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils;
import com.zallato.sdk.plugin.ZallaToPay;
import com.zallato.sdk.plugin.ZallaToUser;
import com.zallato.sdk.utils.sp.SSFuseSharedPreferences;
import com.zallato.sdk.verify.UToken;
import com.zallato.sdk.verify.interfaces.IPayStateByGone;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fuse SDK: it holds the settings, the game activity, the listener above it, the activity
 * callbacks and the proxy application, and loads the user and pay plugins.
 */
public class ZallaToFuseSDK {
    /**
     * Set true only after the server verifies a login, and back to false on a switch or logout; it
     * is static and public, so any code may read or write it.
     */
    public static boolean isLogin = false;
    private static ZallaToFuseSDK instance;

    private Application application;
    /**
     * The game activity from init, and null before init runs; plugin constructors and dialogs get
     * it through getContext.
     */
    private Activity context;
    private SDKParams sdkParams;
    private ISSFuseActivitySDKListener listener;
    private IApplicationListener applicationProxy;
    private SSFuseApplicationListener yhApplicationListener;
    private IPayStateByGone goPayState;
    /**
     * Order of registration is order of calls; nothing removes entries or checks for duplicates,
     * so an adapter added twice is called twice per event.
     */
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>();

    public static ZallaToFuseSDK getInstance() {
        if (instance == null) {
            instance = new ZallaToFuseSDK();
        }
        return instance;
    }

    /**
     * Reads the settings and makes the proxy application that they name.
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        // Every later getSDKParams user depends on this line, since sdkParams stays null until it
        // runs; the assets are read through the base context that is passed in.
        sdkParams = new SDKParams(SDKParams.loadProperties(base, "zallato_sdk.properties"));
        try {
            // The class named by ApplicationProxyName needs a public no-argument constructor, and
            // an empty setting makes Class.forName throw, which the catch handles.
            applicationProxy = (IApplicationListener) Class.forName(sdkParams.getString("ApplicationProxyName")).newInstance();
            applicationProxy.onProxyAttachBaseContext(base);
        } catch (Exception e) {
            // When the class cannot be made, applicationProxy stays null, so onAppCreate and
            // onAppConfigurationChanged skip it.
            SSFuseLogger.getInstance().i("no proxy application: " + e);
        }
    }

    public void onAppCreate(Application app) {
        // Set again here so the application is known even if onAppCreate is reached without the
        // attach call.
        application = app;
        if (applicationProxy != null) {
            applicationProxy.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        if (applicationProxy != null) {
            applicationProxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public void setYHApplicationListener(SSFuseApplicationListener listener) {
        yhApplicationListener = listener;
    }

    public void SDKAppAttachBaseContext(Application app, Context base) {
        onAppAttachBaseContext(app, base);
    }

    /**
     * Also logs the registered application's check value.
     */
    public void SDKAppCreate(Application app) {
        // The proxy's create runs first; the listener must be registered before this call for its
        // check value to be logged.
        onAppCreate(app);
        if (yhApplicationListener != null) {
            // The check value is only logged; the listener gets the application's class name, its
            // package name and an empty third argument.
            SSFuseLogger.getInstance().i("check value: " + yhApplicationListener.loadSDKTipListeners(app.getClass().getName(), app.getPackageName(), ""));
        }
    }

    public void SDKAppConfigurationChangedSDK(Application app, Configuration newConfig) {
        onAppConfigurationChanged(app, newConfig);
    }

    /**
     * Keeps the game activity and inits the user and pay plugins.
     */
    public void init(Activity activity) {
        // Set before the plugin inits so that getContext already returns this activity while they
        // run.
        context = activity;
        ZallaToUser.getInstance().init();
        ZallaToPay.getInstance().init();
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKListener(ISSFuseActivitySDKListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the list rather than replacing, unlike setSDKListener.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    public void setGoPayState(IPayStateByGone goPayState) {
        this.goPayState = goPayState;
    }

    /**
     * Null until setGoPayState runs, and OrderTask, PayOrderTask and PayStateAnswer use the result
     * without a check, so it must be set before any payment starts.
     */
    public IPayStateByGone getGoPayState() {
        return goPayState;
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, inside this call; from any other thread it
        // is queued to the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * result is the channel's login, {"userId":..,"token":..}. It goes to the listener, then to
     * the server's verify endpoint, whose answer reaches the listener as a UToken.
     */
    public void onLoginResult(String result) {
        // The listener hears the raw result before verification starts, then later gets a separate
        // onAuthResult.
        if (listener != null) {
            listener.onLoginResult(result);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", sdkParams.getString("AppId"));
        try {
            // A JSON result gives userId and token, and optString turns missing ones into ""; for
            // example {"userId":"7","token":"ab"} posts appId, userId 7 and token ab.
            JSONObject login = new JSONObject(result);
            params.put("userId", login.optString("userId"));
            params.put("token", login.optString("token"));
        } catch (JSONException e) {
            // A result that is not JSON is sent whole as the token with no userId, so plain ab
            // posts only appId and token ab.
            params.put("token", result);
        }
        HttpUtils.post(sdkParams.getString("VerifyUrl"), params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                // userID, username and token come from the answer's data object, and fields it
                // lacks become "".
                JSONObject data = json.optJSONObject("data");
                UToken token = new UToken(true, data.optString("userID"), data.optString("username"), data.optString("token"));
                isLogin = true;
                // The current username is stored and its token saved under "token_" + username,
                // which Utils.getTokenByUserName reads back.
                Consts.CUR_USERNAME = token.getUsername();
                SSFuseSharedPreferences.setSharedPreferences(application, "token_" + token.getUsername(), token.getToken());
                // The listener hears of success only after isLogin, the username and the token are
                // saved.
                onAuthResult(token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // A refusal, like a failed request below, gives the listener an unverified UToken
                // with empty strings and leaves isLogin as it was.
                onAuthResult(new UToken(false, "", "", ""));
            }

            @Override
            public void onException(String errorMsg) {
                super.onException(errorMsg);
                onAuthResult(new UToken(false, "", "", ""));
            }
        });
    }

    private void onAuthResult(UToken token) {
        if (listener != null) {
            listener.onAuthResult(token);
        }
    }

    public void onSwitchAccount() {
        // Cleared before the listener runs, so the listener already sees the user as logged out.
        isLogin = false;
        if (listener != null) {
            listener.onSwitchAccount();
        }
    }

    public void onLogout() {
        isLogin = false;
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onSureQuitResult() {
        if (listener != null) {
            listener.onSureQuitResult();
        }
    }

    public void onCancelQuitResult() {
        if (listener != null) {
            listener.onCancelQuitResult();
        }
    }

    public void onCreate() {
        // Each lifecycle method here calls every adapter in registration order on the calling
        // thread; registering an adapter from inside one of these calls changes the list during
        // iteration, which ArrayList's iterator rejects.
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onCreate();
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onStart();
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onResume();
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onRestart();
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onPause();
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onStop();
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityCallbackAdapter callback : activityCallbacks) callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
