/*
 * Receives the server reply to a visitor login for VisitorLoginPresenterImpl. onNext hands the
 * body to handleResponse, which reads it and parses it into a ResultLoginBody. When the status is
 * "ok" and a user is present, it builds an AccountInfo tagged with the login_type_visitor string
 * and calls the presenter's onLoginSuccess. Every other outcome, including a network error through
 * onError, shows a message on the presenter's view and then calls its onLoginFailed.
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

class LoginResponseCallback implements Observer<ResponseBody> {
    final VisitorLoginPresenterImpl presenter;


    LoginResponseCallback(VisitorLoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * A status other than "ok" shows the server's errmsg both on the view and as a toast. A
     * missing user or a null parse result shows the generic login_fail string instead. Because
     * onLoginSuccess runs inside the try, an exception thrown there is also reported as a failed
     * login.
     */
    public void handleResponse(ResponseBody value) {
        try {
            final ResultLoginBody login = JsonUtils2.fromJson(JsonUtils.readBody(value), ResultLoginBody.class);
            if (login != null) {
                if (login.getStatus().equals("ok")) {
                    if (login.getUser() != null) {
                        AccountInfo accountInfo = new AccountInfo(login.getUser().getId(), login.getUser().getName(), login.getUser().getPassword(), login.getUser().getToken(),
                                ResourceHelper.getString(ResourceHelper.getId("login_type_visitor", "string")), "", System.currentTimeMillis());
                        presenter.onLoginSuccess(accountInfo, login);
                    } else {
                        presenter.view.showMessage(ResourceHelper.getString(ResourceHelper.getId("login_fail", "string")));
                        presenter.view.onLoginFailed();
                    }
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
