/*
 * Either success with JSON text, or fail with a code and message.
 */
package com.baidu.ugc.feature.music.net;

/** The answer of a music request: the data as JSON text, or a failure. */
public interface DataCallback {
    void success(String data);

    void fail(int code, String msg);
}
