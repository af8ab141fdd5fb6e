package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

/**
 * The visitor login screen, its presenter and its remote side.
 */
public interface VisitorContract {

    interface LoginPresenter extends VisitorPresenter {
        /**
         * Visitor login: the server makes the account.
         */
        void login();
    }

    interface LoginView {
        void setPresenter(VisitorPresenter presenter);

        void showMessage(String message);

        void showAccount(String account);

        void showPassword(String password);

        void onRegisterSuccess(AccountInfo accountInfo, ResultLoginBody login);

        void onLoginSuccess(AccountInfo accountInfo, ResultLoginBody login);

        void onRelogin(AccountInfo accountInfo);

        void onLoginFailed();
    }

    interface LoginRemoteSource {
        void login(Observer<ResponseBody> observer);

        void loginWechat(String openId, Observer<ResponseBody> observer);

        void loginWithToken(String userId, String account, String password, Observer<ResponseBody> observer);

        void saveSession(String userId, String token);

        void reportEvent(String userId, String account, String password, String token, String loginType, String instanceId);
    }
}
