/*
 * Global, non-final debug switch, so it can be flipped at runtime.
 */
package com.baidu.ugc.ar.config;

public class ArConfig {
    /** Draws the face debugging overlay (landmarks, camera clip). */
    public static boolean DEBUG = false;
}
