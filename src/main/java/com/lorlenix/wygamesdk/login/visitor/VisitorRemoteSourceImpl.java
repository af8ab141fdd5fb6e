/*
 * Implements VisitorLoginModel with the same requests and storage calls as VisitorRemoteSource.
 * Login parameters come from ResourceUtils.getInstance().buildLoginParams, and the login type
 * strings come from ResourceHelper. Every request goes through the RetrofitUtils singleton's login
 * with the caller's observer. The visitor and loginWechat requests carry no user id, account or
 * password. loginWithToken sends the saved credentials with an empty last value.
 */
package com.lorlenix.wygamesdk.login.visitor;

import android.support.annotation.NonNull;

import com.lorlenix.wygamesdk.account.AccountStore;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;
import com.lorlenix.wygamesdk.utils.ResourceUtils;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

public class VisitorRemoteSourceImpl implements VisitorLoginModel {

    @Override
    public void loginVisitor(Observer<ResponseBody> observer) {

        // The login_type_visitor string is looked up twice, once inside the parameters and once as
        // the separate type argument.
        RetrofitUtils.getInstance().login(
                ResourceUtils.getInstance().buildLoginParams(
                        "",
                        "",
                        "",
                        ResourceHelper.getString(ResourceHelper.getId("login_type_visitor", "string")),
                        ""),
                ResourceHelper.getString(ResourceHelper.getId("login_type_visitor", "string")),
                observer
        );
    }

    @Override
    public void loginWechat(String openId, Observer<ResponseBody> observer) {

        RetrofitUtils.getInstance().login(
                ResourceUtils.getInstance().buildLoginParams(
                        "",
                        "",
                        "",
                        ResourceHelper.getString(ResourceHelper.getId("wy_login_type_wx", "string")),
                        openId),
                ResourceHelper.getString(ResourceHelper.getId("wy_login_type_wx", "string")),
                observer
        );
    }

    @Override
    public void saveSession(@NonNull String userId, @NonNull String token) {
        AccountStore.updateToken(userId, token);
    }

    @Override
    public void loginWithToken(String userId, String account, String password, Observer<ResponseBody> observer) {
        // Kept in a local, so the parameters and the type argument share one lookup.
        final String loginType = ResourceHelper.getString(ResourceHelper.getId("login_type_check_token", "string"));
        RetrofitUtils.getInstance().login(
                ResourceUtils.getInstance().buildLoginParams(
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
    public void reportEvent(@NonNull String userId, @NonNull String account, @NonNull String password, @NonNull String token, @NonNull String loginType, @NonNull String instanceId) {
        AccountStore.saveAccount(userId, account, password, token, loginType, instanceId);
    }
}
