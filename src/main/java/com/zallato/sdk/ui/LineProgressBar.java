/*
 * Custom view drawn only by onDraw; each setter calls invalidate, so the change is drawn on the
 * next frame.
 */
package com.zallato.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A thin bar of the set colour, filled from the left to the progress, 0 to 100.
 */
class LineProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;

    LineProgressBar(Context context) {
        super(context);
    }

    void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    void setProgress(int progress) {
        // Clamped, so 150 draws a full bar and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 100f makes the division floating-point, so progress 50 on a 301-pixel width fills 150.5
        // pixels rather than a rounded-down whole number.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
