/*
 * Holds one touch point together with the width and height of the view it was measured in.
 */
package com.baidu.ugc.editvideo.editvideo.particle;

/** Where the finger was, in a view of w x h. */
public class TouchPosition {
    public float x;
    public float y;
    public int w;
    public int h;

    public TouchPosition(float x, float y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
