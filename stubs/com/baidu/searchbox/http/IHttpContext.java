/*
 * Stand-in for the searchbox HTTP library's IHttpContext (com.baidu.searchbox.http): what the
 * application supplies to the HTTP library (its interceptors, DNS and statistics hooks).
 */
package com.baidu.searchbox.http;

import com.baidu.searchbox.http.request.HttpRequest;
import com.baidu.searchbox.http.statistics.NetworkInfoRecord;

import okhttp3.Interceptor;

public interface IHttpContext {
    void init();

    void prefetchDnsResult(String host);

    void setNetworkInfoRecord(NetworkInfoRecord networkInfoRecord);

    IHttpDns getNewHttpDns();

    IHttpDns getNewCloneHttpDns(HttpRequest httpRequest);

    Interceptor getNewNetworkInterceptor();
}
