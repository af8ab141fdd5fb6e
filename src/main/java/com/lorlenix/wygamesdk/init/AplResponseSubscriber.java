/*
 * Observer for the reply to an APL upload. It reads the body, parses it into ResultSendAplBody and
 * shows a network-error toast when parsing gives null. An "ok" status triggers no action, and
 * stream errors are ignored.
 */
package com.lorlenix.wygamesdk.init;

import com.lorlenix.wygamesdk.bean.result.ResultSendApl.ResultSendAplBody;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.ResourceHelper;
import com.lorlenix.wygamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class AplResponseSubscriber implements Observer<ResponseBody> {
    final InitActivity activity;

    AplResponseSubscriber(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        handleAplResponse(responseBody);
    }

    @Override
    public void onError(Throwable e) {

    }

    public void handleAplResponse(ResponseBody responseBody){
        try {
            String jsonData = JsonUtils.readString(responseBody);
            ResultSendAplBody body = JsonUtils2.fromJson(jsonData, ResultSendAplBody.class);
            if (body != null) {
                if (body.getStatus().equals("ok")) {
                }
            } else {
                // The toast text is the string resource named wy_net_work_error, looked up by
                // name.
                ToastUtils.show(ResourceHelper.getString(ResourceHelper.getId("wy_net_work_error", "string")));
            }
        } catch (Exception e) {
            // Catches read failures and a null status, which would throw from equals.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }
}
