package com.melsalia.mixsdk.utils;

/**
 * The fuse SDK's Arrays under the mix SDK's name.
 */
public class Arrays extends com.zallato.sdk.utils.Arrays {
}
