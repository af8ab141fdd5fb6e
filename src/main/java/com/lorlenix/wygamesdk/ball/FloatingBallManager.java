/*
 * Owns a single floating ball view for the process and moves it into whichever activity is bound.
 * bindActivity stores the activity and passes its content FrameLayout to attachToLayout, which
 * either just remembers the layout or, when a ball exists, moves the ball into it. showBall builds
 * the FloatingMagnetView once and adds it to the remembered layout. Binding should come first,
 * because the constructor receives the activity and a null layout leaves the new ball detached.
 * unbindActivity clears the binding only for the activity currently bound, and removeBall detaches
 * and drops the view on the main thread.
 */
package com.lorlenix.wygamesdk.ball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlenix.wygamesdk.utils.ResourceUtils;

/**
 * 悬浮球管理
 */

public class FloatingBallManager {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object.
     */
    private volatile static FloatingBallManager instance; //声明成 volatile
    /**
     * Null until showBall runs, and set back to null by the task that removeBall posts.
     */
    private FloatingMagnetView floatingView;
    private FrameLayout parentLayout;
    /**
     * Held until bindActivity replaces it or unbindActivity clears it for the matching activity.
     */
    private Activity activity;

    private FloatingBallManager() {
    }

    /**
     * 这里实现单例
     */
    public static FloatingBallManager getInstance() {
        if (instance == null) {
            synchronized (FloatingBallManager.class) {
                if (instance == null) {
                    instance = new FloatingBallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建悬浮球
     */
    private void createFloatingView(Context appContext) {
        synchronized (this) {
            // Only the first call after creation or removal builds a view; later calls return
            // without effect.
            if (floatingView == null) {
                // The activity bound at this moment becomes the static host the ball uses to open
                // its sidebar.
                floatingView = new FloatingMagnetView(appContext.getApplicationContext(), activity);
                floatingView.setLayoutParams(createLayoutParams());
                floatingView.setBackgroundColor(Color.TRANSPARENT);
                addBallView(floatingView);
            }
        }
    }


    private void addBallView(FloatingMagnetView floatingView) {
        if (parentLayout != null) {
            parentLayout.addView(floatingView);
        }
    }

    /**
     * 查找 Activity 的 content 布局
     *
     * @param activity Activity
     * @return FrameLayout
     */
    private FrameLayout findContentLayout(Activity activity) {
        FrameLayout decorView = null;
        try {
            // A missing window or a content view that is not a FrameLayout is caught here and
            // gives null.
            decorView = activity == null ? null : (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decorView;
    }

    /**
     * 悬浮球布局参数
     *
     * @return FrameLayout.LayoutParams
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 绑定Activity
     *
     * @param activity Activity
     * @return FloatingBallManager
     */
    public FloatingBallManager bindActivity(Activity activity) {
        this.activity = activity;
        // A null result clears parentLayout instead of keeping the previous activity's layout.
        attachToLayout(findContentLayout(activity));
        return this;
    }


    /**
     * 绑定父布局
     */
    public FloatingBallManager attachToLayout(FrameLayout layout) {
        // With no ball yet, only the layout is remembered. A View can have only one parent, and
        // addView throws IllegalStateException if it already has one, so the ball is removed from
        // its current parent first.
        if (layout == null || floatingView == null) {
            this.parentLayout = layout;
        } else if (floatingView.getParent() != layout) {
            // 先从原来parent中移除
            if (floatingView.getParent() != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            // 设置新的parent
            this.parentLayout = layout;
            // 把悬浮球添加到新的parent中
            this.parentLayout.addView(floatingView);
        }
        return this;
    }

    /**
     * Forgets the bound activity and its layout when that activity is destroyed.
     */
    public void unbindActivity(Activity activity) {
        // Compared by identity, so destroying an older activity after a newer one was bound leaves
        // the newer binding in place.
        if (this.activity == activity) {
            // bindActivity(null) sets both activity and parentLayout to null; a ball that is
            // already added stays in its current parent.
            bindActivity(null);
        }
    }

    public FloatingBallManager setBallVisible(boolean visible) {
        if (floatingView != null) {
            if (visible) {
                floatingView.setVisibility(View.VISIBLE);
            } else {
                floatingView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public void showNotification(String content) {
        // Throws NullPointerException when no ball has been shown or after removeBall has run.
        floatingView.setNotificationIm(content);
    }


    /**
     * 在主线程移除悬浮球
     */
    public FloatingBallManager removeBall() {
        // The posted task runs on the main thread, so view detaching is safe from any calling
        // thread, but it runs later than this return.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (floatingView != null) {
                    // release runs only for an attached ball that has a parent; a detached ball
                    // skips it and is only dropped.
                    if (ViewCompat.isAttachedToWindow(floatingView) && floatingView.getParent() != null) {
                        floatingView.release();
                        ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                    }
                    // Cleared in both cases, so the next showBall builds a fresh view.
                    floatingView = null;
                }
            }
        });

        return this;
    }

    /**
     * 创建并添加悬浮球
     *
     * @return FloatingBallManager
     */
    public FloatingBallManager showBall() {
        // The application context comes from ResourceUtils, not from the bound activity.
        createFloatingView(ResourceUtils.getContext());
        return this;
    }
}
