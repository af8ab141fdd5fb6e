/*
 * Handles the reply to a forgot-password code request. An "ok" status starts the view's countdown
 * and shows the sent message, any other status shows the server's errmsg, and an empty or
 * unreadable reply shows the send-error text. onError has no body, so a failed request produces no
 * message and no countdown.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import com.lorlenix.wygamesdk.bean.result.ResultSmsCode.ResultSmsCodeBody;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Description : 验证码获取监听
 */
class SendCodeObserver implements Observer<ResponseBody> {

    final RecoverPwdPresenterImpl presenter;
    SendCodeObserver(RecoverPwdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        handleSendCodeResponse(body);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }


    /**
     * 处理验证码发送结果
     * @param body 携带发送数据
     */
    public void handleSendCodeResponse(ResponseBody body) {
        try {
            ResultSmsCodeBody codeBody = JsonUtils2.fromJson(JsonUtils.bodyToString(body),
                    ResultSmsCodeBody.class);
            if (codeBody != null) {
                if (codeBody.getStatus().equals("ok")){
                    // The countdown starts only on a confirmed send, so a rejected request starts
                    // none.
                    presenter.view.startCountDown();
                    presenter.view.showMsg(
                            ResourceHelper.getString(ResourceHelper.getId("verification_code_sent", "string")));
                } else {
                    // The server's errmsg is logged and also shown to the user.
                    LogToastUtils.log(codeBody.getErrmsg());
                    presenter.view.showMsg(codeBody.getErrmsg());
                }
            } else {
                presenter.view.showMsg(
                        ResourceHelper.getString(ResourceHelper.getId("verification_code_send_error", "string")));
            }
        } catch (Exception e) {
            // As with a null parse result, read or parse failures show the send-error message;
            // this includes a null status.
            e.printStackTrace();
            presenter.view.showMsg(
                    ResourceHelper.getString(ResourceHelper.getId("verification_code_send_error", "string")));
        }
    }
}
