/*
 * Wraps one FrameManager, bound to a video at construction, to fetch cover frames: a single frame
 * at a given time, or a row of frames spread across the clip. Call onDestroy when done to release
 * it.
 */
package com.baidu.ugc.ui.manager;

import com.baidu.ugc.videoframe.FrameCallback;
import com.baidu.ugc.videoframe.FrameManager;

public class VideoClipCoverManager {
    private FrameManager mFrameManager = new FrameManager();
    private float mDuration;

    public VideoClipCoverManager(String videoData){
        mFrameManager.setDataSource(videoData);
        // getDuration reports the FrameManager duration divided by 1000, while the frame times
        // below use that duration multiplied by 1000.
        mDuration = mFrameManager.getDuration() / 1000.f;
    }

    public void loadSingleCover(long time, FrameCallback callback){
        // Cancels every pending frame request first, including a running cover list, before asking
        // for this frame.
        mFrameManager.cancelAll();
        mFrameManager.getFrameAtTime(time, callback);
    }

    public void loadCoverList(int size, int width, int height, FrameCallback callback){
        // A size of zero or less returns with no callback.
        if(size <= 0) return;
        long[] times = createFrameTimeArray(size);
        mFrameManager.getFrameSerialAtTimes(times, width, height, true, callback);
    }

    //按视频时长的百分比选取
    private long[] createFrameTimeArray(int size){
        float[] timeFactors = new float[size];
        long duration = mFrameManager.getDuration();
        if(size > 1){
            // Frames reach up to 98% of the clip, with the first at half a step instead of 0: size
            // 5 gives step 0.245 and factors 0.1225, 0.245, 0.49, 0.735, 0.98; size 1 uses 0.5.
            float timeFactor = 0.98f / (size - 1);
            for(int i = 0; i < size; i++){
                if(i == 0){
                    timeFactors[i] = timeFactor / 2.f;
                }else{
                    timeFactors[i] = timeFactor * i;
                }
            }
        }else{
            timeFactors[0] = 0.5f;
        }
        long[] time = new long[timeFactors.length];
        int i = 0;
        for(float timeFactor : timeFactors){
            time[i++] = (long)(timeFactor * duration * 1000);
        }
        return time;
    }
    @SuppressWarnings("unused")
    private long[] createFrameTimeArray(){
        long duration = mFrameManager.getDuration();
        float[] timeFactors = {0, 0.25f, 0.5f, 0.75f, 0.98f};
        long[] time = new long[timeFactors.length];
        int i = 0;
        for(float timeFactor : timeFactors){
            time[i++] = (long)(timeFactor * duration * 1000);
        }
        return time;
    }

    public void onDestroy(){
        mFrameManager.release();
    }

    public float getDuration() {
        return mDuration;
    }
}
