/*
 * Dialog click handler for a successful login: it passes a fixed token string to onLoginResult,
 * reports result code 4, sets the static ZallaToFuseSDK.isLogin flag, then closes the dialog.
 */
package com.zallato.sdk.plugin;

import android.content.DialogInterface;

import com.zallato.sdk.ZallaToFuseSDK;

/**
 * 登陆成功
 * 
 */
class LoginSuccessClickListener implements DialogInterface.OnClickListener {
	LoginSuccessClickListener(ZallaToUser user) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ZallaToFuseSDK.getInstance().onLoginResult("testToken54");
		ZallaToFuseSDK.getInstance().onResult(4, "登录成功");
		ZallaToFuseSDK.isLogin = true;
		dialog.dismiss();
	}

}
