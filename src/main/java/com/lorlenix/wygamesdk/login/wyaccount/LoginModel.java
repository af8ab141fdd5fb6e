package com.lorlenix.wygamesdk.login.wyaccount;

import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

/**
 * The remote side of account login and register; the password arrives already encrypted.
 */
public class LoginModel {
    public void login(String account, String password, Observer<ResponseBody> observer) {
        String loginType = ResourceUtils.getString(ResourceUtils.getId("login_type_wk_account", "string"));
        RetrofitUtils.getInstance().login(JsonUtils2.getInstance().buildLoginParams("", account, password, loginType, ""),
                loginType, observer);
    }

    public void register(String account, String password, Observer<ResponseBody> observer) {
        RetrofitUtils.getInstance().register(JsonUtils2.getInstance().params("account", account, "password", password), observer);
    }
}
