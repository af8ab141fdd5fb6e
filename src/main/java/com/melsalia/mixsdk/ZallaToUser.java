/*
 * Exposes the fuse SDK's user features through IUser. Constructing an instance runs
 * ZallaToSDK.initSDK with JoySDK's params, and each user call is delegated to the ZallaToSDK
 * singleton.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.Arrays;

public class ZallaToUser extends JoyUserAdapter implements IUser {
	/**
	 * isSupportMethod checks requested method names against this list.
	 */
	private String[] supportedMethods = { "login", "switchLogin", "submitExtraData", "exit" };

	public ZallaToUser(Activity context) {
		// The context argument is unused; construction alone starts full SDK initialisation,
		// including the phone-state permission request.
		ZallaToSDK.getInstance().initSDK(JoySDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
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
	public void submitExtraData(UserExtraData data) {
		ZallaToSDK.getInstance().submitExtraData(data);
	}

	@Override
	public void exit() {
		ZallaToSDK.getInstance().exit();
	}
}
