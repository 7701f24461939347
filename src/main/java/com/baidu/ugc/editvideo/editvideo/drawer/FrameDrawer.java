/*
 * Extends FrameFilter so that, once the parent class has handled a frame change, the processed
 * output texture is drawn through mScreenDrawer when one exists. The shorter constructors chain
 * down to init with a 0x0 size, no cache and no handler.
 */
package com.baidu.ugc.editvideo.editvideo.drawer;

import android.os.Handler;

import com.baidu.ugc.editvideo.editvideo.addfilter.FrameFilter;

public class FrameDrawer extends FrameFilter {
    public FrameDrawer() {
        this(0, 0);
    }

    public FrameDrawer(int width, int height) {
        this(width, height, false, null);
    }

    public FrameDrawer(int width, int height, boolean isCache, Handler handler) {
        init(width, height, isCache, handler);
    }

    @Override
    public void onFrameChanged(int currentFrame) {
        super.onFrameChanged(currentFrame);

        // Without a screen drawer, the frame is still processed by the parent class but not drawn.
        if (mScreenDrawer == null) {
            return;
        }

        // 绘制处理后的帧
        mScreenDrawer.drawFrame(this.mOutputTextureId, mVertexBuffer, mTextureBuffer);
    }
}
