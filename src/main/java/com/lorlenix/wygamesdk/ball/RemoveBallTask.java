/*
 * Runs on the main thread when posted by FloatingBallHelper.removeBall. If the helper's ball is
 * attached and has a parent, it stops the ball's auto-hide timer and detaches it. In either case
 * it then clears the helper's reference so that the next showBall creates a new view.
 */
package com.lorlenix.wygamesdk.ball;

import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

class RemoveBallTask implements Runnable {
    final FloatingBallHelper helper;

    RemoveBallTask(FloatingBallHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.floatingView != null) {
            if (ViewCompat.isAttachedToWindow(helper.floatingView) && helper.floatingView.getParent() != null) {
                helper.floatingView.release();
                ((ViewGroup) helper.floatingView.getParent()).removeView(helper.floatingView);
            }
            helper.floatingView = null;
        }
    }
}
