/*
 * Lazily built singleton facade whose public methods each forward unchanged to an IJoySDK,
 * including the application and activity lifecycle hooks. The first getInstance call wraps
 * JoySDKImpl's singleton in a dynamic proxy that exposes the interfaces its runtime class
 * declares. Every call therefore passes through JoySDKInvocationHandler before reaching the
 * implementation. The proxy is held in a static field assigned only on that first call, so methods
 * must be reached through getInstance().
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.proxy.JoySDKInvocationHandler;
import com.melsalia.mixsdk.verify.JoyToken;

import java.lang.reflect.Proxy;

public class JoySDK {

	/**
	 * 具体实现类
	 */
	private static IJoySDK impInstance;
	/**
	 * Null until the first getInstance call; once set, impInstance has been assigned as well.
	 */
	private static JoySDK mJoy;
	
	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private JoySDK() {
		
	}
	
	public static JoySDK getInstance() {
		
    	// Both static fields are set together in this branch and never reset, so after the first
    	// call every forwarding method finds a non-null proxy.
    	if (mJoy == null) {
    		mJoy = new JoySDK();
    		
    		// 通过动态代理包装具体实现
    		JoySDKImpl impl = JoySDKImpl.getInstance();
    		JoySDKInvocationHandler handler = new JoySDKInvocationHandler(impl);
    		// The class loader and interface list come from impl's runtime class, so the cast to
    		// IJoySDK succeeds only if that class itself declares IJoySDK among its interfaces.
    		impInstance = (IJoySDK) Proxy.newProxyInstance(impl.getClass().getClassLoader(), impl.getClass().getInterfaces(), handler);
    		
    	}
    	return mJoy;
    }
	
	public void exitSDK() {
		// Like every method below, this passes its arguments through the proxy and returns the
		// implementation's result as is.
		impInstance.exitSDK();
	}

	public int getAppID() {
		return impInstance.getAppID();
	}

	public String getAppKey() {
		return impInstance.getAppKey();
	}

	public Application getApplication() {
		return impInstance.getApplication();
	}

	public String getAuthURL() {
		return impInstance.getAuthURL();
	}

	public String getCommonInfo() {
		return impInstance.getCommonInfo();
	}

	public Activity getContext() {
		return impInstance.getContext();
	}

	public int getCurrChannel() {
		return impInstance.getCurrChannel();
	}

	public int getCurrChannelSub() {
		return impInstance.getCurrChannelSub();
	}

	public String getCurrentChannelName() {
		return impInstance.getCurrentChannelName();
	}

	public String getCurrentChannelSubName() {
		return impInstance.getCurrentChannelSubName();
	}

	public String getDeviceID() {
		return impInstance.getDeviceID();
	}

	public String getImei() {
		return impInstance.getImei();
	}

	public String getJoySDKVersionCode() {
		return impInstance.getJoySDKVersionCode();
	}

	public String getMacAddress() {
		return impInstance.getMacAddress();
	}

	public Bundle getMetaData() {
		return impInstance.getMetaData();
	}

	public String getNetworkType() {
		return impInstance.getNetworkType();
	}

	public String getReportURL() {
		return impInstance.getReportURL();
	}

	public String getSDKExtension() {
		return impInstance.getSDKExtension();
	}

	public JoySDKParams getSDKParams() {
		return impInstance.getSDKParams();
	}

	public String getSDKUserID() {
		return impInstance.getSDKUserID();
	}

	public String getSDKVersionCode() {
		return impInstance.getSDKVersionCode();
	}

	public JoyToken getUToken() {
		return impInstance.getUToken();
	}

	public void init(Activity act) {
		// Forwards to prepareInit rather than a method named init, passing the activity unchanged.
		impInstance.prepareInit(act);
	}

	public boolean isAuth() {
		return impInstance.isAuth();
	}

	public Boolean isDebug() {
		// Returns a boxed Boolean, so using it directly in a condition throws NullPointerException
		// if the implementation returns null.
		return impInstance.isDebug();
	}

	public Boolean isTestChannel() {
		return impInstance.isTestChannel();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		impInstance.onActivityResult(requestCode, resultCode, data);
	}

	public void onAppAttachBaseContext(Application app, Context base) {
		// Reached from JoyApplication.attachBaseContext only after the superclass hook has run.
		impInstance.onAppAttachBaseContext(app, base);
	}

	public void onAppConfigurationChanged(Application app, Configuration newConfig) {
		impInstance.onAppConfigurationChanged(app, newConfig);
	}

	public void onAppCreate(Application  app) {
		// Reached from JoyApplication.onCreate, before that class starts its network analysis
		// setup.
		impInstance.onAppCreate(app);
	}

	public void onBackPressed() {
		impInstance.onBackPressed();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		impInstance.onConfigurationChanged(newConfig);
	}

	public void onCreate() {
		impInstance.onCreate();
	}

	public void onDestroy() {
		impInstance.onDestroy();
	}

	public void onLoginResult(String extraMsg) {
		impInstance.onLoginResult(extraMsg);
	}

	public void onLogout() {
		impInstance.onLogout();
	}

	public void onNewIntent(Intent intent) {
		impInstance.onNewIntent(intent);
	}

	public void onPause() {
		impInstance.onPause();
	}

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		impInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onRestart() {
		impInstance.onRestart();
	}

	public void onResult(int errorCode, String errorMsg) {
		impInstance.onResult(errorCode, errorMsg);
	}

	public void onResume() {
		impInstance.onResume();
	}

	public void onStart() {
		impInstance.onStart();
	}

	public void onStop() {
		impInstance.onStop();
	}

	public void onSwitchAccount(String switchInfo) {
		impInstance.onSwitchAccount(switchInfo);
	}

	/**
	 * 向SDK上报在线时长
	 */
	public void pushOnlineTime(String dateStr, String timeStr) {
		// Both strings are passed through as given, and their format is left to the
		// implementation.
		impInstance.pushOnlineTime(dateStr, timeStr);
	}

	public void runOnMainThread(Runnable run) {
		impInstance.runOnMainThread(run);
	}

	public void setActivityCallback(IActivityCallback cb) {
		impInstance.setActivityCallback(cb);
	}

	public void setSDKListener(IJoySDKListener listener) {
		impInstance.setSDKListener(listener);
	}

}
