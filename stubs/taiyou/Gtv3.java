// Stand-in for the Gtv3 channel SDK (sign-in, billing and tracking services, not served). Sign-in
// completes from the device it is given; billing answers unpaid; tracking calls are recorded.
package taiyou;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import taiyou.inf.Executable;
import taiyou.inf.StringCallback;

public class Gtv3 {
    public static final List<String> events = new ArrayList<String>();
    private static Activity activity;
    private static Executable initEnd;
    private static StringCallback languageEnd;
    private static String session;

    public static void onCreate(Activity act) {
        activity = act;
    }

    public static void setBuildVersion(Context context, int version, GtCallback.setBuildVersionEnd end) {
        end.startInit();
    }

    public static void setPressBackCallback(GtCallback.PressBackEnd end) {
    }

    public static void setAes(String key, String iv, String md5Key) {
    }

    public static void setInitEndCallback(Executable end) {
        initEnd = end;
    }

    public static void setLanguageEndCallback(StringCallback end) {
        languageEnd = end;
    }

    public static void startInitialize(boolean debug, String language, Context context) {
        if (initEnd != null) {
            initEnd.execute();
        }
        if (languageEnd != null) {
            languageEnd.onCall(language);
        }
    }

    public static void startLogin(GtCallback.LoginEnd end) {
        if (activity == null) {
            end.error(new GtCallback.Error("not initialized"));
            return;
        }
        session = UUID.randomUUID().toString();
        end.success("gt_" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), session);
    }

    public static void logout() {
        session = null;
    }

    public static void startGoogleBilling(int serverId, String productId, String orderId, GtCallback.GoogleBillingEnd end) {
        end.error(new GtCallback.Error("unpaid"));
    }

    public static void startGtBilling(int serverId, String productId, String roleId, String roleName, GtCallback.APKBillingEnd end) {
        events.add("gtBilling:" + productId);
    }

    public static void createRole() {
        events.add("createRole");
    }

    public static void loginWithServerId(String roleId, int serverId) {
        events.add("loginWithServerId:" + roleId + ":" + serverId);
    }

    public static void setFloatingMenuVisible(boolean visible) {
    }

    public static void achievedLevel(int level) {
        events.add("achievedLevel:" + level);
    }

    public static void completedTutorial(String id, boolean done) {
        events.add("completedTutorial:" + id);
    }

    public static void customevent(String type, int value) {
        events.add("customevent:" + type + ":" + value);
    }

    public static void onAppResume(Context context) {
    }

    public static void onAppPause(Context context) {
    }

    public static void onStart(Context context) {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }
}
