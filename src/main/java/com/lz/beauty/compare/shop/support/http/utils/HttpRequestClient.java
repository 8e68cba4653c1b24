/*
 * Sends GET and form-encoded POST requests on a new background thread and hands the answer back
 * through a DataCallBack on the main looper. doGet and doPost both go through request, which tells
 * GET from POST only by whether a form string is given. onHttpStart runs on the caller's thread
 * before the thread starts. Then, on the main thread, processData gets the body whenever one was
 * read, even for a non-2xx status (with isSuccess false), onFailed gets an IOException case, and
 * onFinish always comes last.
 */
package com.lz.beauty.compare.shop.support.http.utils;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** HTTP requests off the main thread; the DataCallBack hears the answer on the main thread. */
public class HttpRequestClient {

    public static void doGet(Context context, String url, DataCallBack callBack, int intentCode) {
        request(context, url, null, callBack, intentCode);
    }

    public static void doPost(Context context, String url, Map<String, Object> params, DataCallBack callBack,
            int intentCode) {
        // Joins key=value pairs with &, each side URL-encoded as UTF-8, in the map's iteration
        // order; a null value goes out empty, so {a=1, b=null} gives "a=1&b=".
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), StandardCharsets.UTF_8));
        }
        // An empty map still yields a non-null empty form, so the request is still a POST.
        request(context, url, form.toString(), callBack, intentCode);
    }

    private static void request(Context context, String url, String form, DataCallBack callBack, int intentCode) {
        // Built from the context's main looper, so the callbacks land on the main thread whichever
        // thread called.
        Handler main = new Handler(context.getMainLooper());
        callBack.onHttpStart();
        new Thread(() -> {
            String body = null;
            boolean success = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (form != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getResponseCode sends the request; outside 200–299 the error stream is read
                // instead, and a null stream gives an empty body rather than a failure.
                int status = connection.getResponseCode();
                success = status >= 200 && status < 300;
                try (InputStream in = success ? connection.getInputStream() : connection.getErrorStream()) {
                    body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Effectively final copies, so the main-thread lambda can capture the results of the
            // try block.
            String answer = body;
            boolean isSuccess = success;
            main.post(() -> {
                if (answer != null) {
                    callBack.processData(answer, isSuccess, intentCode);
                } else {
                    callBack.onFailed(intentCode);
                }
                callBack.onFinish(intentCode);
            });
        }).start();
    }
}
