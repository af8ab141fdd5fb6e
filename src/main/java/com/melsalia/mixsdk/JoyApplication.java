/*
 * Application that reads per-package key pairs from a JSON asset and uses them to start a network
 * analysis manager, after forwarding attach, create and configuration events to JoySDK once the
 * superclass has forwarded them. In onCreate, JoySDK.onAppCreate runs before initUCloud. Setup
 * runs only while both key fields are still empty. onTerminate unregisters and destroys the
 * manager and resets all three fields to null.
 */
package com.melsalia.mixsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.melsalia.mixsdk.utils.JoyTools;
import com.ucloud.library.netanalysis.UCNetAnalysisManager;
import com.ucloud.library.netanalysis.exception.UCParamVerifyException;
import com.ucloud.library.netanalysis.module.OptionalParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoyApplication extends SSduApplication {

    private String UCAppKey = null;

    private String UCAppSecret = null;

    private UCNetAnalysisManager manager = null;

    String TAG = "NetAnalyse";

    private void initUCloud(){
        try {
            // If either key or secret is already set, the call counts as a repeat and is only
            // logged.
            if (TextUtils.isEmpty(UCAppSecret) && TextUtils.isEmpty(UCAppKey)) {
                String jsonUCloud = JoyTools.getAssets(this, "UCloud.txt");
                JSONObject jsonObject = new JSONObject(jsonUCloud);
                JSONObject keyInfo = jsonObject.getJSONObject("key_info");
                // Keys are looked up by this app's package name under key_info, reading app_key
                // into UCAppKey and public_key into UCAppSecret; an absent entry leaves both null,
                // which takes the empty-parameter branch below.
                JSONObject object = keyInfo.optJSONObject(getPackageName());
                if (object != null) {
                    UCAppKey = object.optString("app_key");
                    UCAppSecret = object.optString("public_key");
                }
                if (!TextUtils.isEmpty(UCAppSecret) && !TextUtils.isEmpty(UCAppKey)) {
                    manager = UCNetAnalysisManager.createManager(this, UCAppKey, UCAppSecret);

                    // optionalParam returns null when its parameter fails verification, so
                    // register may receive null here.
                    manager.register(new NetAnalysisListener(this), optionalParam());

                    List<String> customIps = new ArrayList<>();
                    customIps.add("www.probe-host.example");
                    manager.setCustomIps(customIps);
                } else {
                    Log.w(TAG, "拒绝空参初始化");
                }
            } else {
                Log.w(TAG, "拒绝重复初始化");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自选参数
     *
     * @return OptionalParam
     */
    private OptionalParam optionalParam() {
        try {
            return new OptionalParam("This is an optional parameter");
        } catch (UCParamVerifyException e) {
            e.printStackTrace();
        }
        return null;
    }
    
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		JoySDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		JoySDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JoySDK.getInstance().onAppCreate(this);
		// Runs after JoySDK.onAppCreate, so the SDK has handled app creation before network
		// analysis starts.
		initUCloud();
	}

	@Override
    public void onTerminate() {
        // A null manager means setup never finished, so there is nothing to unregister or destroy.
        if (manager != null) {
            manager.unregister();
            UCNetAnalysisManager.destroy();
            UCAppKey = null;
            UCAppSecret = null;
            manager = null;
        }
    }
}
