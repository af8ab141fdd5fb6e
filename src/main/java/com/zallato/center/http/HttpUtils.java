/*
 * post starts a thread per call, resolves the URL and sends the form through the shared client. It
 * then parses the body as JSON and posts exactly one listener call to the main handler. resolve
 * swaps the host using host.<name> from ZallaToFuseSDK's settings.
 */
package com.zallato.center.http;

import android.os.Handler;
import android.os.Looper;

import com.zallato.sdk.ZallaToFuseSDK;

import org.json.JSONObject;

import java.net.URL;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form off the main thread and answers on the main thread. A host named in the fuse SDK's
 * settings as host.&lt;name&gt; is reached at the address given there.
 */
public class HttpUtils {
    /**
     * One client for all posts, so OkHttp reuses its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(final String url, final Map<String, String> params, final HttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // A null value is sent as an empty field; a null params map throws and
                        // ends in onException.
                        form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                    Request request = new Request.Builder().url(resolve(url)).post(form.build()).build();
                    try (Response response = client.newCall(request).execute()) {
                        // The HTTP status is not checked: any answer with a JSON body is judged by
                        // its state. A body that is not JSON throws and ends in onException.
                        final JSONObject json = new JSONObject(response.body().string());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A missing state reads as 0, so it counts as a failure with code
                                // "0".
                                if (json.optInt("state") == 1) {
                                    listener.onSuccess(json, json.optString("msg"));
                                } else {
                                    listener.onFailure(String.valueOf(json.optInt("state")), json.optString("msg"));
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text "null".
                            listener.onException(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    static String resolve(String url) throws Exception {
        URL u = new URL(url);
        String base = ZallaToFuseSDK.getInstance().getSDKParams().getString("host." + u.getHost());
        // getFile keeps the path and query but drops scheme, port and fragment. With host.h set to
        // B, a URL for host h with file /p?q=1 becomes B/p?q=1, and an empty setting leaves the
        // URL as it was.
        return base.isEmpty() ? url : base + u.getFile();
    }
}
