/*
 * Dialog click handler for confirming a quit: it closes the dialog, reports the confirmed quit,
 * calls finish on the SDK's context, then ends the process with status 0.
 */
package com.zallato.sdk.plugin;

import android.content.DialogInterface;

import com.zallato.sdk.ZallaToFuseSDK;

/**
 * 退出
 */
class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    ExitConfirmClickListener(ZallaToUser user) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ZallaToFuseSDK.getInstance().onSureQuitResult();
        ZallaToFuseSDK.getInstance().getContext().finish();
        System.exit(0);
    }
}
