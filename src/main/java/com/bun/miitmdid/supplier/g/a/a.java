package com.bun.miitmdid.supplier.g.a;

/**
 * Native-bound shell of the outside identifier SDK.
 */
class a {
}
