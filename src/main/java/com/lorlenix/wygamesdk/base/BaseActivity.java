package com.lorlenix.wygamesdk.base;

import android.app.Activity;

/**
 * The SDK's activities.
 */
public class BaseActivity extends Activity {
}
