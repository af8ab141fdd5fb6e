/*
 * A full-screen transparent FrameLayout holding a draggable menu with an icon and two side labels.
 * The constructor inflates the layout, picks the icon and attaches DragTouchListener. That
 * listener enlarges the ball on touch, moves it with the finger, treats a short press as a tap and
 * docks it to the nearer side edge. Each dock starts a one-shot Timer whose task posts back to the
 * UI thread to shrink the menu to an edge image, unless setNotificationIm has put it in notifying
 * mode. Static methods share hostActivity and sidebarView across instances to show, hide or
 * dismiss a FloatBallSidebarFrameLayout when the ball is tapped.
 */
package com.lorlenix.wygamesdk.ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.init.InitActivity;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.utils.ImageLoader;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ScreenUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义磁悬浮View
 */
public class FloatingMagnetView extends FrameLayout {
    /**
     * Static, so each new view replaces the activity for all instances; showFloatBall cannot open
     * the sidebar while it is null.
     */
    private static Activity hostActivity;
    /**
     * Non-null from showFloatBall until removeBall; showBall and hideBall do nothing while it is
     * null.
     */
    private static FloatBallSidebarFrameLayout sidebarView;
    LinearLayout menuLayout;
    ImageView iconView;
    TextView leftText;
    TextView rightText;

    /**
     * Cleared on a tap and set again after the click_again_delay_duration delay, so quick repeat
     * taps open the sidebar once.
     */
    boolean canClick = true;
    /**
     * Chooses the collapse direction and which label shows a notification: left label when docked
     * right, right label when docked left.
     */
    boolean isLeftDocked = true;
    /**
     * Only the latest timer is kept; ACTION_DOWN and release cancel that one.
     */
    Timer hideTimer;
    /**
     * downRawX/downRawY hold the screen point of ACTION_DOWN; marginX/marginY hold the menu's last
     * X/Y.
     */
    int downRawX, downRawY, marginX, marginY;
    Bitmap normalBitmap = null;
    /**
     * A non-empty otherBitmap makes the hide methods use the "other" hide dimensions.
     */
    Bitmap otherBitmap = null;
    Bitmap hiddenBitmap = null;
    /**
     * While true, the posted auto-hide skips collapsing; any touch on the menu resets it.
     */
    boolean isNotifying = false;
    private boolean showIcon = true;

    @SuppressLint("ClickableViewAccessibility")
    public FloatingMagnetView(Context context, Activity activity) {
        // The chained constructor calls initLeftDock, so the auto-hide timer starts before the
        // layout below is inflated.
        this(context, activity, null);
        hostActivity = activity;
        // Passing this as root adds the inflated views directly to this FrameLayout, so the
        // findViewById calls below search them.
        inflate(context, ResourceUtils.getResId("wy_floating_view", "layout"), this);
        menuLayout = findViewById(ResourceUtils.getResId("float_menu_main_ll", "id"));
        iconView = findViewById(ResourceUtils.getResId("floating_icon_iv", "id"));
        leftText = findViewById(ResourceUtils.getResId("float_menu_left_tv", "id"));
        rightText = findViewById(ResourceUtils.getResId("float_menu_right_tv", "id"));

        // A configured URL is loaded into the icon; with none, and no saved preference, the
        // bundled drawable is used.
        String img = resolveString("sFloatImageUrl", GameConfig.floatImageUrl);
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadImage(img, iconView);
        } else {
            iconView.setImageResource(ResourceUtils.getResId("wy_iv_float_whale", "drawable"));
        }

