/*
 * Drives a FloatingMagnetView by reading and writing its package-visible fields. On touch down it
 * restores the full-size icon, hides both labels, centres the menu on the finger and cancels the
 * pending auto-hide. On move it follows the finger and clamps the vertical position to the screen.
 * On release it treats movement under the touch slop as a tap, then docks the ball to whichever
 * half holds its centre. The constructor is private, so only code inside this class can create
 * one.
 */
package com.lorlenix.wygamesdk.ball;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.utils.ErrorToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;
import com.lorlenix.wygamesdk.utils.ScreenHelper;

class MagnetTouchListener implements View.OnTouchListener {
    final FloatingMagnetView ballView;

    private MagnetTouchListener(FloatingMagnetView ballView) {
        this.ballView = ballView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch ends notifying mode, so the auto-hide scheduled by the dock on release can
        // collapse the ball.
        ballView.isNotifying = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ballView.downRawX = (int) event.getRawX();
                ballView.downRawY = (int) event.getRawY();

                // Restores the normal icon, using the configured or saved URL when present and the
                // bundled drawable otherwise.
                String img = ballView.resolveString("sFloatImageUrl", GameConfig.floatImageUrl);
                if (!TextUtils.isEmpty(img)) {
                    ErrorToastUtils.loadImage(img, ballView.iconView);
                } else {
                    ballView.iconView.setImageResource(ResourceHelper.getResId("wy_iv_float_whale", "drawable"));
                }

                if (ballView.leftText.getVisibility() == View.VISIBLE) {
                    ballView.leftText.setVisibility(View.GONE);
                }

                if (ballView.rightText.getVisibility() == View.VISIBLE) {
                    ballView.rightText.setVisibility(View.GONE);
                }

                // Resets the menu to the normal ball size from dimension resources.
                ViewGroup.LayoutParams layoutParams = ballView.menuLayout.getLayoutParams();
                layoutParams.width = (int) ResourceHelper.getDimension(ResourceHelper.getResId("float_ball_normal_width", "dimen"));
                layoutParams.height = (int) ResourceHelper.getDimension(ResourceHelper.getResId("float_ball_normal_height", "dimen"));

                ballView.menuLayout.setLayoutParams(layoutParams);

                // Centres the menu on the touch point using the menu's current laid-out size.
                ballView.marginX = ballView.downRawX - ballView.menuLayout.getWidth() / 2;
                ballView.marginY = ballView.downRawY - ballView.menuLayout.getHeight() / 2;

                // Keeps the menu inside the screen vertically: y is 0 near the top, and pinned to
                // screenHeight minus the height near the bottom.
                if (ballView.downRawY < ballView.menuLayout.getHeight() / 2) {
                    ballView.marginY = 0;
                }

                if (ballView.downRawY > ScreenHelper.getScreenHeight() - ballView.menuLayout.getHeight()) {
                    ballView.marginY = ScreenHelper.getScreenHeight() - ballView.menuLayout.getHeight();
                }
                ballView.menuLayout.setX(ballView.marginX);
                ballView.menuLayout.setY(ballView.marginY);

                // Stops the pending collapse while the ball is held; dockLeft or dockRight on
                // release schedules a new one.
                ballView.hideTimer.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                ballView.marginX = rawX - ballView.menuLayout.getWidth() / 2;
                ballView.marginY = rawY - ballView.menuLayout.getHeight() / 2;

                if (rawY < ballView.menuLayout.getHeight() / 2) {
                    ballView.marginY = 0;
                }

                if (rawY > ScreenHelper.getScreenHeight() - ballView.menuLayout.getHeight()) {
                    ballView.marginY = ScreenHelper.getScreenHeight() - ballView.menuLayout.getHeight();
                }

                ballView.menuLayout.setX(ballView.marginX);
                ballView.menuLayout.setY(ballView.marginY);
                break;
            case MotionEvent.ACTION_UP:
                int newRawX = (int) event.getRawX();
                int newRawY = (int) event.getRawY();

                // A release within the touch slop on both axes counts as a tap and opens the
                // sidebar.
                if (Math.abs(newRawX - ballView.downRawX) < ViewConfiguration.get(ResourceHelper.getContext()).getScaledTouchSlop()
                        && Math.abs(newRawY - ballView.downRawY) < ViewConfiguration.get(ResourceHelper.getContext()).getScaledTouchSlop() //没有移动了
                ) {
                    ballView.onBallClicked();
                }

                // With a menu 150 wide at x 300 on a 1080 px screen, the centre is 375, which is
                // below 540, so the ball docks left.
                if (ballView.marginX + ballView.menuLayout.getWidth() / 2 > ScreenHelper.getScreenWidth() / 2) {
                    ballView.dockRight();
                } else {
                    ballView.dockLeft();
                }

                break;
        }
        return true;
    }
}
