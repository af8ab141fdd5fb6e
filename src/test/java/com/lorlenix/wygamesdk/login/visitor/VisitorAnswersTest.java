/*
 * Feeds token-check answers straight into ReloginCallback.onNext and records what the login screen
 * is told. The presenter is built on a recording LoginScreen and a VisitorLoginModel whose methods
 * do nothing. No request is ever made, so only the callback's parsing and branching run.
 */
package com.lorlenix.wygamesdk.login.visitor;

import static org.junit.Assert.assertEquals;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.AppTest;
import io.reactivex.Observer;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * How a saved account's token check ends, by the server's status.
 */
public class VisitorAnswersTest extends AppTest {
    /**
     * Shared between calls and cleared at the start of each answer, so each result is turned into
     * a string before the next call.
     */
    private final List<String> shown = new ArrayList<>();

    /**
     * Only messages, logins, relogins and failures are recorded; the other screen calls are
     * ignored.
     */
    private final LoginScreen screen = new LoginScreen() {
        @Override public void setPresenter(VisitorPresenter presenter) {}
        @Override public void showMessage(String message) { shown.add("message " + message); }
        @Override public void showAccount(String account) {}
        @Override public void showPassword(String password) {}
        @Override public void onRegisterSuccess(AccountInfo accountInfo, ResultLoginBody login) {}
        @Override public void onLoginSuccess(AccountInfo accountInfo, ResultLoginBody login) { shown.add("login " + accountInfo.getToken()); }
        @Override public void onRelogin(AccountInfo accountInfo) { shown.add("relogin " + accountInfo.getAccount()); }
        @Override public void onLoginFailed() { shown.add("failed"); }
    };

    private static final VisitorLoginModel remote = new VisitorLoginModel() {
        @Override public void loginVisitor(Observer<ResponseBody> observer) {}
        @Override public void loginWechat(String openId, Observer<ResponseBody> observer) {}
        @Override public void loginWithToken(String userId, String account, String password, Observer<ResponseBody> observer) {}
        @Override public void saveSession(String userId, String token) {}
        @Override public void reportEvent(String userId, String account, String password, String token, String loginType, String id) {}
    };

    private List<String> answer(String json) {
        shown.clear();
        // Every answer starts from the same saved account with token "old", so a different token
        // proves it came from the response.
        AccountInfo account = new AccountInfo("7", "wy7", "", "old", "guest", "138", 0);
        new ReloginCallback(new VisitorLoginPresenterImpl(screen, remote), account)
                .onNext(ResponseBody.create(MediaType.parse("application/json"), json));
        return shown;
    }

    @Test
    public void theTokenCheckLogsInAsksToLogInAgainOrFails() {
        // ok with a user logs in with the new token. relogin shows its errmsg, then asks the saved
        // account to log in again. fail shows its errmsg, then fails. ok without a user, or HTML,
        // shows the generic failure message, then fails.
        assertEquals("[login new]", answer("{\"status\":\"ok\",\"user\":{\"id\":\"7\",\"token\":\"new\"}}").toString());
        assertEquals("[message 密码已修改, relogin wy7]", answer("{\"status\":\"relogin\",\"errmsg\":\"密码已修改\"}").toString());
        assertEquals("[message 账号不存在, failed]", answer("{\"status\":\"fail\",\"errmsg\":\"账号不存在\"}").toString());
        assertEquals("[message 登录失败, failed]", answer("{\"status\":\"ok\"}").toString());
        assertEquals("[message 登录失败, failed]", answer("<html>").toString());
    }
}
