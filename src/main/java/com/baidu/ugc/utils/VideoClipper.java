/*
 * Set the input path, output path and listener, then call clipVideo. A new thread opens two
 * extractors on the input, picks video and audio tracks through VideoUtils.selectTrack, and adds
 * them to an MP4 muxer. It then passes the start time and span to VideoUtils.copySamples, and the
 * listener hears the result on that worker thread.
 */
package com.baidu.ugc.utils;

import android.media.MediaExtractor;
import android.media.MediaMuxer;

/** Cuts a span out of a video into a new file, track by track, without re-encoding. */
public class VideoClipper {
    public interface OnVideoCutFinishListener {
        void onFinish(boolean result, String outputPath);
    }

    /**
     * These fields are read on the worker thread, so set them before clipVideo.
     */
    private String mInputVideoPath;
    private String mOutputVideoPath;
    private OnVideoCutFinishListener mListener;

    public void setInputVideoPath(String path) {
        mInputVideoPath = path;
    }

    public void setOutputVideoPath(String path) {
        mOutputVideoPath = path;
    }

    public void setOnVideoCutFinishListener(OnVideoCutFinishListener listener) {
        mListener = listener;
    }

    /** Clips [startMs, startMs + durationMs) on a worker thread and reports to the listener. */
    public void clipVideo(final int startMs, final int durationMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Milliseconds become microseconds in long arithmetic; for example, 2000 and 5000
                // give 2000000 to 7000000 us.
                boolean ok = clip(startMs * 1000L, (startMs + (long) durationMs) * 1000L);
                // Called on the "ugc-clip" thread, not the main thread.
                if (mListener != null) {
                    mListener.onFinish(ok, mOutputVideoPath);
                }
            }
        }, "ugc-clip").start();
    }

    private boolean clip(long startUs, long endUs) {
        MediaMuxer muxer = null;
        MediaExtractor video = new MediaExtractor();
        // Separate extractors let the video and audio tracks be selected and seeked independently.
        MediaExtractor audio = new MediaExtractor();
        try {
            video.setDataSource(mInputVideoPath);
            audio.setDataSource(mInputVideoPath);
            int videoTrack = VideoUtils.selectTrack(video, "video/");
            int audioTrack = VideoUtils.selectTrack(audio, "audio/");
            // Without a video track nothing is written and the result is false; a missing audio
            // track is allowed.
            if (videoTrack < 0) {
                return false;
            }
            muxer = new MediaMuxer(mOutputVideoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outVideo = muxer.addTrack(video.getTrackFormat(videoTrack));
            // -1 marks no audio. All tracks are added before muxer.start, because a started muxer
            // takes no new tracks.
            int outAudio = audioTrack < 0 ? -1 : muxer.addTrack(audio.getTrackFormat(audioTrack));
            muxer.start();
            // Seeking to the previous sync frame puts the extractor on a key frame at or before
            // the start.
            video.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            VideoUtils.copySamples(video, muxer, outVideo, startUs, endUs - startUs);
            if (outAudio >= 0) {
                // Audio seeks to the closest sync point instead.
                audio.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                VideoUtils.copySamples(audio, muxer, outAudio, startUs, endUs - startUs);
            }
            return true;
        } catch (Exception e) {
            // Any failure during setup or copying gives false.
            return false;
        } finally {
            // Cleanup runs on every path. The video extractor and muxer go to VideoUtils.release,
            // and the audio extractor is released on the next line.
            VideoUtils.release(video, muxer);
            audio.release();
        }
    }
}
