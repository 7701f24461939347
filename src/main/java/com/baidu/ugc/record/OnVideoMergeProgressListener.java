package com.baidu.ugc.record;

public interface OnVideoMergeProgressListener {
    void onUpdateProgressFinished();
}
