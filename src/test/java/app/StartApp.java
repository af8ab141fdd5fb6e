/*
 * Runs as a plain Robolectric test outside AppTest, so it grants its own permissions and sets
 * ANDROID_ID itself. It asserts nothing: each step waits for the screen, dialog text or Unity
 * message that the next step depends on. show and showDialog print the texts along the way.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start (README): the stand-in game server, then the launcher under Robolectric,
 * following the app's own intents to the game activity; Unity then logs in as a visitor, reports
 * its role and starts a payment that the player cancels. Each screen's texts and every message
 * to Unity are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started first, before any activity is built.
        AppDriver.server();
        // Granting these three permissions up front lets the launcher chain run without stopping
        // at a permission request.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        System.out.println("joy_splash_img shows an image: " + (activity.findViewById(
                activity.getResources().getIdentifier("joy_splash_img", "id", activity.getPackageName())).getBackground() != null));
        // Lets the splash's delayed start fire. The loop then follows each started intent,
        // printing each screen, until an intent targets MTJMainActivity.
        AppDriver.idle(2100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(MTJMainActivity.class.getName())) {
            activity = AppDriver.start(next);
            show(activity);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // The game is built from that last intent through a controller rather than
        // AppDriver.start, so it can be paused and resumed later.
        ActivityController<MTJMainActivity> controller = Robolectric.buildActivity(MTJMainActivity.class, next).setup();
        MTJMainActivity game = controller.get();
        show(game);
        // Gives the bridge the Unity object and method to address before any message is sent.
        game.initCallBackGameObject("SDKManager", "OnMessage");
        // The game is paused while the init activity it started sits on top, and it is only
        // resumed once that activity has finished itself.
        controller.pause();
        Activity init = AppDriver.follow(game);
        show(init);
        AppDriver.idle(1600);
        AppDriver.waitFor(init::isFinishing);
        controller.resume();

        System.out.println("Unity -> login()");
        game.login();
        AppDriver.waitFor(() -> AppDriver.dialog(game, "wy_login") != null);
        showDialog(game, "wy_login");
        // Visitor login is chosen by its button label. The dialog then shows a countdown text
        // before entering the game.
        AppDriver.click(AppDriver.dialog(game, "wy_login"), "游客登录");
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog(game, "wy_login")).contains("秒后进入游戏"));
        showDialog(game, "wy_login");
        // After the countdown, the real-name view is closed by id and the agree label is tapped;
        // only then does Unity receive loginSuccess.
        AppDriver.idle(3100);
        showDialog(game, "wy_login");
        AppDriver.clickId(AppDriver.dialog(game, "wy_login"), "close_real_name_btn");
        showDialog(game, "wy_login");
        AppDriver.click(AppDriver.dialog(game, "wy_login"), "同意");
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("loginSuccess"));
        System.out.println("Unity GetUserName() = " + game.GetUserName() + ", GetSDKToken() = " + game.GetSDKToken());
        AppDriver.idle(3000);
        show(game);

        System.out.println("Unity -> SubmitExtraData(enter game)");
        game.SubmitExtraData("{\"serverID\":\"7\",\"serverName\":\"s7\",\"roleID\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"3\"}",
                MTJMainActivity.TYPE_ENTER_GAME);
        System.out.println("Unity -> Pay(60 gems)");
        // Price 6 for 60 gems. The wait requires the payment dialog to show a ¥ amount before
        // cancelling, and cancelling must send payFail to Unity.
        game.Pay("{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":6,\"roleId\":\"r1\",\"roleName\":\"hero\","
                + "\"serverId\":\"7\",\"orderID\":\"cp-1\"}");
        AppDriver.waitFor(() -> AppDriver.dialog(game, "wy_pay") != null && AppDriver.texts(AppDriver.dialog(game, "wy_pay")).contains("¥"));
        showDialog(game, "wy_pay");
        AppDriver.click(AppDriver.dialog(game, "wy_pay"), "取消支付");
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("payFail"));
        System.out.println("== messages sent to Unity: " + UnityPlayer.messages);
    }

    /**
     * Prints a header and then all the text that AppDriver.texts collects from the dialog with
     * that tag.
     */
    private static void showDialog(Activity activity, String tag) {
        System.out.println("== dialog " + tag);
        System.out.print(AppDriver.texts(AppDriver.dialog(activity, tag)));
    }

    /**
     * Same as showDialog, but for the activity's whole window, read from its decor view.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.print(AppDriver.texts(activity.getWindow().getDecorView()));
    }
}
