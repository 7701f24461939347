package com.baidu.ugc.editvideo.record.source;

import com.baidu.ugc.editvideo.player.IPlayer;
import com.baidu.ugc.editvideo.record.preview.GLMediaPreviewView;

/**
 * Joins a data source to its preview view: the view takes the video's size, and the screen's
 * own listeners hear prepared, completion and errors.
 */
public class PlayerDataSourceViewAdapter implements IDataSourceView.IPlayerDataSourceView {
    private GLMediaPreviewView mPreviewView;
    private IPlayer.OnPlayerPreparedListener mOnPreparedListener;
    private IPlayer.OnPlayerCompletionListener mOnCompleteListener;
    private IPlayer.OnErrorListener mOnErrorListener;
    private IPlayer.OnPlayerInfoListener mOnInfoListener;

    public PlayerDataSourceViewAdapter(GLMediaPreviewView previewView) {
        mPreviewView = previewView;
    }

    public void setOnPreparedListener(IPlayer.OnPlayerPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompleteListener(IPlayer.OnPlayerCompletionListener listener) {
        mOnCompleteListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnPlayerInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void onPrepared(IPlayer player) {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(player);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (mPreviewView != null) {
            mPreviewView.setVideoSize(width, height);
        }
    }

    @Override
    public void onCompletion(IPlayer player) {
        if (mOnCompleteListener != null) {
            mOnCompleteListener.onCompletion(player);
        }
    }

    @Override
    public void onError(IPlayer player, int what, int extra, Exception e) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(player, what, extra, e);
        }
    }

    @Override
    public void onInfo(IPlayer player, int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(player, what, extra);
        }
    }

    @Override
    public void onPlayStateListener(IPlayer player, int playState) {
        if (mPreviewView != null) {
            mPreviewView.requestRender();
        }
    }

    public void onDestroy() {
        mPreviewView = null;
        mOnPreparedListener = null;
        mOnCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }
}
