/*
 * Drives three login flows against a LoginRemoteSource and reports the results to a LoginView: a
 * visitor login, a login with a token through loginWechat, and an automatic login that checks a
 * saved account. Each flow passes an anonymous Observer that reads the response body, parses it
 * into a ResultLoginBody and branches on its status and user. Successful replies go to one of
 * three private handlers. Each handler stores the token in GameConfig.token, saves the account or
 * session through the remote source, and then notifies the view. Every failure path ends with a
 * message on the view followed by onLoginFailed, except the relogin status.
 */
package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.login.visitor.VisitorContract.LoginPresenter;
import com.lorlenix.wygamesdk.login.visitor.VisitorContract.LoginRemoteSource;
import com.lorlenix.wygamesdk.login.visitor.VisitorContract.LoginView;
import com.lorlenix.wygamesdk.utils.ErrorToastUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyReader;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ScreenHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class VisitorLoginPresenter implements LoginPresenter {
    /**
     * Both fields are set once in the constructor and are used by every observer and handler.
     */
    private LoginView view;
    private LoginRemoteSource remote;

    public VisitorLoginPresenter(LoginView view, LoginRemoteSource remote) {
        this.view = view;
        this.remote = remote;
        // The view receives this presenter during construction, before any login method can be
        // called on it.
        this.view.setPresenter(this);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void autoLogin(final AccountInfo accountInfo) {
        remote.loginWithToken(accountInfo.getUid(), accountInfo.getAccount(), accountInfo.getPwd(), new Observer<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                view.onLoginFailed();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    final ResultLoginBody login = JsonUtils.fromJson(ResponseBodyReader.read(value), ResultLoginBody.class);
                    if (login != null) {
                        if (login.getStatus().equals("ok")) {
                            if (login.getUser() != null) {
                                accountInfo.setUid(login.getUser().getId());
                                accountInfo.setToken(login.getUser().getToken());
                                // The phone field is reset to an empty string whenever a token
                                // check succeeds.
                                accountInfo.setPhone("");
                                onTokenLoginSuccess(accountInfo, login);
                            } else {
                                view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                                view.onLoginFailed();
                            }
                        } else if (login.getStatus().equals("relogin")) {
                            view.showMessage(login.getErrmsg());
                            ErrorToastUtils.show(login.getErrmsg());
                            view.onRelogin(accountInfo);
                        } else {
                            view.showMessage(login.getErrmsg());
                            ErrorToastUtils.show(login.getErrmsg());
                            view.onLoginFailed();
                        }
                    } else {
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                        view.onLoginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                    view.onLoginFailed();
                }
            }
        });
    }

    @Override
    public void loginByToken(String wxToken) {
        remote.loginWechat(wxToken, new Observer<ResponseBody>() {
            public void onError(Throwable e) {
                view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                view.onLoginFailed();
            }

            public void onComplete() {
            }

            public void onSubscribe(Disposable d) {
            }

            public void onNext(ResponseBody value) {
                try {
                    final ResultLoginBody login = JsonUtils.fromJson(ResponseBodyReader.read(value), ResultLoginBody.class);
                    if (login != null) {
                        if (login.getStatus().equals("ok")) {
                            if (login.getUser() != null) {
                                AccountInfo accountInfo = new AccountInfo(login.getUser().getId(), login.getUser().getName(), login.getUser().getPassword(), login.getUser().getToken(),
                                        ResourceUtils.getString(ResourceUtils.getId("wy_login_type_wx", "string")), "", System.currentTimeMillis());
                                onWxLoginSuccess(accountInfo, login);
                            } else {
                                view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                                view.onLoginFailed();
                            }
                        } else {
                            view.showMessage(login.getErrmsg());
                            ErrorToastUtils.show(login.getErrmsg());
                            view.onLoginFailed();
                        }
                    } else {
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                        view.onLoginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                    view.onLoginFailed();
                }
            }
        });
    }

    @Override
    public void login() {
        remote.login(new Observer<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                view.onLoginFailed();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    final ResultLoginBody login = JsonUtils.fromJson(ResponseBodyReader.read(value), ResultLoginBody.class);
                    if (login != null) {
                        if (login.getStatus().equals("ok")) {
                            if (login.getUser() != null) {
                                AccountInfo accountInfo = new AccountInfo(login.getUser().getId(), login.getUser().getName(), login.getUser().getPassword(), login.getUser().getToken(),
                                        ResourceUtils.getString(ResourceUtils.getId("login_type_visitor", "string")), "", System.currentTimeMillis());
                                onLoginSuccess(accountInfo, login);
                            } else {
                                view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                                view.onLoginFailed();
                            }
                        } else {
                            view.showMessage(login.getErrmsg());
                            ErrorToastUtils.show(login.getErrmsg());
                            view.onLoginFailed();
                        }
                    } else {
                        view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                        view.onLoginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showMessage(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
                    view.onLoginFailed();
                }
            }
        });
    }

    /**
     * Visitor success: stores the token and shows the returned name and password on the view. It
     * then saves the account through reportEvent, with the password passed through
     * ScreenHelper.encode. It ends with onRegisterSuccess rather than onLoginSuccess.
     */
    private void onLoginSuccess(final AccountInfo accountInfo, final ResultLoginBody login) {
        // GameConfig.token is a static field, so each successful login in either presenter class
        // overwrites the previous value.
        GameConfig.token = login.getUser().getToken();
        final String name = login.getUser().getName();
        final String password = login.getUser().getPassword();
        view.showAccount(name);
        view.showPassword(password);
        // The saved account takes its id and token from the server reply, not from accountInfo. In
        // this flow they match, because accountInfo was built from the same reply.
        remote.reportEvent(
                login.getUser().getId(),
                name,
                ScreenHelper.encode(password),
                login.getUser().getToken(),
                ResourceUtils.getString(ResourceUtils.getId("login_type_visitor", "string")),
                ""
        );
        view.onRegisterSuccess(accountInfo, login);
    }

    /**
     * Token-check success: stores the token, then updates only that user's saved token through
     * saveSession, and reports onLoginSuccess. The name and password are not saved again.
     */
    private void onTokenLoginSuccess(final AccountInfo accountInfo, final ResultLoginBody login) {
        GameConfig.token = login.getUser().getToken();
        remote.saveSession(
                login.getUser().getId(),
                login.getUser().getToken());
        view.onLoginSuccess(accountInfo, login);
    }

    /**
     * Success for loginByToken: like onLoginSuccess, it stores the token and saves the full
     * account, here tagged wy_login_type_wx. It shows nothing in the account or password fields
     * and ends with onLoginSuccess.
     */
    private void onWxLoginSuccess(final AccountInfo accountInfo, final ResultLoginBody login) {
        GameConfig.token = login.getUser().getToken();
        final String name = login.getUser().getName();
        final String password = login.getUser().getPassword();
        remote.reportEvent(
                login.getUser().getId(),
                name,
                ScreenHelper.encode(password),
                login.getUser().getToken(),
                ResourceUtils.getString(ResourceUtils.getId("wy_login_type_wx", "string")),
                ""
        );
        view.onLoginSuccess(accountInfo, login);
    }
}
