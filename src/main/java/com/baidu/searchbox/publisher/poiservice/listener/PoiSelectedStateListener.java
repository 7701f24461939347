/*
 * Single-method callback that receives a selected POI, which may be null.
 */
package com.baidu.searchbox.publisher.poiservice.listener;

import android.support.annotation.Nullable;

import com.baidu.searchbox.publisher.poiservice.model.PoiModel;

/**
 * POI选择状态监听器
 */
public interface PoiSelectedStateListener {
    void onPoiSelectedCallback(@Nullable PoiModel poi);
}
