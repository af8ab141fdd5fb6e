package com.lorlenix.wygamesdk.login.phone.recover;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

public interface RecoverPwdDataSource {
    void sendVerificationCode(String phone, Observer<ResponseBody> observer);

    void resetPassword(String phone, String code, String password, Observer<ResponseBody> observer);
}
