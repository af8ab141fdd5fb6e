/*
 * Application base whose attach step runs DuMultiDex's install on itself, only after the
 * superclass attach has run.
 */
package com.zallato.sdk.application.multi;

import android.content.Context;

/**
 * An application that installs DuMultiDex as it attaches.
 */
public class DuMultiDexApplication extends DuMultiDex {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        install(this);
    }
}
