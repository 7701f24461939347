/*
 * A marker entry with no data; only its type matters.
 */
package com.baidu.ugc.localfile.entity;

/** The description row at the top of the video list. */
public class LocalVideoDes extends LocalEntity {
    private static final long serialVersionUID = 1L;
}
