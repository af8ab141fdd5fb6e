/*
 * Starts the same three logins as VisitorLoginPresenter through a VisitorLoginModel, and gives
 * each request a callback object bound to this presenter. autoLogin uses ReloginCallback,
 * loginByToken uses VisitorLoginCallback, and loginVisitor uses LoginResponseCallback. Those
 * callbacks read the view field directly and call the three package-private success methods. Each
 * success method updates GameConfig.token, saves through the model and notifies the LoginScreen.
 */
package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.utils.ImageLoader;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

/**
 * Runs the same flows as VisitorLoginPresenter, but each response goes to a separate callback
 * class. That class calls back into the package-private success methods and the view field.
 */
public class VisitorLoginPresenterImpl implements VisitorPresenter {
    private VisitorLoginModel remote;
    /**
     * Package-private so the callback classes in this package can show messages and failures on
     * the view directly.
     */
    LoginScreen view;


    public VisitorLoginPresenterImpl(LoginScreen view, VisitorLoginModel remote) {

        this.view = view;
        this.remote = remote;
        this.view.setPresenter(this);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void autoLogin(final AccountInfo accountInfo) {
        // Each call creates a new ReloginCallback holding this accountInfo, which the callback
        // modifies in place on success.
        remote.loginWithToken(accountInfo.getUid(), accountInfo.getAccount(), accountInfo.getPwd(), new ReloginCallback(this, accountInfo));
    }

    @Override
    public void loginByToken(String wxToken) {
        remote.loginWechat(wxToken, new VisitorLoginCallback(this));
    }


    public void loginVisitor() {
        remote.loginVisitor(new LoginResponseCallback(this));
    }

    /**
     * Called by LoginResponseCallback. Shows the new credentials, saves them with the password
     * passed through ImageLoader.encode, and finishes with onRegisterSuccess.
     */
    final void onLoginSuccess(final AccountInfo accountInfo, final ResultLoginBody login) {
        GameConfig.token = login.getUser().getToken();
        final String name = login.getUser().getName();
        final String password = login.getUser().getPassword();
        view.showAccount(name);
        view.showPassword(password);
        remote.reportEvent(
                login.getUser().getId(),
                name,
                ImageLoader.encode(password),
                login.getUser().getToken(),
                ResourceHelper.getString(ResourceHelper.getId("login_type_visitor", "string")),
                ""
        );
        view.onRegisterSuccess(accountInfo, login);
    }

    /**
     * Called by ReloginCallback after it has copied the new uid and token into accountInfo. Only
     * the token is saved again.
     */
    final void onTokenLoginSuccess(final AccountInfo accountInfo, final ResultLoginBody login) {
        GameConfig.token = login.getUser().getToken();
        remote.saveSession(
                login.getUser().getId(),
                login.getUser().getToken());
        view.onLoginSuccess(accountInfo, login);
    }

    /**
     * Called by VisitorLoginCallback. Saves the full account under the wy_login_type_wx string but
     * does not show the name or password.
     */
    final void onWxLoginSuccess(final AccountInfo accountInfo, final ResultLoginBody login) {
        GameConfig.token = login.getUser().getToken();
        final String name = login.getUser().getName();
        final String password = login.getUser().getPassword();
        remote.reportEvent(
                login.getUser().getId(),
                name,
                ImageLoader.encode(password),
                login.getUser().getToken(),
                ResourceHelper.getString(ResourceHelper.getId("wy_login_type_wx", "string")),
                ""
        );
        view.onLoginSuccess(accountInfo, login);
    }
}
