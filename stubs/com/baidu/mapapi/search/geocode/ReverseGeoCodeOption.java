package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the map SDK's point-to-place question. */
public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption newVersion(int version) {
        return this;
    }

    /**
     * Ignored here; the SDK searches within it.
     */
    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }
}
