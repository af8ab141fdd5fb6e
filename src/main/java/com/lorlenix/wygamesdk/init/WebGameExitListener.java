/*
 * Exit listener that finishes whatever activity WyGameHandler.currentActivity holds when onExit is
 * called.
 */
package com.lorlenix.wygamesdk.init;

import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.result.OnExitListener;

class WebGameExitListener implements OnExitListener {

    final WebGameActivity activity;

    WebGameExitListener(WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        WyGameHandler.currentActivity.finish();
    }

}
