/*
 * Stand-in for the searchbox HTTP library's GetRequest (com.baidu.searchbox.http.request): a GET
 * whose URL carries the query parameters given to its builder.
 */
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.cookie.CookieManager;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends HttpRequest {
    private final HttpUrl httpUrl;

    GetRequest(GetRequestBuilder builder) {
        super(builder.httpManager, builder.url, builder.cookieManager);
        HttpUrl parsed = HttpUrl.parse(builder.url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + builder.url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> param : builder.urlParams.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        httpUrl = urlBuilder.build();
    }

    @Override
    protected Request.Builder newRequestBuilder() {
        return new Request.Builder().url(httpUrl).get();
    }

    public static class GetRequestBuilder {
        private final HttpManager httpManager;
        private final Map<String, String> urlParams = new LinkedHashMap<>();
        private String url;
        private CookieManager cookieManager;

        public GetRequestBuilder(HttpManager httpManager) {
            this.httpManager = httpManager;
        }

        public GetRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetRequestBuilder addUrlParams(Map<String, String> params) {
            if (params != null) {
                urlParams.putAll(params);
            }
            return this;
        }

        public GetRequestBuilder cookieManager(CookieManager cookieManager) {
            this.cookieManager = cookieManager;
            return this;
        }

        public GetRequest build() {
            return new GetRequest(this);
        }
    }
}
