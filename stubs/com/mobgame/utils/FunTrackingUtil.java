// Stand-in for the MobGame channel SDK's tracking (not served): every event is recorded.
package com.mobgame.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FunTrackingUtil {
    private static final FunTrackingUtil instance = new FunTrackingUtil();
    public final List<String> events = new ArrayList<String>();

    public static FunTrackingUtil getInstance() {
        return instance;
    }

    private void track(String event) {
        events.add(event);
    }

    public void trackCreateCharactor(Context c, String roleId, String serverId) { track("createCharactor:" + roleId + ":" + serverId); }
    public void trackReachALevel(Context c, String roleId, String serverId, String level) { track("reachALevel:" + level); }
    public void trackDownloadResourceStarted(Context c) { track("downloadResourceStarted"); }
    public void trackDownloadResourceFinished(Context c) { track("downloadResourceFinished"); }
    public void trackVipLevel(Context c, String roleName, String serverName, String vip) { track("vipLevel:" + vip); }
    public void startExtractData(Context c) { track("startExtractData"); }
    public void finishExtractData(Context c) { track("finishExtractData"); }
    public void firstByteDownloadResource(Context c) { track("firstByteDownloadResource"); }
    public void downloadResourceByPercent(Context c, String percent) { track("downloadResourceByPercent:" + percent); }
    public void showStartGameScreen(Context c) { track("showStartGameScreen"); }
    public void trackFinishTutorial(Context c) { track("finishTutorial"); }
    public void trackDownloadResourceFailed(Context c) { track("downloadResourceFailed"); }
    public void trackEvent(Context c, String name, Object params) { track(name); }
}
