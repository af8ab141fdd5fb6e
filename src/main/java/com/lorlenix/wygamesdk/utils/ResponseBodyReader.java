/*
 * read takes the whole body once through JsonUtils.readString, with the same one-read limit.
 */
package com.lorlenix.wygamesdk.utils;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * JsonUtils' reading under another name.
 */
public class ResponseBodyReader extends JsonUtils {
    public static String read(ResponseBody body) throws IOException {
        return readString(body);
    }
}
