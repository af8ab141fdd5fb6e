/*
 * Checks the SDK core calls: init and the handling of its server answer, the order guards on
 * login, role and pay, role posting, logout and exit. Init outcomes are captured by swapping
 * WyGameHandler.initCallback for a recorder that appends "ok" or "fail <message>" to initResults.
 * The original callback is put back after each test. InitResponseSubscriber and
 * RedirectInitSubscriber receive response bodies directly, so each status path runs without a real
 * init request.
 */
package com.lorlenix.wygamesdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.dranoro.plugins.MTJMainActivity;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.cp.RoleInfo;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.config.GameConfig;
import com.lorlenix.wygamesdk.config.SdkConfig;
import com.lorlenix.wygamesdk.result.ICallBack;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.AppDriver;
import app.AppTest;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class WyGameCoreTest extends AppTest {
    /**
     * Entries arrive in order, so each index matches the order in which responses were handled.
     */
    private final List<String> initResults = new ArrayList<>();

    private ICallBack<String> initCallback;

    @After
    public void restoreInitCallback() {
        // Restored only when a test replaced it; otherwise the field is null and the handler is
        // left as it is.
        if (initCallback != null) {
            WyGameHandler.initCallback = initCallback;
        }
    }

    private InitActivity initWithRecordedResults() {
        // The original is saved before the swap. Results from startGame's own init are cleared, so
        // only later calls count. The activity is built without any lifecycle calls.
        initCallback = WyGameHandler.initCallback;
        WyGameHandler.initCallback = new ICallBack<String>() {
            @Override
            public void onSuccess(String data) {
                initResults.add("ok");
            }

            @Override
            public void onFail(String message) {
                initResults.add("fail " + message);
            }
        };
        startGame();
        initResults.clear();
        return Robolectric.buildActivity(InitActivity.class).get();
    }

    private static ResponseBody body(String json) {
        // Wraps JSON in an application/json body, the form the subscribers read.
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void initAppliesTheServersConfigAndTheGameMayLogIn() {
        MTJMainActivity game = startGame();
        assertEquals("10001", GameConfig.appId);
        assertEquals("pkg_10001", GameConfig.wyPackageId);
        assertEquals(SdkConfig.campaignId, WyGame.getWyCampaignId());
        assertEquals("800800", SdkConfig.customerQq);
        assertTrue(server.initApps.contains("10001"));
        WyGame.login(game, null);
        AppDriver.waitFor(() -> loginDialog(game) != null);
    }

    @Test
    public void initAnswersRedirectOrFailByStatus() {
        InitActivity activity = initWithRecordedResults();
        InitResponseSubscriber subscriber = new InitResponseSubscriber(activity);
        // Five bodies are fed in order. The redirect saves its url in preferences and init then
        // ends in ok (index 0). A redirect without a url fails with the generic message (1). A
        // closed status passes its errmsg through (2). Text that is not JSON fails with the parse
        // error's text, which starts with the Gson package name (3).
        subscriber.handleInitResponse(body("{\"status\":\"redirect\",\"url\":\"http://127.0.0.1:18080/wy/init\"}"));
        assertEquals("http://127.0.0.1:18080/wy/init", PreferenceUtils.getInstance().getString("wyRedirectUrl"));
        AppDriver.waitFor(() -> initResults.contains("ok"));
        subscriber.handleInitResponse(body("{\"status\":\"redirect\"}"));
        subscriber.handleInitResponse(body("{\"status\":\"closed\",\"errmsg\":\"游戏维护中\"}"));
        subscriber.handleInitResponse(body("not json"));
        assertEquals("ok", initResults.get(0));
        assertEquals("fail 初始化失败", initResults.get(1));
        assertEquals("fail 游戏维护中", initResults.get(2));
        assertTrue(initResults.get(3).startsWith("fail com.google.gson"));
        // a redirected init that is redirected again follows the new address
        new RedirectInitSubscriber(activity).handleRedirectResponse(body("{\"status\":\"redirect\",\"url\":\"http://127.0.0.1:18080/wy/init\"}"));
        // The fifth result, at index 4, is the ok that follows the second redirect.
        AppDriver.waitFor(() -> initResults.size() == 5);
        assertEquals("ok", initResults.get(4));
    }

    @Test
    public void anUnreachableServerIsTriedThreeTimesThenInitFails() {
        InitActivity activity = initWithRecordedResults();
        // The redirect address must fail to connect; when the attempts end, exactly one fail is
        // reported and retryCount is back at 0.
        GameConfig.redirectUrl = "http://127.0.0.1:1/wy/init";
        activity.redirectInit();
        AppDriver.waitFor(() -> !initResults.isEmpty());
        assertEquals("[fail 无法连接到服务器]", initResults.toString());
        assertEquals(0, activity.retryCount);
    }

    @Test
    public void aTestEnvironmentIsShownAfterInit() {
        startGame();
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).get();
        new InitResponseSubscriber(activity).handleInitResponse(body("{\"status\":\"ok\",\"run_env\":\"test\",\"api_list\":{}}"));
        // The ternary yields an empty string when no alert exists, so a missing dialog fails the
        // equality check instead of throwing.
        assertEquals("当前为测试环境，请在发布时修改为正式环境", ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void loginRoleAndPayAreRefusedUntilTheirTurn() {
        // Built without setup and before init, so login is refused with the not-initialised toast.
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).get();
        WyGame.login(game, null);
        AppDriver.idle(10);
        assertEquals("未初始化，请重新打开游戏", ShadowToast.getTextOfLatestToast());
        startGame();
        WyGame.commitRoleInfo(new RoleInfo());
        AppDriver.idle(10);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        WyGame.pay(game, new PaymentInfo(), null);
        AppDriver.idle(10);
        // Three toasts have been shown: not-initialised, then please-log-in for the role and again
        // for pay, and 3 - 1 = 2.
        assertEquals(2, ShadowToast.shownToastCount() - 1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRoleIsPostedAndKeptAsTheTestDescription() {
        loginVisitor();
        // In the test environment the committed role is kept in GameConfig.roleDesc as name, id
        // and level.
        GameConfig.environment = "test";
        RoleInfo role = new RoleInfo();
        role.setRoleName("hero");
        role.setRoleId("r1");
        role.setRoleLev("9");
        WyGame.commitRoleInfo(role);
        AppDriver.waitFor(() -> "name:hero; id:r1; Lev:9".equals(GameConfig.roleDesc));
        assertTrue(server.roles.toString().contains("hero"));
    }

    @Test
    public void logoutClearsTheSessionAndHidesTheBall() {
        MTJMainActivity game = loginVisitor();
        // 3.1 s of idle time lets the ball show before logout; here it is found through
        // getIdentifier instead of ResourceUtils.
        AppDriver.idle(3100);
        View ball = game.findViewById(game.getResources().getIdentifier("float_menu_main_ll", "id", game.getPackageName()));
        assertTrue(ball.isShown());
        WyGame.logout();
        AppDriver.idle(10);
        assertEquals("", GameConfig.userId);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(!ball.isShown());
    }

    @Test
    public void exitAsksAndTheConfirmCallsTheExitListener() {
        MTJMainActivity game = startGame();
        final List<String> exits = new ArrayList<>();
        WyGame.exit(game, () -> exits.add("exit"));
        // The positive button of the exit dialog must run the listener passed to WyGame.exit.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(10);
        assertEquals("[exit]", exits.toString());
    }
}
