/*
 * Builds and shows a new AlertDialog on the given activity each call. Nothing is kept between
 * calls, so two calls stack two dialogs.
 */
package com.lorlenix.wygamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorlenix.wygamesdk.common.WyGame;

/**
 * The SDK's dialogs.
 */
public class CustomDialog {
    /**
     * Asks whether to leave the game; leaving calls the game's exit listener.
     */
    public static void customDialogExitGameUtils(Activity activity) {
        // Must run on the activity's UI thread, as Android dialogs are shown from there.
        new AlertDialog.Builder(activity)
                .setTitle("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no exit listener set on WyGame, pressing exit only closes the
                        // dialog. The cancel button has no listener, so it just dismisses the
                        // dialog.
                        if (WyGame.sOnExitListener != null) {
                            WyGame.sOnExitListener.onExit();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
