package com.lorlenix.wygamesdk.login.phone.recover;

import com.lorlenix.wygamesdk.base.BaseView;

public interface RecoverPwdView extends BaseView<RecoverPwdPresenter> {
    String getPhone();

    String getVerificationCode();

    String getPassword();

    void showMsg(String message);

    void startCountDown();

    void onRecoverPwdSuccess(String username, String password);
}
