/*
 * Each helper adjusts a view or dialog that is already built. It compares against ScreenUtils'
 * screen width and rewrites layout params or the window size. adaptLayout and adaptButton reuse
 * adaptView, and adaptButton also turns off all-caps text.
 */
package com.lorlenix.wygamesdk.utils;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Fits the SDK's views to the screen.
 */
public class ViewUtils {
    /**
     * A view wider than the screen is narrowed to it.
     */
    public static void adaptView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only a fixed pixel width can
        // exceed the screen. A width of 1200 on a 1080-wide screen becomes MATCH_PARENT, and a
        // view without params is left alone.
        if (params != null && params.width > ScreenUtils.getScreenWidth()) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
    }

    /**
     * Gives the dialog's window the SDK's dialog width, narrowed to the screen where it is smaller.
     */
    public static void adaptDialog(Dialog dialog) {
        int width = (int) ResourceUtils.getDimension(ResourceUtils.getResId("wy_dialog_width", "dimen"));
        // A 900-pixel dimen on a 720-pixel screen gives 720, while the height always wraps
        // content.
        dialog.getWindow().setLayout(Math.min(width, ScreenUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void adaptLayout(View view) {
        adaptView(view);
    }

    public static void adaptButton(Button button) {
        adaptView(button);
        button.setAllCaps(false);
    }

    /**
     * Gives the view the platform's touch feedback.
     */
    public static void setRipple(View view) {
        TypedValue value = new TypedValue();
        // Resolving with resolveRefs set to true leaves the drawable's own resource id in
        // value.resourceId.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        view.setBackgroundResource(value.resourceId);
    }
}
