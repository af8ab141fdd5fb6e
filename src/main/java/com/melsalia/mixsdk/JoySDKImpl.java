/*
 * Expects a fixed order of calls: onAppAttachBaseContext loads joy_sdk.properties into params,
 * onAppCreate stores the application, and prepareInit stores the activity and builds the user
 * plugin. The settings getters need the first step, the device getters need an application, and
 * exitSDK needs prepareInit. Login state lives in token, which onLoginResult sets and onLogout
 * clears. Results go on to the game's listener when one is set, and each activity lifecycle call
 * goes one-for-one to activityCallback.
 */
package com.melsalia.mixsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.verify.JoyToken;
import com.zallato.sdk.SDKParams;
import com.zallato.sdk.ZallaToFuseSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The mix SDK's work behind the JoySDK proxy: it keeps the application, the game activity, the
 * shipped settings, the game's listener and the activity callback.
 */
public class JoySDKImpl implements IJoySDK {
    private static final String TAG = "JoySDK";
    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    private static JoySDKImpl instance;

    private Application application;
    private Activity context;
    private JoySDKParams params;
    private IJoySDKListener listener;
    /**
     * Starts as an empty adapter, so lifecycle calls made before setActivityCallback do nothing
     * instead of failing.
     */
    private IActivityCallback activityCallback = new ActivityCallbackAdapter();
    /**
     * Null while no parsed login is known; isAuth, getSDKUserID and getUToken all read it.
     */
    private JoyToken token;
    private ZallaToUser userPlugin;

    public static JoySDKImpl getInstance() {
        if (instance == null) {
            instance = new JoySDKImpl();
        }
        return instance;
    }

