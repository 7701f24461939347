/*
 * A common serializable base type, so image, video and description rows can share one list.
 */
package com.baidu.ugc.localfile.entity;

import java.io.Serializable;

/** An entry of the local file lists. */
public class LocalEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
