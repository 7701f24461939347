package com.baidu.mapapi.map;

/** Stand-in for the map SDK's marker image factory. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
