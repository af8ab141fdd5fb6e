/*
 * Keeps at most one ProgressDialog: showing a new one dismisses the old one, and hiding posts the
 * dismissal to the main looper.
 */
package com.zallato.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The pay page's loading indicator; it may be hidden from any thread.
 */
class LoadingDialog {
    private ProgressDialog dialog;

    /**
     * Not posted to the main looper, so it must be called on a thread where dialogs can be shown.
     */
    void showProgressDialog(Context context, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = ProgressDialog.show(context, null, message);
    }

    void hideProgressDialog() {
        // Posted even when already on the main thread, so the dialog stays until the queue reaches
        // this runnable, and a show made in between is dismissed by this pending hide.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }
}
