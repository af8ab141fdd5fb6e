/*
 * Shows the agreement text with a single agree button. Agreeing stores a flag in the SDK
 * preferences and then hands control back through WyGameHandler.finish.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;

/**
 * The user agreement; once agreed it is not shown again, and the login ends.
 */
public class UserAgreementFragment extends BaseFragment {

    public static UserAgreementFragment newInstance() {
        return new UserAgreementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = column();
        addText(root, "用户协议与隐私政策");
        addText(root, "请阅读并同意用户协议与隐私政策后进入游戏。");
        addButton(root, "同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory value at once and writes it to disk in the
                // background. A read of the key right after finish therefore already sees true.
                PreferenceUtils.getInstance().putBoolean("wy_user_privacy_is_show", true);
                WyGameHandler.finish();
            }
        });
        return root;
    }
}
