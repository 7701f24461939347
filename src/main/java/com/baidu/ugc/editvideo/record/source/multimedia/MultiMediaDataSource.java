/*
 * Plays a list of media items as a timed slideshow in which each item gets the same number of
 * seconds. One ValueAnimator covers the whole list, and its update callback turns elapsed
 * milliseconds into the current item index, then asks the frame listener to redraw. Image items
 * are decoded into GL textures only when the renderer asks for the current or next item. Those
 * textures are deleted on pause, release, destroy, or when items are replaced. Calls to seek,
 * onResume and restart all end in start, and an optional effect callback moves seek targets out of
 * transition windows.
 */
package com.baidu.ugc.editvideo.record.source.multimedia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.baidu.ugc.editvideo.data.MultiMediaData;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.utils.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 封装多个多媒体数据源数据
 */
public class MultiMediaDataSource implements IMediaDataSource, IMediaDataSource.IMultiMediaDataSource {
    /**
     * Seconds shown per item. getDuration multiplies it by the item count, and the animator's
     * index math divides by it.
     */
    public static final float DEFAULT_SINGLE_MEDIA_TIME = 2.5f;
    private ArrayList<MultiMediaData> mMultiMediaData;
    private ValueAnimator mAnimator;
    private IMultiMediaFrameEndListener iMultiMediaFrameEndListener;
    private float mSingleMediaTime = DEFAULT_SINGLE_MEDIA_TIME;
    private IMultiMediaSeekListener mSeekingListener;
    private IReadAEffectInfoCallback mReadAEffectInfoListener;
    private FullFrameRect mFullScreen2D;
    private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener;
    /**
     * Written by seek, reset and the animator update callback, and read by the draw-side getters.
     */
    private AtomicInteger mCurrentIndex = new AtomicInteger();
    /**
     * Last elapsed milliseconds, saved by stop before cancelling. onResume turns it back into a
     * seek and then clears it.
     */
    private long mPlayTime;
    /**
     * While set, no textures are loaded, and the end of the animation neither repeats nor
     * notifies.
     */
    private volatile boolean isPaused = false;
    private boolean mRepeat = true;//默认重复播放

    @Override
    public void setRepeat(boolean mRepeat) {
        this.mRepeat = mRepeat;
    }

