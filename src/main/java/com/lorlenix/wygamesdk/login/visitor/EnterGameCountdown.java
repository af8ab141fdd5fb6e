/*
 * Counts down before handing a finished login to VisitorRegisterFragment. Each tick writes the
 * remaining whole seconds into the fragment's enterGameText, and when the timer ends the stored
 * account and login body go to the fragment's onLoginSuccess.
 */
package com.lorlenix.wygamesdk.login.visitor;

import android.os.CountDownTimer;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

class EnterGameCountdown extends CountDownTimer {
    final VisitorRegisterFragment fragment;
    final AccountInfo accountInfo;
    final ResultLoginBody loginBody;

    EnterGameCountdown(VisitorRegisterFragment fragment, long millisInFuture, long countDownInterval, AccountInfo accountInfo, ResultLoginBody loginBody) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.accountInfo = accountInfo;
        this.loginBody = loginBody;
    }

    @Override
    public void onFinish() {
        fragment.onLoginSuccess(accountInfo, loginBody);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as "2". The number is appended to an
        // empty string so it is formatted as text into the entering_game resource.
        fragment.enterGameText.setText(ResourceHelper.getResources().getString(ResourceHelper.getId("entering_game","string"), millisUntilFinished / 1000 + ""));
    }
}
