/*
 * Declares one callback that receives a playback speed as a float.
 */
package com.baidu.ugc.editvideo.listener;

public interface OnSpeedCallback {
    void setSpeed(float speed);
}
