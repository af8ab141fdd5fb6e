// Stand-in for the MobGame channel SDK (sign-in and billing services, not served). Sign-in
// completes from the app key and device it is given; billing answers unpaid through onError.
package com.mobgame;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

public class MobGameSDK {
    private static MobGameSDK instance;
    private Context context;
    private String appKey;
    private MobGameListener listener;
    private String accountId;

    public static MobGameSDK getInstance() {
        if (instance == null) {
            instance = new MobGameSDK();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setMobGameListener(MobGameListener listener) {
        this.listener = listener;
    }

    public void setDeepLink(Intent intent) {
    }

    public boolean isLoggedIn() {
        return accountId != null;
    }

    public void login() {
        accountId = appKey + "_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = UUID.randomUUID().toString();
        listener.onLoginSuccessful(token, accountId, token.substring(0, 8));
    }

    public void logout() {
        accountId = null;
        listener.onLogoutSucessful("");
    }

    public void payment(String orderInfo) {
        listener.onError(402, "unpaid");
    }

    public void dashboardNew() {
    }

    public void setUserConfig(String serverId, String serverName, String roleId, String roleName) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void endSession(long sessionLength) {
    }
}
