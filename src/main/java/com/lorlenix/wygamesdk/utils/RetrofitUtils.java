/*
 * One lazily made Retrofit client posts JSON strings, with relative URLs resolved against
 * wy_server_url. init and sendApl use fixed paths and redirectInit uses a URL from the caller.
 * Every other call takes its URL from apiList, which setApiList replaces, so those calls only
 * reach the listed endpoints once that list has been stored. Each request runs on the io scheduler
 * and its answer is delivered on the Android main thread.
 */
package com.lorlenix.wygamesdk.utils;

import com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitApiList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The game server's API. Init and the app list go to the server named by the wy_server_url
 * setting; every other endpoint is the one that the init answer lists. Answers arrive on the main
 * thread.
 */
public class RetrofitUtils {

    interface Api {
        @POST
        Observable<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    /**
     * Every request body is sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on the first getInstance, which must come after ResourceUtils.init because the
     * constructor reads a string resource.
     */
    private static RetrofitUtils instance;
    private final Api api;
    /**
     * Replaced as a whole by setApiList; until then its URLs are whatever a new ResultInitApiList
     * holds.
     */
    private ResultInitApiList apiList = new ResultInitApiList();

    private RetrofitUtils() {
        // Retrofit rejects a base URL that does not end in '/'. No converter is added, which works
        // because bodies stay as raw RequestBody and ResponseBody.
        api = new Retrofit.Builder()
                .baseUrl(ResourceUtils.getString(ResourceUtils.getId("wy_server_url", "string")))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public void setApiList(ResultInitApiList apiList) {
        this.apiList = apiList;
    }

    private void post(String url, String json, Observer<ResponseBody> observer) {
        // The Observable sends nothing until subscribe, and each subscription sends one request.
        api.post(url, RequestBody.create(JSON, json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void init(String params, Observer<ResponseBody> observer) {
        // A relative path, resolved against the base URL.
        post("init", params, observer);
    }

    public void redirectInit(String url, String params, Observer<ResponseBody> observer) {
        // The caller's URL may be absolute or relative to the base URL.
        post(url, params, observer);
    }

    public void sendApl(String params, Observer<ResponseBody> observer) {
        post("apl", params, observer);
    }

    /**
     * The endpoint follows the login type: token check, guest, WeChat, or account and phone.
     */
    public void login(String params, String loginType, Observer<ResponseBody> observer) {
        String url;
        // loginType is compared with these string resources in order, and must not be null. A type
        // that matches none of them, such as account or phone login, uses the plain login URL.
        if (loginType.equals(ResourceUtils.getString(ResourceUtils.getId("login_type_check_token", "string")))) {
            url = apiList.getLogin_token();
        } else if (loginType.equals(ResourceUtils.getString(ResourceUtils.getId("login_type_visitor", "string")))) {
            url = apiList.getLogin_guest();
        } else if (loginType.equals(ResourceUtils.getString(ResourceUtils.getId("wy_login_type_wx", "string")))) {
            url = apiList.getLogin_weixin();
        } else {
            url = apiList.getLogin();
        }
        post(url, params, observer);
    }

    public void register(String params, Observer<ResponseBody> observer) {
        post(apiList.getRegister(), params, observer);
    }

    public void getVerificationCode(String params, Observer<ResponseBody> observer) {
        post(apiList.getSms_code(), params, observer);
    }

    public void recoverPwd(String params, Observer<ResponseBody> observer) {
        post(apiList.getPassword_reset(), params, observer);
    }

    public void realName(String params, Observer<ResponseBody> observer) {
        post(apiList.getReal_name(), params, observer);
    }

    public void sendRoleInfo(String params, Observer<ResponseBody> observer) {
        post(apiList.getRole(), params, observer);
    }

    public void wxBind(String params, Observer<ResponseBody> observer) {
        post(apiList.getWeixin_auth(), params, observer);
    }

    public void order(String params, Observer<ResponseBody> observer) {
        post(apiList.getOrder(), params, observer);
    }

    public void orderCheck(String params, Observer<ResponseBody> observer) {
        post(apiList.getOrder_check(), params, observer);
    }
}
