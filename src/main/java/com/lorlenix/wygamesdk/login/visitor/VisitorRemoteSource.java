/*
 * Implements LoginRemoteSource by sending login requests through the RetrofitUtils singleton and
 * storing results in AccountStore. Each request builds its parameters with
 * JsonUtils2.buildLoginParams from a user id, account, password, login type and a last value. It
 * then passes the same login type again as a separate argument, along with the observer. The
 * visitor and loginWechat requests send empty credentials, while loginWithToken sends the saved
 * ones. saveSession and reportEvent only write to AccountStore.
 */
package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.account.AccountStore;
import com.lorlenix.wygamesdk.login.visitor.VisitorContract.LoginRemoteSource;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

public class VisitorRemoteSource implements LoginRemoteSource {

    @Override
    public void loginWechat(String openId, Observer<ResponseBody> observer) {

        // The openId goes into the last parameter slot, and the three credential slots are empty
        // strings.
        RetrofitUtils.getInstance().login(
                JsonUtils2.getInstance().buildLoginParams(
                        "",
                        "",
                        "",
                        ResourceUtils.getString(ResourceUtils.getId("wy_login_type_wx", "string")),
                        openId),
                ResourceUtils.getString(ResourceUtils.getId("wy_login_type_wx", "string")),
                observer
        );
    }

    @Override
    public void saveSession(String userId, String token) {
        AccountStore.updateToken(userId, token);
    }

    @Override
    public void loginWithToken(String userId, String account, String password, Observer<ResponseBody> observer) {
        // Read once into a local, so the same type string is used both in the parameters and as
        // the separate type argument.
        final String loginType = ResourceUtils.getString(ResourceUtils.getId("login_type_check_token", "string"));
        RetrofitUtils.getInstance().login(
                JsonUtils2.getInstance().buildLoginParams(
                        userId,
                        account,
                        password,
                        loginType,
                        ""),
                loginType,
                observer
        );
    }

    @Override
    public void reportEvent(String userId, String account, String password, String token, String loginType, String instanceId) {
        AccountStore.saveAccount(userId, account, password, token, loginType, instanceId);
    }

    @Override
    public void login(Observer<ResponseBody> observer) {
        RetrofitUtils.getInstance().login(
                JsonUtils2.getInstance().buildLoginParams(
                        "",
                        "",
                        "",
                        ResourceUtils.getString(ResourceUtils.getId("login_type_visitor", "string")),
                        ""),
                ResourceUtils.getString(ResourceUtils.getId("login_type_visitor", "string")),
                observer
        );
    }
}
