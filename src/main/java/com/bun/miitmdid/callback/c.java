package com.bun.miitmdid.callback;

/**
 * Native-bound shell of the outside identifier SDK.
 */
class c {
}
