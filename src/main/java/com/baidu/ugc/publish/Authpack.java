/*
 * Supplies the face effect SDK's certificate bytes, returning a new array on every call.
 */
package com.baidu.ugc.publish;

/**
 * The certificate the face effect SDK is started with. None ships with this build: the SDK's
 * own check decides what an empty certificate may do.
 */
public class Authpack {
    public static byte[] a() {
        return new byte[0];
    }
}
