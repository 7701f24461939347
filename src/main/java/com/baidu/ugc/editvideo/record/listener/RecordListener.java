package com.baidu.ugc.editvideo.record.listener;

/** Called once per drawn frame while recording. */
public interface RecordListener {
    void onRecord();
}
