package com.lorlenix.wygamesdk.config;

/**
 * The game's settings and session; the server's init answer fills most of them.
 */
public class GameConfig {
    public static String appId = "";
    public static String appSecret = "";
    /**
     * "test" in a test environment.
     */
    public static String environment = "";
    public static String redirectUrl = "";
    public static String wyPackageId = "";
    public static String h5GameUrl = "";
    public static String webGameUrl = "";
    public static String floatImageUrl = "";
    public static String floatHideLeftImageUrl = "";
    public static String floatHideRightImageUrl = "";
    public static boolean hideBall = false;
    public static String uid = "";
    public static String userId = "";
    public static String token = "";
    public static String sessionId = "";
    public static String sessionKey = "";
    public static String roleInfo = "";
    public static String roleDesc = "";
}
