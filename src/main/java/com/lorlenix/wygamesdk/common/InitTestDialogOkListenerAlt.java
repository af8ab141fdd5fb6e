/*
 * Handles OK on the test-environment alert shown after a failed init. It stores the callback, but
 * its empty onClick leaves OK only closing the alert.
 */
package com.lorlenix.wygamesdk.common;

import android.content.DialogInterface;

import com.lorlenix.wygamesdk.result.ICallBack;

class InitTestDialogOkListenerAlt implements DialogInterface.OnClickListener {
    final ICallBack initCallback;

    InitTestDialogOkListenerAlt(final ICallBack initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}
