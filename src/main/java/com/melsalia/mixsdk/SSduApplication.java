package com.melsalia.mixsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zallato.sdk.ZallaToFuseSDK;

/**
 * Forwards attach, create and configuration changes to ZallaToFuseSDK, each only after super. The
 * JoyApplication subclass calls super first, so these hooks precede JoySDK's.
 */
public class SSduApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		ZallaToFuseSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ZallaToFuseSDK.getInstance().onAppCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZallaToFuseSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
}
