/*
 * Keeps a reference to its outer instance; its one callback method is native.
 */
package com.bun.miitmdid.callback;

class c$1 implements b$a
{
    final c a;

    c$1(c outer)
    {
        a = outer;
    }

    public native void a(Exception exception, int errorCode, String errorMsg);
}
