/*
 * Stand-in for the effect engine's AEffectEntity (com.baidu.minivideo.effect.core.entity): a
 * photo theme effect, carried (through Gson and the muxer's data) to the effect renderer, which
 * is not rebuilt.
 */
package com.baidu.minivideo.effect.core.entity;

import java.io.Serializable;

public class AEffectEntity implements Serializable {
    /** The folder of the effect's resources. */
    public String resourcePath;
}
