/*
 * Declares one callback method that takes an exception, an integer error code and an error
 * message.
 */
package com.bun.miitmdid.callback;

/**
 * Native-bound callback of the outside identifier SDK.
 */
interface b$a {
    void a(Exception exception, int errorCode, String errorMsg);
}
