/*
 * Activity that the WeChat open SDK starts with the result of an authorization request sent by
 * sendAuth. onCreate hands the launching intent to handleIntent, which calls back onResp. The
 * static bindMode flag, set by sendAuth, picks the route for a successful code. In bind mode the
 * code is saved in preferences and the activity finishes. Otherwise the code is posted to the
 * server through RetrofitUtils.wxBind, and the activity closes, removing the floating ball, once a
 * reply or error arrives. Denials, cancellations and other errors show a toast and end the same
 * way.
 */
package com.wechat.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorlenix.wygamesdk.ball.FloatBallSidebarFrameLayout;
import com.lorlenix.wygamesdk.ball.FloatingMagnetView;
import com.lorlenix.wygamesdk.bean.result.ResultWxBind.ResultWxBindBody;
import com.lorlenix.wygamesdk.config.SdkConfig;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.ErrorToastUtils;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyReader;
import com.lorlenix.wygamesdk.utils.ToastUtils2;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import okhttp3.ResponseBody;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI wxApi;

    /**
     * Static, so the value set in sendAuth reaches the separate activity instance WeChat later
     * launches; only onResp's bind-mode branches clear it, so a false sendReq leaves it set.
     */
    public static boolean bindMode = false;

    /**
     * Preference key under which a bind-mode authorization code is saved.
     */
    public static String USER_INFO_CODE_KEY = "wx_user_info_code";


    private String wxCode = "";

    /**
     * Asks WeChat for a code, which comes back to this activity; false, with a toast, when WeChat
     * is not installed.
     */
    public static boolean sendAuth(Context context, boolean bind, String state) {
        // Uses SdkConfig.WX_APP_ID, the same app id onCreate uses to build its own IWXAPI.
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkConfig.WX_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            ToastUtils2.showToast("未安装微信");
            return false;
        }
        // Set only after the install check, so the early return keeps the previous mode.
        bindMode = bind;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        // True only means the request was dispatched to WeChat, not that the user authorized; the
        // real outcome arrives later in onResp.
        return api.sendReq(req);
    }
    private String wxState = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String appId = SdkConfig.WX_APP_ID;

        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        try {
            Intent intent = getIntent();
            // handleIntent dispatches to onReq or onResp on this activity; an exception here is
            // only printed and leaves the activity open.
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Set for every response, before its error code is examined.
        FloatBallSidebarFrameLayout.wxResponded = true;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes any successful response reaching this activity answers a
                // SendAuth request.
                String code = ((SendAuth.Resp) resp).code;
                // An empty code leads to no toast and no finish, and bindMode is left as it was.
                if (!TextUtils.isEmpty(code)) {
                    if (bindMode) {
                        PreferenceUtils.getInstance().putString(USER_INFO_CODE_KEY, code);
                        bindMode = false;
                        finish();
                    } else {
                        // Outside bind mode the activity stays open until bindWechat's observer
                        // calls closeActivity.
                        bindWechat(code);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils2.show("未授权");
                // Bind mode calls finish() directly and keeps the floating ball; otherwise
                // closeActivity removes it first.
                if (bindMode) {
                    bindMode = false;
                    finish();
                } else{

                    closeActivity();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils2.show("未授权");
                if (bindMode) {
                    bindMode = false;
                    finish();
                } else{
                    closeActivity();
                }
                break;
            default:
                ToastUtils2.show("未授权");
                if (bindMode) {
                    bindMode = false;
                    finish();
                } else{
                    closeActivity();
                }
                break;
        }
    }




    public void bindWechat(String code) {


        // The observer is raw, so onNext receives Object and must cast it to ResponseBody.
        RetrofitUtils.getInstance().wxBind(JsonUtils2.getInstance().buildWxBindParams(code), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                ResponseBody body = (ResponseBody) value;
                try {
                    ResultWxBindBody ret = JsonUtils.fromJson(ResponseBodyReader.read(body), ResultWxBindBody.class);
                    if (ret != null) {
                        // getStatus() is dereferenced without a check, so a missing status throws
                        // NullPointerException, which the catch below prints before the activity
                        // closes.
                        if (ret.getStatus().equals("ok")) {
                            ToastUtils2.show("绑定成功");
                        } else {
                            ErrorToastUtils.show(ret.getErrmsg());
                            ToastUtils2.show(ret.getErrmsg());
                        }
                    } else {
                        // A null parse result shows the wy_net_work_error string resource instead
                        // of a server message.
                        ToastUtils2.show(ResourceUtils.getString(ResourceUtils.getId("wy_net_work_error", "string")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success, failure or a caught exception, so each reply ends the
                // activity.
                closeActivity();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.show("微信绑定错误，请检查");
                ErrorToastUtils.show("微信绑定错误，请检查");
                // A failed request also closes the activity and removes the floating ball.
                closeActivity();
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 关闭Activity
     */
    final void closeActivity() {
        // The floating ball is removed before finish(); the bind-mode branches in onResp call
        // finish() alone and keep it.
        FloatingMagnetView.removeBall();
        finish();
    }

}
