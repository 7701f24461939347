/*
 * Stand-in for the searchbox HTTP library's IHttpDns (com.baidu.searchbox.http): a DNS that the
 * application may supply; it is an OkHttp Dns.
 */
package com.baidu.searchbox.http;

import okhttp3.Dns;

public interface IHttpDns extends Dns {
}
