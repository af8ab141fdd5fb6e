/*
 * Runnable that, when run, starts the payment flow for the activity given at construction, passing
 * null as the second argument.
 */
package com.lorlenix.wygamesdk.common;

import android.app.Activity;

final class ActivityStartRunnable implements Runnable {
    final Activity activity;
    ActivityStartRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WyGameHandler.startPay(activity, null);
    }
}
