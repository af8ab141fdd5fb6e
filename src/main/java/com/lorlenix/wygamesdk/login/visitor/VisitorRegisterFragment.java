package com.lorlenix.wygamesdk.login.visitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;

/**
 * The quick-login page: as a visitor (the server's new account is shown, then the game is entered
 * after a countdown), by a WeChat code ("wx_code"), or by a saved account's token
 * (key_account_info).
 */
public class VisitorRegisterFragment extends BaseFragment implements LoginScreen {
    private static final long COUNTDOWN_MILLIS = 3000;
    TextView enterGameText;
    private TextView accountText;
    private TextView passwordText;
    private VisitorPresenter presenter;
    private EnterGameCountdown countdown;

    @Override
    public void setPresenter(VisitorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = column();
        addText(root, "快速登录");
        accountText = addText(root, "");
        passwordText = addText(root, "");
        enterGameText = addText(root, "登录中…");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        VisitorLoginPresenterImpl visitorPresenter = new VisitorLoginPresenterImpl(this, new VisitorRemoteSourceImpl());
        Bundle arguments = getArguments();
        AccountInfo account = arguments == null ? null
                : (AccountInfo) arguments.getParcelable(ResourceUtils.getString(ResourceUtils.getId("key_account_info", "string")));
        if (account != null) {
            presenter.autoLogin(account);
        } else if (arguments != null && arguments.getString("wx_code") != null) {
            presenter.loginByToken(arguments.getString("wx_code"));
        } else {
            visitorPresenter.loginVisitor();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdown != null) {
            countdown.cancel();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils2.showToast(message);
    }

    @Override
    public void showAccount(String account) {
        accountText.setText("账号: " + account);
    }

    @Override
    public void showPassword(String password) {
        passwordText.setText("密码: " + password);
    }

    @Override
    public void onRegisterSuccess(AccountInfo accountInfo, ResultLoginBody login) {
        countdown = new EnterGameCountdown(this, COUNTDOWN_MILLIS, 1000, accountInfo, login);
        countdown.start();
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo, ResultLoginBody login) {
        loginDialog().onLogin(accountInfo, login.getUser());
    }

    @Override
    public void onRelogin(AccountInfo accountInfo) {
        loginDialog().showAccountPage(true, accountInfo.getAccount(), "");
    }

    @Override
    public void onLoginFailed() {
        loginDialog().showAccountPage(true, "", "");
    }
}
