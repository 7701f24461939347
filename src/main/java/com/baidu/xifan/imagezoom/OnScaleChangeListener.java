/*
 * Callback for each pinch or double-tap scale step, giving the step actually applied.
 */
package com.baidu.xifan.imagezoom;

/**
 * Receives each scale step of a pinch, with the step's factor and focus point.
 */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
