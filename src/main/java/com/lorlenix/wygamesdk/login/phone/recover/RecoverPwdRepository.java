/*
 * Sends the two recovery requests through the shared RetrofitUtils instance. It builds parameters
 * with ResourceUtils and hands the caller's observer straight through, so results arrive only at
 * that observer.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import com.lorlenix.wygamesdk.utils.ResourceHelper;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

public class RecoverPwdRepository implements RecoverPwdDataSource {

    @Override
    public void sendVerificationCode(String phone, Observer<ResponseBody> observer) {
        // The verification_code_forget_pwd string is passed with the phone to the parameter
        // builder for this code request.
        RetrofitUtils.getInstance().getVerificationCode(ResourceUtils.getInstance().createVerificationCodeParams(phone,
                ResourceHelper.getString(ResourceHelper.getId("verification_code_forget_pwd", "string"))), observer);
    }

    @Override
    public void resetPassword(String phone, String code, String password, Observer<ResponseBody> observer) {
        // The password given here is sent as received; the presenter encrypts it before calling.
        RetrofitUtils.getInstance().recoverPwd(ResourceUtils.getInstance().createRecoverPwdParams(phone, code, password), observer);
    }
}
