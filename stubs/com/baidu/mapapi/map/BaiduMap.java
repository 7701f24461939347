package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map: it keeps the centre, the zoom level and the markers it is given,
 * and {@link TextureMapView} draws them plainly. There are no map tiles.
 */
public class BaiduMap {
    private final TextureMapView view;
    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng center = new LatLng(0, 0);
    float zoom = 12;
    OnMapTouchListener touchListener;
    OnMapClickListener clickListener;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /**
     * Takes only markers and returns nothing, unlike the map SDK, which takes any overlay options
     * and returns the Overlay it added.
     */
    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        center = update.target;
        zoom = update.zoom;
        view.invalidate();
    }
}
