package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK's map view, a map renderer: a plain view with no tiles. It draws a
 * plain ground colour and each marker at its place relative to the centre and zoom level
 * (256 * 2^zoom pixels for 360 degrees). Touches go to the map's touch listener; a tap goes to
 * its click listener with the point tapped.
 */
public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The plain map has no zoom controls to show. */
    public void showZoomControls(boolean show) {
    }

    /** Lifecycle calls of the map engine; the plain view has nothing to resume, pause or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Degrees map to pixels linearly on both axes, unlike the map SDK's Mercator projection, so
     * latitudes are spaced differently; at zoom 12, 256 * 4096 / 360 ≈ 2912.7 pixels per degree.
     */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xE6, 0xDF));
        double scale = pixelsPerDegree();
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null) {
                continue;
            }
            float x = (float) (getWidth() / 2f + (marker.position.longitude - map.center.longitude) * scale);
            float y = (float) (getHeight() / 2f - (marker.position.latitude - map.center.latitude) * scale);
            Bitmap icon = marker.icon == null ? null : icon(marker.icon.resourceId);
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, markerPaint);
            }
        }
    }

    private Bitmap icon(int resourceId) {
        Bitmap icon = icons.get(resourceId);
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), resourceId);
            icons.put(resourceId, icon);
        }
        return icon;
    }

    /**
     * Drags and pinches move nothing here, unlike the map SDK's view, which pans and zooms with
     * them; only an up within touch slop of the down becomes a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                double scale = pixelsPerDegree();
                map.clickListener.onMapClick(new LatLng(
                        map.center.latitude - (event.getY() - getHeight() / 2f) / scale,
                        map.center.longitude + (event.getX() - getWidth() / 2f) / scale));
            }
        }
        return true;
    }
}