        // Touches are handled on the menu only; onTouchEvent below returns false for the rest of
        // the full-screen view.
        menuLayout.setOnTouchListener(new DragTouchListener());
    }

    public FloatingMagnetView(Context context, Activity activity, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLeftDock();
    }

    /**
     * Prefers imageUrl, falls back to the preference stored under key, and otherwise returns an
     * empty string; for example, an empty imageUrl with a saved value returns the saved value.
     */
    final String resolveString(String key, String imageUrl) {
        String result = "";
        if (TextUtils.isEmpty(imageUrl)) {
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getString(key))) {
                result = PreferenceUtils.getInstance().getString(key);
            }
        } else {
            result = imageUrl;
        }
        return result;
    }

    /**
     * Opens the sidebar over the host activity after a tap and marks the ball shown; without a
     * host activity it shows a toast instead.
     */
    public static void showFloatBall() {
        if (hostActivity != null) {
            if (sidebarView != null) {
                sidebarView = null;
            }
            // The sidebar comes from its shared getInstance, so clearing the field just above does
            // not create a separate sidebar.
            sidebarView = FloatBallSidebarFrameLayout.getInstance();
            sidebarView.show(hostActivity);
            InitActivity.floatBallHidden = false;
            WyGameHandler.onFloatBallShown();
        } else {
            ToastUtils2.showToast("无法创建个人中心，请退出游戏重新进入后再试！");
        }
    }

    public static void showBall() {
        if (sidebarView != null) {
            sidebarView.setVisible(true);
            InitActivity.floatBallHidden = false;
            WyGameHandler.onFloatBallShown();
        }
    }

    /**
     * Hides the sidebar and flags the ball hidden, but keeps the reference so showBall can reveal
     * it again.
     */
    public static void hideBall() {
        if (sidebarView != null) {
            sidebarView.setVisible(false);
            InitActivity.floatBallHidden = true;
            WyGameHandler.onFloatBallHidden();
        }
    }

    /**
     * Dismisses and drops the sidebar, after which showBall and hideBall have no effect until
     * showFloatBall runs again.
     */
    public static void removeBall() {
        if (sidebarView != null) {
            sidebarView.dismiss();
            sidebarView = null;
            InitActivity.floatBallHidden = true;
            WyGameHandler.onFloatBallHidden();
        }
    }

    private void initLeftDock() {
        isLeftDocked = true;
        scheduleAutoHide();
    }

    final void dockLeft() {
        isLeftDocked = true;
        marginX = 0;
        menuLayout.setX(marginX);
        scheduleAutoHide();
    }

    final void dockRight() {
        isLeftDocked = false;
        // Right edge meets the screen edge: a 150 px menu on a 1080 px screen gets x = 930.
        marginX = ScreenUtils.getScreenWidth() - menuLayout.getWidth();
        menuLayout.setX(marginX);
        scheduleAutoHide();
    }

    /**
     * Swaps in the left-hidden image, shrinks the menu to the hide size, pins it at x = 0 and
     * hides the right label.
     */
    final void hideToLeft() {
        String imageUrl = resolveString("sFloatHideLeftImageUrl", GameConfig.floatHideLeftImageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(imageUrl, iconView);
        } else {
            iconView.setImageResource(ResourceUtils.getResId("wy_iv_hide_left", "drawable"));
        }
        ViewGroup.LayoutParams layoutParams = menuLayout.getLayoutParams();
        if (otherBitmap != null && otherBitmap.getWidth() > 0 && otherBitmap.getHeight() > 0) {
            layoutParams.width = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_other_width", "dimen"));
            layoutParams.height = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_other_height", "dimen"));
        } else {
            layoutParams.width = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_width", "dimen"));
            layoutParams.height = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_height", "dimen"));
        }
        menuLayout.setLayoutParams(layoutParams);
        marginX = 0;
        menuLayout.setX(marginX);
        if (rightText.getVisibility() == View.VISIBLE) {
            rightText.setVisibility(View.GONE);
        }
    }

    final void hideToRight() {
        String imageUrl = resolveString("sFloatHideRightImageUrl", GameConfig.floatHideRightImageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(imageUrl, iconView);
        } else {
            iconView.setImageResource(ResourceUtils.getResId("wy_iv_hide_right", "drawable"));
        }
        ViewGroup.LayoutParams layoutParams = menuLayout.getLayoutParams();
        if (otherBitmap != null && otherBitmap.getWidth() > 0 && otherBitmap.getHeight() > 0) {
            layoutParams.width = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_other_width", "dimen"));
            layoutParams.height = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_other_height", "dimen"));
        } else {
            layoutParams.width = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_width", "dimen"));
            layoutParams.height = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_hide_height", "dimen"));
        }
        menuLayout.setLayoutParams(layoutParams);
        // The new width comes from layoutParams because getWidth() still reports the size before
        // this change; for example, root 1080 minus 60 gives x = 1020.
        marginX = getRootView().getWidth() - layoutParams.width;
        menuLayout.setX(marginX);
        if (leftText.getVisibility() == View.VISIBLE) {
            leftText.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh Timer is used each time; the delay comes from the hide_float_ball_delay integer
     * resource, in milliseconds.
     */
    public void scheduleAutoHide() {
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer fires once, so its thread ends here.
                timer.cancel();
                // Timer tasks run on a background thread, so the view change is posted to the UI
                // thread, and isNotifying is read only when it runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNotifying) {
                            if (isLeftDocked) {
                                hideToLeft();
                            } else {
                                hideToRight();
                            }
                        }
                    }
                });
            }
        }, ResourceUtils.getInteger(ResourceUtils.getResId("hide_float_ball_delay", "integer")));
    }

    /**
     * Opens the sidebar and blocks further taps for the configured delay.
     */
    protected void onBallClicked() {
        if (canClick) {
            showFloatBall();
            canClick = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    canClick = true;
                }
            }, ResourceUtils.getInteger(ResourceUtils.getResId("click_again_delay_duration", "integer")));
        }
    }


    public void release() {
        hideTimer.cancel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLeftDocked) {
            // Left-docked menus are re-centred vertically; for a root 1920 px tall and a menu 150
            // px tall, y = 960 - 150 = 810. Right-docked ones keep their y and are re-aligned to
            // the right edge.
            marginY = getRootView().getHeight() / 2 - menuLayout.getHeight();
            menuLayout.setY(marginY);
        } else {
            menuLayout.setX(getRootView().getWidth() - menuLayout.getWidth());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches on the transparent area unconsumed, so they can reach
        // views beneath it.
        return false;
    }

    private class DragTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch ends notifying mode, so the collapse scheduled by the next dock can run.
            isNotifying = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();

                    // Restores the full-size icon and hides both labels, which undoes a collapse
                    // or a notification before dragging.
                    String img = resolveString("sFloatImageUrl", GameConfig.floatImageUrl);
                    if (!TextUtils.isEmpty(img)) {
                        ImageLoader.loadImage(img, iconView);
                    } else {
                        iconView.setImageResource(ResourceUtils.getResId("wy_iv_float_whale", "drawable"));
                    }

                    if (leftText.getVisibility() == VISIBLE) {
                        leftText.setVisibility(GONE);
                    }

                    if (rightText.getVisibility() == VISIBLE) {
                        rightText.setVisibility(GONE);
                    }

                    ViewGroup.LayoutParams layoutParams = menuLayout.getLayoutParams();
                    layoutParams.width = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_normal_width", "dimen"));
                    layoutParams.height = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_normal_height", "dimen"));

                    menuLayout.setLayoutParams(layoutParams);

                    // The new size comes from layoutParams, because getWidth() and getHeight() keep
                    // the collapsed size until the next layout pass.
                    marginX = downRawX - layoutParams.width / 2;
                    marginY = downRawY - layoutParams.height / 2;

                    // Vertical clamp: with a height of 150, a touch at y 40 (below 75) gives y =
                    // 0, and a touch past screenHeight - 150 pins y to screenHeight - 150.
                    if (downRawY < layoutParams.height / 2) {
                        marginY = 0;
                    }

                    if (downRawY > ScreenUtils.getScreenHeight() - layoutParams.height) {
                        marginY = ScreenUtils.getScreenHeight() - layoutParams.height;
                    }
                    menuLayout.setX(marginX);
                    menuLayout.setY(marginY);

                    // Stops a pending collapse while the ball is held. The dock call on ACTION_UP
                    // or ACTION_CANCEL schedules a new one.
                    hideTimer.cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    // The move uses the laid-out size, which by now reflects the enlargement made
                    // on ACTION_DOWN.
                    marginX = rawX - menuLayout.getWidth() / 2;
                    marginY = rawY - menuLayout.getHeight() / 2;

                    if (rawY < menuLayout.getHeight() / 2) {
                        marginY = 0;
                    }

                    if (rawY > ScreenUtils.getScreenHeight() - menuLayout.getHeight()) {
                        marginY = ScreenUtils.getScreenHeight() - menuLayout.getHeight();
                    }

                    menuLayout.setX(marginX);
                    menuLayout.setY(marginY);
                    break;
                case MotionEvent.ACTION_UP:
                    int newRawX = (int) event.getRawX();
                    int newRawY = (int) event.getRawY();

                    // Counts as a tap only when both axes moved less than the system touch slop
                    // from the down point.
                    if (Math.abs(newRawX - downRawX) < ViewConfiguration.get(ResourceUtils.getContext()).getScaledTouchSlop()
                            && Math.abs(newRawY - downRawY) < ViewConfiguration.get(ResourceUtils.getContext()).getScaledTouchSlop() //没有移动了
                    ) {
                        onBallClicked();
                    }

                    // A cancelled gesture docks too, without the tap.
                case MotionEvent.ACTION_CANCEL:
                    // Compares the menu centre with the screen centre: x 600 plus half of 150
                    // gives 675, which is more than 540 on a 1080 px screen, so the menu docks
                    // right.
                    if (marginX + menuLayout.getWidth() / 2 > ScreenUtils.getScreenWidth() / 2) {
                        dockRight();
                    } else {
                        dockLeft();
                    }

                    break;
            }
            return true;
        }
    }

    /**
     * Enters notifying mode and shows text on the label facing the screen centre, widening the
     * menu to fit; the mode ends on the next touch.
     */
    public void setNotificationIm(String text) {
        ViewGroup.LayoutParams layoutParams = menuLayout.getLayoutParams();
        isNotifying = true;
        showIcon = false;

        String img = resolveString("sFloatImageUrl", GameConfig.floatImageUrl);
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadImage(img, iconView);
        } else {
            iconView.setImageResource(ResourceUtils.getResId("wy_iv_float_whale", "drawable"));
        }

        if (isLeftDocked) {
            rightText.setText(text);

            // UNSPECIFIED specs let the label report its natural width before it is laid out.
            int w = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            rightText.measure(w, h);
            iconView.measure(w, h);
            // Width is 50dp plus the text plus 10dp; at density 3, with 200 px of text, that is
            // 150 + 200 + 30 = 380 px.
            layoutParams.width = ScreenUtils.dp2px(50) + rightText.getMeasuredWidth() + ScreenUtils.dp2px(10);
            layoutParams.height = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_normal_height", "dimen"));

            menuLayout.setLayoutParams(layoutParams);

            if (rightText.getVisibility() == GONE) {
                rightText.setVisibility(VISIBLE);
            }
        } else {
            leftText.setText(text);

            int w = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            leftText.measure(w, h);
            iconView.measure(w, h);
            layoutParams.width = ScreenUtils.dp2px(50) + leftText.getMeasuredWidth() + ScreenUtils.dp2px(10);
            layoutParams.height = (int) ResourceUtils.getDimension(ResourceUtils.getResId("float_ball_normal_height", "dimen"));

            menuLayout.setLayoutParams(layoutParams);

            // When docked right, the wider menu is moved left so that its right edge stays on the
            // screen edge.
            marginX = getRootView().getWidth() - layoutParams.width;
            menuLayout.setX(marginX);

            if (leftText.getVisibility() == GONE) {
                leftText.setVisibility(VISIBLE);
            }
        }

    }
}
