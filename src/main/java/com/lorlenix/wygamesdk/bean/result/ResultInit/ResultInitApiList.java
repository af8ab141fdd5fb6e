/*
 * Holds fourteen named string values, one per action such as login, registration, password change
 * and reset, SMS code, mobile, real name, order, order check, role and weixin auth. It has no
 * logic: each getter returns exactly what the matching setter last stored, or null if nothing was
 * set.
 */
package com.lorlenix.wygamesdk.bean.result.ResultInit;

/**
 * Accessor names keep each field's underscore, so login_token pairs with getLogin_token and
 * setLogin_token. This JavaBean-style naming is the only link between a field and its accessors,
 * so rename a field and its accessors together.
 */
public class ResultInitApiList {

    /**
     * The first three values are split by login kind: token, guest and weixin, beside the plain
     * login value below.
     */
    private String login_token;
    private String login_guest;
    private String login_weixin;
    private String login;
    private String sms_code;
    private String mobile;
    private String real_name;
    private String register;
    private String password_change;
    private String password_reset;
    /**
     * Order and order check are separate values, as are password change and password reset;
     * nothing here ties one to the other.
     */
    private String order;
    private String order_check;
    private String role;
    private String weixin_auth;

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getLogin_guest() {
        return login_guest;
    }

    public void setLogin_guest(String login_guest) {
        this.login_guest = login_guest;
    }

    public String getLogin_weixin() {
        return login_weixin;
    }

    public void setLogin_weixin(String login_weixin) {
        this.login_weixin = login_weixin;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSms_code() {
        return sms_code;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getPassword_change() {
        return password_change;
    }

    public void setPassword_change(String password_change) {
        this.password_change = password_change;
    }

    public String getPassword_reset() {
        return password_reset;
    }

    public void setPassword_reset(String password_reset) {
        this.password_reset = password_reset;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder_check() {
        return order_check;
    }

    public void setOrder_check(String order_check) {
        this.order_check = order_check;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getWeixin_auth() {
        return weixin_auth;
    }

    public void setWeixin_auth(String weixin_auth) {
        this.weixin_auth = weixin_auth;
    }
}
