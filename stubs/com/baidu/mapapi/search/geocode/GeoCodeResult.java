package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the map SDK's address-to-point answer; the app asks no such question, so none comes. */
public class GeoCodeResult extends SearchResult {
}
