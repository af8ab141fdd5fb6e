/*
 * Shows a read-only diagnostics page listing SDK configuration values, the SDK version, the host
 * package name and an encoded dump of JsonUtils2 data, with a close button that pops the back
 * stack. All the text is built once in initViews, which onCreateView calls, so it reflects
 * SdkConfig as it stood when the view was created.
 */
package com.lorlenix.wygamesdk.login.wyaccount.WyForgetPwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.config.SdkConfig;
import com.lorlenix.wygamesdk.utils.JsonUtils;
import com.lorlenix.wygamesdk.utils.JsonUtils2;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.SdkInfo;
import com.lorlenix.wygamesdk.utils.ViewUtils;

public class WyCheckInfoFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout rootLayout;
    private TextView infoText;
    private TextView closeText;
    /**
     * Stays empty unless runEnv is "test", in which case it holds SdkConfig.testHint.
     */
    private String extraInfo = "";

    private void initViews(View view) {
        rootLayout = view.findViewById(ResourceUtils.getId("root_ll", "id"));
        infoText = view.findViewById(ResourceUtils.getId("wy_check_info_tv", "id"));
        closeText = view.findViewById(ResourceUtils.getId("wy_close_check_info_tv", "id"));

        closeText.setOnClickListener(this);

        ViewUtils.adaptView(rootLayout);
        ViewUtils.setRipple(closeText);
        // SdkConfig.runEnv must be non-null here, because equals is called on it.
        if (SdkConfig.runEnv.equals("test")) {
            extraInfo = SdkConfig.testHint;
        }
        // Each entry is a label and a value followed by a blank line; the packageId label appears
        // twice, first with SdkConfig.packageId and then with the app's own package name taken
        // from the context.
        String info = "server_version：" + SdkConfig.serverVersion + "\n \n" +
                " run_env：" + SdkConfig.runEnv + "\n \n" +
                "timestamp：" + SdkConfig.timestamp + "\n \n" +
                "versionId：" + SdkConfig.versionId + "\n \n" +
                "packageId：" + SdkConfig.packageId + "\n \n" +
                "campaignId：" + SdkConfig.campaignId + "\n \n" +
                "wySdkVersion：" + SdkInfo.getInstance().getVersion() + "\n \n" +
                "packageId：" + ResourceUtils.getContext().getPackageName() + "\n \n" +
                extraInfo + "\n \n" +
                JsonUtils.encode(JsonUtils2.getInstance().getData().toString());
        infoText.setText(info);

        ViewUtils.adaptView(infoText);
    }

    public static WyCheckInfoFragment newInstance() {
        WyCheckInfoFragment fragment = new WyCheckInfoFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId("wy_close_check_info_tv", "id")) {
            // Closing pops the fragment manager's back stack rather than removing this fragment
            // directly.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getId("wy_fragment_check_info", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }
}
