/*
 * Holds its SplashActivity strongly. Start and repeat events do nothing, so only the end of the
 * animation calls startGameActivity.
 */
package com.melsalia.mixsdk;

import android.view.animation.Animation;

/**
 * Opens the game when the splash has faded in.
 */
class SplashAnimationListener implements Animation.AnimationListener {
    private final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startGameActivity();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
