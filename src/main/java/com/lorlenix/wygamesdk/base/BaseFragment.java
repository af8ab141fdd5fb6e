/*
 * Gives login dialog pages a shared base. column builds a white vertical layout whose touch
 * listener is the fragment itself. The add helpers create a text, a single-line input or a button
 * on the fragment's activity and append it to a parent in call order. loginDialog casts the parent
 * fragment, so every page must be nested inside a LoginViewDialogFrame.
 */
package com.lorlenix.wygamesdk.base;

import android.app.Fragment;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.login.LoginViewDialogFrame;

/**
 * A page of the login dialog. Its root view takes the touches, so they do not reach the page
 * below; the helpers build pages in code.
 */
public class BaseFragment extends Fragment implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on a column, including taps on its empty areas.
        return true;
    }

    protected LoginViewDialogFrame loginDialog() {
        // Throws ClassCastException when the parent fragment is another type, and returns null
        // when there is no parent fragment.
        return (LoginViewDialogFrame) getParentFragment();
    }

    protected LinearLayout column() {
        // This helper and the ones below use getActivity, so call them only while the fragment is
        // attached.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(32, 32, 32, 32);
        layout.setOnTouchListener(this);
        return layout;
    }

    protected TextView addText(LinearLayout parent, String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        parent.addView(view);
        return view;
    }

    protected EditText addInput(LinearLayout parent, String hint) {
        EditText view = new EditText(getActivity());
        view.setHint(hint);
        view.setSingleLine();
        parent.addView(view);
        return view;
    }

    protected Button addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button view = new Button(getActivity());
        view.setText(text);
        view.setOnClickListener(listener);
        parent.addView(view);
        return view;
    }
}
