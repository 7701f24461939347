/*
 * Stand-in for the face-AR engine's DuArResConfig (com.baidu.minivideo.arface): the folder that
 * holds the engine's resources.
 */
package com.baidu.minivideo.arface;

public class DuArResConfig {
    private final String mResDir;

    public DuArResConfig(String resDir) {
        mResDir = resDir;
    }
}
