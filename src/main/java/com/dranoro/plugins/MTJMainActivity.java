/*
 * Bridges a Unity player to one channel SDK helper, chosen from the activity's meta-data in
 * onCreate, and passes login, payment, account and lifecycle calls through to it. It also answers
 * Unity with device, network, meta-data and asset queries, and runs reflective method calls on the
 * UI thread. It copies APK asset entries onto storage in gated steps: StartCopy records the paths
 * and the copying flag, and CheckPermission may start the storage-permission request and dialogs.
 * The copy begins only once permission is held and _changePathEnd is set, either by
 * SetFinishChangePath or below Android 6.0. Two worker threads then unpack matching entries
 * straight from the APK zip, sharing a claimed-entry map, counters and an error string guarded by
 * lockMap, which GetCopyNum and GetCopyStatus read. Replies go to Unity through UnitySendMessage,
 * which needs initCallBackGameObject to have named the receiver first.
 */
package com.dranoro.plugins;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.dranoro.sdk.AskjSdkHelper;
import com.dranoro.sdk.IBaseSdkHelper;
import com.dranoro.sdk.JoySdkHelper;
import com.dranoro.sdk.TaiYouSdkHelper;
import com.dranoro.sdk.VnSdkHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle callbacks below each forward to _sdkHelper, so nothing here may be called before
 * onCreate has run InitSdk.
 */
