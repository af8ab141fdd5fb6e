/*
 * Builds in code a single white side panel that shows the current account id and has buttons to
 * switch account, bind WeChat or close. The panel is attached over an activity's content view. One
 * instance is created lazily and reused, so show first detaches it from any earlier parent and
 * then adds it again. Switching removes the ball, switches the WyGame account and then notifies
 * the game's switch listener.
 */
package com.lorlenix.wygamesdk.ball;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.wechat.wxapi.WXEntryActivity;

/**
 * The personal centre that the ball opens on the left of the game: the account, switching it,
 * binding WeChat, and closing.
 */
public class FloatBallSidebarFrameLayout extends FrameLayout {
    /**
     * Set when WeChat has answered a request.
     */
    public static boolean wxResponded = false;
    /**
     * Created on the first getInstance call from ResourceUtils' context, so ResourceUtils.init
     * must already have run. Later calls return the same view.
     */
    private static FloatBallSidebarFrameLayout instance;
    private final TextView accountText;

    private FloatBallSidebarFrameLayout() {
        // The view is built on the application context from ResourceUtils, not on the activity
        // later passed to show.
        super(ResourceUtils.getContext());
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(32, 32, 32, 32);
        accountText = new TextView(getContext());
        accountText.setTextColor(Color.DKGRAY);
        panel.addView(accountText);
        addButton(panel, "切换账号", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is: remove the ball, switch the account, then tell the game's
                // listener, if one is set, that a logout happened.
                FloatingMagnetView.removeBall();
                WyGame.switchAccount();
                if (WyGame.sSwitchAccountListener != null) {
                    WyGame.sSwitchAccountListener.onLogout();
                }
            }
        });
        addButton(panel, "绑定微信", new OnClickListener() {
            @Override
            public void onClick(View v) {
                bindWechat();
            }
        });
        addButton(panel, "关闭", new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatingMagnetView.removeBall();
            }
        });
        // The panel takes its content width and the full height, and sits at the top left through
        // FrameLayout's default gravity.
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public static FloatBallSidebarFrameLayout getInstance() {
        if (instance == null) {
            instance = new FloatBallSidebarFrameLayout();
        }
        return instance;
    }

    private void addButton(LinearLayout panel, String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        panel.addView(button);
    }

    /**
     * Asks WeChat for a code; WXEntryActivity binds it through the server.
     */
    private void bindWechat() {
        if (WXEntryActivity.sendAuth(getContext(), false, "wy_bind")) {
            // The flag is reset only when sendAuth reports that the request went out; a failed
            // send leaves the flag unchanged.
            wxResponded = false;
        }
    }

    /**
     * Shows the centre over the activity's content.
     */
    public void show(Activity activity) {
        // The account text is refreshed from GameConfig.userId on every show.
        accountText.setText("账号: " + GameConfig.userId);
        // A view can have only one parent, so it is detached from any earlier activity first;
        // adding it without this would throw IllegalStateException.
        dismiss();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Visibility is restored here because setVisible(false) may have hidden the view earlier.
        setVisible(true);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void dismiss() {
        // Does nothing when the view is not attached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
