/*
 * Thin wrapper around one reused Tran2DEffectProcessor. Each transform call sets the output size
 * and then runs one frame through it, so a size change between frames reaches the processor.
 * release destroys the processor, and the wrapper should not be used after that.
 */
package com.baidu.ugc.editvideo.editvideo.addfilter;

import com.baidu.ugc.editvideo.record.processor.Tran2DEffectProcessor;

/** Draws an external (OES) texture into a 2D texture of the given size. */
public class OesTo2dTransformer {
    private final Tran2DEffectProcessor mProcessor = new Tran2DEffectProcessor();

    /** @return the 2D texture; the matrix is reset to identity, its transform being applied */
    public int transform(int oesTextureId, float[] matrix, int width, int height) {
        mProcessor.setPreviewSize(width, height);
        return mProcessor.onProcessFrame(oesTextureId, matrix);
    }

    public void release() {
        mProcessor.onDestroy();
    }
}
