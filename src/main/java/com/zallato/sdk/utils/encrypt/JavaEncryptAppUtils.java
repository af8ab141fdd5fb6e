/*
 * Hashes the three strings, joined with nothing between them, into a lowercase hex MD5 string.
 */
package com.zallato.sdk.utils.encrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JavaEncryptAppUtils {
    /**
     * The MD5 of the three values joined, as 32 hex digits.
     */
    public static String encodingMD5(String className, String packageName, String tag) {
        try {
            // The bytes are taken as UTF-8, so the same text gives the same digest on every
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest((className + packageName + tag).getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as a positive number, and "%032x" pads with
            // leading zeros so a digest that starts with zero bytes still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
