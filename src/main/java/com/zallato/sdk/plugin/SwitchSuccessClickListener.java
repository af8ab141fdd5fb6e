/*
 * Dialog click handler for a successful account switch: it calls ZallaToFuseSDK.onSwitchAccount
 * first, then reports result code 4, as login success does, and closes the dialog.
 */
package com.zallato.sdk.plugin;

import android.content.DialogInterface;

import com.zallato.sdk.ZallaToFuseSDK;

/**
 * 切换登录成功
 *
 */

class SwitchSuccessClickListener implements DialogInterface.OnClickListener {
    SwitchSuccessClickListener(ZallaToUser user) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZallaToFuseSDK.getInstance().onSwitchAccount();
        ZallaToFuseSDK.getInstance().onResult(4, "切换成功");
        dialog.dismiss();
    }
}
