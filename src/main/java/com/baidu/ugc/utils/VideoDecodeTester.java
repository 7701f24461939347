/*
 * Meant to run on a worker thread. run calls decode, turns any exception into the message, and
 * posts the outcome through a Handler. decode feeds video samples into a MediaCodec decoder up to
 * cutDuration microseconds and drains the output buffers without rendering. It succeeds when at
 * least one output buffer came out.
 */
package com.baidu.ugc.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ugc.bean.VideoInfo;

import java.nio.ByteBuffer;

/**
 * Checks that the device can decode a video: decodes its first cutDuration microseconds (of
 * the video's own path, set by setVideoPath) and reports whether frames came out, on the main
 * thread.
 */
public class VideoDecodeTester implements Runnable {
    public interface OnVideoCutFinishListener {
        void onFinish(boolean success, String info);
    }

    /**
     * Supplies the path and cutDuration that decode uses.
     */
    private final VideoInfo mVideoInfo;
    private String mVideoPath;
    private OnVideoCutFinishListener mListener;

    public VideoDecodeTester(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    /** The scratch file of the test (deleted by the caller). */
    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void setOnVideoCutFinishListener(OnVideoCutFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        String info = null;
        boolean ok = false;
        try {
            ok = decode();
        } catch (Exception e) {
            // On an exception, success stays false and the message is the exception's, which may
            // be null. On a normal finish the message is null.
            info = e.getMessage();
        }
        final boolean success = ok;
        final String message = info;
        // The listener is read when the posted runnable runs on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFinish(success, message);
                }
            }
        });
    }

    private boolean decode() throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            // Reads from mVideoInfo.path.
            extractor.setDataSource(mVideoInfo.path);
            int track = VideoUtils.selectTrack(extractor, "video/");
            if (track < 0) {
                return false;
            }
            MediaFormat format = extractor.getTrackFormat(track);
            // The decoder is chosen by the track's MIME type. An unsupported type throws, and run
            // reports that as a failure with its message.
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // No surface is given, so frames stay in output buffers.
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int frames = 0;
            // At most 1000 rounds, each waiting up to 10 ms for input and 10 ms for output. So the
            // test stops after about 20 s of waiting even if end of stream never arrives.
            for (int loops = 0; loops < 1000; loops++) {
                if (!inputDone) {
                    // A negative index means no input buffer was free within the timeout, and the
                    // round moves on to output.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        long time = extractor.getSampleTime();
                        // Input ends at the end of the file (size -1) or at the first sample past
                        // cutDuration. For example, with a cutDuration of 3000000, samples up to 3
                        // s are fed and then an empty end-of-stream buffer.
                        if (size < 0 || time > mVideoInfo.cutDuration) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, time, 0);
                            // Advancing only after queueing sends each sample once.
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                // Negative indexes, such as try-again-later or format-changed, are not frames and
                // are skipped.
                if (out >= 0) {
                    // Released without rendering because only the count matters; holding buffers
                    // would stall the decoder.
                    codec.releaseOutputBuffer(out, false);
                    frames++;
                    // Output stops once the decoder marks end of stream.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            // Also false when no video track was found, through the early return.
            return frames > 0;
        } finally {
            // The codec and extractor are released on every path, including early returns and
            // exceptions.
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }
}
