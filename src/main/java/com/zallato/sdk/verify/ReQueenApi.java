/*
 * Forwards the data unchanged to ZallaToSubmitExtra with report type 4.
 */
package com.zallato.sdk.verify;

import com.zallato.sdk.UserExtraData;

/**
 * Reports a level-up (type 4).
 */
public class ReQueenApi {
    public static void levelRequest(UserExtraData data) {
        ZallaToSubmitExtra.submitExtra(4, data);
    }
}
