/*
 * Each call to sendPostRequest starts its own thread, which opens a connection, writes the params
 * as a UTF-8 JSON body, and reads the status and body. It reads the error stream when the status
 * is 400 or above, then disconnects. Exactly one listener method is called per request: onSuccess
 * only for status 200, and onFailure with the status or -1 otherwise.
 */
package com.sydedex.ads.network;

import com.sydedex.ads.utils.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the SDK's HTTP requests on a worker thread; the listener is called on that thread.
 */
public class HippoRequest {

    /**
     * Used both as the connect timeout and as the read timeout, so a slow server can hold the
     * thread for up to 10 s at each stage.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * POSTs the params as a JSON object. HTTP 200 gives onSuccess(body); any other status gives
     * onFailure(status, body), and an exception gives onFailure(-1, its message).
     */
    public static void sendPostRequest(final String url, final Map<String, Object> params, final IRequestListener listener) {
        // The method returns at once; the caller hears the result only through the listener, on
        // the "hippo-request" thread and not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                int code;
                String body;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    // HttpURLConnection throws from getInputStream for statuses of 400 and above,
                    // so those bodies come from getErrorStream instead.
                    body = readAll(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                } catch (Exception e) {
                    Logger.e("HippoRequest " + url + " failed: " + e);
                    code = -1;
                    // String.valueOf turns a null exception message into the text "null", so
                    // onFailure never gets a null body on this path.
                    body = String.valueOf(e.getMessage());
                } finally {
                    // Runs on success and on failure, before the listener is called, so the
                    // listener never sees an open connection.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Only 200 counts as success. A 204 or a 3xx that reached here goes to onFailure
                // with that status and its body.
                if (code == HttpURLConnection.HTTP_OK) {
                    listener.onSuccess(body);
                } else {
                    listener.onFailure(code, body);
                }
            }
        }, "hippo-request").start();
    }

    /**
     * Returns "" when the stream is null, which getErrorStream can return. The try-with-resources
     * closes the stream it is given.
     */
    private static String readAll(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
