/*
 * Collects a real name and ID-card number, checks them locally and submits them through
 * RetrofitUtils with the account info from the arguments. An "ok" reply shows a success toast and
 * calls finishRealName. finishRealName shows the user agreement while the privacy preference flag
 * is unset, and otherwise calls WyGameHandler.finish. In forced mode the close button is hidden.
 * From onResume on, releasing the Back key is consumed. Error replies show the server message;
 * other failures show the network-error text.
 */
package com.lorlenix.wygamesdk.login.realname;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultRealName.ResultRealNameBody;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.login.wyaccount.UserAgreementFragment;
import com.lorlenix.wygamesdk.utils.ErrorToastUtils;
import com.lorlenix.wygamesdk.utils.FragmentUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.MarqueTextView;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyReader;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils2;
import com.lorlenix.wygamesdk.utils.ViewUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Description : 实名认证Fragment
 */
public class RealNameFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout rootLayout;
    private EditText nameInput;
    private EditText idCardInput;
    private Button finishButton;
    private ImageView closeButton;
    /**
     * Taken from the arguments in onCreateView; it stays null when there are none and is sent as
     * null.
     */
    private AccountInfo accountInfo;
    /**
     * Read from the arguments before initViews, which hides the close button when it is true.
     */
    private boolean isCoerce = false;//是否是强制实名

    private void initViews(View v){
        rootLayout = v.findViewById(ResourceUtils.getId(
                "wy_real_name_ll", "id"));
        nameInput = v.findViewById(ResourceUtils.getId(
                "wy_real_name_et", "id"));
        idCardInput = v.findViewById(ResourceUtils.getId(
                "wy_real_id_card_et", "id"));
        finishButton = v.findViewById(ResourceUtils.getId(
                "finish_btn", "id"));
        closeButton = v.findViewById(ResourceUtils.getId(
                "close_real_name_btn", "id"));

        if(isCoerce){
            closeButton.setVisibility(View.GONE);
        }

        // MarqueTextView.setInputFilter is applied to the ID-card field only.
        MarqueTextView.setInputFilter(idCardInput);
        finishButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ViewUtils.adaptLayout(rootLayout);
        ViewUtils.adaptButton(finishButton);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Ids come from name lookups at run time, hence the if chain.
        if (v.getId() == ResourceUtils.getId("close_real_name_btn", "id")) {
            finishRealName();
        } else if (v.getId() == ResourceUtils.getId("finish_btn", "id")){
            // Passes the field set in onCreateView, which is null if there were no arguments.
            submit(accountInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getId(
                "wy_fragment_real_name", "layout") , container, false);
        rootView.setOnTouchListener(this);
        // Arguments must be read before initViews because initViews checks isCoerce.
        // Bundle.getBoolean defaults to false, so a missing flag leaves the close button shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            accountInfo = bundle.getParcelable(ResourceUtils.getString(
                    ResourceUtils.getId("key_account_info", "string")));
            isCoerce = bundle.getBoolean(ResourceUtils.getString(
                    ResourceUtils.getId("wy_is_coerce", "string")));
        }
        initViews(rootView);
        return rootView;
    }


    /**
     * 实名验证信息确定提交
     * @param mAccountInfo 账户信息
     */
    private void submit(AccountInfo mAccountInfo) {
        // Both values are trimmed, so input of only spaces counts as empty.
        String idCard = getIdCard();
        String name = getName();
        //姓名，身份证校验
        if(TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            // An empty name gets the same ID-card message as an empty ID card.
            showToast(
                    ResourceUtils.getString(ResourceUtils.getId("please_enter_the_correct_id_card_number", "string")));
        }else if(!ResourceUtils.isIdCard(idCard)){
            showToast(
                    ResourceUtils.getString(ResourceUtils.getId("please_enter_the_correct_id_card_number", "string")));
        }else{
            // The request is sent only when both fields are filled and ResourceUtils.isIdCard
            // accepts the number.
            requestRealName(idCard, name, mAccountInfo);
        }
    }


    /**
     * Package-private so RealNameObserver can show toasts through the fragment.
     */
    void showToast(String message) {
        ToastUtils2.show(message);
    }


    /**
     * Description : 提交实名认证网络请求
     * @param idCard 身份证
     * @param name 姓名
     * @param mAccount 账号信息
     */
    public void requestRealName(String idCard, String name, AccountInfo mAccount) {
        // Replies go to the anonymous observer below, which follows the same branches as
        // RealNameObserver but parses with JsonUtils.fromJson and ResponseBodyReader.read.
        RetrofitUtils.getInstance().realName(JsonUtils2.getInstance().createRealNameParams(idCard, name, mAccount),
                new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        handleResponse(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are only logged; the user sees no toast.
                        Log.e("DDDD", "\u5b9e\u540d\u8ba4\u8bc1\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5");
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
                            ResultRealNameBody result = JsonUtils.fromJson(
                                    ResponseBodyReader.read(body), ResultRealNameBody.class);
                            if (result != null) {
                                // A null status throws and falls to the catch, which shows the
                                // network error.
                                if (result.getStatus().equals("ok")) {
                                    showToast(
                                            ResourceUtils.getString(ResourceUtils.getId("wy_real_name_success", "string")));
                                    // Depending on the stored privacy flag, this either opens the
                                    // user agreement or finishes through WyGameHandler.
                                    finishRealName();
                                    //退出了
                                    RealNameFragment.this.getActivity().overridePendingTransition(0,
                                            0);
                                } else {
                                    // The server's errmsg is logged and also shown as the toast.
                                    ErrorToastUtils.log(result.getErrmsg());
                                    showToast(result.getErrmsg());
                                }
                            } else {
                                showToast(
                                        ResourceUtils.getString(ResourceUtils.getId("wy_net_work_error", "string")));
                            }
                        } catch (Exception e) {
                            // Read or parse failures show the same network error as a null result.
                            e.printStackTrace();
                            showToast(
                                    ResourceUtils.getString(ResourceUtils.getId("wy_net_work_error", "string")));
                        }
                    }
                });
    }

    public String getName() {
        // Trimmed so surrounding spaces do not reach validation or the request.
        return nameInput.getText().toString().trim();
    }

    public String getIdCard() {
        return idCardInput.getText().toString().trim();
    }


    public void showUserAgreement() {
        // Read with a default of false, so the agreement is shown when no value is stored.
        boolean isShowed = PreferenceUtils.getInstance().getBoolean(
                "wy_user_privacy_is_show", false);
        if(!isShowed) {
            // The agreement opens with isUserPrivacy set to true, in the content_fl container.
            UserAgreementFragment fragment = UserAgreementFragment.newInstance();
            Bundle arguments = new Bundle();
            arguments.putBoolean("isUserPrivacy", true);
            fragment.setArguments(arguments);
            FragmentUtils.showFragment(getFragmentManager(), fragment, ResourceUtils.getId(
                    "content_fl", "id"));
        }
    }


    /**
     * 检测弹出用户协议
     * */
    public void finishRealName() {
        // Same preference check as in showUserAgreement. While the flag is unset, the agreement is
        // shown and WyGameHandler.finish is not called; once it is set, finish runs.
        boolean isShowed = PreferenceUtils.getInstance().getBoolean(
                "wy_user_privacy_is_show", false);
        if(!isShowed) {
            showUserAgreement();
        } else {
            WyGameHandler.finish();
        }
    }

    /**
     * 设置点击物理返回键时不会关闭页面
     */
    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable in touch mode and hold focus, or its OnKeyListener receives
        // no key events.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        // Set in onResume, so the listener and focus are reapplied each time the page resumes.
        this.getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming the release of Back keeps the page open, while the press itself still
                // passes through.
                return KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == keyCode;
            }
        });
    }

}
