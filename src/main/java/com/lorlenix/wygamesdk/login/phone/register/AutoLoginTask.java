/*
 * Runnable that logs in with the fragment's phone through its presenter, reading both fields when
 * it runs rather than when it is built.
 */
package com.lorlenix.wygamesdk.login.phone.register;

class AutoLoginTask implements Runnable{
    final PhoneRegisterFragment fragment;
    AutoLoginTask(PhoneRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.presenter.login(fragment.phone);
    }
}
