/*
 * Stand-in for the searchbox HTTP library's NetworkInfoRecord (com.baidu.searchbox.http.statistics):
 * the record of a request's network figures, handed to IHttpContext.setNetworkInfoRecord.
 */
package com.baidu.searchbox.http.statistics;

public class NetworkInfoRecord {
}
