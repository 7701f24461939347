/*
 * Callbacks for init, certificate failure, camera open and switch, camera size, recording start
 * and stop, and errors with a code.
 */
package com.baidu.ugc.record;

/** What the record manager tells the capture screen. */
public interface OnRecordListener {
    void onInitSuccess();

    void onSDKCertificateError();

    void onCameraOpenResult(boolean success);

    void onCameraSwitchResult(boolean success);

    void onCameraSizeChange(int width, int height);

    void onStartSuccess();

    void onStopSuccess();

    void onError(int errorCode, String msg);
}
