/*
 * A base class for tests that run the whole app under Robolectric. Before each test it gets the
 * shared server, grants permissions and fixes the device id. Its helpers take the game through
 * init, the visitor login, the real-name page and the agreement, step by step. After each test it
 * puts every SDK singleton and flag back to its starting value by reflection, so the next test
 * begins from a fresh init.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.dranoro.plugins.MTJMainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import gameserver.GameServer;

/**
 * The app as its own start joins it: the game activity (SDKHELPER=JoySdkHelper) over the mix,
 * fuse and WyGame SDKs, against the stand-in server. The SDKs keep their state in statics, which
 * outlive a test in Robolectric, so they are cleared after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected GameServer server;
    /**
     * Kept so subclasses can drive the game's lifecycle after startGame.
     */
    protected ActivityController<MTJMainActivity> gameController;

    @Before
    public void grantAndServe() throws Exception {
        server = AppDriver.server();
        // Granted up front so the SDKs' permission checks pass without a prompt the test cannot
        // answer.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // A fixed device id, so anything derived from it is the same in every run.
        Settings.Secure.putString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /**
     * The game activity once the SDKs' init has finished.
     */
    protected MTJMainActivity startGame() {
        ActivityController<MTJMainActivity> controller = Robolectric.buildActivity(MTJMainActivity.class).setup();
        gameController = controller;
        MTJMainActivity game = controller.get();
        game.initCallBackGameObject("SDKManager", "OnMessage");
        // the init activity comes on top of the game, and leaves it resumed again
        controller.pause();
        // The init activity was started by the game during setup, and follow brings it up from
        // that intent.
        Activity init = AppDriver.follow(game);
        // Lets the init activity's delayed steps fall due before polling for it to finish.
        AppDriver.idle(1600);
        AppDriver.waitFor(init::isFinishing);
        // The resume the system gives the game once the init activity has finished.
        controller.resume();
        return game;
    }

    protected View loginDialog(Activity game) {
        // The WyGame login dialog fragment is found by this tag, and is null while it is not
        // shown.
        return AppDriver.dialog(game, "wy_login");
    }

    /**
     * Logs in from Unity as a new visitor, through the real-name page and the agreement.
     */
    protected MTJMainActivity loginVisitor() {
        MTJMainActivity game = startGame();
        game.login();
        // The dialog is added through posted work, so it has to be polled for.
        AppDriver.waitFor(() -> loginDialog(game) != null);
        AppDriver.click(loginDialog(game), "游客登录");
        // The text about entering the game in a few seconds shows that the visitor account has
        // been accepted.
        AppDriver.waitFor(() -> AppDriver.texts(loginDialog(game)).contains("秒后进入游戏"));
        // A little over three seconds of looper time, so that delayed step runs without waiting in
        // real time.
        AppDriver.idle(3100);
        skipRealName(game);
        return game;
    }

    /**
     * Closes the real-name page, agrees to the agreement where it shows, and waits for Unity to
     * hear of the login.
     */
    protected void skipRealName(Activity game) {
        // The submit button shows that the real-name page is up.
        AppDriver.waitFor(() -> AppDriver.texts(loginDialog(game)).contains("提交"));
        // Pressed by id because the close button has no text to find.
        AppDriver.clickId(loginDialog(game), "close_real_name_btn");
        // The agreement does not always show, so it is accepted only when it is on screen.
        if (AppDriver.texts(loginDialog(game)).contains("同意")) {
            AppDriver.click(loginDialog(game), "同意");
        }
        // Login success shows up only as a Unity message, so the helper waits for that message.
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("loginSuccess"));
    }

    /**
     * Types into the login dialog's input that shows this hint.
     */
    protected void type(Activity game, String hint, String text) {
        // The cast fails if the hint belongs to something other than an EditText, and a missing
        // hint gives a NullPointerException.
        EditText input = (EditText) AppDriver.findHint(loginDialog(game), hint);
        // the dialog is wide enough that what is typed can be read
        assertTrue(hint + ": " + input.getWidth() + " px", input.getWidth() > AppDriver.app().getResources().getDisplayMetrics().widthPixels / 2);
        // setText fills the field directly, without key events.
        input.setText(text);
    }

    @After
    public void clearStatics() throws Exception {
        // Bugly's crash handler ends the process; a test's stray thread is only reported.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("uncaught in " + thread.getName());
            e.printStackTrace(System.out);
        });
        // Clears the recorded Unity messages, which are shared across tests.
        UnityPlayer.messages.clear();
        // Each singleton or cached view is set to null so the next getInstance or init builds it
        // again. A name that no longer exists throws, so the teardown fails.
        for (String[] field : new String[][]{
                {"com.zallato.sdk.ZallaToFuseSDK", "instance"}, {"com.melsalia.mixsdk.JoySDK", "mJoy"},
                {"com.melsalia.mixsdk.JoySDKImpl", "instance"}, {"com.melsalia.mixsdk.ZallaToSDK", "instance"},
                {"com.zallato.sdk.SZallaToSDK", "mInstance"}, {"com.zallato.sdk.plugin.ZallaToUser", "instance"},
                {"com.zallato.sdk.plugin.ZallaToPay", "instance"}, {"com.lorlenix.wygamesdk.ball.FloatingBallManager", "instance"}, {"com.lorlenix.wygamesdk.ball.FloatingBallHelper", "instance"},
                {"com.lorlenix.wygamesdk.ball.FloatBallSidebarFrameLayout", "instance"},
                {"com.lorlenix.wygamesdk.ball.FloatingMagnetView", "sidebarView"},
                {"com.lorlenix.wygamesdk.common.WyGameHandler", "loginDialog"},
                {"com.lorlenix.wygamesdk.common.WyGameHandler", "payDialog"},
                {"com.lorlenix.wygamesdk.common.WyGameHandler", "floatBallManager"},
                {"com.lorlenix.wygamesdk.utils.RetrofitUtils", "instance"}}) {
            set(field[0], field[1], null);
        }
        set("com.lorlenix.wygamesdk.common.WyGameHandler", "initSuccess", false);
        set("com.lorlenix.wygamesdk.common.WyGameHandler", "loggedIn", false);
        set("com.lorlenix.wygamesdk.common.WyGameHandler", "payInProgress", false);
        set("com.lorlenix.wygamesdk.common.WyGameHandler", "orderId", "");
        set("com.lorlenix.wygamesdk.login.LoginViewDialogFrame", "loginDialogShowing", false);
        set("com.lorlenix.wygamesdk.init.InitActivity", "initFinished", false);
        set("com.lorlenix.wygamesdk.init.InitActivity", "ballAllowed", true);
        set("com.lorlenix.wygamesdk.config.GameConfig", "environment", "");
    }

    private static void set(String type, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared in that class itself, including private ones.
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver makes this work for static fields only.
        field.set(null, value);
    }
}
