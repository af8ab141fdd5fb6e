/*
 * Declares the calls a center task answers: a general start, plus steps named for phone login,
 * code, phone binding and UID checks.
 */
package com.zallato.center.task;

/**
 * A task of the center; start() does its work.
 */
public interface BaseTask {
    void start();

    void startPhoneLogin();

    void startCode();

    void startPhoneBind();

    void verifyUID();
}
