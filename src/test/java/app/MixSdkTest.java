/*
 * Drives the mix SDK layer under Robolectric and checks what reaches the game through
 * MTJMainActivity. It covers the visitor login values, the splash hand-off, registration with
 * UCNetAnalysisManager, the init settings, how result codes are mapped, the phone-state permission
 * gate, refused payment, account switching, role reports and posting to the main thread. Most
 * tests begin with startGame() or loginVisitor() from AppTest and only then call recordResults(),
 * so the results list holds just the callbacks the test itself caused. Server traffic is read from
 * the server field of AppTest, and asynchronous outcomes are awaited with AppDriver.waitFor.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dranoro.plugins.MTJMainActivity;
import com.lorlenix.wygamesdk.init.InitActivity;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.melsalia.mixsdk.JoyApplication;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.JoySDKImpl;
import com.melsalia.mixsdk.SplashActivity;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.ucloud.library.netanalysis.UCNetAnalysisManager;
import com.unity3d.player.UnityPlayer;
import com.zallato.sdk.ZallaToFuseSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MixSdkTest extends AppTest {
    /**
     * Holds every SDK callback as one string, in the order they arrive. JUnit builds a new test
     * instance for each test method, so each test starts with an empty list and can compare the
     * whole list at once.
     */
    private final List<String> results = new ArrayList<>();

    private void recordResults() {
        // Installs the recording listener on the SDK singleton; because callers do this after
        // setup, the callbacks that setup fires are never in the list.
        JoySDK.getInstance().setSDKListener(new IJoySDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // The code and message are joined by a space: code 8 with message "logout success:
                // m" is stored as "8 logout success: m".
                results.add(code + " " + msg);
            }

            @Override
            public void onLoginResult(String result) {
                results.add("login " + result);
            }

            @Override
            public void onLogout() {
                results.add("logout");
            }

            // Switch events are left out of the list; the switch test watches UnityPlayer.messages
            // instead.
            @Override
            public void onSwitchAccount(String switchInfo) {
            }
        });
    }

    @Test
    public void unityLoginReachesTheGameServerAndComesBackVerified() {
        MTJMainActivity game = loginVisitor();
        // The user id and token that the game hands to Unity must be exactly the ones the SDK
        // holds after the visitor login, and the token must not be empty.
        assertEquals(JoySDK.getInstance().getSDKUserID(), game.GetUserName());
        assertEquals(JoySDK.getInstance().getUToken().getToken(), game.GetSDKToken());
        assertTrue(game.GetSDKToken().length() > 0);
    }

    @Test
    public void splashFadesInThenOpensTheNamedGameActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances past the splash's delay before checking which activity the splash launched.
        AppDriver.idle(2100);
        // The target is compared by its class-name string, and the splash must have finished
        // itself after starting it.
        assertEquals("com.dranoro.plugins.StartupActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void applicationRegistersWithUCloudFromItsAssetAndUnregistersOnTerminate() {
        // The static manager field holds the registration the application made at startup, with
        // the key, the secret and the probe host read from its asset.
        UCNetAnalysisManager manager = UCNetAnalysisManager.manager;
        assertEquals("uc-app-key", manager.appKey);
        assertEquals("uc-public-key", manager.appSecret);
        assertTrue(manager.customIps.contains("www.probe-host.example"));
        // A second initUCloud call while already registered leaves the same manager object in
        // place, so registration does not happen twice.
        ReflectionHelpers.callInstanceMethod(AppDriver.app(), "initUCloud");
        assertEquals(manager, UCNetAnalysisManager.manager);
        ((JoyApplication) AppDriver.app()).onTerminate();
        assertNull(UCNetAnalysisManager.manager);
        assertNull(manager.listener);
        // Once the app has terminated, initUCloud registers again from scratch.
        ReflectionHelpers.callInstanceMethod(AppDriver.app(), "initUCloud");
        assertNotNull(UCNetAnalysisManager.manager);
    }

    @Test
    public void initResultAndTheSettingsReachTheGame() {
        startGame();
        // getInterfaces lists only the interfaces declared on the class itself, so JoySDKImpl must
        // implement IJoySDK directly.
        assertTrue(Arrays.asList(JoySDKImpl.class.getInterfaces()).contains(IJoySDK.class));
        assertEquals(20001, JoySDK.getInstance().getAppID());
        assertEquals(1, JoySDK.getInstance().getCurrChannel());
        assertEquals("wygame", JoySDK.getInstance().getCurrentChannelSubName());
        assertFalse(JoySDK.getInstance().isAuth());
    }

    @Test
    public void zallaToSdkMapsTheFuseCodesForTheGame() {
        startGame();
        recordResults();
        // Codes 1, 8, 10 and 11 pass through with their message. Code 7 becomes code 5 with a
        // fixed user-cancel message. Codes 23 and 99 produce no callback, which the exact
        // five-entry list below proves.
        for (int code : new int[]{1, 7, 8, 10, 11, 23, 99}) {
            ZallaToFuseSDK.getInstance().onResult(code, "m");
        }
        assertEquals(Arrays.asList("1 init success: m", "5 login fail: user cancel", "8 logout success: m",
                "10 pay success: m", "11 pay fail: m"), results);
    }

    @Test
    public void withoutPhoneStatePermissionInitWaitsAndADenialIsCode2() {
        // The permission is denied before the activity is built, so MTJMainActivity requests it
        // instead of starting init.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(game).getNextStartedActivity().getAction());
        recordResults();
        // A denial on request code 666 reports code 2 with the Chinese phone-state message, and
        // that is the only callback recorded.
        game.onRequestPermissionsResult(666, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("2 没有电话状态权限"), results);
        // A grant that comes after the earlier denial still goes on to InitActivity, so the gate
        // can be passed later.
        game.onRequestPermissionsResult(666, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(InitActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payBeforeLoginIsRefusedWithCode2() throws Exception {
        MTJMainActivity game = startGame();
        recordResults();
        // A well-formed order sent before any login. The refusal arrives asynchronously, hence the
        // waitFor, and it reuses the init-fail wording under code 2.
        game.Pay("{\"productId\":\"p1\",\"productName\":\"gems\",\"price\":6,\"orderID\":\"cp1\"}");
        AppDriver.waitFor(() -> !results.isEmpty());
        assertEquals("2 init fail: The sdk is not login.", results.get(0));
    }

    @Test
    public void switchAccountTellsUnityAndTheNextLoginOpensTheSwitchDialog() {
        MTJMainActivity game = loginVisitor();
        // Cleared so that the wait below only sees messages caused by switchLogin.
        UnityPlayer.messages.clear();
        game.switchLogin();
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("onSwitchAccount"));
        // After the switch, the user name that Unity reads is empty.
        assertEquals("", game.GetUserName());
        game.login();
        // The next login opens the login dialog again, and it offers the visitor-login label.
        AppDriver.waitFor(() -> loginDialog(game) != null);
        assertTrue(AppDriver.texts(loginDialog(game)).contains("游客登录"));
    }

    @Test
    public void extraDataAndOnlineTimeReachTheServer() throws Exception {
        MTJMainActivity game = loginVisitor();
        // createRoleTime and vipLevel reach the server report as roleCTime and others.
        // PushOnlineTime(30) appears as time=30. The wait needs the type=3 report, the time report
        // and the role record all to have arrived.
        game.SubmitExtraData("{\"serverID\":\"7\",\"serverName\":\"s7\",\"roleID\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"3\",\"createRoleTime\":1700000000,\"vipLevel\":\"5\"}", MTJMainActivity.TYPE_ENTER_GAME);
        game.PushOnlineTime(30);
        AppDriver.waitFor(() -> server.reports.toString().contains("type=3") && server.reports.toString().contains("time=30")
                && server.roles.toString().contains("hero"));
        String report = server.reports.toString();
        assertTrue(report, report.contains("roleCTime=1700000000") && report.contains("roleGameName=hero") && report.contains("others=5"));
    }

    @Test
    public void resumingTheGameReachesWyGameWhichReopensAPendingPayment() {
        ActivityController<MTJMainActivity> controller = Robolectric.buildActivity(MTJMainActivity.class).setup();
        AppDriver.follow(controller.get());
        // The static pending-payment state is set before the pause and resume cycle, so that
        // resuming finds an open order and reopens the dialog tagged wy_pay.
        WyGameHandler.payInProgress = true;
        WyGameHandler.orderId = "WY1";
        controller.pause().resume();
        AppDriver.idle(800);
        assertNotNull(AppDriver.dialog(controller.get(), "wy_pay"));
    }

    @Test
    public void runOnMainThreadRunsOnTheMainLooper() throws Exception {
        startGame();
        final List<Looper> loopers = new ArrayList<>();
        // runOnMainThread is called from a plain thread. join only ensures the task was handed
        // over; the task runs later on the main looper, so the test waits for it before checking
        // which looper ran it.
        Thread thread = new Thread(() -> JoySDK.getInstance().runOnMainThread(() -> loopers.add(Looper.myLooper())));
        thread.start();
        thread.join();
        AppDriver.waitFor(() -> !loopers.isEmpty());
        assertEquals(Looper.getMainLooper(), loopers.get(0));
    }
}
