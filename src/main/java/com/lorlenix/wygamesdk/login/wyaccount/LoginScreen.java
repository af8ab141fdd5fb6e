/*
 * Gives LoginPresenter a second name; the constructor only passes the view and model through.
 */
package com.lorlenix.wygamesdk.login.wyaccount;

/**
 * LoginPresenter under another name.
 */
public class LoginScreen extends LoginPresenter {
    public LoginScreen(WyAccountRegisterOrLoginFragment loginView, LoginModel model) {
        super(loginView, model);
    }
}
