/*
 * Touch listener that consumes every event, so the view it is set on passes no touches on.
 */
package com.lorlenix.wygamesdk.init;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final InitActivity activity;

    TouchBlocker(InitActivity activity) {
        this.activity = activity;
    }

    /**
     * The accessibility lint warning is suppressed because the listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
