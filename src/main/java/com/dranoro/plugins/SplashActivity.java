package com.dranoro.plugins;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * Entry screen that asks for storage write and audio recording before it opens MTJMainActivity and
 * finishes itself.
 */
public class SplashActivity extends AppCompatActivity {

    AlertDialog noticeDeniedDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(MTJMainActivity.getResourseIdByName(getPackageName(), "layout", "activity_splash"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        checkPermissions();
    }

    private void checkPermissions() {
        try {
            // Below Marshmallow, permissions are granted at install time, so there is nothing to
            // ask for.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                Log.e("SplashActivity", "checkPermissions1");
                goToGameActivity();
            } else {
                int permissionWriteES = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permissionRecordAudio = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.RECORD_AUDIO);

                // Both permissions must be granted to skip the explanation dialog.
                if (permissionWriteES == PackageManager.PERMISSION_GRANTED && permissionRecordAudio == PackageManager.PERMISSION_GRANTED) {
                    Log.e("SplashActivity", "checkPermissions2");
                    goToGameActivity();
                }
                else {
                    Log.e("SplashActivity", "checkPermissions3");
                    showDialogFeature();
                }
            }
        } catch (Exception e) {
            Log.d("VnSdkHelper", "checkPermissions" + e.toString());
            e.printStackTrace();
        }
    }

    private void showDialogFeature()
    {
        // A dialog that is already showing is left in place, because the result loop below may
        // call this once per permission.
        if (noticeDeniedDialog == null || !noticeDeniedDialog.isShowing()) {
            // The dialog is not cancelable, so the only way on is the button that requests both
            // permissions.
            noticeDeniedDialog = new AlertDialog.Builder(this)
                    .setTitle("Gửi các Đại Hiệp")
                    .setMessage("Để các Đại Hiệp có sự trải nghiệm tốt nhất, Kiếm Ma 3D cần được cấp các quyền truy cập sau: \n \n" +
                            "1. Bộ nhớ: dùng để truy cập các file game và giải nén dữ liệu phục vụ cho các tính năng hoạt động của game.\n" +
                            "2. Ghi âm: dùng cho tính năng voice chat trong game. \n" +
                            "\nChúng tôi chỉ sử dụng các quyền trên cho mục đích của game, hoàn toàn không ảnh hưởng tới thông tin cá nhân của quý Đại Hiệp.\n" +
                            "\nXin trân trọng cảm ơn!" +
                            "\nKiếm Ma 3D Team")
                    .setPositiveButton("Cho phép", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                                    1);
                        }
                    }).setCancelable(false).create();
            noticeDeniedDialog.show();
        }
    }

    private void goToGameActivity() {
        Log.e("goToGameActivity", "goToGameActivity");
        Intent intent = new Intent(SplashActivity.this, MTJMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty array means the request was interrupted, and the user stays on this screen.
        if (permissions.length == 0)
        {
            return;
        }

        // True only if every result is granted. An empty result array counts as allowed.
        boolean allowed = true;
        if (grantResults.length > 0) {
            for (int permissionResult : grantResults) {
                allowed = allowed && (permissionResult == PackageManager.PERMISSION_GRANTED);
            }
        }

        if (allowed) {
            Log.e("SplashActivity", "111111111111111");
            goToGameActivity();
        }
        else {

            // Each denied permission is handled separately: a rationale means asking again, and no
            // rationale while still denied means "never ask again".
            boolean shouldDisplayAlert = false;
            for (String permission : permissions)
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                {
                    Log.e("SplashActivity", "onRequestPermissionsResult1:" +permission);
                    showDialogFeature();
                }
                else // no rationale: granted, or denied with never ask again
                {
                    int result = ContextCompat.checkSelfPermission(this, permission);
                    if (result == PackageManager.PERMISSION_DENIED)
                    {
                        Log.e("set to never ask again", permission);
                        shouldDisplayAlert = true;
                    }
                    else if(result == PackageManager.PERMISSION_GRANTED){
                        Log.e("SplashActivity", "onRequestPermissionsResult2:" +permission);
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                        {
                            goToGameActivity();
                        }
                    }
                }
            }

            // This dialog is shown at most once per result, even if several permissions are
            // blocked.
            if (shouldDisplayAlert)
            {
                AlertDialog dialog =
                        new AlertDialog.Builder(this)
                                .setTitle("Yêu cầu quyền truy cập")
                                .setMessage("Hãy Chọn Cài Đặt - Quyền hạn - cấp quyền để vào game.")
                                .setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                        // Request code 123 returns the user to onActivityResult,
                                        // which rechecks everything from scratch.
                                        startActivityForResult(intent, 123);
                                    }
                                }).setCancelable(false).create();


                dialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SplashActivity", "onActivityResult" + requestCode);
        // Only the settings round trip is handled here, and the permissions are read again rather
        // than taken from any result.
        if (requestCode == 123) {
            checkPermissions();
        }
    }
}
