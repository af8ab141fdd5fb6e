/*
 * Builds one form whose mode, login or register, comes from the fragment arguments. Submit
 * validates the fields, disables the button and calls the presenter; the presenter re-enables it
 * through close and reports back through showError or onLoginSuccess. The other buttons open pages
 * in the dialog returned by loginDialog(), and saved accounts from AccountStore are listed so that
 * a tap comes back through onClick. WeChat login takes two steps: loginWechat starts the auth, and
 * onResume later finds the stored code.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorlenix.wygamesdk.account.AccountStore;
import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultUser;
import com.lorlenix.wygamesdk.login.phone.recover.RecoverPwdFragment;
import com.lorlenix.wygamesdk.login.phone.recover.RecoverPwdPresenterImpl;
import com.lorlenix.wygamesdk.login.phone.recover.RecoverPwdRepository;
import com.lorlenix.wygamesdk.login.phone.register.PhoneRegisterFragment;
import com.lorlenix.wygamesdk.login.phone.register.PhoneRegisterPresenter;
import com.lorlenix.wygamesdk.login.visitor.VisitorRegisterFragment;
import com.lorlenix.wygamesdk.login.wyaccount.WyForgetPwd.ForgetPwdFragment;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;
import com.wechat.wxapi.WXEntryActivity;

import java.util.List;

/**
 * The account page: log in or register with account and password, pick a saved account, or go to
 * the visitor, phone-code, WeChat, password-recovery and customer-service pages.
 */
public class WyAccountRegisterOrLoginFragment extends BaseFragment implements AccountListener {
    /**
     * Set from outside through setPresenter; submit calls it directly, so it must be set before
     * the first tap.
     */
    private LoginPresenter presenter;
    private EditText accountInput;
    private EditText passwordInput;
    private Button submitButton;
    /**
     * True, meaning login mode, whenever the arguments carry no value for the key.
     */
    private boolean isLoginView = true;
    /**
     * Snapshot taken in onCreateView; the adapter and onClick both index into it by position.
     */
    private List<AccountInfo> accounts;

