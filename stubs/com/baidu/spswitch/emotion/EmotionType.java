/*
 * Stand-in for the emotion panel library's EmotionType (com.baidu.spswitch): the set of emotions
 * a text is read with.
 */
package com.baidu.spswitch.emotion;

public enum EmotionType {
    EMOTION_CLASSIC_TYPE
}
