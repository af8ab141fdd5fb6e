/*
 * Exercises MTJMainActivity as Unity sees it. It checks which SDK helper is chosen from the
 * SDKHELPER meta-data and what each helper sends back for login, pay, logout and role reports. It
 * also covers the device and reflection queries, the asset copy from the APK and the storage
 * permission prompts. gameWith rewrites the activity's meta-data in the shadow package manager
 * before building it, and helperOf reads the private _sdkHelper field to see which helper was
 * chosen. Outcomes are read from UnityPlayer.messages, ShadowToast, the recorded tracking events
 * and the shadow dialogs.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dranoro.plugins.AndroidDevicesInfo;
import com.dranoro.plugins.MTJMainActivity;
import com.dranoro.plugins.SplashActivity;
import com.dranoro.plugins.StartupActivity;
import com.dranoro.sdk.AskjSdkHelper;
import com.dranoro.sdk.JoySdkHelper;
import com.dranoro.sdk.TaiYouSdkHelper;
import com.dranoro.sdk.VnSdkHelper;
import com.mobgame.utils.FunTrackingUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import taiyou.Gtv3;

public class UnityBridgeTest extends AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The meta-data must be changed before buildActivity, because the helper is chosen when the
     * activity is set up. A null name or an unknown name falls back to AskjSdkHelper.
     */
    private MTJMainActivity gameWith(String helper) throws Exception {
        PackageManager pm = AppDriver.app().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(AppDriver.app(), MTJMainActivity.class), PackageManager.GET_META_DATA);
        info.metaData.putString("SDKHELPER", helper);
        shadowOf(pm).addOrUpdateActivity(info);
        MTJMainActivity game = Robolectric.buildActivity(MTJMainActivity.class).setup().get();
        game.initCallBackGameObject("SDKManager", "OnMessage");
        return game;
    }

    private static Object helperOf(MTJMainActivity game) throws Exception {
        // setAccessible is needed because the field is private.
        Field field = MTJMainActivity.class.getDeclaredField("_sdkHelper");
        field.setAccessible(true);
        return field.get(game);
    }

    @Test
    public void theHelperFollowsTheSdkHelperMetaData() throws Exception {
        assertEquals(AskjSdkHelper.class, helperOf(gameWith(null)).getClass());
        assertEquals(AskjSdkHelper.class, helperOf(gameWith("Other")).getClass());
        assertEquals(VnSdkHelper.class, helperOf(gameWith("VnSdkHelper")).getClass());
        assertEquals(TaiYouSdkHelper.class, helperOf(gameWith("TaiYouSdkHelper")).getClass());
        assertEquals(JoySdkHelper.class, helperOf(gameWith("JoySdkHelper")).getClass());
    }

    @Test
    public void theDefaultHelperLogsInAsTheDeviceAndCannotBill() throws Exception {
        // An empty name selects the default helper. Login gives a non-empty user name, any pay
        // answers payFail, and logout reaches Unity as onSwitchAccount.
        MTJMainActivity game = gameWith("");
        game.login();
        assertFalse(game.GetUserName().isEmpty());
        game.Pay("{\"itemId\":\"p1\"}");
        game.logout();
        assertEquals("[loginSuccess, payFail, onSwitchAccount]", UnityPlayer.messages.toString());
    }

    @Test
    public void mobGameHelperSignsInTracksAndItsBillingAnswersUnpaid() throws Exception {
        MTJMainActivity game = gameWith("VnSdkHelper");
        game.login();
        assertFalse(game.GetSDKToken().isEmpty());
        game.Pay("{\"itemId\":\"p1\"}");
        // The billing reply arrives on the main looper, so a short idle lets the toast show "402;
        // unpaid".
        AppDriver.idle(10);
        assertEquals("onError: 402; unpaid", ShadowToast.getTextOfLatestToast());
        // Percentages are cut to a multiple of ten toward zero and keep their sign: 47.5 gives 40,
        // and the string "-13" gives -10. Both numbers and numeric strings are accepted.
        game.SubmitExtraData("{\"p\":47.5}", VnSdkHelper.TYPE_DOWN_PERCENT);
        game.SubmitExtraData("{\"p\":\"-13\"}", VnSdkHelper.TYPE_DOWN_PERCENT);
        // A level-up is tracked as reachALevel with the roleLevel value, here 9.
        game.SubmitExtraData("{\"roleID\":\"r1\",\"serverID\":\"7\",\"roleLevel\":\"9\"}", VnSdkHelper.TYPE_LEVEL_UP);
        assertTrue(FunTrackingUtil.getInstance().events.toString().endsWith(
                "downloadResourceByPercent:40, downloadResourceByPercent:-10, reachALevel:9]"));
        // Pay on this helper sent nothing to Unity, so after switchLogin the list holds only two
        // entries.
        game.switchLogin();
        assertEquals("[loginSuccess, onSwitchAccount]", UnityPlayer.messages.toString());
    }

    @Test
    public void gtv3HelperSignsInReportsRolesAndItsBillingAnswersUnpaid() throws Exception {
        MTJMainActivity game = gameWith("TaiYouSdkHelper");
        // With gt.gameChannel present in the application meta-data, the sub-channel is 5100000.
        // Once it is removed below, a newly built game reports 5120000.
        assertEquals(5100000, game.GetSubChannelID());
        game.login();
        assertTrue(game.GetUserName().startsWith("gt_"));
        // Entering the game records loginWithServerId with the role id first and then the server
        // id. A level-up records achievedLevel.
        game.SubmitExtraData("{\"roleID\":\"r1\",\"serverID\":\"7\"}", MTJMainActivity.TYPE_ENTER_GAME);
        game.SubmitExtraData("{\"roleLevel\":\"12\"}", MTJMainActivity.TYPE_LEVEL_UP);
        assertTrue(Gtv3.events.toString().endsWith("loginWithServerId:r1:7, achievedLevel:12]"));
        game.Pay("{\"serverId\":7,\"itemId\":\"p1\",\"name\":\"hero\",\"roleId\":\"r1\",\"cpOrderId\":\"c1\"}");
        AppDriver.idle(10);
        game.logout();
        assertEquals("[loginSuccess, payFail, onSwitchAccount]", UnityPlayer.messages.toString());
        // without the channel meta-data it takes the other billing path
        PackageManager pm = AppDriver.app().getPackageManager();
        // Editing the package's application meta-data affects only activities built after this
        // point.
        shadowOf(pm).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData.remove("gt.gameChannel");
        assertEquals(5120000, gameWith("TaiYouSdkHelper").GetSubChannelID());
    }

    @Test
    public void deviceFactsAssetsClipboardAndReflectionAnswerUnity() throws Exception {
        MTJMainActivity game = gameWith("");
        // The JSONObject constructor throws on text that is not valid JSON, which fails the test.
        new JSONObject(game.GetDevicesInfo());
        assertNotEquals("java_err", game.GetCpuInfo());
        assertTrue(game.GetBatteryLevel() >= 0);
        assertTrue("NONE WIFI 2G 3G 4G 5G MOBILE".contains(game.GetNetworkState()));
        assertTrue(new File(game.GetCachePath()).isDirectory());
        // The empty SDKHELPER stored by gameWith("") comes back unchanged, and an absent integer
        // key reads as 0.
        assertEquals("", game.GetMetaString("SDKHELPER"));
        assertEquals(0, game.GetMetaInt("missing"));
        assertEquals(1, MTJMainActivity.getVersionCode(game));
        // An unknown resource name gives 0, as getIdentifier does.
        assertNotEquals(0, MTJMainActivity.getResourseIdByName(game.getPackageName(), "layout", "activity_splash"));
        assertEquals(0, MTJMainActivity.getResourseIdByName(game.getPackageName(), "layout", "missing"));
        // LoadAB returns an asset's bytes, and null rather than an exception for a missing asset.
        assertTrue(new String(game.LoadAB("UCloud.txt"), "UTF-8").contains("key_info"));
        assertNull(game.LoadAB("missing.txt"));
        // where the system refuses the device id, the id comes from ANDROID_ID
        shadowOf(game.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ReflectionHelpers.setField(AndroidDevicesInfo.instance(), "uuid", null);
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes("utf8")).toString(), AndroidDevicesInfo.instance().getUDID());
        game.CopyTextToClipboard("invite-42");
        assertEquals("invite-42", ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // The reflection bridge answers in JSON. It gives exist "true" with the method's string
        // result, or exist "false" alone when the class is not found. The third argument is passed
        // to the method, so append("x") yields "x".
        assertEquals("{\"exist\":\"true\",\"result\":\"\"}", game.callStringMethod("java.lang.StringBuilder", "toString", ""));
        assertEquals("{\"exist\":\"true\",\"result\":\"x\"}", game.doCallStringMethod("java.lang.StringBuilder", "append", "x"));
        assertEquals("{\"exist\":\"false\"}", game.doCallStringMethod("no.Such", "run", ""));
    }

    @Test
    public void startCopyWaitsForTheGateThenSplitsTheAssetsBetweenTwoThreads() throws Exception {
        MTJMainActivity game = gameWith("");
        // A small zip used as the APK, with two entries under assets/data/, one other asset and a
        // non-asset entry, so exactly two files qualify for the copy.
        File apk = folder.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : new String[]{"assets/data/a.txt", "assets/data/sub/b.txt", "assets/other.txt", "classes.dex"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes("UTF-8"));
            }
        }
        // Pointing sourceDir at the zip makes StartCopy read its entries from that file.
        game.getApplicationInfo().sourceDir = apk.getPath();
        File target = folder.newFolder("out");
        // The copy waits for SetFinishChangePath, so 100 ms later the status is still empty.
        game.StartCopy("data/", target.getPath());
        Thread.sleep(100);
        assertEquals("", game.GetCopyStatus());
        game.SetFinishChangePath();
        AppDriver.waitFor(() -> !game.GetCopyStatus().isEmpty());
        // "ok" with a count of 2 means both data/ entries were copied, and other.txt and
        // classes.dex were skipped.
        assertEquals("ok", game.GetCopyStatus());
        assertEquals(2, game.GetCopyNum());
        // once storage is granted the copy goes under the app's files directory
        assertTrue(new File(game.GetCachePath() + "/assets/sub/b.txt").isFile());
        assertFalse(new File(game.GetCachePath() + "/assets/other.txt").exists());
        assertTrue(UnityPlayer.messages.contains("OnPermissionChange"));

        // With the APK missing, the copy still ends, and its status carries an error text that
        // names the file.
        game.getApplicationInfo().sourceDir = new File(folder.getRoot(), "missing.apk").getPath();
        game.StartCopy("data/", target.getPath());
        AppDriver.waitFor(() -> !game.GetCopyStatus().isEmpty());
        assertTrue(game.GetCopyStatus().contains("missing.apk"));
    }

    /**
     * The system's answer to the pending request, which it then forgets.
     */
    private static void answer(MTJMainActivity game, String[] permissions, int[] results) {
        // Android ignores a new permission request while this flag is set. Clearing it lets every
        // simulated answer be followed by a fresh request.
        ReflectionHelpers.setField(Activity.class, game, "mHasCurrentPermissionsRequest", false);
        game.onRequestPermissionsResult(game.MY_WRITE_EXTERNAL_STORAGE_CODE, permissions, results);
    }

    @Test
    public void deniedStorageAsksAgainThenExplainsThenSendsUserToSettings() throws Exception {
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MTJMainActivity game = gameWith("");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The gate is opened first, so StartCopy reaches the storage request at once and the
        // request code can be checked right away.
        game.SetFinishChangePath();
        game.StartCopy("data/", folder.getRoot().getPath());
        assertEquals(game.MY_WRITE_EXTERNAL_STORAGE_CODE, shadowOf(game).getLastRequestedPermission().requestCode);
        // The first denial, with no rationale flag set, shows no dialog.
        answer(game, storage, denied);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // With the rationale flag true, a denial shows the dialog that asks the user to allow
        // storage.
        shadowOf(AppDriver.app().getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        answer(game, storage, denied);
        assertEquals("游戏中需要用到存储权限,请允许存储权限使用。", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // With the rationale flag back to false after denials, the message tells the user to
        // enable the permission and then confirm.
        shadowOf(AppDriver.app().getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        answer(game, storage, denied);
        assertEquals("游戏中需要用到存储权限,请在开启权限后点击确认。", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        shadowOf(AppDriver.app()).grantPermissions(storage[0]);
        // Granting sends OnPermissionChange to Unity and closes the dialog.
        answer(game, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(UnityPlayer.messages.contains("OnPermissionChange"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionGatesOpenTheGameOnceStorageIsGranted() throws Exception {
        // Both permissions are denied at the start, so the splash shows its gate dialog straight
        // away.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String[] both = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // Request code 1 is the splash's own request; granting both permissions opens
        // MTJMainActivity.
        splash.onRequestPermissionsResult(1, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MTJMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // the gate's dialogs show under a framework theme too
        PackageManager pm = AppDriver.app().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(AppDriver.app(), StartupActivity.class), 0);
        // A framework theme replaces the app's theme, to check that the gate dialog still shows
        // under it.
        info.theme = android.R.style.Theme_DeviceDefault;
        shadowOf(pm).addOrUpdateActivity(info);
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(10);
        assertEquals(StartupActivity.REQUEST_PERMISSION_CODE, shadowOf(startup).getLastRequestedPermission().requestCode);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startup.onRequestPermissionsResult(StartupActivity.REQUEST_PERMISSION_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting storage lets StartupActivity finish.
        assertTrue(startup.isFinishing());

        // storage granted, audio refused for good: the names arrive as the system's own String objects
        shadowOf(splash).clearNextStartedActivities();
        // The new String copies are not equal by ==, so the splash has to compare names with
        // equals. Storage alone is enough to open the game even though audio is denied.
        splash.onRequestPermissionsResult(1, new String[]{new String(both[0]), new String(both[1])},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(MTJMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
