/*
 * Forwards the onCreate, attachBaseContext and onConfigurationChanged callbacks to the
 * ZallaToFuseSDK singleton, and implements the SSFuseApplicationCast callbacks.
 * loadSDKTipListeners ignores its arguments, computes a value from three fixed strings and stores
 * it in returns. loadSDK hands back that field, so it gives null until loadSDKTipListeners has
 * run.
 */
package com.zallato.sdk.application.multi;

import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.application.SSFuseApplicationCast;
import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

public class DuMultiDex extends SSFuseApplicationCast { String returns;
	public static void install(DuMultiDexApplication duMultiDexApplication) {
	}
	
	@Override
  	public void onCreate() {
  		super.onCreate();
  		// Registers itself as the listener before SDKAppCreate runs, so the SDK can call back into
  		// it during creation.
  		ZallaToFuseSDK.getInstance().setYHApplicationListener(this);
  		ZallaToFuseSDK.getInstance().SDKAppCreate(this);
  	}
  	
  	@Override
  	protected void attachBaseContext(Context base) {
  		// The SDK sees the base context before super.attachBaseContext attaches it.
  		ZallaToFuseSDK.getInstance().SDKAppAttachBaseContext(this, base);
  		super.attachBaseContext(base);
  	}
  	
  	@Override
  	public void onConfigurationChanged(Configuration newConfig) {
  		ZallaToFuseSDK.getInstance().SDKAppConfigurationChangedSDK(this, newConfig);
  		super.onConfigurationChanged(newConfig);
  	}

	@Override
	public Object toObjectListeners(Object index) {
		return index;
	}

	@Override
	public Object waitTime(String longTime) {
		return longTime;
	}

	@Override
	public Object loadSDKTipListeners(String application, String packageName, String toByte) {
		returns = JavaEncryptAppUtils.encodingMD5("com.zallato.sdk.SSFuseApplicationCast", "com.zallato.sdk", "#djy_sdk");
		return returns;
	}

	@Override
	public String loadSDK() {
		return returns;
	}
}
