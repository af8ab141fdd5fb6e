/*
 * Reads a bundled asset whole into one string.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class JoyTools {
    /**
     * The asset's text, or "" when it is missing.
     */
    public static String getAssets(Context context, String fileName) {
        // "\\A" matches only at the start of input, so the scanner's one token is the whole file
        // decoded as UTF-8. An empty file has no token and gives "".
        try (InputStream in = context.getAssets().open(fileName);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
