package com.baidu.mapapi.map;

/** Stand-in for the map SDK's place on the map; the plain map shows none, so none is ever tapped. */
public class MapPoi {
}
