/*
 * Every lookup goes through one application context stored by init; each static getter throws
 * NullPointerException if it is called before init. getId finds a resource by name and type in the
 * app's own package, which is how the SDK reaches the strings, integers and layouts the game
 * ships, and getString or getInteger then read the value. The checks validate phone and id-card
 * input, and the build methods only pass their fields on to JsonUtils2.
 */
package com.lorlenix.wygamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The SDK's resources, found by name in the app's package, and the checks and request parameters
 * that rest on them.
 */
public class ResourceUtils {
    private static final ResourceUtils instance = new ResourceUtils();
    /**
     * Anchored at both ends, so spaces or a country prefix fail. For example, 13912345678 matches
     * and 12912345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * One weight for each of the first 17 characters, used in that order by isIdCard.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static Context context;

    public static void init(Context appContext) {
        // The application context is kept rather than the context passed in, so an Activity given
        // here is not held.
        context = appContext.getApplicationContext();
    }

    public static ResourceUtils getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static int getId(String name, String type) {
        // getIdentifier returns 0 when no resource has that name, and getString or getInteger then
        // throw Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(String name, String type) {
        return getId(name, type);
    }

    public static int getResourceId(String name, String type) {
        return getId(name, type);
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static float getDimension(int id) {
        return context.getResources().getDimension(id);
    }

    public static int getInteger(int id) {
        return context.getResources().getInteger(id);
    }

    /**
     * True while one of the app's processes is in the foreground.
     */
    public static boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null; that case reads as not in the foreground.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named exactly like the package counts; a separately named
                // process of the app does not.
                if (process.processName.equals(context.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * An 18-character resident id whose last character is its check digit (0-9 or X).
     */
    public static boolean isIdCard(String idCard) {
        // Wrong length or characters are refused before any arithmetic, so the index reads below
        // stay in range.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns each character into its digit, so '7' - '0' is 7.
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // The sum mod 11 picks the expected last character from the table. For example, a
        // remainder of 0 expects '1' and a remainder of 2 expects 'X'.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * The instance methods only forward to JsonUtils2, which adds the shared app and device
     * fields.
     */
    public String buildLoginParams(String userId, String account, String password, String loginType, String openId) {
        return JsonUtils2.getInstance().buildLoginParams(userId, account, password, loginType, openId);
    }

    public String createVerificationCodeParams(String phone, String type) {
        return JsonUtils2.getInstance().params("phone", phone, "type", type);
    }

    public String createRecoverPwdParams(String phone, String code, String password) {
        return JsonUtils2.getInstance().params("phone", phone, "code", code, "password", password);
    }
}
