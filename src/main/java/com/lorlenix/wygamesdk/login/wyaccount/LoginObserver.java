/*
 * Receives the server reply to a login request for one account and password and turns it into the
 * presenter's next step. onNext parses the body; a reply with status "ok" and a user first saves
 * the account through the presenter, then passes a new AccountInfo and the parsed body to
 * loginSuccess. Every other outcome, including a transport error in onError, ends with
 * loginView.showError followed by loginView.close.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class LoginObserver implements Observer<ResponseBody> {
    /**
     * The account and password as typed for this request; on success they are stored with the id
     * and token the server returned.
     */
    final String account;
    final String password;
    final LoginPresenter presenter;

    LoginObserver(LoginPresenter presenter, String account, String password) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody value) {
        handleResponse(value);
    }


    @Override
    public void onError(Throwable e) {
        presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("login_fail_please_check_network", "string")));
        presenter.loginView.close();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Failures split two ways: a non-ok status shows the server's errmsg, while a null parse
     * result, a missing user or any thrown exception shows the generic network-failure string.
     */
    public void handleResponse(ResponseBody value) {
        try {
            ResultLoginBody resultLoginBody = JsonUtils2.fromJson(JsonUtils.readBody(value), ResultLoginBody.class);
            if (resultLoginBody != null) {
                // A null status throws here and lands in the catch block, so it is reported as a
                // network failure.
                if (resultLoginBody.getStatus().equals("ok")) {

                    if (resultLoginBody.getUser() != null) {
                        // Saving happens before loginSuccess is called, with an empty string as
                        // the last argument.
                        presenter.saveAccount(resultLoginBody.getUser().getId(), this.account, this.password, resultLoginBody.getUser().getToken(), "");
                        String loginType = ResourceHelper.getString(ResourceHelper.getId("login_type_wk_account", "string"));
                        AccountInfo accountInfo = new AccountInfo(
                                resultLoginBody.getUser().getId(),
                                this.account,
                                this.password,
                                resultLoginBody.getUser().getToken(),
                                loginType,
                                "",
                                System.currentTimeMillis());
                        presenter.loginSuccess(accountInfo, resultLoginBody);
                    } else {
                        presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("login_fail_please_check_network", "string")));
                        presenter.loginView.close();
                    }
                } else {
                    LogToastUtils.show(resultLoginBody.getErrmsg());
                    presenter.loginView.showError(resultLoginBody.getErrmsg());
                    presenter.loginView.close();
                }
            } else {
                presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("login_fail_please_check_network", "string")));
                presenter.loginView.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("login_fail_please_check_network", "string")));
            presenter.loginView.close();
        }
    }

}
