package com.lorlenix.wygamesdk.login.wyaccount;

import com.lorlenix.wygamesdk.account.AccountStore;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.bean.result.ResultRegister.ResultRegisterBody;
import com.lorlenix.wygamesdk.utils.ImageLoader;
import com.lorlenix.wygamesdk.utils.ResourceUtils;

/**
 * Account login and register: the password is sent encrypted, and a success saves the account.
 */
public class LoginPresenter {
    final WyAccountRegisterOrLoginFragment loginView;
    private final LoginModel model;

    public LoginPresenter(WyAccountRegisterOrLoginFragment loginView, LoginModel model) {
        this.loginView = loginView;
        this.model = model;
        loginView.setPresenter(this);
    }

    public void login(String account, String password) {
        model.login(account, ImageLoader.encrypt(password), new LoginObserver(this, account, password));
    }

    public void register(String account, String password) {
        model.register(account, ImageLoader.encrypt(password), new RegisterObserver(this, account, password));
    }

    void saveAccount(String userId, String account, String password, String token, String phone) {
        AccountStore.saveAccount(userId, account, ImageLoader.encode(password), token,
                ResourceUtils.getString(ResourceUtils.getId("login_type_wk_account", "string")), phone);
    }

    void loginSuccess(AccountInfo accountInfo, ResultLoginBody body) {
        loginView.onLoginSuccess(accountInfo, body.getUser());
    }

    void registerSuccess(AccountInfo accountInfo, ResultRegisterBody body) {
        loginView.onLoginSuccess(accountInfo, body.getUser());
    }
}
