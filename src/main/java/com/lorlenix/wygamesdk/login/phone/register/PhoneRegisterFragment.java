/*
 * Shows the code-login screen for a phone number passed in its arguments. onCreateView reads the
 * number and inflates the layout, onActivityCreated fills the title and account text, and clicks
 * on the two buttons go to the presenter. The presenter is supplied from outside through
 * setPresenter and must be set before a button is pressed. The phone and presenter fields are
 * package-private so AutoLoginTask and loginRunnable can call presenter.login with the current
 * number.
 */
package com.lorlenix.wygamesdk.login.phone.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.utils.ResourceUtils;

/**
 * Description : 手机注册界面
 */
public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener,
        PhoneRegisterContract.View {


    //布局控件
    private TextView titleView;
    private TextView phoneView;
    private Button getCodeButton;
    private View divider;
    private Button loginButton;
    private EditText codeInput;

    String phone;
    PhoneRegisterContract.Presenter presenter;
    /**
     * Same action as AutoLoginTask: presenter and phone are read when it runs.
     */
    Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.login(phone);
        }
    };

    @Override
    public void setPresenter(PhoneRegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setText receives the resource id itself, so the TextView loads the string.
        titleView.setText(ResourceUtils.getId(
                "verification_login", "string"));
        // Runs after onCreateView, so phone has already been read from the arguments and the views
        // exist.
        String phoneNumText = ResourceUtils.getString(ResourceUtils.getId(
                "the_account_number_to_be_logged_in", "string")) + phone;
        phoneView.setText(phoneNumText);
    }

    @Override
    public void onClick(View v) {
        // Button ids are looked up by name at run time, so they are compared in an if chain rather
        // than as switch constants.
        if (v.getId() == ResourceUtils.getId(
                "get_verification_code_btn", "id")) {
            presenter.sendCode(phone);
        }else if(v.getId() == ResourceUtils.getId("login_btn", "id")){
            presenter.submitLogin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments, phone stays null and is passed on as null.
        if(arguments != null)
            phone = arguments.getString(ResourceUtils.getString(
                    ResourceUtils.getId("key_phone_num", "string")));

        View root = inflater.inflate(ResourceUtils.getId(
                "wy_fragment_phone_register", "layout"), container, false);
        root.setOnTouchListener(this);

        initViews(root);
        return root;
    }

    private void initViews(View v){
        // UI 对象
        titleView = v.findViewById(ResourceUtils.getId(
                "title_tv", "id"));
        phoneView = v.findViewById(ResourceUtils.getId(
                "phone_num_tv", "id"));
        getCodeButton = v.findViewById(ResourceUtils.getId(
                "get_verification_code_btn", "id"));
        divider = v.findViewById(ResourceUtils.getId(
                "split_line_view", "id"));
        loginButton = v.findViewById(ResourceUtils.getId(
                "login_btn", "id"));
        codeInput = v.findViewById(ResourceUtils.getId(
                "verification_code_et", "id"));

        // Only the two buttons get click handling.
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }
}
