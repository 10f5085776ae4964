// Stand-in for the KK live SDK's HttpTaskManager: runs API requests to the live platform's host off the main thread.
package com.galmeto.kkcommon.sns.http;

import android.os.Handler;
import android.os.Looper;

import com.galmeto.kkcommon.sns.http.req.HttpRequest;
import com.galmeto.kkcommon.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpTaskManager {
    /** The live platform's API host; each request posts its JSON to API_HOST + method. */
    public static final String API_HOST = "http://api.kktv1.com:8080/";
    private static HttpTaskManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "kk-http");
        t.setDaemon(true);
        return t;
    });

    public static synchronized HttpTaskManager getInstance() {
        if (instance == null) {
            instance = new HttpTaskManager();
        }
        return instance;
    }

    /**
     * Posts the request; its onResult runs on the main thread with the answer's "rc" (0 if it has
     * none), the server's code when it refused, or -1 when no answer came.
     */
    public void addTask(final HttpRequest request) {
        executor.execute(() -> {
            int rc = -1;
            JSONObject data = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(API_HOST + request.getMethod()).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(20000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(request.getParams().toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                JSONObject answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                String code = answer.optString("code", "-1");
                if ("0".equals(code)) {
                    data = answer.optJSONObject("data");
                    rc = data == null ? 0 : data.optInt("rc", 0);
                } else {
                    rc = Integer.parseInt(code);
                }
            } catch (Exception e) {
                Logger.error("HttpTaskManager", request.getMethod() + ": " + e);
            }
            final int result = rc;
            final JSONObject answerData = data;
            new Handler(Looper.getMainLooper()).post(() -> request.onResult(result, answerData));
        });
    }
}
