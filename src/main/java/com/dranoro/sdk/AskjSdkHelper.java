/*
 * Implements the channel SDK contract for a build with no outside SDK. Login takes the device's
 * UDID as the account and at once tells Unity loginSuccess. Logout clears the account and sends
 * onSwitchAccount, and every payment is answered with payFail. SetActivity must run first, because
 * each Unity message goes through the stored MTJMainActivity; calling login, logout or Pay before
 * it throws a NullPointerException. The channel getters return fixed zeros or empty strings, and
 * the lifecycle hooks do nothing.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranoro.plugins.AndroidDevicesInfo;
import com.dranoro.plugins.MTJMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The default helper, for a build without a channel SDK: the player is the device, and there is
 * no billing, so every payment fails.
 */
public class AskjSdkHelper implements IBaseSdkHelper {

    private static final String TAG = "AskjSdkHelper";
    /**
     * Set by SetActivity. The cast there throws ClassCastException if the Context is not an
     * MTJMainActivity.
     */
    private MTJMainActivity _context = null;
    /**
     * The account name that GetUserName returns. It is empty before login and again after logout.
     */
    private String _userId = "";

    @Override
    public void SetActivity(Context activity) {
        _context = (MTJMainActivity) activity;
    }

    @Override
    public void InitSdk() {
        Log.i(TAG, "InitSdk");
    }

    @Override
    public void login() {
        // The device's id is the account.
        _userId = AndroidDevicesInfo.instance().getUDID();
        _context.UnitySendMessage("loginSuccess");
    }

    @Override
    public void switchLogin() {
        // There is no account picker here, so switching is a plain logout and Unity sees
        // onSwitchAccount.
        logout();
    }

    @Override
    public void logout() {
        _userId = "";
        _context.UnitySendMessage("onSwitchAccount");
    }

    @Override
    public void exit() {
    }

    @Override
    public void Pay(String data) throws JSONException {
        // validates the order JSON; without billing the payment cannot succeed
        new JSONObject(data);
        // A malformed order makes the JSONObject constructor throw JSONException out of Pay before
        // payFail is sent, so the caller gets the exception instead of the message.
        _context.UnitySendMessage("payFail");
    }

    @Override
    public void SubmitExtraData(String content, int type) throws JSONException {
        Log.i(TAG, "SubmitExtraData type " + type + " = " + content);
    }

    @Override
    public void ShowAccountCenter() {
    }

    @Override
    public String GetSDKVersionCode() {
        return "1";
    }

    @Override
    public int GetChannelId() {
        return 0;
    }

    @Override
    public String GetSdkExtension() {
        return "";
    }

    @Override
    public int GetSubChannelID() {
        return 0;
    }

    @Override
    public String GetSubChannelSubName() {
        return "";
    }

    @Override
    public int GetUserId() {
        // Always 0, because the account here is the UDID string returned by GetUserName.
        return 0;
    }

    @Override
    public String GetUserName() {
        return _userId;
    }

    @Override
    public String GetSDKToken() {
        return "";
    }

    @Override
    public int IsSupportSwitchLogin() {
        // Reports 1 so Unity may offer switching, which in this helper is only a logout.
        return 1;
    }

    @Override
    public int isSupportExit() {
        return 0;
    }

    @Override
    public int isSupportFunc(String func) {
        return 0;
    }

    @Override
    public int GetEvn() {
        return 0;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    @Override public void onNewIntent(Intent intent) {}
    @Override public void onWindowFocusChanged(boolean hasFocus) {}
    @Override public void onStart() {}
    @Override public void onRestart() {}
    @Override public void onResume() {}
    @Override public void onPause() {}
    @Override public void onStop() {}
    @Override public void onDestroy() {}
}
