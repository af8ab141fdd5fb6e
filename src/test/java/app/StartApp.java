package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the stand-in server, then the launcher under Robolectric, following
 * the app's own intents to the game activity, and a login from Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.server();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        AppDriver.idle(2500);
        while (!(activity instanceof MTJMainActivity)) {
            activity = AppDriver.follow(activity);
            show(activity);
        }
        MTJMainActivity game = (MTJMainActivity) activity;
        game.initCallBackGameObject("SDKManager", "OnMessage");
        Activity init = AppDriver.follow(game);
        show(init);
        AppDriver.idle(1600);
        AppDriver.waitFor(init::isFinishing);
        System.out.println("Unity -> login()");
        game.login();
        AppDriver.waitFor(() -> AppDriver.dialog(game, "wy_login") != null);
        showDialog(game);
        AppDriver.click(AppDriver.dialog(game, "wy_login"), "游客登录");
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.dialog(game, "wy_login")).contains("秒后进入游戏"));
        showDialog(game);
        AppDriver.idle(3100);
        showDialog(game);
        AppDriver.clickId(AppDriver.dialog(game, "wy_login"), "close_real_name_btn");
        showDialog(game);
        AppDriver.click(AppDriver.dialog(game, "wy_login"), "同意");
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("loginSuccess"));
        System.out.println("Unity GetUserName() = " + game.GetUserName() + ", GetSDKToken() = " + game.GetSDKToken());
    }

    private static void showDialog(Activity activity) {
        System.out.println("== login dialog");
        System.out.print(AppDriver.texts(AppDriver.dialog(activity, "wy_login")));
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.print(AppDriver.texts(activity.getWindow().getDecorView()));
    }
}
