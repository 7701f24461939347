package com.baidu.mapapi;

/** Stand-in for the map SDK's coordinate types; the app uses one. */
public enum CoordType {
    BD09LL
}
