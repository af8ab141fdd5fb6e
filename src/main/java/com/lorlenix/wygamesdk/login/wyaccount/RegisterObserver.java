/*
 * Receives the server reply to a registration request and, on success, treats the new account the
 * same way a login does. onNext parses the body into a ResultRegisterBody; status "ok" with a user
 * saves the account through the presenter, builds an AccountInfo tagged with the account
 * login-type string, and hands it with the body to registerSuccess. Every failure path shows a
 * message on loginView and then closes it.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultRegister.ResultRegisterBody;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class RegisterObserver implements Observer<ResponseBody> {
    /**
     * The values submitted for registration; on success they are saved alongside the server's user
     * id and token.
     */
    final String account;
    final String password;
    final LoginPresenter presenter;

    RegisterObserver(LoginPresenter presenter, String account, String password) {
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


    /**
     * Transport errors show register_fail, while problems with a reply that did arrive use
     * register_exception.
     */
    @Override
    public void onError(Throwable e) {
        presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("register_fail", "string")));
        presenter.loginView.close();
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(ResponseBody value) {
        try {
            ResultRegisterBody resultRegisterBody = JsonUtils2.fromJson(JsonUtils.readBody(value), ResultRegisterBody.class);
            if (resultRegisterBody != null) {
                // A null status throws a NullPointerException, which the catch block reports with
                // the register_exception string.
                if (resultRegisterBody.getStatus().equals("ok")) {

                    if (resultRegisterBody.getUser() != null) {
                        // The account is saved before registerSuccess runs, with an empty final
                        // argument, matching the empty sixth value given to AccountInfo.
                        presenter.saveAccount(resultRegisterBody.getUser().getId(), this.account, this.password, resultRegisterBody.getUser().getToken(), "");
                        String loginType = ResourceHelper.getString(ResourceHelper.getId("login_type_wk_account", "string"));
                        AccountInfo accountInfo = new AccountInfo(
                                resultRegisterBody.getUser().getId(),
                                this.account,
                                this.password,
                                resultRegisterBody.getUser().getToken(),
                                loginType,
                                "",
                                System.currentTimeMillis());
                        presenter.registerSuccess(accountInfo, resultRegisterBody);

                    } else {
                        presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("register_exception", "string")));
                        presenter.loginView.close();
                    }
                } else {
                    // Unlike the login observer, this shows the server's errmsg and closes the
                    // view before the toast appears.
                    presenter.loginView.showError(resultRegisterBody.getErrmsg());
                    presenter.loginView.close();
                    LogToastUtils.show(resultRegisterBody.getErrmsg());
                }
            } else {
                presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("register_exception", "string")));
                presenter.loginView.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.loginView.showError(ResourceHelper.getString(ResourceHelper.getId("register_exception", "string")));
            presenter.loginView.close();
        }
    }
}
