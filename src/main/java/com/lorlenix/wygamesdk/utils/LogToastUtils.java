package com.lorlenix.wygamesdk.utils;

/**
 * ErrorToastUtils under another name.
 */
public class LogToastUtils extends ErrorToastUtils {
}
