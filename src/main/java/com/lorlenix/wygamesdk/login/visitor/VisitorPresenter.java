package com.lorlenix.wygamesdk.login.visitor;

import com.lorlenix.wygamesdk.bean.AccountInfo;

/**
 * The quick logins: a saved account by its token, and WeChat.
 */
public interface VisitorPresenter {
    void dispose();

    void autoLogin(AccountInfo accountInfo);

    void loginByToken(String wxToken);
}
