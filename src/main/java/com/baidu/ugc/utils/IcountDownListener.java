/*
 * Callbacks for a countdown's start and finish and for the start of capture; implementers decide
 * what each one does.
 */
package com.baidu.ugc.utils;

public interface IcountDownListener {
    void startCountDown();

    void finishCountDown();

    void startCapture();
}
