package com.huawei.android.hms.pps.a;

import android.os.IInterface;

/**
 * Native-bound binder interface of the outside advertising-id service.
 */
public interface b extends IInterface {
}
