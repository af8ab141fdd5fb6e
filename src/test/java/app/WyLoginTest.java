/*
 * Walks the login dialog through its pages: visitor sign-up with a countdown, registration and
 * password login, token re-login, phone-code login and password recovery, the customer-service
 * page, the real-name check and WeChat login. openLogin and relogin both bring the dialog to the
 * account-login page. relogin first waits for onSwitchAccount and then clears
 * UnityPlayer.messages, so later checks see only new messages. Pages are driven by their visible
 * text through AppDriver. Results are read from toasts, dialog texts and AccountStore, whose first
 * entry is the account that logged in last in every test here.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.dranoro.plugins.MTJMainActivity;
import com.google.gson.Gson;
import com.lorlenix.wygamesdk.account.AccountStore;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultUser;
import com.lorlenix.wygamesdk.login.LoginViewDialogFrame;
import com.lorlenix.wygamesdk.utils.PreferenceUtils;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;
import com.wechat.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WyLoginTest extends AppTest {

    private MTJMainActivity openLogin() {
        // The dialog appears asynchronously after login(), so waitFor polls until it exists.
        MTJMainActivity game = startGame();
        game.login();
        AppDriver.waitFor(() -> loginDialog(game) != null);
        return game;
    }

    private void relogin(MTJMainActivity game) {
        game.switchLogin();
        // The second wait needs the account-login text as well, because a dialog alone could still
        // be showing another page.
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("onSwitchAccount"));
        UnityPlayer.messages.clear();
        game.login();
        AppDriver.waitFor(() -> loginDialog(game) != null && AppDriver.texts(loginDialog(game)).contains("账号登录"));
    }

    /**
     * The page added last shows from its top, and covers the account page: a tap where the
     * account page's 找回密码 lies reaches no button.
     */
    private void assertOnTop(MTJMainActivity game, String topId) {
        View dialog = loginDialog(game);
        // getGlobalVisibleRect returns true only when some part of the view is on screen; topId is
        // used as the failure message.
        assertTrue(topId, dialog.findViewById(ResourceUtils.getId(topId, "id")).getGlobalVisibleRect(new Rect()));
        AppDriver.click(dialog, "找回密码");
        assertNull(AppDriver.findHint(dialog, "新密码"));
    }

    @Test
    public void aVisitorSeesTheNewAccountCountsDownAndIsSaved() {
        MTJMainActivity game = openLogin();
        AppDriver.click(loginDialog(game), "游客登录");
        // The countdown shows 3 at first and 2 after one more second. After a further 2.1 s it has
        // run past zero, so the real-name step follows.
        AppDriver.waitFor(() -> AppDriver.texts(loginDialog(game)).contains("3 秒后进入游戏"));
        // The freshly created visitor account is the first saved entry, and the dialog must show
        // it.
        String account = AccountStore.getAccounts().get(0).getAccount();
        assertTrue(AppDriver.texts(loginDialog(game)).contains("账号: " + account));
        AppDriver.idle(1000);
        assertTrue(AppDriver.texts(loginDialog(game)).contains("2 秒后进入游戏"));
        AppDriver.idle(2100);
        skipRealName(game);
    }

    @Test
    public void anAccountRegistersLogsInAndAWrongPasswordIsRefused() {
        MTJMainActivity game = openLogin();
        AppDriver.click(loginDialog(game), "注册新账号");
        AppDriver.click(loginDialog(game), "注册");
        // An empty form is refused by toast before anything is sent.
        assertEquals("请输入账号或手机号", ShadowToast.getTextOfLatestToast());
        type(game, "账号或手机号", "player1");
        type(game, "密码", "secret1");
        AppDriver.click(loginDialog(game), "注册");
        skipRealName(game);
        relogin(game);
        type(game, "账号或手机号", "player1");
        type(game, "密码", "wrong-pw");
        AppDriver.click(loginDialog(game), "登录");
        AppDriver.waitFor(() -> ShadowToast.showedToast("账号或密码错误"));
        // After a wrong password the login button is still enabled, so the user can retry at once
        // with the right one.
        assertTrue(AppDriver.find(loginDialog(game), "登录").isEnabled());
        type(game, "密码", "secret1");
        AppDriver.click(loginDialog(game), "登录");
        skipRealName(game);
        assertEquals("player1", AccountStore.getAccounts().get(0).getAccount());
    }

    @Test
    public void aSavedAccountLogsInAgainByItsToken() {
        MTJMainActivity game = loginVisitor();
        String account = AccountStore.getAccounts().get(0).getAccount();
        relogin(game);
        // Tapping the saved account's name logs in without a password, and that account stays
        // first in the store.
        AppDriver.click(loginDialog(game), account);
        skipRealName(game);
        assertEquals(account, AccountStore.getAccounts().get(0).getAccount());
    }

    @Test
    public void aPhoneLogsInWithACodeAndRecoversItsPassword() {
        MTJMainActivity game = openLogin();
        // Ten digits are refused as a phone number; the eleven-digit number below opens the code
        // page, which must cover the account page.
        type(game, "账号或手机号", "1380013800");
        AppDriver.click(loginDialog(game), "验证码登录");
        AppDriver.idle(10);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(game, "账号或手机号", "13800138000");
        AppDriver.click(loginDialog(game), "验证码登录");
        assertTrue(AppDriver.texts(loginDialog(game)).contains("待登录的手机号：13800138000"));
        assertOnTop(game, "title_tv");
        AppDriver.click(loginDialog(game), "获取验证码");
        // server.smsCode stays null until a code was requested for that number, so the test polls
        // it and types in the same code.
        AppDriver.waitFor(() -> server.smsCode("13800138000") != null);
        type(game, "验证码", server.smsCode("13800138000"));
        AppDriver.click(loginDialog(game), "登录");
        skipRealName(game);

        relogin(game);
        AppDriver.click(loginDialog(game), "找回密码");
        // Recovery checks the number before sending a code. It then requires a code, and a new
        // password of at least six characters: three characters fail and eight pass.
        type(game, "手机号", "12345");
        AppDriver.click(loginDialog(game), "获取验证码");
        AppDriver.idle(10);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(game, "手机号", "13800138000");
        AppDriver.click(loginDialog(game), "获取验证码");
        AppDriver.waitFor(() -> server.smsCode("13800138000") != null && ShadowToast.showedToast("验证码已发送"));
        AppDriver.click(loginDialog(game), "确定");
        AppDriver.idle(10);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(game, "验证码", server.smsCode("13800138000"));
        type(game, "新密码", "123");
        AppDriver.click(loginDialog(game), "确定");
        AppDriver.idle(10);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        type(game, "新密码", "newpass1");
        AppDriver.click(loginDialog(game), "确定");
        // On success the login page is filled with the phone and the new password, read back as
        // two lines of dialog text.
        AppDriver.waitFor(() -> AppDriver.texts(loginDialog(game)).contains("13800138000\nnewpass1"));
        AppDriver.click(loginDialog(game), "登录");
        skipRealName(game);
    }

    @Test
    public void theForgotPasswordPageShowsTheContactsAndHidesTheCheckPageBehindThreeTaps() {
        MTJMainActivity game = openLogin();
        AppDriver.click(loginDialog(game), "联系客服");
        String page = AppDriver.texts(loginDialog(game));
        assertTrue(page.contains("客服QQ：800800") && page.contains("客服电话：400-800-8000"));
        assertOnTop(game, "back_login");
        View dialog = loginDialog(game);
        // Each of the three contact icons must have a drawable set.
        for (String icon : new String[]{"please_call_customer_service_iv", "please_call_customer_q_iv", "please_call_customer_phone_iv"}) {
            assertNotNull(icon, ((ImageView) dialog.findViewById(ResourceUtils.getId(icon, "id"))).getDrawable());
        }
        // The check page opens only on the third tap of the service icon: after two taps no
        // server_version text exists, after the third it does, and it must cover the contact page.
        AppDriver.clickId(dialog, "wy_customer_icon_iv");
        AppDriver.clickId(dialog, "wy_customer_icon_iv");
        assertFalse(AppDriver.texts(dialog).contains("server_version"));
        AppDriver.clickId(dialog, "wy_customer_icon_iv");
        assertTrue(AppDriver.texts(dialog).contains("server_version：1"));
        assertOnTop(game, "wy_check_info_tv");
        // Closing hides the check page again, and the back button returns to the account-login
        // page.
        AppDriver.click(dialog, "关闭");
        assertFalse(AppDriver.texts(dialog).contains("server_version"));
        AppDriver.click(dialog, "返回登录");
        assertTrue(AppDriver.texts(dialog).contains("账号登录"));
    }

    @Test
    public void theRealNameCheckRefusesBadIdsAndThenTheAgreementEndsTheLogin() {
        MTJMainActivity game = openLogin();
        AppDriver.click(loginDialog(game), "游客登录");
        AppDriver.waitFor(() -> AppDriver.texts(loginDialog(game)).contains("秒后进入游戏"));
        // 3.1 s outlasts the 3-second countdown and lands on the real-name form.
        AppDriver.idle(3100);
        AppDriver.click(loginDialog(game), "提交");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // Two IDs that differ only in their last character are tried; the one ending in X is
        // accepted.
        type(game, "姓名", "张三");
        type(game, "身份证号码", "110105194912310021");
        AppDriver.click(loginDialog(game), "提交");
        AppDriver.idle(10);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(game, "身份证号码", "11010519491231002X");
        AppDriver.click(loginDialog(game), "提交");
        AppDriver.waitFor(() -> AppDriver.texts(loginDialog(game)).contains("同意"));
        // loginSuccess reaches Unity only after the agreement is accepted, which also stores the
        // privacy flag as true.
        assertFalse(UnityPlayer.messages.contains("loginSuccess"));
        AppDriver.click(loginDialog(game), "同意");
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("loginSuccess"));
        assertTrue(PreferenceUtils.getInstance().getBoolean("wy_user_privacy_is_show", false));
    }

    @Test
    public void aRequiredRealNameCheckCannotBeClosed() {
        MTJMainActivity game = openLogin();
        // The frame is found by its tag and handed a login whose user data has real_name "2"; for
        // that value the close button must be GONE.
        LoginViewDialogFrame frame = (LoginViewDialogFrame) game.getFragmentManager().findFragmentByTag("wy_login");
        frame.onLogin(new AccountInfo("1", "a", "", "t", "guest", "", 0), new Gson().fromJson("{\"real_name\":\"2\"}", ResultUser.class));
        AppDriver.idle(10);
        View close = loginDialog(game).findViewById(ResourceUtils.getId("close_real_name_btn", "id"));
        assertEquals(View.GONE, close.getVisibility());
        // isIdCard also accepts a lowercase x in the last place and rejects a 15-character value.
        assertTrue(ResourceUtils.isIdCard("11010519491231002x"));
        assertFalse(ResourceUtils.isIdCard("110105491231002"));
    }

    @Test
    public void weChatLoginNeedsWeChatAndTakesTheCodeThatWeChatAnswers() {
        MTJMainActivity game = openLogin();
        AppDriver.click(loginDialog(game), "微信登录");
        AppDriver.idle(10);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Set beforehand so the test can show that a login answer resets it to false.
        WXEntryActivity.bindMode = true;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode1";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertFalse(WXEntryActivity.bindMode);
        // The game is resumed after the WeChat answer before the real-name step; the saved account
        // is wx_ followed by the returned code, here wx_wxcode1.
        gameController.pause().resume();
        skipRealName(game);
        assertEquals("wx_wxcode1", AccountStore.getAccounts().get(0).getAccount());

        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user-cancel answer gives the not-authorised toast and still finishes the entry
        // activity.
        denied.onResp(cancel);
        AppDriver.idle(10);
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }
}
