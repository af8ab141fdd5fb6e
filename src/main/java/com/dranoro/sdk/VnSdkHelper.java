/*
 * Connects the Unity game in MTJMainActivity to MobGameSDK and FunTrackingUtil. SetActivity must
 * run before InitSdk, which initializes the SDK, registers mOnLoginListener, records the session
 * start time and applies any deep link from the launching intent. Login, logout and error results
 * arrive through that listener, which stores the token and sends UnitySendMessage strings, while
 * Pay passes the order JSON to the SDK. SubmitExtraData maps numeric event types to tracking
 * calls, and onDestroy reports a session length computed from the recorded start time.
 */
package com.dranoro.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.dranoro.plugins.MTJMainActivity;
import com.crashlytics.android.Crashlytics;
import com.mobgame.MobGameListener;
import com.mobgame.MobGameSDK;
import com.mobgame.utils.FunTrackingUtil;
import com.mobgame.utils.Preference;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VnSdkHelper implements IBaseSdkHelper {

    /**
     * Event codes that SubmitExtraData switches on; callers must send these same numbers as its
     * type argument.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_DOWNLOAD_RESOURCE_START = 6;
    public static final int TYPE_DOWNLOAD_RESOURCE_END = 7;
    public static final int TYPE_VIP_LEVEL_UP = 8;
    public static final int TYPE_EXTRACT_START = 9;
    public static final int TYPE_EXTRACT_FINISH = 10;
    public static final int TYPE_DOWN_FIRSTBYTE = 11;
    public static final int TYPE_DOWN_PERCENT = 12;
    public static final int TYPE_START_GAME = 13;
    public static final int TYPE_TUTORIALCOMPLETE = 14;
    public static final int TYPE_DOWNLOADERROR = 15;

    private static final String TAG = "VnSdkHelper";
    private MTJMainActivity _context = null;
    public MobGameSDK mobGameSDK;
    /**
     * Epoch milliseconds saved by InitSdk; onDestroy subtracts it from the current time to get the
     * session length.
     */
    private long startSession = 0;
    private String _accountID = "";
    private String _token = "";

    /**
     * Login, logout and error outcomes reach this class only through this listener, which InitSdk
     * registers.
     */
    MobGameListener mOnLoginListener = new MobGameListener() {

        @Override
        public void onLoginSuccessful(String token,String accid,String mncode) {
            Log.i(TAG, "onLoginSuccessful");
            // The third argument, not the first, is kept as the token that GetSDKToken returns,
            // and accid is kept as _accountID.
            _token   = mncode;
            _accountID  = accid;
            _context.UnitySendMessage("loginSuccess");

        }

        @Override
        public void onLoginFormClose() {

        }

        // A logout, whether it comes from logout() or switchLogin(), reaches Unity here as
        // onSwitchAccount.
        @Override
        public void onLogoutSucessful(String url) {
            _context.UnitySendMessage("onSwitchAccount");
        }

        // Errors are shown to the player in a Toast but not forwarded to Unity, so no loginFail or
        // payFail message is sent from here.
        @Override
        public void onError(int code, String message) {
            Log.i(TAG, "onError: " + code + "; " + message);
            Toast.makeText(_context,"onError: " + code + "; " + message, Toast.LENGTH_LONG).show();
        }

        // Only logs the purchase details; this class sends Unity no paySuccess.
        @Override
        public void onPaySuccessful(String userId, String orderId, String orderProduct, String orderInfo, String orderTime, String platformPrice, String gamePrice, String state, String gameRoleId, String gameAreaId, String isSandbox) {

            Log.i(TAG, "onPaySuccessful userId = " + userId + " orderId = "+ orderId + " orderpruduct" + orderProduct);
            Log.i(TAG, " orderInfo " + orderInfo  + " orderTime = " + orderTime);
            Log.i(TAG, "platformPrice,   " + platformPrice + " gamePrice  "+gamePrice + "  state " +state );
            Log.i(TAG, "game_role_id,  " + gameRoleId + "  game_area_id " +gameAreaId + " is_sandbox  "+ isSandbox);

        }
    };


    /**
     * Fixed values for this channel: channel 0, environment 1, sub-channel 5000000, empty version,
     * extension and sub-name strings, user id 0 and an empty user name.
     */
    @Override
    public int GetChannelId() {
        return 0;
    }

    @Override
    public int GetEvn() {
        return 1;
    }

    @Override
    public String GetSDKToken() {
        return _token;
    }

    @Override
    public String GetSDKVersionCode() {
        return "";
    }

    @Override
    public String GetSdkExtension() {
        return "";
    }

    @Override
    public int GetSubChannelID() {
        return 5000000;
    }

    @Override
    public String GetSubChannelSubName() {
        return "";
    }

    @Override
    public int GetUserId() {
        return 0;
    }

    @Override
    public String GetUserName() {
        return "";
    }

    /**
     * mobGameSDK stays null until getInstance here, so InitSdk must run before login, Pay and the
     * other methods that use it.
     */
    @Override
    public void InitSdk() {
        Log.d(TAG,"初始化");
        Fabric.with(_context, new Crashlytics());
        mobGameSDK = MobGameSDK.getInstance();

        mobGameSDK.init(_context, "YOUR_MOBGAME_APP_KEY");

        mobGameSDK.setMobGameListener(mOnLoginListener);


        // Example: a start of 1,000,000 ms and onDestroy at 1,600,000 ms gives endSession(600000),
        // which is ten minutes; the value is also saved to Preference under start_session.
        startSession = System.currentTimeMillis();
        Preference.save(_context, "start_session", startSession);

        setupDeepLink(_context.getIntent());
    }

    private void setupDeepLink(Intent intent) {
        // Also called from onNewIntent, so a link delivered to an activity that is already running
        // gets applied too.
        mobGameSDK.setDeepLink(intent);
    }

    @Override
    public int IsSupportSwitchLogin() {
        return 1;
    }

    /**
     * Malformed input throws JSONException to the caller before any payment starts; the SDK
     * receives the raw string, not the parsed object.
     */
    @Override
    public void Pay(String orderInfo) throws JSONException {
        Log.i(TAG, orderInfo);


        // validates the order JSON before handing it to the SDK
        JSONObject data = new JSONObject(orderInfo);

        mobGameSDK.payment(orderInfo);

    }

    @Override
    public void SetActivity(Context activity) {
        _context = (MTJMainActivity) activity;
    }

    @Override
    public void ShowAccountCenter() {
        Log.d(TAG,"ShowAccountCenter");
        mobGameSDK.dashboardNew();
    }

    /**
     * roleId and serverId stay "" unless content has roleID, which then also requires serverID;
     * types 1 and 5, and any unknown type, do nothing.
     */
    @Override
    public void SubmitExtraData(String content, int type) throws JSONException {
        Log.i(TAG, "SubmitExtraData = " + content);
        String roleId = "";
        String serverId = "";
        JSONObject data = null;
        if (content != null && !content.isEmpty()) {
            data = new JSONObject(content);
            Log.i(TAG, " has roleid = " + data.has("roleID"));
            if (data.has("roleID")) {
                roleId = data.getString("roleID");
                serverId = data.getString("serverID");
            }
        }
        switch (type) {
            case TYPE_SELECT_SERVER: {

            }
            break;
            case TYPE_CREATE_ROLE: {
                FunTrackingUtil.getInstance().trackCreateCharactor(_context, roleId, serverId);
            }
            break;
            case TYPE_ENTER_GAME: {
                // Reads its fields straight from the JSON, so serverID, serverName, roleID and
                // roleName must all be present, or JSONException escapes.
                mobGameSDK.setUserConfig(data.getString("serverID"), data.getString("serverName"), data.getString("roleID"), data.getString("roleName"));
            }
            break;
            case TYPE_LEVEL_UP: {
                String roleLevel = data.getString("roleLevel");
                FunTrackingUtil.getInstance().trackReachALevel(_context, roleId, serverId, roleLevel);
            }
            break;
            case TYPE_EXIT_GAME: {

            }
            break;
            case TYPE_DOWNLOAD_RESOURCE_START: {
                FunTrackingUtil.getInstance().trackDownloadResourceStarted(_context);
            }
            break;
            case TYPE_DOWNLOAD_RESOURCE_END: {
                FunTrackingUtil.getInstance().trackDownloadResourceFinished(_context);
            }
            break;
            case TYPE_VIP_LEVEL_UP: {
                // trackVipLevel receives roleName, serverName and the vip number as text; for
                // example, vip 5 becomes "5".
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("roleID", roleId);
                params.put("serverID", serverId);
                int vip = data.getInt("vip");
                params.put("levelVip", vip);
                String roleName = data.getString("roleName");
                String serverName = data.getString("serverName");
                FunTrackingUtil.getInstance().trackVipLevel(_context, roleName, serverName, vip + "");

            }
            break;
            case TYPE_EXTRACT_START: {
                FunTrackingUtil.getInstance().startExtractData(_context);
            }
            break;
            case TYPE_EXTRACT_FINISH: {
                FunTrackingUtil.getInstance().finishExtractData(_context);
            }
            break;
            case TYPE_DOWN_FIRSTBYTE: {
                FunTrackingUtil.getInstance().firstByteDownloadResource(_context);
            }
            break;
            case TYPE_DOWN_PERCENT: {

                // p may be a JSON number or string; for p = 37.5, p % 10 is 7.5, so "30" is
                // reported, and p = 100 reports "100".
                Object p_obj = data.get("p");
                float p = Float.parseFloat(p_obj.toString());
                // round down to a multiple of 10
                float pad = p % 10;
                pad = p - pad;
                Log.i(TAG, "downloadResourceByPercent = " + (int) pad);

                FunTrackingUtil.getInstance().downloadResourceByPercent(_context, (int) pad + "");
            }
            break;
            case TYPE_START_GAME: {
                FunTrackingUtil.getInstance().showStartGameScreen(_context);
            }
            break;
            case TYPE_TUTORIALCOMPLETE: {
                FunTrackingUtil.getInstance().trackFinishTutorial(_context);
            }
            break;
            case TYPE_DOWNLOADERROR: {
                Log.i(TAG, "TYPE_DOWNLOADERROR = " );
                FunTrackingUtil.getInstance().trackDownloadResourceFailed(_context);
            }
            break;
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public int isSupportExit() {
        return 1;
    }

    @Override
    public int isSupportFunc(String func) {
        // Returns 0 for every func name.
        return 0;
    }

    @Override
    public void login() {
        // An existing session answers loginSuccess at once, with no listener callback, so _token
        // keeps whatever value it already had.
        if (mobGameSDK.isLoggedIn()) {
            Log.i(TAG, "IsLoggedIn");
            _context.UnitySendMessage("loginSuccess");
        } else {
            mobGameSDK.login();
        }
    }

    @Override
    public void logout() {
        // Unity is told about the logout through the listener's onLogoutSucessful, not here.
        mobGameSDK.logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the SDK unchanged.
        mobGameSDK.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // The session length is computed before endSession; on API 26 and above the process then
        // exits, so System.exit does not return.
        long sessionLength = System.currentTimeMillis() - startSession;
        Log.d(TAG,"onDestroy Vao day");
        mobGameSDK.endSession(sessionLength);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            System.gc();
            System.exit(0);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        setupDeepLink(intent);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Tracks one permission event with no parameters for every result, whatever was granted.
        FunTrackingUtil.getInstance().trackEvent(_context, "permission", null);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MobGameSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void switchLogin() {
        // Same as logout(): the listener turns the logout into onSwitchAccount for Unity.
        mobGameSDK.logout();
    }
}
