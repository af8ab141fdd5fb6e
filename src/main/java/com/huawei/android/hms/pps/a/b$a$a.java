/*
 * Wraps the IBinder passed to its constructor, and every method, asBinder included, is native and
 * runs outside Java.
 */
package com.huawei.android.hms.pps.a;

import android.os.IBinder;

public final class b$a$a
  implements b
{
  private IBinder a = null;

  public b$a$a(IBinder binder)
  {
    this.a = binder;
  }

  public final native String a();

  @Override
  public final native IBinder asBinder();

  public final native boolean b();
}
