/*
 * Dialog click handler that reports a failed login with result code 5, the code switch failure
 * also uses, then closes the dialog.
 */
package com.zallato.sdk.plugin;

import android.content.DialogInterface;

import com.zallato.sdk.ZallaToFuseSDK;

/**
 * 登录失败
 *
 */
class LoginFailClickListener implements DialogInterface.OnClickListener {
    LoginFailClickListener(ZallaToUser user) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZallaToFuseSDK.getInstance().onResult(5, "登录失败");
        dialog.dismiss();
    }
}
