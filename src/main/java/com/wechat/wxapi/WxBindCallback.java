/*
 * Typed Observer for the bind request's ResponseBody that carries out the same steps as the
 * observer in WXEntryActivity.bindWechat with other toast and JSON helpers. onNext passes the body
 * to handleResponse, which parses it into ResultWxBindBody, shows a success or error toast, then
 * calls closeActivity on the held activity. onError shows an error toast and closes the same way.
 */
package com.wechat.wxapi;

import com.lorlenix.wygamesdk.bean.result.ResultWxBind.ResultWxBindBody;
import com.lorlenix.wygamesdk.utils.ToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

class WxBindCallback
        implements Observer<ResponseBody> {

    /**
     * closeActivity is package-private, so this class must stay in com.wechat.wxapi to call it.
     */
    final WXEntryActivity activity;

    WxBindCallback(WXEntryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody value) {
        handleResponse(value);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("微信绑定错误，请检查");
        LogToastUtils.show("微信绑定错误，请检查");
        activity.closeActivity();
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(ResponseBody value) {
        try {
            ResultWxBindBody ret = JsonUtils2.fromJson(JsonUtils.bodyToString(value), ResultWxBindBody.class);
            if (ret != null) {
                // A null status throws NullPointerException here, which the catch prints before
                // closing.
                if (ret.getStatus().equals("ok")) {
                    ToastUtils.show("绑定成功");
                } else {
                    LogToastUtils.show(ret.getErrmsg());
                    ToastUtils.show(ret.getErrmsg());
                }
            } else {
                // A null parse result falls back to the wy_net_work_error string resource.
                ToastUtils.show(ResourceHelper.getString(ResourceHelper.getId("wy_net_work_error", "string")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success, a server error or a caught exception alike.
        activity.closeActivity();
    }

}
