package com.lorlenix.wygamesdk.login.phone.recover;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.utils.ToastUtils2;

/**
 * Recovers a password by phone: send a code, then set a new password with it.
 */
public class RecoverPwdFragment extends BaseFragment implements RecoverPwdView {
    private RecoverPwdPresenter presenter;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button sendButton;
    private CountDownTimer countDown;

    @Override
    public void setPresenter(RecoverPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = column();
        addText(root, "找回密码");
        phoneInput = addInput(root, "手机号");
        codeInput = addInput(root, "验证码");
        sendButton = addButton(root, "获取验证码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendCode();
            }
        });
        passwordInput = addInput(root, "新密码");
        addButton(root, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getVerificationCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void showMsg(String message) {
        ToastUtils2.showToast(message);
    }

    /**
     * The code can be asked for again after 60 seconds.
     */
    @Override
    public void startCountDown() {
        sendButton.setEnabled(false);
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendButton.setText("获取验证码");
                sendButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onRecoverPwdSuccess(String username, String password) {
        loginDialog().showAccountPage(true, username, password);
    }
}
