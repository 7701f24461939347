package com.baidu.ugc.editvideo.magicmusic.videoreverse;

public interface a {
    void onConvertSuccess();

    void onConvertFailed();
}
