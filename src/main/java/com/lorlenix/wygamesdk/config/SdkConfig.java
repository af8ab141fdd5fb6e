package com.lorlenix.wygamesdk.config;

/**
 * What the server's init answer says about the SDK build, and the customer-service contacts.
 */
public class SdkConfig {
    public static String WX_APP_ID = "";
    public static String serverVersion = "";
    public static String runEnv = "";
    public static String timestamp = "";
    public static String versionId = "";
    public static String packageId = "";
    public static String campaignId = "";
    public static String testHint = "";
    public static String customerQq = "";
    public static String customerPhone = "";
}
