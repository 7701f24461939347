/*
 * Supplies the HTTP library's context hooks. init registers this app's interceptor classes with
 * HttpManager. Every other hook does nothing or returns null, so no custom DNS, network-info
 * handling or extra network interceptor comes from here.
 */
package com.baidu.xifan.core.network;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.IHttpContext;
import com.baidu.searchbox.http.IHttpDns;
import com.baidu.searchbox.http.request.HttpRequest;
import com.baidu.searchbox.http.statistics.NetworkInfoRecord;
import com.baidu.xifan.core.network.interceptor.ConnReuseProbeInterceptor;
import com.baidu.xifan.core.network.interceptor.UserAgentInterceptor;

import okhttp3.Interceptor;

@Service
@Singleton
public class HttpContext implements IHttpContext {
    @Override
    public void init() {
        // Classes, not instances, are registered. UserAgent and ConnReuseProbe join the network
        // chain, and CommonParams joins the application chain.
        HttpManager.addExternalNetworkInterceptorClass(UserAgentInterceptor.class);
        HttpManager.addExternalInterceptorClass(CommonParamsInterceptor.class);
        HttpManager.addExternalNetworkInterceptorClass(ConnReuseProbeInterceptor.class);
    }

    @Override
    public void prefetchDnsResult(String s) {
        // noop
    }

    @Override
    public void setNetworkInfoRecord(NetworkInfoRecord networkInfoRecord) {
        // noop
    }

    @Override
    public IHttpDns getNewHttpDns() {
        return null;
    }

    @Override
    public IHttpDns getNewCloneHttpDns(HttpRequest httpRequest) {
        return null;
    }

    @Override
    public Interceptor getNewNetworkInterceptor() {
        return null;
    }
}