    @Override
    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener) {
        this.onFrameAvailableListener = onFrameAvailableListener;
    }

    @Override
    public void setOnMultiMediaFrameEndListener(IMultiMediaFrameEndListener listener) {
        this.iMultiMediaFrameEndListener = listener;
    }

    @Override
    public void setSeekListener(IMultiMediaSeekListener seekListener) {
        this.mSeekingListener = seekListener;
    }

    @Override
    public void setReadAEffectInfoListener(IReadAEffectInfoCallback readAEffectInfoListener) {
        mReadAEffectInfoListener = readAEffectInfoListener;
    }

    @Override
    public long getDuration() {
        // Example: 4 items at 2.5 s give 10000 ms, and an empty or null list gives 0.
        return mMultiMediaData == null || mMultiMediaData.size() == 0 ? 0 : (long) (mSingleMediaTime * 1000 * mMultiMediaData.size());
    }

    @Override
    public int getCurrentIndex() {
        return mCurrentIndex.get();
    }

    @Override
    public void setMultiMediaData(ArrayList<MultiMediaData> multiMediaData) {
        if (mMultiMediaData != null && mMultiMediaData.size() != 0
                && multiMediaData != null && multiMediaData.size() != 0) {
            // An old item that has an equal element in the new list replaces that element, so its
            // uploaded texture carries over. Old items with no match lose their texture.
            for (MultiMediaData data : mMultiMediaData) {
                if (multiMediaData.contains(data)) {//有重复元素
                    int index = multiMediaData.indexOf(data);
                    multiMediaData.set(index, data);
                } else if (data.textureId != 0) {//旧元素和新元素不同，删除旧元素纹理
                    GLES20.glDeleteTextures(1, new int[]{data.textureId}, 0);
                    data.textureId = 0;
                }
            }
        }
        mMultiMediaData = multiMediaData;
    }

    @Override
    public void onInit(FullFrameRect fullScreen2D, boolean updateAll) {
        mFullScreen2D = fullScreen2D;

        // The FullFrameRect is stored before the empty check, so items supplied later can still
        // create textures on demand.
        if (ListUtils.isEmpty(mMultiMediaData)) {
            return;
        }

        onInitMultiMediaData(updateAll);
    }

    @Override
    public void onSurfaceHolderCreate(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceTextureCreate(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onRelease() {
        releaseTextures();
    }

    @Override
    public MultiMediaData getMultiMediaDataOnDrawFrame() {
        // Loads the item's texture on first use. Returns null when the index is beyond the list.
        MultiMediaData data = getMultiMediaDataByIndex(mCurrentIndex.get());
        initMultiMedia(data);
        return data;
    }

    @Override
    public MultiMediaData getNextMultiMediaData() {
        // Wraps past the last item back to 0, so the renderer can prepare the item that follows
        // the loop.
        int nextIndex = mCurrentIndex.get() + 1;
        if (nextIndex >= mMultiMediaData.size()) {
            nextIndex = 0;
        }
        MultiMediaData data = getMultiMediaDataByIndex(nextIndex);
        initMultiMedia(data);
        return data;
    }

    @Override
    public ArrayList<MultiMediaData> getMultiMediaData() {
        return mMultiMediaData;
    }

    public MultiMediaData getMultiMediaDataByIndex(int index) {
        if (mMultiMediaData != null && mMultiMediaData.size() > index) {
            return mMultiMediaData.get(index);
        }
        return null;
    }

    public void initAll() {
        if (mMultiMediaData != null) {
            for (MultiMediaData data : mMultiMediaData) {
                initMultiMedia(data);
            }
        }
    }

    @Override
    public void seek(float progress) {
        int index = 0;
        long seekTime = 0;

        if (mMultiMediaData == null || mMultiMediaData.size() == 0) {
            return;
        }

        // With one item the progress is ignored, and playback jumps to the end of the first
        // transition (or 0 if no effect callback is set).
        if (mMultiMediaData.size() == 1) {
            index = 0;
            if (mReadAEffectInfoListener != null) {
                seekTime = (long) (mReadAEffectInfoListener.getFirstTranTime() * 1000);
            }
        } else {
            // Example with 4 items at 2.5 s. Progress 0.5 gives 5000 ms, orderIndex 2 and
            // remainder 0, so index 2. Progress 1.0 gives orderIndex 4, which equals the size, so
            // it is clamped to index 3 at 9900 ms.
            seekTime = (long) (progress * getDuration());
            int orderIndex = (int) ((seekTime / 1000f) / mSingleMediaTime);
            float singleTime = (seekTime / 1000f) % mSingleMediaTime;

            if (singleTime == 0) {
                if (orderIndex == mMultiMediaData.size()) {
                    orderIndex = orderIndex - 1;
                    seekTime = getDuration() - 100;
                }
                index = orderIndex;
            } else {
                // Example: 5500 ms gives orderIndex 2 and a remainder of 0.5 s. If item 2 is still
                // in its transition, the previous item 1 is shown at 2 × 2.5 × 1000 − 100 = 4900
                // ms.
                if (seekTime > 0
                        && mReadAEffectInfoListener != null
                        && mReadAEffectInfoListener.isInTranTime(orderIndex, singleTime)) {
                    index = orderIndex - 1;
                    seekTime = (long) (orderIndex * mSingleMediaTime * 1000 - 100);
                } else {
                    index = orderIndex;
                }
            }
        }

        // The index is set before start, because the index-0 report inside start reads it.
        mCurrentIndex.set(index);
        if (mSeekingListener != null) {
            mSeekingListener.onSeeking(index, seekTime);
        }

        start(seekTime);
    }

    public void applyTransTheme(float singleMediaTime) {
        mSingleMediaTime = singleMediaTime;

        // A non-positive time falls back to the default, so neither the duration nor the index
        // division can be built on zero.
        if (mSingleMediaTime <= 0) {
            mSingleMediaTime = DEFAULT_SINGLE_MEDIA_TIME;
        }
    }

    private void start(long seekTime) {
        // The animator is built once and reused until reset. Its duration is fixed here, so a new
        // item count or per-item time only takes effect after a reset, as restart does.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(getDuration());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPlayTime = animation.getCurrentPlayTime();

                    // Example: 6200 ms / 2.5 / 1000 = 2.48 truncates to 2. At the very end the
                    // play time equals the duration, which gives index == size, so the size check
                    // keeps the last item.
                    int index = (int) (mPlayTime / mSingleMediaTime / 1000);
                    if (index < mMultiMediaData.size()) {
                        mCurrentIndex.set(index);//更新当前索引
                    }
                    if (onFrameAvailableListener != null) {
                        // No SurfaceTexture is passed. The call only tells the listener that a new
                        // frame should be drawn.
                        onFrameAvailableListener.onFrameAvailable(null);
                    }
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // ValueAnimator.cancel also fires onAnimationEnd. This early return stops the
                    // cancel in onPause from restarting playback or reporting the end.
                    if (isPaused) {
                        return;
                    }

                    if (mRepeat) {
                        // Rebuilds the animator with the same per-item time and replays from the
                        // end of the first transition.
                        restart(mSingleMediaTime);
                    } else {
                        if (iMultiMediaFrameEndListener != null) {
                            iMultiMediaFrameEndListener.onFrameEnd();
                        }
                    }
                }
            });
        }

        // The animator must be running before setCurrentPlayTime can jump it to the seek position.
        mAnimator.start();

        if (seekTime > 0) {
            mAnimator.setCurrentPlayTime(seekTime);

            // restart reaches start without going through seek, so this is its only seek report
            // for the first item.
            if (mCurrentIndex.get() == 0 && mSeekingListener != null) {
                mSeekingListener.onSeeking(0, seekTime);//第一段无入场转场
            }
        }
    }

    public void stop() {
        if (mAnimator != null) {
            // The elapsed time is read before cancel, for onResume to seek back to.
            mPlayTime = mAnimator.getCurrentPlayTime();
            mAnimator.cancel();
        }
    }

    @Override
    public void restart(float singleMediaTime) {
        applyTransTheme(singleMediaTime);
        reset();
        // Starts past the first item's entrance transition when an effect callback exists, and
        // otherwise from 0.
        start(mReadAEffectInfoListener != null ? (long) (mReadAEffectInfoListener.getFirstTranTime() * 1000) : 0);
    }

    private void reset() {
        stop();
        if (mAnimator != null) {
            // The listeners are removed and the reference dropped, so the next start builds a
            // fresh animator with the current duration.
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
        mCurrentIndex.set(0);
    }

    @Override
    public void onResume() {
        isPaused = false;

        // Pausing on the first item resumes at the end of its transition instead of the saved
        // time.
        if (mCurrentIndex.get() == 0 && mReadAEffectInfoListener != null) {
            mPlayTime = (long) (mReadAEffectInfoListener.getFirstTranTime() * 1000);
        }
        // Turns the saved milliseconds into progress, for example 5000 / 10000 = 0.5, which seek
        // maps back to an index. With an empty list, seek returns before the progress is used.
        seek(mPlayTime * 1.f / getDuration());
        mPlayTime = 0;
    }

    @Override
    public void onPause() {
        isPaused = true;

        stop();
        // isPaused blocks initMultiMedia, so the deleted textures are rebuilt lazily only after
        // onResume clears it.
        releaseTextures();
    }

    private void releaseTextures() {
        if (mMultiMediaData != null) {
            for (MultiMediaData data : mMultiMediaData) {
                if (data.textureId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{data.textureId}, 0);
                    data.textureId = 0;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        reset();
        releaseTextures();
        // The frame listener is dropped so that nothing else requests redraws after destroy.
        onFrameAvailableListener = null;
    }

    private void onInitMultiMediaData(boolean updateAll) {
        if (mMultiMediaData != null) {
            for (MultiMediaData data : mMultiMediaData) {
                initMultiMedia(data);
                // With updateAll false, only the first item is loaded, which is enough for the
                // first frame.
                if (!updateAll) {//一帧初始化
                    break;
                }
            }
        }
    }

    private void initMultiMedia(MultiMediaData data) {
        // An item that already has a texture is not decoded again. Non-image types are never
        // loaded here.
        if (data == null
                || TextUtils.isEmpty(data.path)
                || data.textureId != 0 || isPaused) {
            return;
        }

        // type 0: image
        if (data.type == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // The first decode reads only the dimensions, so the sample size can be chosen before
            // the pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(data.path, options);
            options.inSampleSize = calculateInSampleSize(options, 720, 1280); //暂时写死
            options.inJustDecodeBounds = false;

            Bitmap loadedBitmap = BitmapFactory.decodeFile(data.path, options);
            if (loadedBitmap != null) {
                // texImage2D uploads into whatever texture is bound to GL_TEXTURE_2D. The pixels
                // reach the new texture only if it is bound at this point.
                int textureId = mFullScreen2D.createTexture2DObject();
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, loadedBitmap, 0);
                data.textureId = textureId;
                Matrix.setIdentityM(data.mtx, 0);
                data.angle = getExifOrientation(data.path);
                // For 90 and 270 degrees the sides are swapped, so width and height describe the
                // picture as it is displayed.
                if (data.angle == 90 || data.angle == 270) {
                    //交换一下
                    data.width = loadedBitmap.getHeight();
                    data.height = loadedBitmap.getWidth();
                } else {
                    data.width = loadedBitmap.getWidth();
                    data.height = loadedBitmap.getHeight();
                }
                // The bitmap is recycled once GL has its own copy of the pixels.
                loadedBitmap.recycle();
            }
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 3000×4000 image against 720×1280 has halves of 1500×2000. Step 1 passes (2000
        // > 1280 and 1500 > 720), so the size becomes 2. Step 2 fails (1000 is not > 1280), so the
        // result is 2, giving a 1500×2000 decode.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            // If the EXIF data can't be read, exif stays null and the result is 0 degrees.
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
        }

        if (exif != null) {
            // A missing tag reads as -1. Any value other than the three rotations, such as flips
            // or normal, also gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
        }

        return degree;
    }
}
