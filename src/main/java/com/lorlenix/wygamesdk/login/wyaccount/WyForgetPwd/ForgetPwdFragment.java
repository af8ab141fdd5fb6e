/*
 * Shows the contact page reached from a forgotten password: customer-service contact rows filled
 * from SdkConfig, a way back to login, and a hidden diagnostics page. onCreateView inflates the
 * layout and initViews binds views and click handlers; onActivityCreated then fills or hides the
 * contact rows, so it relies on initViews having run first. onClick routes each tap by view id to
 * a chat link, the phone dialer, a new login fragment, or, after three quick taps on the customer
 * icon, WyCheckInfoFragment. On destroy it reports RESULT_OK with the login-view flag to its
 * target fragment.
 */
package com.lorlenix.wygamesdk.login.wyaccount.WyForgetPwd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.config.SdkConfig;
import com.lorlenix.wygamesdk.login.wyaccount.LoginModel;
import com.lorlenix.wygamesdk.login.wyaccount.LoginScreen;
import com.lorlenix.wygamesdk.login.wyaccount.WyAccountRegisterOrLoginFragment;
import com.lorlenix.wygamesdk.utils.FragmentUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;
import com.lorlenix.wygamesdk.utils.ViewUtils;

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {

    private TextView serviceText;
    private TextView qqText;
    private TextView phoneText;
    private LinearLayout qqLayout;
    private LinearLayout phoneLayout;
    private LinearLayout rootLayout;
    private ImageView customerIcon, qqIcon, phoneIcon, serviceIcon;
    /**
     * The number of taps needed on the customer icon; tapTimes holds that many uptimes, oldest
     * first, and the oldest must fall within tapWindowMillis of now.
     */
    private int tapCount = 3;
    private long[] tapTimes = new long[tapCount];
    private long tapWindowMillis = 2_000L;

    private void initViews(View view) {
        rootLayout = view.findViewById(ResourceUtils.getId("root_ll", "id"));
        qqLayout = view.findViewById(ResourceUtils.getId("please_call_customer_q_ll", "id"));
        phoneLayout = view.findViewById(ResourceUtils.getId("please_call_customer_phone_ll", "id"));
        serviceText = view.findViewById(ResourceUtils.getId("please_call_customer_service_tv", "id"));
        qqText = view.findViewById(ResourceUtils.getId("please_call_customer_q_tv", "id"));
        phoneText = view.findViewById(ResourceUtils.getId("please_call_customer_phone_tv", "id"));
        customerIcon = view.findViewById(ResourceUtils.getId("wy_customer_icon_iv", "id"));
        serviceIcon = view.findViewById(ResourceUtils.getId("please_call_customer_service_iv", "id"));
        qqIcon = view.findViewById(ResourceUtils.getId("please_call_customer_q_iv", "id"));
        phoneIcon = view.findViewById(ResourceUtils.getId("please_call_customer_phone_iv", "id"));

        // Only the two contact texts, the customer icon and the back button get click handling;
        // the service text and the other icons do not.
        qqText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        customerIcon.setOnClickListener(this);
        view.findViewById(ResourceUtils.getId("back_login", "id")).setOnClickListener(this);

        ViewUtils.adaptView(rootLayout);
        ViewUtils.setRipple(customerIcon);
        ViewUtils.setRipple(serviceIcon);
        ViewUtils.setRipple(qqIcon);
        ViewUtils.setRipple(phoneIcon);

        ViewUtils.adaptView(serviceText);
        ViewUtils.adaptView(qqText);
        ViewUtils.adaptView(phoneText);
    }

    public static ForgetPwdFragment newInstance() {
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        return fragment;
    }


    private void showCheckInfo() {
        WyCheckInfoFragment fragment = WyCheckInfoFragment.newInstance();
        FragmentUtils.addFragment(getFragmentManager(), fragment, ResourceUtils.getId("content_fl", "id"));
    }

    private void backToLogin() {
        // A new login fragment is built on each call, with the key_is_login_view argument set to
        // true, and is paired with a new LoginModel through LoginScreen before being added to
        // content_fl.
        WyAccountRegisterOrLoginFragment loginFragment = WyAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getId("key_is_login_view", "string")), true);
        loginFragment.setArguments(bundle);
        LoginModel loginModel = new LoginModel();
        new LoginScreen(loginFragment, loginModel);
        FragmentUtils.addFragment(getFragmentManager(), loginFragment, ResourceUtils.getId("content_fl", "id"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty or null config value hides the whole row, so no link is offered for an unset
        // contact; otherwise the row shows the localized label followed by the value.
        if (!TextUtils.isEmpty(SdkConfig.customerQq)) {
            String qq = ResourceUtils.getString(ResourceUtils.getId("wy_contact_customer_q", "string"));
            qqText.setText(qq + SdkConfig.customerQq);
        } else {
            qqLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(SdkConfig.customerPhone)) {
            String phone = ResourceUtils.getString(ResourceUtils.getId("wy_contact_customer_service", "string"));
            phoneText.setText(phone + SdkConfig.customerPhone);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId("back_login", "id")) {
            backToLogin();
        } else if (v.getId() == ResourceUtils.getId("please_call_customer_q_tv", "id")) {
            //跳转qq客服
            try {
                // If no installed app handles this URL scheme, startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                String chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SdkConfig.customerQq + "&version=1";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chatUrl)));
            } catch (ActivityNotFoundException e) {
                ToastUtils2.show("请检查是否安装客户端");
            }
        } else if (v.getId() == ResourceUtils.getId("please_call_customer_phone_tv", "id")) {
            //跳转到打电话页面
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SdkConfig.customerPhone)));
        } else if (v.getId() == ResourceUtils.getId("wy_customer_icon_iv", "id")) {
            // Several quick taps on the icon within the time window open the check-info page
            System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
            // The shift drops the oldest time and appends now. With taps at 10000, 10800 and 11500
            // ms the array becomes [10000, 10800, 11500], and 10000 >= 11500 - 2000 = 9500, so the
            // page opens; if the first tap had been at 9000 the check would fail.
            tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
            if (tapTimes[0] >= (SystemClock.uptimeMillis() - tapWindowMillis)) {
                showCheckInfo();
                // Clearing the history means the page opens again only after three new taps;
                // without it a fourth quick tap would open it again at once.
                tapTimes = new long[tapCount];
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getId("wy_fragment_forget_pwd", "layout"), container, false);
        // The fragment receives touches on the root view itself, acting as the OnTouchListener it
        // gets from BaseFragment.
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.putExtra(ResourceUtils.getString(ResourceUtils.getId("key_is_login_view", "string")), true);
        // The result goes straight to the target fragment's onActivityResult, so whoever shows
        // this fragment must have set a target and a request code.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
}
