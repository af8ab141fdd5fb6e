/*
 * Declares a class whose behaviour lies entirely in native methods, while Java only keeps static
 * state for the native side to read and write; with a private constructor, instances come only
 * from native code, for example through the static a(Context).
 */
package com.bun.miitmdid.supplier.g.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

// All logic lives in the native library, which binds this class, its methods and its fields by name.
public class b {

    private static Context a;
    private static boolean b = false;
    /**
     * Holds a b instance; no Java code here assigns it, so it stays null unless native code sets
     * it.
     */
    private static b c = null;
    private static a d = null;
	private static c e = null;
	private static c f = null;
	private static c g = null;
    /**
     * Created once at class initialization and not reassigned here, so it stays non-null.
     */
    private static Object h = new Object();
	private static HandlerThread i = null;
	private static Handler j = null;

    private static String k = null;
    private static String l = null;
    private static String m = null;
    private static String n = null;

    /**
     * Being private and empty, it keeps Java callers outside this class from creating instances.
     */
    private b() {
    }

    private static native void a(Context context, int code, String message);

    private static native void f();

    private native void b(int code, String message);

    public static native b a(Context context);

    public static native void c();

    public native void a(int code, String message);

    public static native String a(String key, String value);

    static native String access$2300(String key);

    static native a access$2400();

    static native Object access$2500();

    public native String b(String key);

    public native String a(String key);

    public native boolean a();

    public native String b();
}
