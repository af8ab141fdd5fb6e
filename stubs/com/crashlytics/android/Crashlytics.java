// Stand-in for Crashlytics (a crash-reporting service, not served): a kit that Fabric keeps.
package com.crashlytics.android;

/**
 * Empty here; the real Crashlytics is a Fabric kit with crash-logging methods such as
 * logException.
 */
public class Crashlytics {
}
