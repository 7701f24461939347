/*
 * Callbacks for effect panel actions: adding, clearing and clipping music, toggling audio
 * recording, hiding a reminder, beauty, speed and the hot music dialog. Implementers supply the
 * behaviour.
 */
package com.baidu.ugc.utils;

public interface IeffectToolsListener {
    void addMusic();

    void clearMusic();

    void clipMusic();

    void clickRecordAudio(boolean open);

    void hideMusicClipRemind();

    void selectbeautify();

    void setSpeedCamera();

    void showHotMusicDialog();
}
