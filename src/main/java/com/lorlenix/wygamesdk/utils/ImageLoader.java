package com.lorlenix.wygamesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.zallato.sdk.utils.encrypt.JavaEncryptAppUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Loads an image URL into a view off the main thread; also the SDK's encodings of passwords.
 */
public class ImageLoader {

    /**
     * Each call starts its own thread, decodes the stream and posts the bitmap to the view's
     * thread; a failure is only logged.
     */
    public static void loadImage(final String url, final ImageView view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream on every path, including a decode failure.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image; the view then keeps
                    // what it already shows.
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    ErrorToastUtils.log("loadImage " + url + ": " + e);
                }
            }
        }).start();
    }

    /**
     * How a password is kept on the device.
     */
    public static String encode(String text) {
        // Base64 of the UTF-8 bytes on a single line with no padding breaks; for example, "ab"
        // becomes "YWI=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * How a password is sent: its MD5.
     */
    public static String encrypt(String password) {
        return JavaEncryptAppUtils.encodingMD5(password, "", "");
    }
}
