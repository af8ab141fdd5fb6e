package com.lorlenix.wygamesdk.login.phone.register;

import android.widget.EditText;

import com.lorlenix.wygamesdk.account.AccountStore;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultBody;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.login.LoginViewDialogFrame;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ResponseObserver;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;


/**
 * Phone-code login: the server sends a code to the phone, and the phone and the code log in.
 */
public class PhoneRegisterPresenter implements PhoneRegisterContract.Presenter {
    static final String LOGIN_TYPE = "phone";
    private final PhoneRegisterFragment view;
    private String code = "";

    public PhoneRegisterPresenter(PhoneRegisterFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void sendCode(String phone) {
        RetrofitUtils.getInstance().getVerificationCode(
                ResourceUtils.getInstance().createVerificationCodeParams(phone, LOGIN_TYPE), new ResponseObserver() {
                    @Override
                    protected void onAnswer(String json) {
                        ResultBody body = JsonUtils.fromJson(json, ResultBody.class);
                        ToastUtils2.showToast("ok".equals(body.getStatus())
                                ? ResourceUtils.getString(ResourceUtils.getId("verification_code_sent", "string")) : body.getErrmsg());
                    }
                });
    }

    /**
     * Logs in with the code typed on the page.
     */
    @Override
    public void submitLogin() {
        code = ((EditText) view.getView().findViewById(ResourceUtils.getId("verification_code_et", "id"))).getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils2.showToast(ResourceUtils.getString(ResourceUtils.getId("please_enter_verification_code", "string")));
        } else {
            login(view.phone);
        }
    }

    @Override
    public void login(final String phone) {
        RetrofitUtils.getInstance().login(JsonUtils2.getInstance().buildLoginParams("", phone, code, LOGIN_TYPE, ""), LOGIN_TYPE,
                new ResponseObserver() {
                    @Override
                    protected void onAnswer(String json) {
                        ResultLoginBody body = JsonUtils.fromJson(json, ResultLoginBody.class);
                        if (!"ok".equals(body.getStatus()) || body.getUser() == null) {
                            ToastUtils2.showToast(body.getErrmsg());
                            return;
                        }
                        AccountInfo account = new AccountInfo(body.getUser().getId(), body.getUser().getName(), "",
                                body.getUser().getToken(), LOGIN_TYPE, phone, System.currentTimeMillis());
                        AccountStore.saveAccount(account.getUid(), account.getAccount(), "", account.getToken(), LOGIN_TYPE, phone);
                        ((LoginViewDialogFrame) view.getParentFragment()).onLogin(account, body.getUser());
                    }
                });
    }
}