@SuppressLint("NewApi")
public class MTJMainActivity extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;

    private AssetManager _assetManager;
    private Context _Context;
    private String _callBackName = "";
    private String _gameObjectName = "";
    private View main;
    private Window window;
    /**
     * Helper chosen in InitSdk; PushOnlineTime is the only caller that narrows it to a concrete
     * type.
     */
    private IBaseSdkHelper _sdkHelper;

    /**
     * Handshake for callStringMethod: the UI-thread task stores its JSON reply in ret and then
     * sets canRun, which the calling thread polls.
     */
    private boolean canRun = false;
    private String ret = "";
    /**
     * Written on the UI thread by onCreate, onPause and onResume and read by the copy workers,
     * which wait while it is false; volatile makes each write visible to them.
     */
    private  volatile  boolean inFront = true;

    /**
     * Screen size in pixels, captured once in onCreate and not updated on configuration changes.
     */
    private int width;
    private int height;

    /**
     * Request codes that onRequestPermissionsResult switches on; every storage request made by
     * this class uses the first one.
     */
    public final int MY_WRITE_EXTERNAL_STORAGE_CODE = 10086;
    public final int MY_RECORD_AUDIO_CODE = 10087;
    /**
     * Number of storage denials handled so far; the first denial re-requests directly, later ones
     * switch to explanatory dialogs.
     */
    private int count = 0;
    /**
     * Dialog asking the user to enable storage by hand; kept so it is not stacked and can be
     * closed once permission arrives.
     */
    AlertDialog userDialog = null;
    Boolean userConfirm = false;
    /**
     * Single background poller started from userDialog's confirm button; created at most once per
     * activity instance.
     */
    private Thread permissionThread = null;
    /**
     * Rationale dialog shown when the system reports that the user declined before.
     */
    AlertDialog noticeDeniedDialog = null;

    /**
     * lockMap is the monitor for all copy state shared with the workers (fileMap, both counters
     * and copyError); copyError stays empty unless a worker failed, and a non-empty value makes
     * both workers stop.
     */
    private String lockMap = "", copyError = "";
    /**
     * Names of zip entries already claimed by a worker, so each entry is written by only one
     * thread; replaced with a fresh map when a copy starts and after a successful status read.
     */
    private Map<String, Boolean> fileMap = new HashMap<String, Boolean>();
    /**
     * True from StartCopy until the workers actually start; while true, a later permission grant
     * or SetFinishChangePath repeats the copy with the stored paths.
     */
    private boolean copying = false;
    /**
     * Source asset folder and destination of the pending or last copy; permission handling may
     * replace _newPath with an external files path plus /assets/.
     */
    private String _oldPath = "", _newPath= "";
    /**
     * Gate that must be true before any copy starts; set by SetFinishChangePath or, below Android
     * 6.0, by CheckPermission, and never cleared.
     */
    private boolean _changePathEnd = false;

    /**
     * curCopyNum counts files written by both workers; threadOkNum counts workers that have
     * finished, whether they succeeded or failed.
     */
    private int curCopyNum = 0, threadOkNum = 0;


    /**
     * InitSdk runs last here, and every later lifecycle callback depends on the helper it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marked in front before the base class starts, so copy workers never wait on a freshly
        // created activity.
        inFront = true;
        super.onCreate(savedInstanceState);
        _assetManager = getAssets();
        _Context = this;
        AndroidDevicesInfo.instance().Init(_Context);
        main = getWindow().getDecorView();
        window = getWindow();
        setHideVirtualKey(window);

        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                //当 SystemUiVisibility 改变时回调，底部一般为虚拟按键的显示和隐藏，这时重置标志位
                setHideVirtualKey(window);
            }
        });
        //添加buggly日志输出
        CrashReport.initCrashReport(_Context, "YOUR_BUGLY_APP_ID", false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        InitSdk();
    }

    /**
     * API 12 to 18 get hide-navigation plus fullscreen, API 19 and later also get immersive
     * sticky, and API 11 or lower is left unchanged.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            main = getWindow().getDecorView();
            main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
//for new api versions.
            main = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            main.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Picks the SDK helper named by the activity's SDKHELPER meta-data. A missing, empty or unrecognised
     * name falls back to AskjSdkHelper. All the delegating methods below assume this ran in
     * onCreate.
     */
    public void InitSdk()
    {
        //根据metaData配置的sdkHelper初始化不同的sdk
        //如果metaData没有SDKHELPER字段，默认初始化AskjSdkHelper
        String sdkString = "";
        // A failed activity lookup is only logged and leaves sdkString empty, so it also ends in
        // the default helper.
        try {
          sdkString = this.getPackageManager().getActivityInfo(this.getComponentName(),
                PackageManager.GET_META_DATA).metaData.getString("SDKHELPER", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("UNITY", "找不到activity metaData sdkHelper");
        }
        if(sdkString.equals("")){
            sdkString = "AskjSdkHelper";
        }
        Log.w("Unity", sdkString);
        switch (sdkString) {
            case "AskjSdkHelper" :
                _sdkHelper = new AskjSdkHelper();
                break;
            case "JoySdkHelper" :
                _sdkHelper = new JoySdkHelper();
                break;
            case "VnSdkHelper" :
                _sdkHelper = new VnSdkHelper();
                break;
            case "TaiYouSdkHelper" :
                _sdkHelper = new TaiYouSdkHelper();
                break;
            default:
                _sdkHelper = new AskjSdkHelper();
                break;
        }
        _sdkHelper.SetActivity(this);
        _sdkHelper.InitSdk();
    }

    /**
     * Stores where UnitySendMessage delivers its strings; call it before anything that reports
     * back, such as the permission flow.
     */
    public void initCallBackGameObject(final String gameObject, final String callBackName) {
        _gameObjectName = gameObject;
        _callBackName = callBackName;
    }

    public int GetChannelId() {
        return _sdkHelper.GetChannelId();
    }

    public int GetSubChannelID() {
        return _sdkHelper.GetSubChannelID();
    }

    public String GetSubChannelSubName(){
        return  _sdkHelper.GetSubChannelSubName();
    }

    public int isSupportFunc(String extraDataStr){
        return _sdkHelper.isSupportFunc(extraDataStr);
    }

    public int GetUserId() {
        return _sdkHelper.GetUserId();
    }

    public String GetUserName() {
        return _sdkHelper.GetUserName();
    }

    public void SubmitExtraData(String extraDataStr, int type) throws JSONException {
        _sdkHelper.SubmitExtraData(extraDataStr, type);
    }

    public void ShowAccountCenter() {
        _sdkHelper.ShowAccountCenter();
    }


    /**
     * Only the Joy helper supports online-time reporting; with any other helper the call does
     * nothing.
     */
    public void PushOnlineTime(int onlineTime){
        if(_sdkHelper instanceof JoySdkHelper){
            JoySdkHelper joy = (JoySdkHelper)_sdkHelper;
            joy.PushOnlineTime(onlineTime);
        }
    }
    public int IsSupportSwitchLogin() {
        return _sdkHelper.IsSupportSwitchLogin();
    }

    public void switchLogin() {
        _sdkHelper.switchLogin();
    }

    public int isSupportExit() {
        return _sdkHelper.isSupportExit();
    }

    public void login() {
        _sdkHelper.login();
    }

    public void logout() {
        _sdkHelper.logout();
    }

    public void exit() {
        _sdkHelper.exit();
    }

    public void Pay(String payStr) throws JSONException {
        _sdkHelper.Pay(payStr);
    }

    public int GetEvn() {
        return _sdkHelper.GetEvn();
    }

    public String GetSdkExtension() {
        return _sdkHelper.GetSdkExtension();
    }

    /**
     * Read under lockMap so it matches the workers' increments; it resets to 0 each time a copy
     * starts.
     */
    public int GetCopyNum() {
        synchronized (lockMap) {
            return curCopyNum;
        }
    }

    /**
     * Drains the stream in 1024-byte chunks and closes it. An IOException is swallowed, so the
     * result then holds only the bytes read before the failure.
     */
    private byte[] _ReadTextBytes(InputStream is) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[1024];
        try {
            while ((len = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
            is.close();
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns the full contents of an APK asset as bytes, or null when the asset cannot be opened.
     */
    public byte[] LoadAB(String file) {
        InputStream localInputStream = null;
        try {
            localInputStream = _assetManager.open(file);

        } catch (IOException e) {
            Log.v("unity", e.getMessage());
            return null;
        }
        return _ReadTextBytes(localInputStream);
    }

    /**
     * Returns the same value as GetChannelId.
     */
    public int name() {
        return _sdkHelper.GetChannelId();
    }

    // ClipboardManager 是个全局的类
    private static ClipboardManager clipboard;

    // 缓存目录
    public String GetCachePath() {
        // External app files directory when shared storage is mounted or built in, otherwise the
        // internal cache directory; callers append /assets/ to it for the copy destination.
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalFilesDir(null).getPath();
        } else {
            cachePath = getCacheDir().getPath();
        }
        return  cachePath;
    }

    /**
     * Returns an empty string when gathering device info throws; the exception is only logged.
     */
    public String GetDevicesInfo(){
        String deviceInfo = "";
        try {
            deviceInfo = AndroidDevicesInfo.instance().GetDevicesInfo();
        }catch (Exception e){
            Log.w("Unity", e.toString());
        }
        return deviceInfo;
    }

    /**
     * The string java_err marks a failure to read CPU info.
     */
    public String GetCpuInfo(){
        String cpuInfo = "java_err";
        try {
            cpuInfo = AndroidDevicesInfo.GetCpuInfo();
        }catch (Exception e){
        }
        return cpuInfo;
    }

    public String GetNetworkState(){
        return IntenetUtil.GetNetworkState(_Context);
    }

    /**
     * Before initCallBackGameObject both names are empty; the send is still attempted after the
     * log line.
     */
    public void UnitySendMessage(final String str){
        if (_callBackName.isEmpty()) {
            Log.d("Unity", "无法在未初始化的时候调用");
        }
        UnityPlayer.UnitySendMessage(_gameObjectName, _callBackName, str);
    }

    /**
     * Acts only the first time: it opens the copy gate and, when a StartCopy call is waiting,
     * repeats it with the stored paths. On Android 6.0 and later with permission already held,
     * this is what actually starts the copy.
     */
    public void SetFinishChangePath(){
        if(!_changePathEnd){
            _changePathEnd = true;
            if(copying){
                StartCopy(_oldPath, _newPath);
            }
        }
    }
    /**
     * Returns false when it has just started a system request or a dialog, in which case
     * onRequestPermissionsResult continues the flow.
     */
    private boolean CheckPermission(){
        //安卓6.0及以上需要动态申请存储权限
        //已有权限时返回true
        boolean isOk = true;
        // Below API 23 permissions are granted at install, so the copy gate opens here.
        if(Build.VERSION.SDK_INT<23){
            //无需动态申请权限 直接返回 让unity执行默认路径
            _changePathEnd = true;
        }else{
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Already granted: _newPath is pointed at the storage path and Unity is told, but
                // the copy still waits for _changePathEnd.
                _newPath =  GetCachePath() + "/assets/";
                UnitySendMessage("OnPermissionChange");
                Log.w("Unity", "CheckPermission2");
            }else{
                // runOnUiThread keeps the dialog on the UI thread whichever thread called
                // StartCopy.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //用户之前拒绝过该权限时 弹出说明
                    Log.w("Unity", "CheckPermission3");
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogFeature();
                        }
                    });
                    isOk = false;
                }else{
                    //申请部分权限 申请多个权限放在[]里面
                    Log.w("Unity", "CheckPermission4");
                    // Reached on a first request or when the user chose not to be asked again; the
                    // outcome arrives in onRequestPermissionsResult under
                    // MY_WRITE_EXTERNAL_STORAGE_CODE.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_WRITE_EXTERNAL_STORAGE_CODE);
                    isOk = false;
                }
            }
        }
        return  isOk;
    }

    /**
     * Builds, without starting, a worker that unpacks assets/oldPath from the APK into newPath.
     * Two of these run at once and split the entries through fileMap. Each increments threadOkNum
     * when done, even after an error, so GetCopyStatus can tell when both have ended.
     */
    private Thread GetCopyThread(final String oldPath, final String newPath){
        Thread thread = new Thread(){
            @Override
            public void run() {
                Log.w("wdx unity", "StartCopy start");
                try {
                    // Polls once a second while the activity is paused and begins unpacking only
                    // when it is back in front.
                    while (!inFront){
                        Log.w("unity", "StartCopy start+++++++++++++"+inFront);
                        sleep(1000);
                    }
                    Log.w("wdx unity", "StartCopy start2222222222222");
                    // APK assets live under the assets folder inside the zip, so entries are
                    // matched by the raw prefix assets/ plus oldPath.
                    unZip(_Context, "assets"+File.separator+oldPath, newPath, true);
                    Log.w("wdx unity", "StartCopy ok");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Recording the message makes the other worker stop at its next check, and it
                    // is what GetCopyStatus reports.
                    synchronized (lockMap) {
                        copyError = e.getMessage();
                    }
                    Log.w("wdx unity", "StartCopy error ");
                }
                synchronized (lockMap) {
                    threadOkNum++;
                }
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }

    /**
     * The paths and the copying flag are stored first so that, if permission or the path gate is
     * not ready yet, a later grant or SetFinishChangePath can call this again with the same
     * arguments.
     */
    public void StartCopy(String oldPath, String newPath) {
        Log.w("Unity", "StartCopy"+oldPath+"============:==============="+newPath);
        Log.w("Unity", GetCachePath());
        Log.w("Unity", getApplicationContext().getExternalFilesDir(null).getPath());
        _oldPath = oldPath;
        _newPath = newPath;
        copying = true;
        if(CheckPermission()){
            // Permission alone is not enough on API 23 and later; the copy also waits for
            // SetFinishChangePath.
            if(_changePathEnd){
                Log.w("wdx unity", _oldPath+"===================="+_newPath);
                Log.w("wdx unity", "StartCopy ");
                // Resets shared state before the workers exist, so no stale claims, counts or
                // error carry over from an earlier copy.
                synchronized (lockMap) {
                    fileMap = new HashMap<String, Boolean>();
                    threadOkNum = 0;
                    curCopyNum = 0;
                    copyError = "";
                }

                File file = new File(newPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Both workers walk the same zip; whichever claims an entry first writes it, so
                // the load splits between them without a fixed partition.
                GetCopyThread(oldPath, newPath).start();
                GetCopyThread(oldPath, newPath).start();
                // Cleared only after starting, so a repeated permission result or
                // SetFinishChangePath call does not start another pair.
                copying = false;
            }
        }

    }

    /**
     * Returns an empty string while either worker is still running, then the recorded error
     * message or ok. Example: with one worker done and the other still writing, threadOkNum is 1
     * and the result is empty.
     */
    public String GetCopyStatus() {
        synchronized (lockMap) {
            String cur = "";
            if (threadOkNum >= 2) {
                if(copyError!="") {
                    cur = copyError;
                }else{
                    cur = "ok";
                    // A successful read also drops the claimed-entry map.
                    fileMap = new HashMap<String, Boolean>();
                }
            }
            return cur;
        }
    }

    public void CopyTextToClipboard(String text) throws Exception {
        // One Looper is prepared for a calling thread that has none, so the clipboard service can
        // be obtained and used from that thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("data", text);
        clipboard.setPrimaryClip(mClipData);
    }

    /**
     * Reports 100 when the level cannot be read.
     */
    public float GetBatteryLevel (){
        float batteryLevel = 100;
        try {
            batteryLevel = AndroidDevicesInfo.instance().GetBatteryLevel();
        } catch (Exception e) {
        }
        return  batteryLevel;
    }

    /**
     * Looks up a resource id through reflection on packageName.R. Nested classes are named like
     * com.example.R$drawable, so the part after $ is compared with className; for com.example,
     * drawable and icon this reads the static int R.drawable.icon. Any lookup failure returns 0.
     */
    public static int getResourseIdByName(String packageName, String className, String name) {
        int id = 0;
        try {
            Class r = null;
            // 拼装字符串 包名.R
            Class rClass = Class.forName(packageName + ".R");
            Class[] classes = rClass.getClasses();
            // 从 R类中寻找res
            for (int i = 0; i < classes.length; i++) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    r = classes[i];
                    break;
                }
            }
            if (r != null) {
                Field field = r.getField(name);
                // 获得id的值
                id = field.getInt(r);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Its confirm button starts the single poller, which once a second feeds the current
     * permission state into onRequestPermissionsResult until storage is granted; the grant branch
     * there interrupts the poller and closes this dialog.
     */
    private void showRequestPermissionByUser(){
        Log.w("Unity", "showRequestPermissionByUser");
        // Only one copy is shown at a time; a poll that still sees a denial can bring the dialog
        // back after it has been dismissed.
        if(userDialog == null || !userDialog.isShowing()){
            userDialog = new AlertDialog.Builder(this)
                    .setTitle("请求权限")
                    .setMessage("游戏中需要用到存储权限,请在开启权限后点击确认。")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            userConfirm = true;
                            if(permissionThread == null){
                                permissionThread = new Thread(){
                                    @Override
                                    public void run() {
                                        // An interrupt during sleep is caught and the loop
                                        // re-checks the permission, so the thread ends only once
                                        // storage is granted.
                                        while (ContextCompat.checkSelfPermission(MTJMainActivity.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                            try {
                                                sleep(1000);
                                                onRequestPermissionsResult(
                                                        MY_WRITE_EXTERNAL_STORAGE_CODE,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        new int[]{ContextCompat.checkSelfPermission(MTJMainActivity.this,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)});
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                };
                                permissionThread.start();
                            }


                        }
                    })
                    .setCancelable(false)
                    .create();
            userDialog.show();
        }
    }
    /**
     * Confirming asks the system again under the storage request code, so the answer comes back
     * through onRequestPermissionsResult.
     */
    private void showDialogFeature(){
        if(noticeDeniedDialog == null
                || !noticeDeniedDialog.isShowing()){
            noticeDeniedDialog = new AlertDialog.Builder(this)
                    .setTitle("请求权限")
                    .setMessage("游戏中需要用到存储权限,请允许存储权限使用。")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            ActivityCompat.requestPermissions(MTJMainActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_WRITE_EXTERNAL_STORAGE_CODE);
                        }
                    })
                    .setCancelable(false)
                    .create();
            noticeDeniedDialog.show();
        }
    }
    /**
     * Handles storage results from the system and from the poller thread. A grant notifies Unity,
     * stops polling, closes the manual dialog and resumes a pending copy. A denial is escalated by
     * count: the first retries the system request, later ones show the rationale dialog or, when
     * the system no longer shows its prompt, the manual-settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.w("Unity", "onRequestPermissionsResult"+requestCode);
        switch (requestCode) {
            case MY_WRITE_EXTERNAL_STORAGE_CODE:{
                userConfirm = false;
                // An empty grantResults, which the platform delivers when a request is cancelled,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.w("Unity", "成功");
                    UnitySendMessage("OnPermissionChange");
                    if(permissionThread!=null){
                        permissionThread.interrupt();
                    }
                    if(userDialog != null && userDialog.isShowing()){
                        userDialog.cancel();
                        userDialog = null;
                    }
                    if(copying){
                        // A pending copy restarts with the external files path; the copy gate
                        // still decides whether it starts now.
                        _newPath =  getApplicationContext().getExternalFilesDir(null).getPath() + "/assets/";
                        StartCopy(_oldPath, _newPath);
                    }
                } else{
                    Log.w("Unity", ""+count+"次===============");
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        // Example: the first denial has count 0, so the system prompt is requested
                        // again and count becomes 1; a second denial then goes to a dialog.
                        if (count >= 1) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //用户之前拒绝过该权限时 弹出说明
                                Log.w("Unity",  "onRequestPermissionsResult============");
                                this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialogFeature();
                                    }
                                });

                            }else{
                                //提示用户手动开启权限
                                this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRequestPermissionByUser();
                                    }
                                });
                            }
                        }else{
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_WRITE_EXTERNAL_STORAGE_CODE);
                        }
                        // Counted only while permission is still missing, so a grant arriving
                        // between the result and this check leaves count unchanged.
                        count ++;
                    }
                }
            }break;
            // Audio results are only logged here; the SDK helper still receives them below.
            case MY_RECORD_AUDIO_CODE:{
                Log.w("Unity", "没有语音权限");
            }break;
            // Results under other request codes may include storage among several permissions.
            // A storage entry is handled the same way as the storage code above; other entries are left alone.
            default:{

                Log.w("Unity", "返回其他的返回码" + requestCode);
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        Log.w("Unity", "permissions[i]" + permissions[i]+ "grantResults[i]"+grantResults[i]);
                        // A storage entry differs from the storage-code case only in restarting a
                        // pending copy with GetCachePath plus /assets/.
                        if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])){
                            if( grantResults[i]==PackageManager.PERMISSION_GRANTED){
                                //申请存储权限成功
                                UnitySendMessage("OnPermissionChange");
                                if(permissionThread!=null){
                                    permissionThread.interrupt();
                                }
                                if(userDialog != null && userDialog.isShowing()){
                                    userDialog.cancel();
                                    userDialog = null;
                                }
                                if(copying){
                                    _newPath =  GetCachePath() + "/assets/";
                                    StartCopy(_oldPath, _newPath);
                                }
                            }else {
                                if (ContextCompat.checkSelfPermission(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (count >= 1) {
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            //用户之前拒绝过该权限时 弹出说明
                                            Log.w("Unity", "onRequestPermissionsResult============");
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showDialogFeature();
                                                }
                                            });
                                        } else {
                                            //提示用户手动开启权限
                                            this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showRequestPermissionByUser();
                                                }
                                            });
                                        }
                                    } else {
                                        ActivityCompat.requestPermissions(this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                MY_WRITE_EXTERNAL_STORAGE_CODE);
                                    }
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Forwarded for every request code, so the helper also sees results of its own permission
        // requests.
        _sdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Returns an empty string only when the activity lookup fails; a missing key gives null from
     * Bundle.getString.
     */
    public String GetMetaString(String key) {
        String appName="";
        try {
            appName = this.getPackageManager().getActivityInfo(this.getComponentName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    /**
     * Returns 0 when the activity lookup fails or the key is missing.
     */
    public  int GetMetaInt(String key) {
        int appNum = 0;
        try {
            appNum = this.getPackageManager().getActivityInfo(this.getComponentName(),
                    PackageManager.GET_META_DATA).metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appNum;
    }

    public String GetSDKToken() {
        return _sdkHelper.GetSDKToken();
    }

    public String GetSDKVersionCode() {
        return _sdkHelper.GetSDKVersionCode();
    }

    // 获得本地版本号
    public  synchronized static int getVersionCode(Context ctx)
    {
        // 获取versionCode
        int versionCode = 0;
        // Returns 0 if the package lookup throws.
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Runs doCallStringMethod on the UI thread and holds the caller until it finishes. From the UI
     * thread, runOnUiThread runs the task at once, so canRun is already true at the loop; from any
     * other thread the caller spins on canRun until the posted task sets it.
     */
    public String callStringMethod(final String className, final String methodName, final String json) {
        Log.i("ASKJPlugins", "callStringMethod:"+className);
        Log.i("ASKJPlugins", "callStringMethod:"+methodName);
        Log.i("ASKJPlugins", "callStringMethod:"+json);
        // Reset before posting so the loop cannot see the previous call's flag.
        canRun = false;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ret = doCallStringMethod(className, methodName, json);
                canRun = true;
                Log.i("ASKJPlugins", "callStringMethod canRun:"+canRun);
            }
        });
        while(!canRun) {
            Log.i("ASKJPlugins", "callStringMethod canRun2:"+canRun);
        }
        Log.i("ASKJPlugins", "callStringMethod:"+ret);
        return ret;
    }

    /**
     * Invokes methodName on a new instance built through the public no-argument constructor. An
     * empty json selects the no-argument overload, otherwise the one taking a single String. The
     * reply has exist false if the class, method, construction or call fails, exist true alone for
     * a void method, and exist plus result otherwise.
     */
    public String doCallStringMethod(String className, String methodName, String json) {
        Class<?> cls = null;
        JSONObject jsonObject = new JSONObject();
        Object ret = "";
        try {
            jsonObject.put("exist", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            cls = Class.forName(className);
            try {
                Method method = null;
                if(json.equals("")) {
                    method = cls.getMethod(methodName);
                    ret = method.invoke(cls.newInstance());
                }else{
                    method = cls.getMethod(methodName, String.class);
                    ret = method.invoke(cls.newInstance(), json);
                }
                // A void return type's canonical name is void, which is how a method with nothing
                // to return is told apart.
                String type = method.getReturnType().getCanonicalName();
                Log.i("ASKJPlugins", "doCallStringMethod1:"+ret);
                if(type.equals("void")){
                    try {
                        jsonObject.put("exist", "true");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    try {
                        jsonObject.put("exist", "true");
                        jsonObject.put("result", ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                Log.i("ASKJPlugins", "doCallStringMethod2:");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("ASKJPlugins", "doCallStringMethod3:"+jsonObject);
        return jsonObject.toString();
    }

    /**
     * Every activity result reaches the helper first, then the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        _sdkHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        Log.w("ASKJSDK", "onDestroy");
        if(userDialog != null){
            userDialog.dismiss();
        }
        if(noticeDeniedDialog!=null){
            noticeDeniedDialog.dismiss();
        }
        // Dialogs are dismissed before teardown; the helper's onDestroy runs after the base
        // class's.
        super.onDestroy();
        _sdkHelper.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.w("ASKJSDK", "onNewIntent");
        super.onNewIntent(intent);
        _sdkHelper.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        Log.w("ASKJSDK", "onPause");
        // Workers that have not begun unpacking wait until onResume; workers already unpacking are
        // not paused.
        inFront = false;

        super.onPause();
        _sdkHelper.onPause();
    }

    @Override
    public void onRestart() {
        Log.w("ASKJSDK", "onRestart");
        super.onRestart();
        _sdkHelper.onRestart();
    }

    @Override
    public void onResume() {
        Log.w("ASKJSDK", "onResume");
        inFront = true;
        super.onResume();
        _sdkHelper.onResume();
    }

    @Override
    public void onStart() {
        Log.w("ASKJSDK", "onStart");
        super.onStart();
        _sdkHelper.onStart();
    }

    @Override
    public void onStop() {
        Log.w("ASKJSDK", "onStop");
        super.onStop();
        _sdkHelper.onStop();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.w("ASKJSDK", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        // Configuration changes can restore the system bars, so the hidden state is applied again.
        setHideVirtualKey(window);
    }

    /**
     * Immersive sticky lets a swipe show the bars only temporarily, and the layout flags lay
     * content out as if the bars were absent, so it does not shift when they appear. Applied from
     * onCreate, the visibility listener, configuration changes and focus regain.
     */
    public void setHideVirtualKey(Window window) {
        /**
         * 隐藏虚拟按键和状态栏
         */
        if (Build.VERSION.SDK_INT >= 19) {
        }
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs or other windows close, which can leave the bars visible.
        if (hasFocus) {
            //重新隐藏虚拟按键
            setHideVirtualKey(window);
        }
    }
    /**
     * Unpacks every file entry of the installed APK whose name starts with assetName into
     * outputDirectory, keeping the path below the prefix. Two threads run it at once, each
     * claiming an entry in fileMap before writing it. IOExceptions are rethrown after the streams
     * and the zip are closed.
     */
    public void unZip(Context context, String assetName, String outputDirectory, boolean isReWrite) throws IOException {
        // 打开安装包文件
        String SourcePath = "";
        ApplicationInfo appInfo = context.getApplicationInfo();
        // sourceDir is the installed APK; publicSourceDir is used when it is null or empty.
        if (appInfo.sourceDir != null && appInfo.sourceDir != "") {
            SourcePath = appInfo.sourceDir;
        } else {
            SourcePath = appInfo.publicSourceDir;
        }

        File inPath = new File(SourcePath);
        ZipFile zipFile = new ZipFile(inPath);
        InputStream is = null;

        // 使用1Mbuffer
        byte[] buffer = new byte[1024 * 1024];
        FileOutputStream fileOutputStream = null;
        ZipEntry zipEntry;
        // 解压时字节计数
        int count = 0;
        String nativeDir = outputDirectory + File.separator;
        int len = assetName.length();
        Enumeration<?> enu;

        try {
            enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                zipEntry = (ZipEntry) enu.nextElement();
                String name = zipEntry.getName();
                // 跳过目录
                if (!zipEntry.isDirectory()) {
                    // 匹配assetName前缀后进行解压文件
                    if (name.length() >= len && name.substring(0, len).equals(assetName)) {
                        // 多个线程共同解压，已被其他线程处理的文件跳过
                        synchronized (lockMap) {
                           // The check and the put happen under one lock, so exactly one worker
                           // claims each name.
                           if(fileMap.containsKey(name)){
                               continue;
                           }else{
                               fileMap.put(name, true);
                           }
                        }
                        is = zipFile.getInputStream(zipEntry);
                        // Example: assetName assets/Data/ has length 12, so entry
                        // assets/Data/ui/a.ab gives ui/a.ab, written under outputDirectory with
                        // its parent folders created as needed.
                        String filePath = nativeDir + name.substring(len);
                        File desFile = new File(filePath);
                        // With isReWrite false an existing file is not recreated here, but the
                        // FileOutputStream below still truncates and rewrites it.
                        if (isReWrite == true || !desFile.exists()) {
                            File fileParentDir = desFile.getParentFile();
                            if (!fileParentDir.exists()) {
                                fileParentDir.mkdirs();
                            }
                            desFile.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(desFile);
                        while ((count = is.read(buffer)) > 0) {
                            // 将读取的内容写入到输出文件
                            fileOutputStream.write(buffer, 0, count);

                        }
                        is.close();
                        is = null;
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        fileOutputStream = null;
                        // Counted only after the file is written and closed, so GetCopyNum
                        // includes only completed files.
                        synchronized (lockMap) {
                            curCopyNum++;
                        }
                        Log.w("Unity", "数量" + curCopyNum);
                    }
                }
                // 其他线程出错时停止解压
                synchronized (lockMap) {
                    // A failure recorded by either worker ends this loop at its next check,
                    // between files rather than mid-file.
                    if(copyError!=""){
                        break;
                    }
                }
            }

        } catch (IOException e) {
            throw e;
        } finally {

            // Covers an exception thrown mid-entry, when the entry stream and output file are
            // still open.
            if (null != fileOutputStream) {
                fileOutputStream.close();
            }
            if (null != is) {
                is.close();
            }
            if (null != zipFile) {
                zipFile.close();
            }
        }

    }

}