    public static WyAccountRegisterOrLoginFragment newInstance() {
        return new WyAccountRegisterOrLoginFragment();
    }

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty Bundle stands in, so every field falls back to its default:
        // login mode, empty account and empty password.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        // The argument key is itself a string resource, looked up by name.
        isLoginView = arguments.getBoolean(ResourceUtils.getString(ResourceUtils.getId("key_is_login_view", "string")), true);
        LinearLayout root = column();
        addText(root, isLoginView ? "账号登录" : "账号注册");
        accountInput = addInput(root, "账号或手机号");
        accountInput.setText(arguments.getString("account", ""));
        passwordInput = addInput(root, "密码");
        passwordInput.setText(arguments.getString("password", ""));
        submitButton = addButton(root, isLoginView ? "登录" : "注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Reopens the account page in the opposite mode, carrying over the typed account but not
        // the password.
        addButton(root, isLoginView ? "注册新账号" : "已有账号登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog().showAccountPage(!isLoginView, accountInput.getText().toString(), "");
            }
        });
        addButton(root, "游客登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with no arguments here; the same page also receives a WeChat code in
                // onResume and a saved account in onClick.
                loginDialog().showPage(new VisitorRegisterFragment());
            }
        });
        addButton(root, "验证码登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account field, trimmed, is taken as the phone number; openPhoneLogin refuses
                // it unless it is a valid mobile number.
                openPhoneLogin(accountInput.getText().toString().trim());
            }
        });
        addButton(root, "微信登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWechat();
            }
        });
        addButton(root, "找回密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecoverPwdFragment fragment = new RecoverPwdFragment();
                // The presenter is built together with the page and not kept here.
                new RecoverPwdPresenterImpl(fragment, new RecoverPwdRepository());
                loginDialog().addPage(fragment);
            }
        });
        addButton(root, "联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPwdFragment fragment = ForgetPwdFragment.newInstance();
                // setTargetFragment lets the new page reach this one through getTargetFragment,
                // with request code 1.
                fragment.setTargetFragment(WyAccountRegisterOrLoginFragment.this, 1);
                loginDialog().addPage(fragment);
            }
        });
        // Read once each time the view is created; an account saved later appears only after the
        // view is rebuilt.
        accounts = AccountStore.getAccounts();
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new AccountAdapter());
        root.addView(list);
        return root;
    }

    /**
     * A WeChat code stored while this page was away logs in with it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // PreferenceUtils.getString gives an empty string for a missing key, so isEmpty is enough
        // to test for a code.
        String code = PreferenceUtils.getInstance().getString(WXEntryActivity.USER_INFO_CODE_KEY);
        if (!code.isEmpty()) {
            // The code is cleared before it is used, so a second resume does not log in with it
            // again.
            PreferenceUtils.getInstance().putString(WXEntryActivity.USER_INFO_CODE_KEY, "");
            VisitorRegisterFragment fragment = new VisitorRegisterFragment();
            Bundle arguments = new Bundle();
            arguments.putString("wx_code", code);
            fragment.setArguments(arguments);
            loginDialog().showPage(fragment);
        }
    }

    private void submit() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (account.isEmpty()) {
            showError("请输入账号或手机号");
            return;
        }
        // The minimum comes from the integer resource pwd_min_length. With 6, for example, a
        // 5-character password is refused. The password is not trimmed, so spaces count toward its
        // length.
        if (password.length() < ResourceUtils.getInteger(ResourceUtils.getId("pwd_min_length", "integer"))) {
            showError(ResourceUtils.getString(ResourceUtils.getId("pwd_length", "string")));
            return;
        }
        // Stays disabled until the presenter calls close, so a double tap sends only one request.
        submitButton.setEnabled(false);
        if (isLoginView) {
            presenter.login(account, password);
        } else {
            presenter.register(account, password);
        }
    }

    private void openPhoneLogin(String phone) {
        // For example, 13812345678 passes, while an empty field or a 10-digit number shows the
        // error toast.
        if (!ResourceUtils.isPhoneNumber(phone)) {
            showError(ResourceUtils.getString(ResourceUtils.getId("please_enter_the_correct_phone_number", "string")));
            return;
        }
        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        Bundle arguments = new Bundle();
        // The argument key is a string resource looked up by name.
        arguments.putString(ResourceUtils.getString(ResourceUtils.getId("key_phone_num", "string")), phone);
        fragment.setArguments(arguments);
        new PhoneRegisterPresenter(fragment);
        loginDialog().addPage(fragment);
    }

    /**
     * Asks WeChat for a code; WXEntryActivity stores it, and onResume logs in with it.
     */
    private void loginWechat() {
        WXEntryActivity.sendAuth(getActivity(), true, "wy_login");
    }

    void showError(String message) {
        ToastUtils2.showToast(message);
    }

    /**
     * The request has ended; the form may be sent again.
     */
    void close() {
        submitButton.setEnabled(true);
    }

    /**
     * Only forwards the account and the server user to the login dialog.
     */
    void onLoginSuccess(AccountInfo accountInfo, ResultUser user) {
        loginDialog().onLogin(accountInfo, user);
    }

    /**
     * A saved account logs in again by its token.
     */
    @Override
    public void onClick(AccountViewHolder holder, int position) {
        VisitorRegisterFragment fragment = new VisitorRegisterFragment();
        Bundle arguments = new Bundle();
        // The position indexes the same accounts list the adapter shows, so the tapped row and the
        // account sent always agree.
        arguments.putParcelable(ResourceUtils.getString(ResourceUtils.getId("key_account_info", "string")), accounts.get(position));
        fragment.setArguments(arguments);
        loginDialog().showPage(fragment);
    }

    private class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout is found by the name wy_item_account. The holder gets this fragment
            // as its listener, which is how taps reach onClick.
            View item = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getId("wy_item_account", "layout"), parent, false);
            return new AccountViewHolder(item, WyAccountRegisterOrLoginFragment.this);
        }

        @Override
        public void onBindViewHolder(AccountViewHolder holder, int position) {
            // Each row shows only the account name, and its position is passed along for the
            // click.
            holder.bind(accounts.get(position).getAccount(), position);
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }
    }
}
