/*
 * Sends HTTP requests and turns their replies into strings or JSON objects. The form and JSON
 * POSTs and the log GET use OkHttp, while the plain GET uses HttpURLConnection. Most OkHttp calls
 * build a separate client from OkHttpClientManager.newBuilder() with a fresh CookiesManager jar
 * and the class timeouts, and route through the proxy field when it is set. Only configureProxy()
 * fills that field, and the GET methods call it first; later POSTs on the same instance reuse
 * whatever it found. Any status other than 200 or 304 ends in a ServerException, and the
 * constructor replaces the process-wide HTTPS hostname verifier with a wrapper around the platform
 * default.
 */
package common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baidu.hao123.framework.utils.IoUtils;
import com.baidu.hao123.framework.utils.LogUtils;

import common.FrameworkApplication;
import common.cookie.CookiesManager;
import common.network.core.OkHttpClientManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpException;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class HttpManager {
    public static final String TAG = "HttpManager";
    /**
     * Limits in milliseconds, 10 000 to connect and 20 000 to read, applied both to the OkHttp
     * builders and to HttpURLConnection.
     */
    public static final int CONNECTTIMEOUT = 10 * 1000;
    public static final int READTIMEOUT = 20 * 1000;

    private Context context;
    /**
     * Shared by every request of this instance; it stays null until configureProxy() finds a
     * mobile proxy host, and nothing resets it to null afterwards.
     */
    private Proxy proxy = null;

    private static String baseUrl = "https://app.example/mvideo/";

    /**
     * Stores the application context rather than ctx itself, and installs the hostname verifier,
     * which affects every HttpsURLConnection in the process, not just this instance.
     */
    public HttpManager(Context ctx) {
        context = ctx.getApplicationContext();
        installHostnameVerifier();
    }

    /**
     * Computed once when the class loads, from the application context; every request here sends
     * it as User-Agent except the application/json branch of the form POST.
     */
    public static final String HTTP_CONTENT_USER_AGENT = HttpCommonParams.userAgent(FrameworkApplication.get());

    /**
     * 检查代理
     */
    private void configureProxy() {
        // The proxy is set only for an available mobile connection with a non-null system default
        // proxy host; with no network, on a non-mobile network or with a null host, the field
        // keeps its previous value.
        NetworkInfo nwInfo = getActiveNetworkInfo2(context);
        if (nwInfo != null && nwInfo.isAvailable() && nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (proxyHost != null) {
                SocketAddress sa = new InetSocketAddress(proxyHost, port);
                proxy = new Proxy(Proxy.Type.HTTP, sa);
            }
        }
    }

    // 使用系统原有的主机名校验
    private void installHostnameVerifier() {
        // The current default is captured before it is replaced, so the wrapper delegates to the
        // platform check instead of calling itself.
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {

                return defaultVerifier.verify(s, sslSession);
            }
        });
    }

    public JSONObject sendAndWaitResponse(ArrayList<NameValuePair> contents, String url)
            throws Exception {
        // An empty content type selects the form-encoded branch of the three-argument overload.
        return sendAndWaitResponse(contents, url, "");
    }

    public JSONObject sendAndWaitResponse(ArrayList<NameValuePair> contents, String url, String contentType)
            throws Exception {
        // Spaces become %20 so that an address like "a b" still parses; other unsafe characters
        // are left as they are.
        url = url.replaceAll(" ", "%20");
        RequestBody body = null;
        FormBody.Builder builder = new FormBody.Builder();
        Request.Builder reqBuilder = new Request.Builder();
        // Only the exact string application/json selects a JSON body; anything else, including
        // "application/json; charset=utf-8", falls through to form encoding.
        if (!TextUtils.isEmpty(contentType) && contentType.equals("application/json")) {
            FormBody.Builder eventBuilder = new FormBody.Builder();
            for (NameValuePair nameValuePair : contents) {
                eventBuilder.add(nameValuePair.getName(), nameValuePair.getValue());
            }

            MediaType json = MediaType.parse(contentType);
            // Each pair becomes a string property of one JSON object. putOpt skips pairs whose
            // value is null, and a repeated name keeps the last value, so [a=1, a=2] is sent as
            // {"a":"2"}.
            JSONObject jsonObject = new JSONObject();
            for (NameValuePair nameValuePair : contents) {
                jsonObject.putOpt(nameValuePair.getName(), nameValuePair.getValue());
            }
            body = RequestBody.create(json, jsonObject.toString());
            reqBuilder.url(url).header("Content-type", contentType).post(body);
        } else {
            for (NameValuePair nameValuePair : contents) {
                builder.add(nameValuePair.getName(), nameValuePair.getValue());
            }
            body = builder.build();
            // HttpUrl.parse returns null for a string it cannot parse, such as one without an http
            // or https scheme, so such a URL ends here in a NullPointerException.
            reqBuilder.url(HttpUrl.parse(url).newBuilder().build())
                    .header("Content-type", "application/x-www-form-urlencoded")
                    .header("Charset", "UTF-8")
                    .header("User-Agent", HTTP_CONTENT_USER_AGENT)
                    .post(body);
        }
        Request request = reqBuilder.build();

        // Builds a client for this call alone, attaching a new CookiesManager jar and the class
        // connect and read timeouts.
        OkHttpClient.Builder okBuilder = OkHttpClientManager.newBuilder()
                .cookieJar(new CookiesManager())
                .connectTimeout(CONNECTTIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READTIMEOUT, TimeUnit.MILLISECONDS);
        // When a proxy is known, the selector returns that single proxy for every URI, and
        // connectFailed does nothing with failure reports.
        if (proxy != null) {
            okBuilder.proxySelector(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    List<Proxy> list = new ArrayList<>();
                    list.add(proxy);
                    return list;
                }

                @Override
                public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

                }
            });
        }

        Response response = okBuilder.build().newCall(request).execute();
        ResponseBody responseBody = response.body();
        // The whole body is read before the status is checked, line by line with the line breaks
        // dropped, so the error text is available for the ServerException below.
        String postSrc = convertStream2String(responseBody.byteStream());
        LogUtils.info(TAG, "response url: " + url + "\n" + "response str: " + postSrc);

        JSONObject jsonObject = null;
        int resp_code = response.code();
        // Both 200 and 304 count as success; a 304 body is still parsed as JSON, so an empty body
        // there throws JSONException.
        if (resp_code == HttpStatus.SC_OK || resp_code == HttpStatus.SC_NOT_MODIFIED) {
            jsonObject = new JSONObject(postSrc);
        } else {
            // Carries the status code and the raw body text; the API name is left empty.
            throw new ServerException(response.code(), postSrc, "");
        }
        if (responseBody != null) {
            responseBody.close();
        }


        return jsonObject;
    }


    /**
     * Posts the JSON object as the body and returns the reply text unparsed, using the same
     * per-call client and proxy routing as the form POST.
     */
    public String sendAndWaitResponse(JSONObject json, String url)
            throws Exception {
        url = url.replaceAll(" ", "%20");
        RequestBody body = null;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        body = RequestBody.create(mediaType, json.toString());

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url)
                .header("Content-type", "application/x-www-form-urlencoded")
                .header("Charset", "UTF-8")
                .header("User-Agent", HTTP_CONTENT_USER_AGENT)
                .post(body);
        Request request = reqBuilder.build();

        OkHttpClient.Builder okBuilder = OkHttpClientManager.newBuilder()
                .cookieJar(new CookiesManager())
                .connectTimeout(CONNECTTIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READTIMEOUT, TimeUnit.MILLISECONDS);
        if (proxy != null) {
            okBuilder.proxySelector(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    List<Proxy> list = new ArrayList<>();
                    list.add(proxy);
                    return list;
                }

                @Override
                public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

                }
            });
        }

        Response response = okBuilder.build().newCall(request).execute();
        ResponseBody responseBody = response.body();
        String postSrc = convertStream2String(responseBody.byteStream());
        LogUtils.info(TAG, "response url: " + url + "\n" + "response str: " + postSrc);

        int resp_code = response.code();
        if (resp_code == HttpStatus.SC_OK || resp_code == HttpStatus.SC_NOT_MODIFIED) {
        } else {
            // Unlike the form POST, this exception carries no status code or body.
            throw new ServerException();
        }
        if (responseBody != null) {
            responseBody.close();
        }


        return postSrc;
    }

    /**
     * GET through HttpURLConnection. With withData true, the raw reply is wrapped as the string
     * value of a "data" key instead of being parsed, so a reply of abc gives {"data":"abc"}; with
     * false, a reply that is not a JSON object throws JSONException.
     */
    public JSONObject sendAndWaitResponse(String url, boolean withData) throws Exception {

        // Refreshes the proxy before opening the connection; the result also stays in the field
        // for later POSTs on this instance.
        configureProxy();
        url = url.replaceAll(" ", "%20");
        URL u = new URL(url);
        HttpURLConnection httpConnector;
        if (proxy != null) {
            httpConnector = (HttpURLConnection) u.openConnection(proxy);
        } else {
            httpConnector = (HttpURLConnection) u.openConnection();
        }


        httpConnector.setConnectTimeout(CONNECTTIMEOUT);
        httpConnector.setDoInput(true);

        httpConnector.setRequestMethod("GET");
        httpConnector.setRequestProperty("Connection", "close");

        httpConnector.setRequestProperty("Charset", "UTF-8");
        httpConnector.setRequestProperty("accept", "*/*");
        httpConnector.setReadTimeout(READTIMEOUT);
        httpConnector.setRequestProperty("User-Agent", HTTP_CONTENT_USER_AGENT);
        // This path has no cookie jar, so the stored cookie string from HttpHelper is added by
        // hand when it is not empty.
        String cookie_str = HttpHelper.getInstance().getCookieIfExist();
        if (!TextUtils.isEmpty(cookie_str)) {
            httpConnector.addRequestProperty("Cookie", cookie_str);
        }
        httpConnector.connect();

        int resp_code = httpConnector.getResponseCode();
        // The status is checked before reading, so on failure the body is never read and the
        // connection is closed before the throw.
        if (resp_code != HttpStatus.SC_OK && resp_code != HttpStatus.SC_NOT_MODIFIED) {
            httpConnector.disconnect();
            throw new ServerException();
        }

        // Decoded with the platform default charset, unlike convertGzipStream2String, which
        // decodes as UTF-8.
        String src = readStreamToString(httpConnector.getInputStream());
        LogUtils.info(TAG, "get url: " + url + "\n" + "get response: " + src);
        JSONObject jsonObject;
        if (withData) {
            jsonObject = new JSONObject();
            jsonObject.put("data", src);
        } else {
            jsonObject = new JSONObject(src);
        }
        httpConnector.disconnect();

        return jsonObject;
    }

    /**
     * GET for log delivery: the body is never read, only the status decides between returning the
     * constant "true" and throwing ServerException.
     */
    public String sendAndWaitResponseForLog(String url) throws Exception {
        configureProxy();

        url = url.replaceAll(" ", "%20");
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url)
                .header("Content-type", "application/x-www-form-urlencoded")
                .header("Charset", "UTF-8")
                .header("Connection", "close")
                .header("accept", "*/*")
                .header("User-Agent", HTTP_CONTENT_USER_AGENT);
        Request request = reqBuilder.build();

        OkHttpClient.Builder okBuilder = OkHttpClientManager.newBuilder()
                .cookieJar(new CookiesManager())
                .connectTimeout(CONNECTTIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READTIMEOUT, TimeUnit.MILLISECONDS);
        if (proxy != null) {
            okBuilder.proxySelector(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    List<Proxy> list = new ArrayList<>();
                    list.add(proxy);
                    return list;
                }

                @Override
                public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

                }
            });
        }

        Response response = okBuilder.build().newCall(request).execute();

        ResponseBody responseBody = response.body();

        // extract the response code
        int resp_code = response.code();
        if (resp_code == HttpStatus.SC_OK || resp_code == HttpStatus.SC_NOT_MODIFIED) {
        } else {
            throw new ServerException();
        }
        if (responseBody != null) {
            responseBody.close();
        }

        return "true";
    }

    /**
     * Form POST on the shared client from OkHttpClientManager.getOkHttpClient(), so it takes that
     * client's cookie, timeout and proxy settings rather than the per-call ones used above.
     */
    public String sendAndWaitResponseForLog(ArrayList<NameValuePair> contents, String url)
            throws Exception {
        url = url.replaceAll(" ", "%20");
        Request.Builder reqBuilder = new Request.Builder();
        FormBody.Builder builder = new FormBody.Builder();
        for (NameValuePair nameValuePair : contents) {
            builder.add(nameValuePair.getName(), nameValuePair.getValue());
        }
        FormBody body = builder.build();
        reqBuilder.url(url).header("Content-type", "application/x-www-form-urlencoded")
                .header("Charset", "UTF-8")
                .header("User-Agent", HTTP_CONTENT_USER_AGENT)
                .post(body);
        Request request = reqBuilder.build();

        Response response = OkHttpClientManager.getOkHttpClient().newCall(request).execute();
        ResponseBody responseBody = response.body();
        // The body is read to the end before the status check; its text decides nothing here.
        String postSrc = IoUtils.convertStream2String(responseBody.byteStream());
        int resp_code = response.code();
        if (resp_code == HttpStatus.SC_OK || resp_code == HttpStatus.SC_NOT_MODIFIED) {
        } else {
            throw new ServerException();
        }

        IoUtils.close(responseBody);
        return "true";
    }

    /**
     * Returns null when no network is active, which configureProxy checks for.
     */
    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return activeNetInfo;
    }

    // 从InputStream中将数据转化成String
    public static String convertStream2String(InputStream is) {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String line = null;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line);

            }
        } catch (IOException e) {
            LogUtils.error(TAG, e.toString());
        } catch (OutOfMemoryError oom) {
            LogUtils.error(TAG, oom.toString());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogUtils.error(TAG, e.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Copies the decompressed bytes in 1 KB chunks and decodes them as UTF-8; a read error or
     * OutOfMemoryError leaves the bytes gathered so far, which are still decoded and returned.
     */
    public static String convertGzipStream2String(GZIPInputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int read;
            while ((read = is.read(buf)) != -1) {
                baos.write(buf, 0, read);
            }
        } catch (IOException e) {
            LogUtils.error(TAG, e.toString());
        } catch (OutOfMemoryError oom) {
            LogUtils.error(TAG, oom.toString());
        } finally {
            try {
                is.close();
                baos.close();
            } catch (IOException e) {
                LogUtils.error(TAG, e.toString());
            }
        }

        try {
            return new String(baos.toByteArray(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }

    }

    // input stream read to string until the end of stream
    private static String readStreamToString(InputStream inputstream) {

        // Reads to the end of the stream in 1 KB chunks. An IOException keeps the bytes read so
        // far; an OutOfMemoryError requests a collection and yields an empty string.
        byte[] readbuffer = new byte[1024];
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int readLen = 0;
            try {
                while ((readLen = inputstream.read(readbuffer)) != -1) {
                    out.write(readbuffer, 0, readLen);
                }
                out.close();
                inputstream.close();
            } catch (IOException e) {
                LogUtils.error(TAG, e.toString());
            }
            return new String(out.toByteArray());
        } catch (OutOfMemoryError oom) {
            System.gc();
            LogUtils.error(TAG, oom.toString());
        }
        return "";
    }

    /**
     * Raised for statuses other than 200 and 304; the no-argument form leaves the code at 0 and
     * the body and API name null.
     */
    public static class ServerException extends HttpException {
        private int errorCode;
        private String errorBody;
        private String apiName;
        private static final long serialVersionUID = 4987010600174743503L;

        public ServerException() {

        }

        public ServerException(int error_code, String error_body, String api_name) {
            errorBody = error_body;
            errorCode = error_code;
            apiName = api_name;

        }

        public String getApiName() {
            return apiName;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorBody() {
            return errorBody;
        }

    }
}
