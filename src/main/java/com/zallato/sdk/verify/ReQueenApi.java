package com.zallato.sdk.verify;

import com.zallato.sdk.UserExtraData;

/**
 * Reports a level-up (type 4).
 */
public class ReQueenApi {
    public static void levelRequest(UserExtraData data) {
        ZallaToSubmitExtra.submitExtraY(4, data);
    }
}
