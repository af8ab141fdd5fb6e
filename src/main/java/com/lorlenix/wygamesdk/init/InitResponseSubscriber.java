/*
 * Observer for the SDK init request, with retry. A reply is parsed into ResultInitBody and routed
 * by status. "ok" hands the body to the activity, and "redirect" stores the new URL and starts the
 * redirect init. Any other status reports failure with the server's message. Network errors
 * increment the activity's shared retryCount and retry after 500 ms, until the third error reports
 * failure and resets the counter.
 */
package com.lorlenix.wygamesdk.init;

import android.os.Handler;

import com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitBody;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.LogToastUtils;
import com.lorlenix.wygamesdk.utils.ResourceHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class InitResponseSubscriber implements Observer<ResponseBody> {
    final InitActivity activity;

    InitResponseSubscriber(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        handleInitResponse(responseBody);
    }

    @Override
    public void onError(Throwable e) {
        // retryCount lives on the activity, so RedirectInitSubscriber's errors count toward the
        // same limit.
        activity.retryCount++;
        LogToastUtils.log("Init onError:重试" + activity.retryCount + "次，" + e);
        // Example: errors one and two schedule retries; the third brings the count to 3, fails
        // init and resets it to 0.
        if (activity.retryCount >= 3) {
            activity.onInitFail("无法连接到服务器");
            LogToastUtils.log("Init onError: 回调初始化失败:" + e);
            activity.retryCount = 0;
        } else {
            // The Handler uses the calling thread's looper; after 500 ms it runs
            // InitRetryRunnable, which calls requestInit again.
            new Handler().postDelayed(new InitRetryRunnable(this), 500);
        }
    }

    public void handleInitResponse(ResponseBody responseBody){
        try {
            String jsonData = JsonUtils.readString(responseBody);
            ResultInitBody body = JsonUtils2.fromJson(jsonData, ResultInitBody.class);
            if (body != null) {
                if (body.getStatus().equals("ok")) {
                    activity.handleInitResult(body);
                } else if (body.getStatus().equals("redirect")) {
                    // A redirect without a URL is treated as an init failure with the init_fail
                    // string.
                    if (body.getUrl() != null) {
                        GameConfig.redirectUrl = body.getUrl();
                        // Besides the static GameConfig field, the URL is passed to saveString
                        // under the key wyRedirectUrl.
                        activity.saveString("wyRedirectUrl", GameConfig.redirectUrl);
                        activity.redirectInit();
                    } else {
                        LogToastUtils.log(ResourceHelper.getString(ResourceHelper.getId("init_fail", "string")));
                        activity.onInitFail(ResourceHelper.getString(ResourceHelper.getId("init_fail", "string")));
                    }
                } else {
                    LogToastUtils.log(body.getErrmsg());
                    activity.onInitFail(body.getErrmsg());
                }
            } else {
                // A body that fails to parse counts as an init failure.
                activity.onInitFail(ResourceHelper.getString(ResourceHelper.getId("init_fail", "string")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogToastUtils.log("Exception: 回调初始化失败:" + e);
            // Any exception, including a null status, fails init with the exception's text.
            activity.onInitFail(e + "");
        }
    }

    @Override
    public void onComplete() {

    }
}
