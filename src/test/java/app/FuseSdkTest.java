/*
 * Tests the fuse SDK's entry points directly: the application hooks, the user plugin's init and
 * switch mode, login held back during init, token checks, the built-in dialog user, and extra-data
 * reports. listen records chosen listener callbacks as strings in events, and each test compares
 * the order of what it recorded.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.dranoro.plugins.MTJMainActivity;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.zallato.sdk.ISSFuseActivitySDKListener;
import com.zallato.sdk.InitResult;
import com.zallato.sdk.SSFusePayResult;
import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.application.SSFuseApplicationCast;
import com.zallato.sdk.plugin.ZallaToUser;
import com.zallato.sdk.utils.record.RecordGameTime;
import com.zallato.sdk.utils.sp.SSFuseSharedPreferences;
import com.zallato.sdk.verify.UToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class FuseSdkTest extends AppTest {
    /**
     * Callbacks in arrival order. Only those the tests check are recorded.
     */
    private final List<String> events = new ArrayList<>();

    private void listen() {
        ZallaToFuseSDK.getInstance().setSDKListener(new ISSFuseActivitySDKListener() {
            @Override public void onResult(int code, String message) { events.add("result " + code); }
            @Override public void onInitResult(InitResult initResult) {}
            @Override public void onLoginResult(String result) { events.add("login " + result); }
            @Override public void onAuthResult(UToken token) { events.add("auth " + token.isSuc()); }
            @Override public void onSwitchAccount() { events.add("switch"); }
            @Override public void onSwitchAccount(String userExtension) {}
            @Override public void onLogout() { events.add("logout"); }
            @Override public void onPayResult(SSFusePayResult payResult) {}
            @Override public void onSureQuitResult() {}
            @Override public void onCancelQuitResult() { events.add("cancel quit"); }
            @Override public void onKeyDowns(int keyCode, KeyEvent keyEvent) {}
        });
    }

    /**
     * Presses a button on the newest AlertDialog, then lets its click handling run.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppDriver.idle(10);
    }

    @Test
    public void applicationHooksMakeTheProxyApplicationAndComputeTheCheckValue() throws Exception {
        assertEquals(AppDriver.app(), ResourceUtils.getContext());
        SSFuseApplicationCast cast = new SSFuseApplicationCast();
        ZallaToFuseSDK.getInstance().setYHApplicationListener(cast);
        ZallaToFuseSDK.getInstance().SDKAppCreate(AppDriver.app());
        // The expected value is computed here on its own: the MD5 of the class name, package and
        // tag joined with nothing between them, in the same format encodingMD5 produces.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                "com.zallato.sdk.SSFuseApplicationCastcom.zallato.sdk#demo_sdk".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), cast.loadSDK());
    }

    @Test
    public void initLoadsTheConfiguredUserPluginUnlessSwitchingIsOn() {
        startGame();
        assertTrue(ZallaToUser.getInstance().isSupport("login"));
        assertFalse(ZallaToUser.getInstance().isSupport("logout"));
        // With "isSwitch" stored as "2", the next init turns switch mode on, which adds logout
        // support and reports result 1.
        SSFuseSharedPreferences.setSharedPreferences(AppDriver.app(), "isSwitch", "2");
        listen();
        ZallaToUser.getInstance().init();
        assertTrue(ZallaToUser.getInstance().isSwitch);
        assertTrue(ZallaToUser.getInstance().isSupport("logout"));
        assertEquals("[result 1]", events.toString());
    }

    @Test
    public void loginBeforeInitIsHeldUntilInitSucceeds() {
        // startGame is not used, so the init started by the game is still running when login is
        // called.
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        game.login();
        AppDriver.idle(10);
        assertEquals(null, loginDialog(game));
        // the login waits for the init that is running and starts no second one; after a failed
        // init the next login starts it again
        shadowOf(game).getNextStartedActivity();
        assertNull(shadowOf(game).getNextStartedActivity());
        // Fails the running init the way the server callback would. The next login should then
        // start init again.
        WyGameHandler.initCallback.onFail("无法连接到服务器");
        game.login();
        // Brings up the init activity that this second login started.
        AppDriver.follow(game);
        AppDriver.idle(1600);
        AppDriver.waitFor(() -> loginDialog(game) != null);
    }

    @Test
    public void aLoginThatTheServerDoesNotKnowGetsAFailedToken() {
        startGame();
        listen();
        // A user id and token the server never issued.
        ZallaToFuseSDK.getInstance().onLoginResult("{\"userId\":\"1\",\"token\":\"forged\"}");
        // The login callback comes at once and the auth answer later, so the test waits for both.
        AppDriver.waitFor(() -> events.size() == 2);
        assertEquals("[login {\"userId\":\"1\",\"token\":\"forged\"}, auth false]", events.toString());
        // A rejected token leaves the SDK logged out.
        assertFalse(ZallaToFuseSDK.isLogin);
    }

    @Test
    public void theBuiltInUserAsksInDialogs() {
        // Stored before the game starts, so the built-in user is in place from the first init.
        SSFuseSharedPreferences.setSharedPreferences(AppDriver.app(), "isSwitch", "2");
        Robolectric.buildActivity(MTJMainActivity.class).setup();
        listen();
        ZallaToUser.getInstance().login();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ZallaToFuseSDK.isLogin);
        ZallaToUser.getInstance().switchLogin();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        ZallaToUser.getInstance().exit();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        ZallaToUser.getInstance().logout();
        // The asynchronous "auth false" is waited for and taken out of events, so the comparison
        // does not depend on when it arrived.
        AppDriver.waitFor(() -> events.remove("auth false"));
        // Pins the order of callbacks: the token from the positive button, results 4 and 5, the
        // cancelled quit, then logout.
        assertEquals("[login testToken54, result 4, result 5, cancel quit, logout]", events.toString());
    }

    @Test
    public void extraDataGoesToTheReportsByTypeAndKeepsTheGameTime() {
        startGame();
        UserExtraData data = new UserExtraData();
        data.setRoleID("r9");
        data.setRoleName("mage");
        data.setRoleLevel("4");
        // Types 4, 3 and 5 are sent in that order, so the report with type 5 comes last.
        for (int type : new int[]{4, 3, 5}) {
            data.setDataType(type);
            ZallaToUser.getInstance().submitExtraData(data);
        }
        // Waiting for the last report means the earlier ones have had time to arrive.
        AppDriver.waitFor(() -> server.reports.toString().contains("type=5"));
        assertTrue(server.reports.toString().contains("type=4"));
        // The session span is computed from the times stored in the game-time preferences, and
        // must not be negative.
        assertTrue(RecordGameTime.selectDataByLastEnd(3) >= 0);
        assertNotNull(AppDriver.app().getSharedPreferences("zallato_game_time", 0).getAll().get("enter"));
    }
}
