/*
 * Keeps one floating ball view for the whole process and moves it between host layouts.
 * bindActivity stores the activity and hands its content FrameLayout to attachToLayout.
 * attachToLayout either just remembers that layout or, when a ball already exists, moves the ball
 * into it. showBall builds the FloatingMagnetView once and adds it to the remembered layout, so
 * binding first matters: with no layout the new ball stays detached until a later attachToLayout.
 * removeBall posts a RemoveBallTask to the main looper, and that task reads and clears the
 * package-visible floatingView.
 */
package com.lorlenix.wygamesdk.ball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlenix.wygamesdk.utils.ResourceHelper;

/**
 * 悬浮球管理
 */

public class FloatingBallHelper {
    /**
     * Double-checked locking: volatile makes a thread that sees a non-null reference also see the
     * fully constructed object.
     */
    private volatile static FloatingBallHelper instance; //声明成 volatile
    /**
     * Package-private so RemoveBallTask can release and clear it; null means no ball exists and
     * the next showBall creates one.
     */
    FloatingMagnetView floatingView;
    /**
     * Layout last given to attachToLayout; when it is null, a newly created ball is not added
     * anywhere.
     */
    FrameLayout parentLayout;
    private Activity activity;

    private FloatingBallHelper() {
    }

    /**
     * 这里实现单例
     */
    public static FloatingBallHelper getInstance() {
        if (instance == null) {
            synchronized (FloatingBallHelper.class) {
                if (instance == null) {
                    instance = new FloatingBallHelper();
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
            // A ball is created here only when none exists, so repeated showBall calls do nothing
            // until removeBall has cleared the field.
            if (floatingView == null) {
                // The view receives the bound activity, which is null if bindActivity was not
                // called first.
                floatingView = new FloatingMagnetView(appContext.getApplicationContext(), activity);
                // MATCH_PARENT on both axes makes the transparent view cover the content area, so
                // the inner menu can be placed anywhere with setX/setY.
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
            // android.R.id.content is the FrameLayout holding the activity's content; a failure in
            // the lookup or the cast is printed and yields null.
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
     * @return FloatingBallHelper
     */
    public FloatingBallHelper bindActivity(Activity activity) {
        this.activity = activity;
        // A null activity or a failed lookup passes null, which clears parentLayout.
        attachToLayout(findContentLayout(activity));
        return this;
    }


    /**
     * 绑定父布局
     */
    public FloatingBallHelper attachToLayout(FrameLayout layout) {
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

    public FloatingBallHelper setBallVisible(boolean visible) {
        if (floatingView != null) {
            if (visible) {
                floatingView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden ball takes no layout space.
                floatingView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public void showNotification(String content) {
        // Needs a ball created by showBall; with floatingView null this throws
        // NullPointerException.
        floatingView.setNotificationIm(content);
    }


    /**
     * 在主线程移除悬浮球
     */
    public FloatingBallHelper removeBall() {
        // Posting makes the removal run on the main thread from any caller, but the field stays
        // set until the task runs, so a showBall in between creates nothing.
        new Handler(Looper.getMainLooper()).post(new RemoveBallTask(this));
        return this;
    }

    /**
     * 创建并添加悬浮球
     *
     * @return FloatingBallHelper
     */
    public FloatingBallHelper showBall() {
        createFloatingView(ResourceHelper.getContext());
        return this;
    }
}
