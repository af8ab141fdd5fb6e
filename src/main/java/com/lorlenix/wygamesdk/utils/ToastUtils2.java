/*
 * show and showMessage only forward to showToast, so all three behave alike.
 */
package com.lorlenix.wygamesdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, from any thread.
 */
public class ToastUtils2 {
    public static void showToast(final String msg) {
        // TextUtils.isEmpty treats null and "" alike, so neither makes a toast nor posts anything.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A toast is made on the main looper, so a background caller returns at once and the toast
        // appears a little later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResourceUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }
}