    @Override
    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        // Every params-based getter works only after this call; before it, params is null and they
        // throw.
        params = new JoySDKParams(SDKParams.loadProperties(base, "joy_sdk.properties"));
    }

    @Override
    public void onAppCreate(Application app) {
        // Overwrites the application stored at attach; getDeviceID, getImei and the other device
        // getters read this field.
        application = app;
    }

    @Override
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
    }

    /**
     * Keeps the game activity and makes the game's user plugin, whose constructor starts the SDK's
     * init.
     */
    @Override
    public void prepareInit(Activity act) {
        context = act;
        // Must come before exitSDK, which calls userPlugin without a null check.
        userPlugin = new ZallaToUser(act);
    }

    @Override
    public void setSDKListener(IJoySDKListener listener) {
        this.listener = listener;
    }

    @Override
    public void setActivityCallback(IActivityCallback cb) {
        // cb must not be null, as every lifecycle method calls it unchecked.
        activityCallback = cb;
    }

    @Override
    public void onResult(int errorCode, String errorMsg) {
        // Every result is logged, even when no listener is set to receive it.
        Log.d(TAG, "onResult " + errorCode + " " + errorMsg);
        if (listener != null) {
            listener.onResult(errorCode, errorMsg);
        }
    }

    /**
     * extraMsg is the verified login, {"uid":..,"token":..}; it becomes the token that the getters
     * answer from.
     */
    @Override
    public void onLoginResult(String extraMsg) {
        try {
            JSONObject json = new JSONObject(extraMsg);
            // optString returns "" for a missing key, so {"uid":"42"} gives a token with uid "42"
            // and token "", and isAuth then returns true.
            token = new JoyToken(json.optString("uid"), json.optString("token"));
        } catch (JSONException e) {
            // Text that is not a JSON object, such as "failed", clears any earlier login, so
            // isAuth turns false and getSDKUserID returns "".
            token = null;
        }
        // The listener receives the raw string whether or not it parsed.
        if (listener != null) {
            listener.onLoginResult(extraMsg);
        }
    }

    @Override
    public void onLogout() {
        // Cleared before the listener is told, so a listener that reads isAuth sees false.
        token = null;
        if (listener != null) {
            listener.onLogout();
        }
    }

    @Override
    public void onSwitchAccount(String switchInfo) {
        // Login state is left alone here; only onLoginResult and onLogout change token.
        if (listener != null) {
            listener.onSwitchAccount(switchInfo);
        }
    }

    @Override
    public void exitSDK() {
        userPlugin.exit();
    }

    @Override public Application getApplication() { return application; }
    @Override public Activity getContext() { return context; }
    @Override public JoySDKParams getSDKParams() { return params; }
    /**
     * getInt gives 0 for a missing or non-numeric value, and getBoolean gives false for anything
     * but "true". A bad properties file therefore shows up as zeros and false, not as errors.
     */
    @Override public int getAppID() { return params.getInt("JoyAppId"); }
    @Override public String getAppKey() { return params.getString("JoyAppKey"); }
    @Override public String getAuthURL() { return params.getString("JoyAuthUrl"); }
    @Override public String getReportURL() { return params.getString("JoyReportUrl"); }
    @Override public int getCurrChannel() { return params.getInt("JoyChannel"); }
    @Override public int getCurrChannelSub() { return params.getInt("JoyChannelSub"); }
    @Override public String getCurrentChannelName() { return params.getString("JoyChannelName"); }
    @Override public String getCurrentChannelSubName() { return params.getString("JoyChannelSubName"); }
    @Override public String getJoySDKVersionCode() { return params.getString("JoySDKVersionCode"); }
    @Override public String getSDKVersionCode() { return params.getString("SDKVersionCode"); }
    @Override public String getSDKExtension() { return params.getString("SDKExtension"); }
    /**
     * Autoboxed from getBoolean's primitive result, so these never return null.
     */
    @Override public Boolean isDebug() { return params.getBoolean("Debug"); }
    @Override public Boolean isTestChannel() { return params.getBoolean("TestChannel"); }
    @Override public JoyToken getUToken() { return token; }
    @Override public boolean isAuth() { return token != null; }
    /**
     * Returns "" rather than null when nobody is logged in; pushOnlineTime sends this value.
     */
    @Override public String getSDKUserID() { return token == null ? "" : token.getUserID(); }

    @Override
    public String getCommonInfo() {
        // A JSONException only stops the filling early: the keys put before it are still returned.
        JSONObject info = new JSONObject();
        try {
            info.put("appId", getAppID());
            info.put("channel", getCurrChannel());
            info.put("subChannel", getCurrChannelSub());
            info.put("deviceId", getDeviceID());
            info.put("version", getSDKVersionCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    @Override
    public String getDeviceID() {
        // Reads the ANDROID_ID secure setting through the stored application.
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "" without the phone-state permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String getImei() {
        try {
            // A null id from the platform is also turned into "".
            String imei = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getMacAddress() {
        WifiManager wifi = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    @Override
    public String getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns "NONE" with no active network, otherwise the platform's type name, such as
        // "WIFI" or "MOBILE".
        return info == null ? "NONE" : info.getTypeName();
    }

    @Override
    public Bundle getMetaData() {
        try {
            // Returns this app's own manifest meta-data, which is null when the manifest declares
            // none.
            return application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Posts the online time of the logged-in user to the report URL, off the main thread.
     */
    @Override
    public void pushOnlineTime(final String dateStr, final String timeStr) {
        // Starts a new thread per call. The caller gets no result; the response code or any
        // failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(getReportURL()).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // The body is form-encoded: uid 42, date d and time t give
                    // uid=42&date=d&time=t. When nobody is logged in, uid is empty.
                    String body = "uid=" + URLEncoder.encode(getSDKUserID(), "UTF-8") + "&date=" + URLEncoder.encode(dateStr, "UTF-8")
                            + "&time=" + URLEncoder.encode(timeStr, "UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    // getResponseCode waits for the server's answer, after the body stream above
                    // was written and closed.
                    Log.d(TAG, "pushOnlineTime " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    // Any failure, including a null or malformed report URL, lands here and is
                    // dropped after logging.
                    Log.w(TAG, "pushOnlineTime failed: " + e);
                }
            }
        }).start();
    }

    @Override
    public void runOnMainThread(Runnable run) {
        // Delegates to the fuse SDK rather than holding a handler of its own.
        ZallaToFuseSDK.getInstance().runOnMainThread(run);
    }

    /**
     * Each lifecycle call goes to whatever activityCallback holds at that moment, so a callback
     * set late misses the earlier events.
     */
    @Override public void onCreate() { activityCallback.onCreate(); }
    @Override public void onStart() { activityCallback.onStart(); }
    @Override public void onResume() { activityCallback.onResume(); }
    @Override public void onRestart() { activityCallback.onRestart(); }
    @Override public void onPause() { activityCallback.onPause(); }
    @Override public void onStop() { activityCallback.onStop(); }
    @Override public void onDestroy() { activityCallback.onDestroy(); }
    @Override public void onBackPressed() { activityCallback.onBackPressed(); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { activityCallback.onActivityResult(requestCode, resultCode, data); }
    @Override public void onNewIntent(Intent intent) { activityCallback.onNewIntent(intent); }
    @Override public void onConfigurationChanged(Configuration newConfig) { activityCallback.onConfigurationChanged(newConfig); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults); }
}
