package com.dranoro.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

/**
 * Asks for storage write permission and starts MTJMainActivity once it is granted. The dialogs
 * here end the process with System.exit when the user declines.
 */
public class StartupActivity extends Activity {
    public static final int GRANTED = PackageManager.PERMISSION_GRANTED;// 表示用戶已經允許程式使用某些權限性功能
    public static final int DENIED  = 1; // 表示用戶還沒允許程式使用某些權限性功能

    public static final int REQUEST_PERMISSION_CODE = 2492;

    public static final String KEY_FIRST_RUN = "FIRST_RUN";
    public static final String PREF_STARTUP = "STARTUP";

    /**
     * Number of permission requests made by this activity instance. It decides which denial dialog
     * appears.
     */
    private int _ask_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._ask_count = 0;
        this.checkPermissions();
    }

    private void gotoGame() {
        Intent intent = new Intent(this, MTJMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 詢問權限
     */
    private void askPermissions()
    {
        // The count is raised before the request, so the first result sees 1 and the second sees
        // 2.
        this._ask_count += 1;
        ActivityCompat.requestPermissions(this,
            new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            },
            REQUEST_PERMISSION_CODE);
    }

    /**
     * 檢查權限，如果已經開啟就直接執行遊戲
     */
    private void checkPermissions() {
            int storagePermission = ContextCompat.checkSelfPermission(StartupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);  // 寫入權限
            boolean needToAsk = false;
            if (storagePermission != GRANTED) { // 檢查權限
                needToAsk = true;
            }
            else {
                needToAsk = false;
            }
            Log.d("Unity", "storagePermission:" + storagePermission);
            if (needToAsk) {
                // The explanation dialog appears only on the first run. Later runs go straight to
                // the system prompt.
                if (this.isFirstRun()) {
                    this.showDialog("權限提示", "我們將會跟您請求儲存權限用於更新儲存遊戲重要資料和社群系統分享圖片", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            askPermissions();
                        }
                    });
                    // The mark is set as soon as the dialog is shown, not when it is confirmed, so
                    // leaving at this point skips the explanation next time.
                    this.setFirstRunMark();
                }
                else {
                    askPermissions();
                }
            }
            else {
                Log.d("Unity", "gotoGame");
                gotoGame();
            }
    }

    private boolean isFirstRun() {
        SharedPreferences pref = getSharedPreferences(PREF_STARTUP, MODE_PRIVATE);
        // An unset key reads as 0, which means first run.
        return pref.getInt(KEY_FIRST_RUN, 0) == 0;
    }

    private void setFirstRunMark() {
        SharedPreferences pref = getSharedPreferences(PREF_STARTUP, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_FIRST_RUN, 1);
        editor.commit();
    }

    /**
     * 如果使用者關閉了權限，提示使用者到設定開啟權限。
     */
    public void gotoSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the app-details settings screen. Older versions open the
        // installed-app screen by class name.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * onRequestPermissionsResult 調用權限執行的CallBack
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.w("Unity", "onRequestPermissionsResult" + requestCode);

        // Only WRITE_EXTERNAL_STORAGE is acted on, and its state is read again instead of being
        // taken from grantResults.
        for (int index = 0; index < permissions.length; index++)
        {
            String permission = permissions[index];
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String appName = getApplicationInfo().loadLabel(getPackageManager()).toString(); // 取得App名稱

                // 檢查權限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == GRANTED ) {
                    gotoGame();
                }
                // 權限被拒絕
                else {
                    // 請求權限被拒絕，再詢問一次
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // The first denial with a rationale (count 1) offers one retry. After
                        // that, the user is told to restart the game.
                        if (this._ask_count <= 1) {
                            AlertDialog.Builder builder = null;
                            if (Build.VERSION.SDK_INT >= 21) {
                                builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(this);
                            }

                            builder.setTitle("權限提示")
                                    .setMessage("若無法獲取儲存權限，遊戲將無法正常運作，請您允許，謝謝配合")
                                    .setIcon(getApplicationInfo().icon);

                            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining ends the process immediately.
                                    System.exit(0);
                                }
                            });

                            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    askPermissions();
                                }
                            }).show();
                        }
                        else {
                            showDialog("存儲權限", String.format("%s需要獲取存儲權限才能運行，請重啟遊戲並同意權限申請。", appName), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.exit(0);
                                }
                            });
                        }
                    }
                    // 請求權限被拒絕，並勾選不要再詢問，導引使用者到設定裡面開啟權限。
                    else {
                        // No rationale while still denied means "never ask again" was chosen, so
                        // only the settings screen can grant the permission.
                        showDialog("存儲權限", String.format("%s需要獲取存儲權限才能運行，請到設置-應用管理中開啟權限", appName), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoSetting();
                                // The process ends right after the settings screen is launched, so
                                // the user must restart the game.
                                System.exit(0);
                            }
                        });
                    }
                }
            }
            else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            }
        }
    }

    /**
     * The dialog is not cancelable, so the listener is the only way out. API 21 and later get the
     * AppCompat light dialog theme, which the support dialog needs whatever the activity's theme.
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= 21) {
            builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle(title)
                .setMessage(message);
        builder.setCancelable(false)
                .setIcon(getApplicationInfo().icon);
        builder.setPositiveButton(android.R.string.yes, listener)
                .show();
    }
}
