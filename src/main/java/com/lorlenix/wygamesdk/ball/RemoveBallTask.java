package com.lorlenix.wygamesdk.ball;

import android.support.v4.view.ViewCompat;

class RemoveBallTask implements Runnable {
    final FloatingBallHelper helper;

    RemoveBallTask(FloatingBallHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // floatingView is cleared even when it is not attached, so the next showBall creates a
        // fresh ball.
        if (helper.floatingView != null) {
            if (ViewCompat.isAttachedToWindow(helper.floatingView) && helper.parentLayout != null) {
                helper.floatingView.release();
                helper.parentLayout.removeView(helper.floatingView);
            }
            helper.floatingView = null;
        }
    }
}
