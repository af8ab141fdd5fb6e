package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranoro.plugins.MTJMainActivity;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.unity3d.player.UnityPlayer;
import com.zallato.sdk.SDKParams;
import com.zallato.sdk.SSFusePayParams;
import com.zallato.sdk.ZallaToFuseSDK;
import com.zallato.sdk.plugin.ZallaToPay;
import com.zallato.sdk.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Properties;

public class FusePayTest extends AppTest {
    /**
     * The order Unity sends to Pay: a product, its price, the role and server, and the game's own
     * order id.
     */
    private static final String PAY = "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":6.99,\"roleId\":\"r1\","
            + "\"roleName\":\"hero\",\"serverId\":\"7\",\"orderID\":\"cp-1\"}";

    private static void fuseSetting(String key, String value) {
        // Loaded fresh from the file each time, so each call changes at most one setting from the
        // defaults.
        Properties props = SDKParams.loadProperties(AppDriver.app(), "zallato_sdk.properties");
        // A null value removes the key, so the SDK behaves as if it were never configured.
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
        ReflectionHelpers.setField(ZallaToFuseSDK.getInstance(), "sdkParams", new SDKParams(props));
    }

    private View payDialog(MTJMainActivity game) {
        // The dialog appears before its contents. The price sign shows that the order came back
        // and filled it.
        AppDriver.waitFor(() -> AppDriver.dialog(game, "wy_pay") != null && AppDriver.texts(AppDriver.dialog(game, "wy_pay")).contains("¥"));
        View dialog = AppDriver.dialog(game, "wy_pay");
        // the pay page and its buttons take the dialog's width
        assertTrue(AppDriver.find(dialog, "我已支付").getWidth() > AppDriver.app().getResources().getDisplayMetrics().widthPixels / 2);
        return dialog;
    }

    @Test
    public void aPaymentFromUnityPlacesBothOrdersAndACancelIsPayFail() throws Exception {
        MTJMainActivity game = loginVisitor();
        game.Pay(PAY);
        View dialog = payDialog(game);
        assertTrue(AppDriver.texts(dialog).contains("60 gems  ¥6"));
        // The flag is on while the pay dialog waits for an answer.
        assertTrue(WyGameHandler.payInProgress);
        AppDriver.click(dialog, "取消支付");
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("payFail"));
        // Cancelling also clears the stored order id.
        assertEquals("", WyGameHandler.orderId);
    }

    @Test
    public void aPaidOrderIsPaySuccess() throws Exception {
        MTJMainActivity game = loginVisitor();
        game.Pay(PAY);
        View dialog = payDialog(game);
        // The first check comes before the server knows the order is paid, so it only gives the
        // unpaid toast.
        AppDriver.click(dialog, "我已支付");
        AppDriver.waitFor(() -> ShadowToast.showedToast("订单未支付"));
        // The order is marked paid under the id the SDK stored, so the second check succeeds.
        server.markPaid(WyGameHandler.orderId);
        AppDriver.click(dialog, "我已支付");
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("paySuccess"));
    }

    @Test
    public void anOrderThatCannotBePlacedIsPayFail() throws Exception {
        MTJMainActivity game = loginVisitor();
        // The order request goes to a port where nothing listens, so placing the order fails and
        // Unity hears payFail without any pay dialog.
        fuseSetting("OrderUrl", "http://127.0.0.1:1/fuse/order");
        game.Pay(PAY);
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("payFail"));
    }

    @Test
    public void theBuiltInPayOffersThePayPageOrGivingUp() throws Exception {
        MTJMainActivity game = startGame();
        // Plugin2 is removed and ZallaToPay is re-initialised, so that pay goes through the
        // built-in dialog.
        fuseSetting("Plugin2", null);
        ZallaToPay.getInstance().init();
        SSFusePayParams params = new SSFusePayParams();
        params.setProductName("60 gems");
        params.setPrice(6);
        ZallaToPay.getInstance().pay(params);
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(10);
        // The page is started from the game activity, so its intent is recorded there.
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/fuse/pay?order=" + params.getOrderID(), page.getStringExtra("urlMSDK"));
        // The same params are paid again to reach the dialog a second time, this time to give up.
        ZallaToPay.getInstance().pay(params);
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(10);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(UnityPlayer.messages.contains("payFail"));
    }

    /**
     * Returns the first WebView found depth-first, or null when there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePayPageHandsWalletLinksOutAndAsksThePayStateWhenClosed() throws Exception {
        MTJMainActivity game = startGame();
        fuseSetting("Plugin2", null);
        ZallaToPay.getInstance().init();
        SSFusePayParams params = new SSFusePayParams();
        params.setProductName("60 gems");
        ZallaToPay.getInstance().pay(params);
        // The order id is set asynchronously, so the page URL can only be built once it exists.
        AppDriver.waitFor(() -> params.getOrderID() != null);
        Intent intent = new Intent(game, WebViewActivity.class).putExtra("urlMSDK", "http://127.0.0.1:18080/fuse/pay?order=" + params.getOrderID());
        WebViewActivity pageActivity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page dialog was shown during setup, so it is the latest dialog.
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals(intent.getStringExtra("urlMSDK"), shadowOf(web).getLastLoadedUrl());
        // true means the WebView does not load this link itself. The link is handed to another app
        // through an intent that carries it as data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wxpay/bizpayurl?pr=1"));
        assertEquals("weixin://wxpay/bizpayurl?pr=1", shadowOf(pageActivity).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?x=1"));
        // The Alipay-scheme link is also sent out as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(pageActivity).getNextStartedActivity().getAction());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/fuse/pay?step=2");
        // An ordinary http link stays in the same WebView.
        assertEquals("http://127.0.0.1:18080/fuse/pay?step=2", shadowOf(web).getLastLoadedUrl());
        // The progress bar is found by its place in the layout, as the second child of the
        // WebView's grandparent.
        Object bar = ((ViewGroup) web.getParent().getParent()).getChildAt(1);
        // Out-of-range progress is clamped: 150 is shown as 100 and -5 as 0.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 150);
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "progress"));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, -5);
        assertEquals(0, (int) ReflectionHelpers.getField(bar, "progress"));
        // Marked paid before closing, so the state asked for on close is already paid.
        server.markPaid(params.getOrderID());
        // Dismissing the dialog finishes the page activity through its dismiss listener.
        page.dismiss();
        AppDriver.idle(10);
        assertTrue(pageActivity.isFinishing());
        AppDriver.waitFor(() -> UnityPlayer.messages.contains("paySuccess"));
    }
}
