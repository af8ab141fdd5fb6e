/*
 * Bridges the game's Unity calls to the mix SDK. Account and payment calls go out through
 * ZallaToSDK, and channel queries and lifecycle events go through JoySDK. The SDK's answers come
 * back through one IJoySDKListener, which turns them into Unity messages. InitSdk must follow
 * SetActivity, because it initialises JoySDK with the stored activity and the listener sends
 * through that activity. The uid and token from a verified login live in fields shared by the
 * listener and the getters until onLogout clears them.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranoro.plugins.MTJMainActivity;
import com.google.gson.Gson;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.ZallaToSDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.zallato.sdk.plugin.ZallaToUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Drives the mix SDK (JoySDK and ZallaToSDK) and tells Unity the results.
 */
public class JoySdkHelper implements IBaseSdkHelper {

    private static final String TAG = "JoySdkHelper";
    private MTJMainActivity _context = null;
    /**
     * Filled by onLoginResult and cleared by onLogout. GetUserName and GetSDKToken read these
     * fields, so both return empty strings until a login succeeds.
     */
    private String _userId = "";
    private String _token = "";

    /**
     * Registered in InitSdk; every SDK result reaches Unity only through this object.
     */
    private final IJoySDKListener listener = new IJoySDKListener() {
        @Override
        public void onResult(int code, String msg) {
            Log.i(TAG, "onResult " + code + " " + msg);
            // Only codes 5, 10 and 11 are passed on, as loginFail, paySuccess and payFail; any
            // other code is logged and dropped.
            switch (code) {
                case 5:
                    _context.UnitySendMessage("loginFail");
                    break;
                case 10:
                    _context.UnitySendMessage("paySuccess");
                    break;
                case 11:
                    _context.UnitySendMessage("payFail");
                    break;
            }
        }

        /**
         * The verified login, {"uid":..,"token":..}.
         */
        @Override
        public void onLoginResult(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // optString returns an empty string for a missing key, so a reply without uid or
                // token still counts as a successful login with empty values.
                _userId = json.optString("uid");
                _token = json.optString("token");
                _context.UnitySendMessage("loginSuccess");
            } catch (JSONException e) {
                // Text that is not a JSON object is reported as a failed login, and the previous
                // uid and token are left as they were.
                _context.UnitySendMessage("loginFail");
            }
        }

        @Override
        public void onLogout() {
            _userId = "";
            _token = "";
            _context.UnitySendMessage("onSwitchAccount");
        }

        @Override
        public void onSwitchAccount(String switchInfo) {
            // Unlike onLogout, a switch keeps the old uid and token until the next onLoginResult
            // replaces them.
            _context.UnitySendMessage("onSwitchAccount");
        }
    };

    @Override
    public void SetActivity(Context activity) {
        _context = (MTJMainActivity) activity;
    }

    @Override
    public void InitSdk() {
        // The listener is set before init, so results raised from init onward already have a
        // receiver.
        JoySDK.getInstance().setSDKListener(listener);
        JoySDK.getInstance().init(_context);
        JoySDK.getInstance().onCreate();
    }

    @Override
    public void login() {
        ZallaToSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        ZallaToSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        // Logout is delegated to the SDK's switch flow. The stored uid and token are cleared only
        // when the SDK then calls onLogout.
        switchLogin();
    }

    @Override
    public void exit() {
        ZallaToSDK.getInstance().exit();
    }

    @Override
    public void Pay(String data) throws JSONException {
        Log.i(TAG, "Pay " + data);
        // Gson maps the JSON fields onto PayParams by name. Malformed JSON throws Gson's unchecked
        // JsonSyntaxException, not the declared JSONException. The payment outcome arrives later
        // through onResult as code 10 or 11.
        ZallaToSDK.getInstance().pay(new Gson().fromJson(data, PayParams.class));
    }

    @Override
    public void SubmitExtraData(String content, int type) throws JSONException {
        Log.i(TAG, "SubmitExtraData type " + type + " = " + content);
        UserExtraData data = new Gson().fromJson(content, UserExtraData.class);
        // The type argument always overrides any data type read from the JSON content.
        data.setDataType(type);
        ZallaToSDK.getInstance().submitExtraData(data);
    }

    /**
     * Reports today's online time, in the unit that Unity counts it in.
     */
    public void PushOnlineTime(int onlineTime) {
        // The date is formatted in the device's default time zone; Locale.US keeps the digits
        // ASCII whatever the device language is.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The time is sent as a decimal string, for example 90 becomes "90".
        JoySDK.getInstance().pushOnlineTime(date, String.valueOf(onlineTime));
    }

    @Override
    public void ShowAccountCenter() {
        ZallaToUser.getInstance().showAccountCenter();
    }

    @Override
    public String GetSDKVersionCode() {
        return JoySDK.getInstance().getSDKVersionCode();
    }

    @Override
    public int GetChannelId() {
        return JoySDK.getInstance().getCurrChannel();
    }

    @Override
    public String GetSdkExtension() {
        return JoySDK.getInstance().getSDKExtension();
    }

    @Override
    public int GetSubChannelID() {
        return JoySDK.getInstance().getCurrChannelSub();
    }

    @Override
    public String GetSubChannelSubName() {
        return JoySDK.getInstance().getCurrentChannelSubName();
    }

    @Override
    public int GetUserId() {
        // Always 0, because the SDK's uid is a string and GetUserName returns it instead.
        return 0;
    }

    @Override
    public String GetUserName() {
        return _userId;
    }

    @Override
    public String GetSDKToken() {
        return _token;
    }

    @Override
    public int IsSupportSwitchLogin() {
        // This check and the two below turn the SDK's boolean into 1 or 0 for Unity.
        return ZallaToUser.getInstance().isSupport("switchLogin") ? 1 : 0;
    }

    @Override
    public int isSupportExit() {
        return ZallaToUser.getInstance().isSupport("exit") ? 1 : 0;
    }

    @Override
    public int isSupportFunc(String func) {
        return ZallaToUser.getInstance().isSupport(func) ? 1 : 0;
    }

    @Override
    public int GetEvn() {
        // Returns 1 on a test channel and 0 otherwise.
        return JoySDK.getInstance().isTestChannel() ? 1 : 0;
    }

    /**
     * Each lifecycle hook is forwarded to JoySDK unchanged; only window focus changes are not
     * forwarded.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { JoySDK.getInstance().onActivityResult(requestCode, resultCode, data); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { JoySDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults); }
    @Override public void onNewIntent(Intent intent) { JoySDK.getInstance().onNewIntent(intent); }
    @Override public void onWindowFocusChanged(boolean hasFocus) {}
    @Override public void onStart() { JoySDK.getInstance().onStart(); }
    @Override public void onRestart() { JoySDK.getInstance().onRestart(); }
    @Override public void onResume() { JoySDK.getInstance().onResume(); }
    @Override public void onPause() { JoySDK.getInstance().onPause(); }
    @Override public void onStop() { JoySDK.getInstance().onStop(); }
    @Override public void onDestroy() { JoySDK.getInstance().onDestroy(); }
}
