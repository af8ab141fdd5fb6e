package com.lorlenix.wygamesdk.login.visitor;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

/**
 * The remote side of the quick logins.
 */
public interface VisitorLoginModel {
    void loginVisitor(Observer<ResponseBody> observer);

    void loginWechat(String openId, Observer<ResponseBody> observer);

    void loginWithToken(String userId, String account, String password, Observer<ResponseBody> observer);

    void saveSession(String userId, String token);

    void reportEvent(String userId, String account, String password, String token, String loginType, String instanceId);
}
