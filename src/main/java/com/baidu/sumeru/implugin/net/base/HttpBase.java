/*
 * executorHttps blocks until the whole answer is read, so it belongs off the main thread. It
 * builds the address, sets timeouts, headers and body, then reads the answer as UTF-8 text. Any
 * exception, including one from building the body, ends in onFailure with -1 and the exception's
 * message, and the connection is closed on every path.
 */
package com.baidu.sumeru.implugin.net.base;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP(S) for the plug-in's service requests: a request gives its address, method, headers
 * and body; a GET sends the body as the query. The answer reaches the listener with the HTTP
 * status: onSuccess for 200, onFailure otherwise (status -1 when no answer came).
 */
public abstract class HttpBase {
    protected static final String TAG = "HttpBase";
    /**
     * Fifteen seconds each, for connecting and for reading.
     */
    private static final int TIMEOUT_MS = 15000;

    public interface Request {
        String getHost();

        String getMethod();

        byte[] getRequestParameter() throws java.security.NoSuchAlgorithmException;

        Map<String, String> getHeaders();
    }

    public interface IResultListener {
        void onSuccess(int errcode, String result);

        void onFailure(int errcode, String result);
    }

    protected void executorHttps(Request request, IResultListener listener) {
        HttpURLConnection connection = null;
        try {
            byte[] body = request.getRequestParameter();
            boolean isGet = "GET".equalsIgnoreCase(request.getMethod());
            String address = request.getHost();
            if (isGet && body != null && body.length > 0) {
                address += (address.contains("?") ? "&" : "?") + new String(body, "UTF-8");
            }
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any method other than GET is sent as POST.
            connection.setRequestMethod(isGet ? "GET" : "POST");
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (!TextUtils.isEmpty(header.getKey()) && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // The JSON type is set after the request's own headers, so it replaces any
            // Content-Type the request gave; a POST with a null body sends no body at all.
            if (!isGet && body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // From 400 up the text is in the error stream, which may be null and then gives an
            // empty text.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in);
            if (listener != null) {
                // Only 200 counts as success; 201 or 204 go to onFailure with their text.
                if (code == HttpURLConnection.HTTP_OK) {
                    listener.onSuccess(code, text);
                } else {
                    listener.onFailure(code, text);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read gives -1 at the end of the stream and gives 0 only for an empty buffer, which this
        // one is not, so the loop ends at the stream's end.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
