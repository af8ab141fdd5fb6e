/*
 * Dialog click handler for a failed account switch: it reports result code 5, the code login
 * failure also uses, then closes the dialog.
 */
package com.zallato.sdk.plugin;

import android.content.DialogInterface;

import com.zallato.sdk.ZallaToFuseSDK;

/**
 * 切换登录失败
 *
 */
class SwitchFailClickListener implements DialogInterface.OnClickListener {
    SwitchFailClickListener(ZallaToUser user) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZallaToFuseSDK.getInstance().onResult(5, "切换失败");
        dialog.dismiss();
    }
}
