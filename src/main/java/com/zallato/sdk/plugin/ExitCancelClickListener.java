/*
 * Dialog click handler for cancelling a quit: it closes the dialog, then reports the cancelled
 * quit through ZallaToFuseSDK.onCancelQuitResult.
 */
package com.zallato.sdk.plugin;

import android.content.DialogInterface;

import com.zallato.sdk.ZallaToFuseSDK;

/**
 * 取消退出
 *
 */
class ExitCancelClickListener implements DialogInterface.OnClickListener {
    ExitCancelClickListener(ZallaToUser user) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ZallaToFuseSDK.getInstance().onCancelQuitResult();
    }
}
