/*
 * Animation listener for the splash. When the animation ends, it removes the splash view from its
 * layout, marks the splash finished on the activity and notifies the activity.
 */
package com.lorlenix.wygamesdk.init;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;

class SplashAnimatorListener extends AnimatorListenerAdapter {
    final InitActivity activity;
    final FrameLayout layout;
    final View splashView;

    SplashAnimatorListener(InitActivity activity, FrameLayout layout, View splashView) {
        this.activity = activity;
        this.layout = layout;
        this.splashView = splashView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.removeView(splashView);
        // The flag is set before onSplashFinished, so that method already sees the splash as done.
        activity.splashFinished = true;
        activity.onSplashFinished();
    }
}
