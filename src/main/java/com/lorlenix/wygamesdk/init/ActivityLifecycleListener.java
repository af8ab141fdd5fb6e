/*
 * Lifecycle hooks that keep the float ball in step with the app's activities. On resume, the ball
 * and the test-environment helper bind to the activity, and the ball is hidden unless the class
 * name is on the visible list, or when it is on the hidden list. On stop it is hidden once the app
 * is no longer in the foreground, and on destroy the ball unbinds.
 */
package com.lorlenix.wygamesdk.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorlenix.wygamesdk.ball.FloatingBallManager;
import com.lorlenix.wygamesdk.ball.TestEnv.TestEnvHelper;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    final InitActivity activity;

    ActivityLifecycleListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }
    @Override
    public void onActivityResumed(Activity activity) {
        // The ball is shown first; the name checks below may hide it again, so the lists override
        // the init flag.
        if (InitActivity.initFinished) {
            WyGameHandler.showFloatBall();
        }
        //悬浮球
        FloatingBallManager.getInstance().bindActivity(activity);
        //环境
        TestEnvHelper.getInstance().attach(activity);

        boolean contains = false;
        String name = activity.getClass().getName();
        // Exact match on the fully qualified class name; an empty visible list hides the ball for
        // every activity.
        for (String string : this.activity.visibleActivityNames) {
            if (name.equals(string)) {
                contains = true;
            }
        }
        if (!contains) {
            WyGameHandler.hideFloatBall();
        }
        // Runs after the visible check, so a name on both lists ends up hidden.
        for (String string : this.activity.hiddenActivityNames) {
            if (name.equals(string)) {
                WyGameHandler.hideFloatBall();
                break;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Hides only when ResourceHelper reports the app is no longer in the foreground.
        if (!ResourceHelper.isForeground()) {
            WyGameHandler.hideFloatBall();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Paired with bindActivity in onActivityResumed.
        FloatingBallManager.getInstance().unbindActivity(activity);
    }
}
