package com.lorlenix.wygamesdk.login;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.cp.LoginInfo;
import com.lorlenix.wygamesdk.bean.result.ResultUser;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.login.phone.recover.RecoverPwdFragment;
import com.lorlenix.wygamesdk.login.phone.recover.RecoverPwdPresenterImpl;
import com.lorlenix.wygamesdk.login.phone.recover.RecoverPwdRepository;
import com.lorlenix.wygamesdk.login.realname.RealNameFragment;
import com.lorlenix.wygamesdk.login.wyaccount.LoginModel;
import com.lorlenix.wygamesdk.login.wyaccount.LoginScreen;
import com.lorlenix.wygamesdk.login.wyaccount.WyAccountRegisterOrLoginFragment;
import com.lorlenix.wygamesdk.utils.FragmentUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ViewUtils;

/**
 * The login dialog: its pages take turns in content_fl. A login ends here, through the real-name
 * check where the account needs one, and reaches the game when WyGameHandler.finish() is called.
 */
public class LoginViewDialogFrame extends DialogFragment {
    public static boolean loginDialogShowing = false;
    private String loginType = "0";
    private LoginInfo pendingLogin;

    public static LoginViewDialogFrame create() {
        return new LoginViewDialogFrame();
    }

    /**
     * loginType "0" login, "1" switch account, "2" register, "3" password reset.
     */
    public void show(Activity activity, String loginType) {
        this.loginType = loginType;
        setCancelable(false);
        show(activity.getFragmentManager(), "wy_login");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(ResourceUtils.getId("wy_dialog_login", "layout"), container, false);
        // A page added over another, or uncovered again, shows from its top.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                view.scrollTo(0, 0);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewUtils.adaptDialog(getDialog());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getChildFragmentManager().findFragmentById(ResourceUtils.getId("content_fl", "id")) != null) {
            return;
        }
        if ("3".equals(loginType)) {
            RecoverPwdFragment fragment = new RecoverPwdFragment();
            new RecoverPwdPresenterImpl(fragment, new RecoverPwdRepository());
            showPage(fragment);
        } else {
            showAccountPage(!"2".equals(loginType), "", "");
        }
    }

    public void showPage(Fragment fragment) {
        FragmentUtils.showFragment(getChildFragmentManager(), fragment, ResourceUtils.getId("content_fl", "id"));
    }

    public void addPage(Fragment fragment) {
        FragmentUtils.addFragment(getChildFragmentManager(), fragment, ResourceUtils.getId("content_fl", "id"));
    }

    /**
     * The account page, in login or register mode, with the account and password filled in.
     */
    public void showAccountPage(boolean isLoginView, String account, String password) {
        WyAccountRegisterOrLoginFragment fragment = WyAccountRegisterOrLoginFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ResourceUtils.getString(ResourceUtils.getId("key_is_login_view", "string")), isLoginView);
        arguments.putString("account", account);
        arguments.putString("password", password);
        fragment.setArguments(arguments);
        new LoginScreen(fragment, new LoginModel());
        showPage(fragment);
    }

    /**
     * A page's login succeeded. An account without a verified real name ("0" asked, "2"
     * required) is checked first; otherwise the login ends at once.
     */
    public void onLogin(AccountInfo account, ResultUser user) {
        pendingLogin = new LoginInfo(account.getUid(), account.getToken());
        String realName = user.getReal_name();
        if ("0".equals(realName) || "2".equals(realName)) {
            RealNameFragment fragment = new RealNameFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable(ResourceUtils.getString(ResourceUtils.getId("key_account_info", "string")), account);
            arguments.putBoolean(ResourceUtils.getString(ResourceUtils.getId("wy_is_coerce", "string")), "2".equals(realName));
            fragment.setArguments(arguments);
            showPage(fragment);
        } else {
            WyGameHandler.finish();
        }
    }

    /**
     * Closes the dialog and hands the login to the game.
     */
    public void finishLogin() {
        LoginInfo loginInfo = pendingLogin;
        WyGameHandler.dismissLoginDialog();
        if (loginInfo != null) {
            WyGameHandler.loginCallback.onSuccess(loginInfo);
        }
    }
}
