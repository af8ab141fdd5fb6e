package com.lorlenix.wygamesdk.utils;

/**
 * ToastUtils2 under another name.
 */
public class ToastUtils extends ToastUtils2 {
}
