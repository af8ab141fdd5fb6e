package com.lorlenix.wygamesdk.login.visitor;

/**
 * VisitorContract.LoginView under another name.
 */
public interface LoginScreen extends VisitorContract.LoginView {
}
