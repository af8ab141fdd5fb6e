/*
 * Receives the password-reset reply, parses it into ResultResetPwdBody and turns each outcome into
 * a view message. Only a status of "ok" together with a user name counts as success; that case
 * also calls the presenter's notifyResult with that name and the plain password given at
 * construction. Network errors, empty or unparsable replies and a missing user all show the same
 * recover_pwd_fail text. A non-ok status shows the server's errmsg instead.
 */
package com.lorlenix.wygamesdk.login.phone.recover;

import com.lorlenix.wygamesdk.bean.result.ResultResetPwd.ResultResetPwdBody;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Description : 修改密码请求监听
 */
class ResetPwdObserver implements Observer<ResponseBody> {

    final RecoverPwdPresenterImpl presenter;
    /**
     * The unencrypted password the user typed, returned to the view on success.
     */
    final String password;

    ResetPwdObserver(RecoverPwdPresenterImpl presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        handleResetResponse(body);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showMsg(
                ResourceHelper.getString(ResourceHelper.getId("recover_pwd_fail", "string")));
    }

    @Override
    public void onComplete() {
    }

    /**
     * 处理重置密码请求结果
     * @param body 携带结果数据
     */
    public void handleResetResponse(ResponseBody body) {
        try {
            ResultResetPwdBody resultBody = JsonUtils2.fromJson(JsonUtils.bodyToString(body),
                    ResultResetPwdBody.class);
            if (resultBody != null) {
                // A null status throws here and is handled by the catch, which shows the failure
                // message.
                if (resultBody.getStatus().equals("ok")) {
                    // notifyResult needs the name, so an "ok" reply without a user or name is
                    // treated as failure.
                    if (resultBody.getUser() != null && resultBody.getUser().getName() != null) {
                        //修改成功了
                        presenter.view.showMsg(
                                ResourceHelper.getString(ResourceHelper.getId("recover_pwd_successs", "string")));
                        String username = resultBody.getUser().getName();
                        presenter.notifyResult(username, password);
                    } else {
                        presenter.view.showMsg(
                                ResourceHelper.getString(ResourceHelper.getId("recover_pwd_fail", "string")));
                    }
                } else {
                    // The server's errmsg is logged and shown as-is.
                    LogToastUtils.log(resultBody.getErrmsg());
                    presenter.view.showMsg(resultBody.getErrmsg());
                }
            } else {
                presenter.view.showMsg(
                        ResourceHelper.getString(ResourceHelper.getId("recover_pwd_fail", "string")));
            }
        } catch (Exception e) {
            // As in onError, a read or parse failure shows the failure message.
            e.printStackTrace();
            presenter.view.showMsg(
                    ResourceHelper.getString(ResourceHelper.getId("recover_pwd_fail", "string")));
        }
    }
}
