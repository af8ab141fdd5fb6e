// Stand-in for UCloud net analysis (a network probing service, not served): it keeps the keys,
// the listener and the hosts to probe, and probes nothing.
package com.ucloud.library.netanalysis;

import android.content.Context;

import com.ucloud.library.netanalysis.callback.OnAnalyseListener;
import com.ucloud.library.netanalysis.module.OptionalParam;

import java.util.List;

public class UCNetAnalysisManager {
    public static UCNetAnalysisManager manager;
    public final String appKey;
    public final String appSecret;
    public OnAnalyseListener listener;
    public List<String> customIps;

    private UCNetAnalysisManager(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static UCNetAnalysisManager createManager(Context context, String appKey, String appSecret) {
        manager = new UCNetAnalysisManager(appKey, appSecret);
        return manager;
    }

    public void register(OnAnalyseListener listener, OptionalParam param) {
        this.listener = listener;
    }

    public void setCustomIps(List<String> ips) {
        customIps = ips;
    }

    public void unregister() {
        listener = null;
    }

    public static void destroy() {
        manager = null;
    }
}
