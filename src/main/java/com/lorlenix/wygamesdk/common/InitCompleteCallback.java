/*
 * Init callback that shows the float ball only on the first finish, using the static
 * InitActivity.initFinished flag to ignore later calls.
 */
package com.lorlenix.wygamesdk.common;

import com.lorlenix.wygamesdk.init.InitActivity;
import com.lorlenix.wygamesdk.utils.InitCallback;

final class InitCompleteCallback implements InitCallback {
    @Override
    public void onFinish() {
        if (!InitActivity.initFinished) {
            InitActivity.initFinished = true;
            WyGameHandler.showFloatBall();
        }
    }
}
