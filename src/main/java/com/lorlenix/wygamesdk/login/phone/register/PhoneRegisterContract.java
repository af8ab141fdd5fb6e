/*
 * Pairs the phone-registration presenter, which sends codes, submits and logs in by phone, with a
 * view that declares nothing beyond BaseView of this Presenter.
 */
package com.lorlenix.wygamesdk.login.phone.register;

import com.lorlenix.wygamesdk.base.BasePresenter;
import com.lorlenix.wygamesdk.base.BaseView;

/**
 * Description : 手机注册Contract
 */
public interface PhoneRegisterContract {
    interface Presenter extends BasePresenter {

        /**
         * 获取验证码
         * @param phone 电话号码
         */
        void sendCode(String phone);


        /**
         * 登录
         */
        void submitLogin();

        /**
         * 使用手机号登录
         * @param phone 电话号码
         */
        void login(String phone);
    }


    interface View extends BaseView<Presenter> {

    }
}
