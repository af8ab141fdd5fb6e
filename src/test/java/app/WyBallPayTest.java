/*
 * Drives the SDK end to end through the game activity, covering payment, the floating ball and its
 * centre panel, the APK download service and the H5 web page. Each test starts from a helper
 * inherited from AppTest, usually loginVisitor(). It then acts on real views with synthetic
 * touches or text clicks and lets the scheduler run through AppDriver.idle and waitFor before
 * asserting. Much of what is read back is static state (WyGameHandler, GameConfig,
 * FloatBallSidebarFrameLayout, UnityPlayer.messages), so each test captures a value or clears a
 * list before the step that changes it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranoro.plugins.MTJMainActivity;
import com.lorlenix.wygamesdk.ball.FloatBallSidebarFrameLayout;
import com.lorlenix.wygamesdk.ball.FloatingBallHelper;
import com.lorlenix.wygamesdk.ball.FloatingBallManager;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.download.DownloadService;
import com.lorlenix.wygamesdk.init.InitActivity;
import com.lorlenix.wygamesdk.init.WebGameActivity;
import com.lorlenix.wygamesdk.result.IResult;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.ScreenUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;
import com.wechat.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

public class WyBallPayTest extends AppTest {

    /**
     * Looks the ball view up by resource name through ResourceUtils.getId, so the test follows
     * whatever numeric id the build assigns.
     */
    private View ball(MTJMainActivity game) {
        return game.findViewById(ResourceUtils.getId("float_menu_main_ll", "id"));
    }

    /**
     * Sends one synthetic touch at horizontal position x; y is fixed at 200 and down time equals
     * event time, so only the action and x tell a drag from a tap.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 200, 0));
    }

    @Test
    public void aPaymentIsRefusedWhileOneIsRunningAndAPaidPendingOrderEndsOnResume() {
        MTJMainActivity game = loginVisitor();
        PaymentInfo info = new PaymentInfo();
        info.setSubject("60 gems");
        info.setOrderAmount("6");
        final StringBuilder result = new StringBuilder();
        IResult<String> callback = new IResult<String>() {
            @Override
            public void onSuccess(String data) {
                result.append("paid ").append(data);
            }

            @Override
            public void onFail(String message) {
                result.append("failed");
            }
        };
        WyGame.pay(game, info, callback);
        // The order id is read only once the handler reports a payment running, so it belongs to
        // this first call.
        AppDriver.waitFor(() -> WyGameHandler.payInProgress);
        String orderId = WyGameHandler.orderId;
        // The same info and callback are sent while the first payment is unfinished; the handler
        // refuses with the retry-later toast and does not touch the callback, as the single result
        // string at the end confirms.
        WyGame.pay(game, info, callback);
        AppDriver.idle(10);
        assertEquals("支付中，请稍后再试，如多次尝试后无效，请重进游戏", ShadowToast.getTextOfLatestToast());
        // The server marks that order paid, and the pause/resume cycle is what leads to the
        // pending order being settled; the callback fires only after it.
        server.markPaid(orderId);
        gameController.pause().resume();
        AppDriver.idle(800);
        AppDriver.waitFor(() -> result.length() > 0);
        // The success callback receives the order id as its data, so order id X yields "paid X".
        // payInProgress must be cleared, or the next pay would be refused like the second one
        // above.
        assertEquals("paid " + orderId, result.toString());
        assertFalse(WyGameHandler.payInProgress);
    }

    @Test
    public void afterLoginTheBallDocksByItsCentreHidesAndATapOpensTheCentre() throws Exception {
        MTJMainActivity game = loginVisitor();
        View ball = ball(game);
        assertTrue(ball.isShown());
        int width = ScreenUtils.getScreenWidth();
        // Drags from x=10 to 10 px short of the right edge. On release the ball snaps so its right
        // side meets the screen edge; for example, a 480-px screen and a 60-px ball leave x at
        // 420.
        touch(ball, MotionEvent.ACTION_DOWN, 10);
        touch(ball, MotionEvent.ACTION_MOVE, width - 10);
        touch(ball, MotionEvent.ACTION_UP, width - 10);
        assertEquals(width - ball.getWidth(), (int) ball.getX());
        // turning the device keeps it on the right edge
        game.getWindow().getDecorView().dispatchConfigurationChanged(game.getResources().getConfiguration());
        assertEquals(ball.getRootView().getWidth() - ball.getWidth(), (int) ball.getX());
        // The centre panel is a singleton that has no parent while closed; the later assertions
        // use its parent as the open/closed signal.
        assertNull(FloatBallSidebarFrameLayout.getInstance().getParent());
        // After a quiet period the docked ball shrinks to the float_ball_hide_width dimen; waitFor
        // polls until that width is applied.
        AppDriver.waitFor(() -> ball.getLayoutParams().width == (int) ResourceUtils.getDimension(ResourceUtils.getId("float_ball_hide_width", "dimen")));
        // Down and up at the same point just inside the ball, with no move between, count as a
        // tap, which attaches the panel to the activity's content view.
        float x = ball.getX() + 5;
        touch(ball, MotionEvent.ACTION_DOWN, x);
        touch(ball, MotionEvent.ACTION_UP, x);
        assertEquals(game.findViewById(android.R.id.content), FloatBallSidebarFrameLayout.getInstance().getParent());
        AppDriver.idle(10);
        // The ball is hidden while the panel is open and shown again once the close button
        // detaches the panel.
        assertFalse(ball.isShown());
        assertTrue(AppDriver.texts(FloatBallSidebarFrameLayout.getInstance()).contains("账号: " + GameConfig.userId));
        AppDriver.click(FloatBallSidebarFrameLayout.getInstance(), "关闭");
        assertNull(FloatBallSidebarFrameLayout.getInstance().getParent());
        assertTrue(ball.isShown());
        // The notification text must appear among the ball's own views.
        WyGame.floatBallNotification("新消息");
        assertTrue(AppDriver.texts(ball).contains("新消息"));
    }

    @Test
    public void theWatchdogShowsTheBallIfNothingElseDid() {
        loginVisitor();
        // The flag is cleared by hand after login; the test only proves it is set again within
        // 3000 ms of idle time.
        InitActivity.ballAllowed = false;
        AppDriver.idle(3000);
        assertTrue(InitActivity.ballAllowed);
    }

    @Test
    public void theCentreSwitchesTheAccountAndBindsWeChat() {
        MTJMainActivity game = loginVisitor();
        // Cleared so the later check for onSwitchAccount can only match a message sent during this
        // test.
        UnityPlayer.messages.clear();
        FloatBallSidebarFrameLayout.getInstance().show(game);
        AppDriver.click(FloatBallSidebarFrameLayout.getInstance(), "绑定微信");
        AppDriver.idle(10);
        // No WeChat app is installed under Robolectric, so binding stops at the not-installed
        // toast; the WeChat answer is then delivered by hand through WXEntryActivity.onResp.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "bindcode";
        // errCode is left at its default; the answer must set the panel's wxResponded flag, lead
        // to the bind-success toast and finish the entry activity.
        entry.onResp(resp);
        assertTrue(FloatBallSidebarFrameLayout.wxResponded);
        AppDriver.waitFor(() -> ShadowToast.showedToast("绑定成功"));
        assertTrue(entry.isFinishing());
        FloatBallSidebarFrameLayout.getInstance().show(game);
        // Switching account must send onSwitchAccount to Unity, reopen the login dialog and empty
        // GameConfig.userId.
        AppDriver.click(FloatBallSidebarFrameLayout.getInstance(), "切换账号");
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("onSwitchAccount") && loginDialog(game) != null);
        assertEquals("", GameConfig.userId);
    }

    @Test
    public void theBallHidesInTheBackgroundAndGoesWithTheGame() {
        MTJMainActivity game = loginVisitor();
        View ball = ball(game);
        // a resumed activity takes the ball, even after its layout was forgotten; the twin helper too
        FloatingBallManager.getInstance().attachToLayout(null);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The ball view sits three levels below the content view it is attached to.
        assertEquals(other.findViewById(android.R.id.content), ball.getParent().getParent().getParent());
        FloatingBallHelper.getInstance().bindActivity(game).showBall().attachToLayout(null).bindActivity(other);
        // Two children: one container from the manager and one from the helper.
        assertEquals(2, ((ViewGroup) other.findViewById(android.R.id.content)).getChildCount());
        // A process entry with cached importance makes the app look backgrounded when the game
        // stops. The ball must then be hidden and a leave time written to preferences.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                game.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        gameController.pause().stop();
        assertFalse(ball.isShown());
        assertFalse(PreferenceUtils.getInstance().getString("app_leave_time").isEmpty());
        // Destroying the game must release the manager's private floatingView, which is read by
        // reflection.
        gameController.destroy();
        AppDriver.idle(10);
        assertNull(ReflectionHelpers.getField(FloatingBallManager.getInstance(), "floatingView"));
    }

    @Test
    public void theDownloadServiceEnqueuesTheApkAndOpensTheInstallerWhenItCompletes() throws Exception {
        // shared storage as a device has it: the public Download folder inside it
        java.nio.file.Path storage = java.nio.file.Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(AppDriver.app(), DownloadService.class)
                .putExtra("key_download_url", "http://127.0.0.1:18080/apk/game.apk");
        // Runs create and one start command (flags 0, start id 1) carrying the URL extra, then
        // polls the shadow download manager until it holds exactly one request.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) AppDriver.app().getSystemService(Context.DOWNLOAD_SERVICE);
        AppDriver.waitFor(() -> ((ShadowDownloadManager) Shadow.extract(manager)).getRequestCount() == 1);
        // The request is fetched by the id the service kept in its downloadId field, so the status
        // set below belongs to the download the service tracks.
        DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(manager)).getRequest((long) ReflectionHelpers.getField(service, "downloadId"));
        // A completion broadcast while the request has no successful status must not start any
        // activity.
        AppDriver.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppDriver.idle(10);
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // With the request marked successful and the file present under the public Download
        // folder, the next completion broadcast must open an activity typed as an Android package
        // and make the service stop itself.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        AppDriver.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppDriver.idle(10);
        Intent installer = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // restarted by the system with no intent, it has nothing to download and stops
        DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void theH5GamePageKeepsLinksInsideAndBackAtTheFirstPageAsksToExit() {
        startGame();
        // Set before the activity is built, because setup loads this URL into the WebView straight
        // away.
        GameConfig.webGameUrl = "http://127.0.0.1:18080/wy/h5";
        WebGameActivity page = Robolectric.buildActivity(WebGameActivity.class).setup().get();
        WebView web = page.findViewById(ResourceUtils.getId("web_game_view", "id"));
        assertEquals("http://127.0.0.1:18080/wy/h5", shadowOf(web).getLastLoadedUrl());
        // shouldOverrideUrlLoading returns true, yet the link is loaded in the same WebView, so
        // navigation stays inside the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/wy/h5?level=2"));
        assertEquals("http://127.0.0.1:18080/wy/h5?level=2", shadowOf(web).getLastLoadedUrl());
        // Back with no earlier page shows a confirm dialog, and its positive button finishes the
        // activity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(10);
        assertTrue(page.isFinishing());
    }
}
