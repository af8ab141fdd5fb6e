package com.lorlenix.wygamesdk.login.phone.recover;

import com.lorlenix.wygamesdk.base.BasePresenter;

public interface RecoverPwdPresenter extends BasePresenter {
    void sendCode();

    void submit();

    void resetPassword();
}
