package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the map SDK's start-up: there is no map engine to start or to configure. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
