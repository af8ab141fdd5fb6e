/*
 * Adds a red 测试环境 label to an activity's content when GameConfig.environment is "test". attach
 * skips any other environment and an activity without a content view. It also checks for its own
 * tag first, so calling it again on the same activity adds nothing.
 */
package com.lorlenix.wygamesdk.ball.TestEnv;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.config.GameConfig;

/**
 * Marks each activity of a test environment with a label, once.
 */
public class TestEnvHelper {
    private static final TestEnvHelper instance = new TestEnvHelper();
    private static final String TAG = "wy_test_env";

    public static TestEnvHelper getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (!"test".equals(GameConfig.environment) || content == null || content.findViewWithTag(TAG) != null) {
            return;
        }
        TextView label = new TextView(activity);
        label.setTag(TAG);
        label.setText("测试环境");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.RED);
        // TOP with END places the label at the top right in left-to-right layouts.
        content.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
