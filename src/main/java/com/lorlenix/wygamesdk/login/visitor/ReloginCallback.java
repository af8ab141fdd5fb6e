/*
 * Handles the reply to a token check started by VisitorLoginPresenterImpl.autoLogin, and updates
 * the AccountInfo it was given instead of building a new one. onNext passes the body to
 * handleResponse, which parses a ResultLoginBody and branches on its status. "ok" refreshes the
 * account and reports success, and "relogin" asks the view to log in again with that account.
 * Every other status, as well as onError, ends in the view's onLoginFailed.
 */
package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class ReloginCallback implements Observer<ResponseBody> {
    final VisitorLoginPresenterImpl presenter;
    /**
     * This is the caller's own object and it is changed in place on success, so afterwards the
     * caller's reference carries the new uid and token.
     */
    final AccountInfo accountInfo;


    ReloginCallback(VisitorLoginPresenterImpl presenter, AccountInfo accountInfo) {
        this.presenter = presenter;
        this.accountInfo = accountInfo;
    }

    public void handleResponse(ResponseBody value) {
        try {
            final ResultLoginBody login = JsonUtils2.fromJson(JsonUtils.readBody(value), ResultLoginBody.class);

            if (login != null) {
                if (login.getStatus().equals("ok")) {
                    if (login.getUser() != null) {
                        accountInfo.setUid(login.getUser().getId());
                        accountInfo.setToken(login.getUser().getToken());
                        // The phone field is cleared to an empty string on each successful token
                        // check.
                        accountInfo.setPhone("");
                        presenter.onTokenLoginSuccess(accountInfo, login);
                    } else {
                        presenter.view.showMessage(ResourceHelper.getString(ResourceHelper.getId("login_fail", "string")));
                        presenter.view.onLoginFailed();
                    }
                } else if (login.getStatus().equals("relogin")) {
                    presenter.view.showMessage(login.getErrmsg());
                    LogToastUtils.show(login.getErrmsg());
                    presenter.view.onRelogin(accountInfo);
                } else {
                    presenter.view.showMessage(login.getErrmsg());
                    LogToastUtils.show(login.getErrmsg());
                    presenter.view.onLoginFailed();
                }
            } else {
                presenter.view.showMessage(ResourceHelper.getString(ResourceHelper.getId("login_fail", "string")));
                presenter.view.onLoginFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.view.showMessage(ResourceHelper.getString(ResourceHelper.getId("login_fail", "string")));
            presenter.view.onLoginFailed();
        }
    }

    public void onError(Throwable e) {
        presenter.view.showMessage(ResourceHelper.getString(ResourceHelper.getId("login_fail", "string")));
        presenter.view.onLoginFailed();
    }

    public void onComplete() {
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(ResponseBody value) {
        this.handleResponse(value);
    }
}
