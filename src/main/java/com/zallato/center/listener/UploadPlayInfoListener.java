/*
 * Callback pair for an upload's outcome, each side carrying a message.
 */
package com.zallato.center.listener;

public interface UploadPlayInfoListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
