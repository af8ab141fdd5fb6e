/*
 * Parses the real-name reply for a RealNameFragment and shows the outcome through it. An "ok"
 * status shows the success toast, calls finishRealName and turns off the activity transition. Any
 * other status logs and shows the server's errmsg, and an empty or unreadable reply shows the
 * network-error text. It relies on the fragment's package-private showToast and its public
 * finishRealName.
 */
package com.lorlenix.wygamesdk.login.realname;

import android.util.Log;

import com.lorlenix.wygamesdk.bean.result.ResultRealName.ResultRealNameBody;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Description : 实名认证监听
 */
class RealNameObserver implements Observer<ResponseBody> {

    final RealNameFragment fragment;
    RealNameObserver(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        handleResponse(body);
    }

    @Override
    public void onError(Throwable e) {
        // A failed request produces only this log line, with no toast for the user.
        Log.e("DDDD", "实名认证错误，请检查");
    }

    @Override
    public void onComplete() {
    }

    /**
     * 解析实名验证结果
     * @param body responseBody
     */
    public void handleResponse(ResponseBody body) {
        try {
            // bodyToString reads the whole body before JsonUtils2 maps it; a null result goes to
            // the network-error branch.
            ResultRealNameBody result = JsonUtils2.fromJson(
                    JsonUtils.bodyToString(body), ResultRealNameBody.class);
            if (result != null) {
                // A null status throws here and is handled by the catch.
                if (result.getStatus().equals("ok")) {
                    fragment.showToast(
                            ResourceHelper.getString(ResourceHelper.getId("wy_real_name_success", "string")));
                    // Whether this closes the page or opens the agreement depends on the stored
                    // privacy flag; the transition override follows in either case.
                    fragment.finishRealName();
                    //退出了
                    fragment.getActivity().overridePendingTransition(0, 0);
                } else {
                    LogToastUtils.log(result.getErrmsg());
                    fragment.showToast(result.getErrmsg());
                }
            } else {
                fragment.showToast(
                        ResourceHelper.getString(ResourceHelper.getId("wy_net_work_error", "string")));
            }
        } catch (Exception e) {
            // Read or parse failures show the same network error as an empty answer.
            e.printStackTrace();
            fragment.showToast(
                    ResourceHelper.getString(ResourceHelper.getId("wy_net_work_error", "string")));
        }
    }
}
