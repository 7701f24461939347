package com.baidu.ugc.editvideo.record;

import android.graphics.SurfaceTexture;

import com.baidu.ugc.editvideo.faceunity.encoder.TextureMovieEncoder;

public interface RecordFrameListener {
    void onRecord(TextureMovieEncoder textureMovieEncoder, SurfaceTexture surfaceTexture);
}
