/*
 * Callback that reports whether a face was found in a frame.
 */
package com.baidu.ugc.editvideo.record.processor;

public interface FaceDetectionListener {
    void onFaceDetected(Boolean hasFace);
}
