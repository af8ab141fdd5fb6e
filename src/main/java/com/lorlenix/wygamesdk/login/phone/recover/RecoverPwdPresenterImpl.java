/*
 * Drives the phone password-recovery screen by reading the phone, verification code and new
 * password from the view, checking them, and passing them to the data source with observers that
 * report back. sendCode and submit are the view's entry points. submit stores the phone and code
 * in fields and then calls resetPassword, which relies on those fields. The observers hold this
 * presenter, show messages through its view field, and on success call notifyResult.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import android.text.TextUtils;

import com.lorlenix.wygamesdk.utils.ImageLoader;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

/**
 * Description : 手机号找回密码
 */
public class RecoverPwdPresenterImpl implements RecoverPwdPresenter {

    /**
     * Package-private so the observers in this package can call showMsg and startCountDown on it.
     */
    RecoverPwdView view;
    private RecoverPwdDataSource repository;
    private String phone;
    private String code;

    public RecoverPwdPresenterImpl(RecoverPwdView view, RecoverPwdDataSource repository) {
        this.view = view;
        this.repository = repository;

        // Registers itself on the view during construction, so the view can call back as soon as
        // the presenter exists.
        this.view.setPresenter(this);
    }


    @Override
    public void onStart() {
    }


    @Override
    public void sendCode() {
        String phoneNumber = view.getPhone();
        if (!ResourceHelper.isPhoneNumber(phoneNumber)) {
            view.showMsg(
                    ResourceHelper.getString(ResourceHelper.getId("please_enter_the_correct_phone_number", "string")));
        } else {
            repository.sendVerificationCode(phoneNumber, new SendCodeObserver(this));
        }
    }

    @Override
    public void submit() {
        // Kept in fields because resetPassword sends these values. Calling resetPassword without a
        // prior submit sends whatever phone and code were stored last, which is null at first.
        phone = view.getPhone();
        if (!ResourceHelper.isPhoneNumber(phone)) {
            view.showMsg(
                    ResourceHelper.getString(ResourceHelper.getId("please_enter_the_correct_phone_number", "string")));
        } else {
            code = view.getVerificationCode();
            if (TextUtils.isEmpty(code)) {
                view.showMsg(
                        ResourceHelper.getString(ResourceHelper.getId("please_enter_verification_code", "string")));
            } else {
                resetPassword();
            }
        }
    }


    @Override
    public void resetPassword() {
        String plainPassword = view.getPassword();
        // With a minimum of 6, for example, "abc12" (5 characters) shows the length message and
        // sends nothing.
        if (plainPassword.length() < ResourceHelper.getInteger(ResourceHelper.getId(
                "pwd_min_length", "integer"))) {
            view.showMsg(
                    ResourceHelper.getString(ResourceHelper.getId("pwd_length", "string")));
        } else {
            String encryptedPassword = ImageLoader.encrypt(plainPassword);
            // The server gets the form returned by ImageLoader.encrypt. The plain password rides
            // along in the observer so the success callback can hand it to the view.
            repository.resetPassword(phone, code, encryptedPassword, new ResetPwdObserver(this, plainPassword));
        }
    }

    final void notifyResult(String username, String password) {
        view.onRecoverPwdSuccess(username, password);
    }

}
