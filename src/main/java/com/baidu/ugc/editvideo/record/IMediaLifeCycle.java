package com.baidu.ugc.editvideo.record;

public interface IMediaLifeCycle {
    void onResume();
    void onPause();
    void onDestroy();
}
