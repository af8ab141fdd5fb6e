package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.dranoro.plugins.MTJMainActivity;
import com.melsalia.mixsdk.SplashActivity;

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
        org.robolectric.shadows.ShadowLog.stream = System.out;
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
        AppDriver.idle(3000);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.print(AppDriver.texts(activity.getWindow().getDecorView()));
    }
}
