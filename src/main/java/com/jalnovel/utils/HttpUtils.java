/*
 * Sends one JSON POST and reads the whole reply body as UTF-8 text. Every failure ends in null,
 * whether it comes from connecting, writing, a status other than 200 or reading. Callers therefore
 * cannot tell the causes apart except through the error log.
 */
package com.jalnovel.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /**
     * Posts the JSON and returns the reply text, or null when the request fails.
     */
    public static String httpPost(String url, JSONObject json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Connecting and reading each give up after 10000 ms, which is ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The output stream is closed before the status is asked for, which completes the
            // request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes such as 201, returns null
            // without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads up to 4096 bytes at a time until read signals the end of the stream with
                // -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("JalnoVel", "httpPost " + url + " failed: " + e);
            return null;
        }
    }
}
