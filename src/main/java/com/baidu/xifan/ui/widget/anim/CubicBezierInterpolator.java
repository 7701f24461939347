/*
 * getInterpolation first finds the curve parameter t whose x equals the given time, then returns
 * the y at that t. Both steps use the same bezier formula, each with its own control values.
 */
package com.baidu.xifan.ui.widget.anim;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bézier timing curve from (0,0) to (1,1) through two control points, as in CSS.
 */
public class CubicBezierInterpolator implements Interpolator {

    public static final CubicBezierInterpolator EASE = new CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1f);

    private final PointF mStart;
    private final PointF mEnd;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        mStart = new PointF(x1, y1);
        mEnd = new PointF(x2, y2);
    }

    @Override
    public float getInterpolation(float time) {
        return bezier(solveX(time), mStart.y, mEnd.y);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        // The cubic Bézier with end points 0 and 1: the term for the start point drops out, and
        // the end point's term leaves t cubed.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    /**
     * The curve's parameter whose x is the given time, by bisection.
     */
    private float solveX(float x) {
        float low = 0f;
        float high = 1f;
        float t = x;
        // At most 30 halvings, stopping early once x is within 1e-5 of the time.
        for (int i = 0; i < 30; i++) {
            float value = bezier(t, mStart.x, mEnd.x);
            if (Math.abs(value - x) < 1e-5f) {
                break;
            }
            if (value < x) {
                low = t;
            } else {
                high = t;
            }
            t = (low + high) / 2;
        }
        return t;
    }
}
