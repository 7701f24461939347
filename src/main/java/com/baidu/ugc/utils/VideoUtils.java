/*
 * Copies compressed samples between MP4 containers with MediaExtractor and MediaMuxer, never
 * decoding. Each public method opens extractors, picks a track with selectTrack, adds its format
 * to a new muxer, starts it, then pumps samples through copySamples. The last timestamp
 * copySamples returns drives the next step: muxAacMp4 uses the video's end to cut the audio, and
 * mergeVideo uses each segment's end to offset the next segment. All tracks are added before the
 * muxer starts, and failures come back as null or false, with the message appended to the caller's
 * log when one is given.
 */
package com.baidu.ugc.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.baidu.ugc.record.OnVideoMergeProgressListener;

import java.nio.ByteBuffer;
import java.util.List;

/** Splits and joins the tracks of MP4 files (no re-encoding). */
public class VideoUtils {
    public static int getVideoDuration(String path) {
        return MediaInfoUtil.getVideoDuration(path);
    }

    /** Writes the audio track of the video into audioPath; returns audioPath, or null without one. */
    public static String getAudioFromVideo(String videoPath, String audioPath) {
        MediaMuxer muxer = null;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoPath);
            // selectTrack also selects the track it finds, so copySamples below reads audio
            // samples only.
            int track = selectTrack(extractor, "audio/");
            if (track < 0) {
                // No audio track means no muxer was created, so finally only releases the
                // extractor.
                return null;
            }
            muxer = new MediaMuxer(audioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int out = muxer.addTrack(extractor.getTrackFormat(track));
            muxer.start();
            // Offset 0 keeps the source timestamps, and Long.MAX_VALUE copies to the end of the
            // stream.
            copySamples(extractor, muxer, out, 0, Long.MAX_VALUE);
            muxer.stop();
            return audioPath;
        } catch (Exception e) {
            return null;
        } finally {
            release(extractor, muxer);
        }
    }

    /**
     * Muxes the video track of videoPath with the audio of audioPath, the audio read from
     * audioStartMs on, for the length of the video. Errors are appended to the log.
     */
    public static boolean muxAacMp4(StringBuilder log, String audioPath, String videoPath, String outputPath,
                                    long audioStartMs, int rotation) {
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            video.setDataSource(videoPath);
            audio.setDataSource(audioPath);
            int videoTrack = selectTrack(video, "video/");
            int audioTrack = selectTrack(audio, "audio/");
            if (videoTrack < 0 || audioTrack < 0) {
                if (log != null) {
                    log.append("mux: missing track");
                }
                return false;
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // A negative rotation leaves the orientation hint unset.
            if (rotation >= 0) {
                muxer.setOrientationHint(rotation);
            }
            MediaFormat videoFormat = video.getTrackFormat(videoTrack);
            // Both tracks are added before start; writeSampleData takes the indices returned here.
            int outVideo = muxer.addTrack(videoFormat);
            int outAudio = muxer.addTrack(audio.getTrackFormat(audioTrack));
            muxer.start();
            // The whole video is copied first, and its last sample time bounds the audio below.
            long videoEnd = copySamples(video, muxer, outVideo, 0, Long.MAX_VALUE);
            // SEEK_TO_CLOSEST_SYNC can land on a sample just before audioStartMs, and copySamples
            // writes such negative shifted times as 0.
            audio.seekTo(audioStartMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Shifting by audioStartMs * 1000 moves that point to time 0, and copying stops once
            // the shifted time passes videoEnd. Example: audioStartMs 5000 and a video ending at
            // 10,000,000 µs copy the audio from 5 s to about 15 s, written at 0 to 10 s.
            copySamples(audio, muxer, outAudio, audioStartMs * 1000, videoEnd);
            muxer.stop();
            return true;
        } catch (Exception e) {
            if (log != null) {
                log.append(e.getMessage());
            }
            return false;
        } finally {
            release(video, muxer);
            audio.release();
        }
    }

    /**
     * Joins the recorded segments, one after the other, into one file (their video and, when all
     * have one, audio tracks). The listener hears the share of segments done (0..100).
     */
    public static boolean mergeVideo(StringBuilder log, List<String> inputs, String outputPath,
                                     OnVideoMergeProgressListener listener) {
        if (inputs == null || inputs.isEmpty()) {
            return false;
        }
        MediaMuxer muxer = null;
        try {
            // The first segment sets the output formats; it gets two extractors because each
            // extractor selects a single track here.
            MediaExtractor first = new MediaExtractor();
            first.setDataSource(inputs.get(0));
            int firstVideo = selectTrack(first, "video/");
            MediaExtractor firstAudio = new MediaExtractor();
            firstAudio.setDataSource(inputs.get(0));
            int firstAudioTrack = selectTrack(firstAudio, "audio/");
            if (firstVideo < 0) {
                first.release();
                firstAudio.release();
                return false;
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outVideo = muxer.addTrack(first.getTrackFormat(firstVideo));
            // -1 means the output has no audio track, so later segments add video only; a later
            // segment without audio is skipped for audio.
            int outAudio = firstAudioTrack < 0 ? -1 : muxer.addTrack(firstAudio.getTrackFormat(firstAudioTrack));
            first.release();
            firstAudio.release();
            muxer.start();
            long offsetUs = 0;
            for (int i = 0; i < inputs.size(); i++) {
                MediaExtractor video = new MediaExtractor();
                video.setDataSource(inputs.get(i));
                selectTrack(video, "video/");
                // Passing -offsetUs adds the offset, so this segment follows everything already
                // written. Example: if the first segment ends at 2,000,000 µs, offsetUs becomes
                // 2,033,000, and the second segment's sample at 0 is written at 2,033,000.
                long end = copySamples(video, muxer, outVideo, -offsetUs, Long.MAX_VALUE);
                video.release();
                if (outAudio >= 0) {
                    MediaExtractor audio = new MediaExtractor();
                    audio.setDataSource(inputs.get(i));
                    if (selectTrack(audio, "audio/") >= 0) {
                        // The segment ends at the later of its last video sample and its last
                        // audio sample, so the next segment overlaps neither track.
                        end = Math.max(end, copySamples(audio, muxer, outAudio, -offsetUs, Long.MAX_VALUE));
                    }
                    audio.release();
                }
                // The 33,000 µs gap puts the next segment's first sample after this segment's last
                // one, not on it.
                offsetUs = end + 33_000;
                if (listener != null) {
                    // Integer share of segments done: with 3 inputs the listener hears 33, then
                    // 66, then 100.
                    listener.onUpdateProgress((i + 1) * 100 / inputs.size());
                }
            }
            muxer.stop();
            return true;
        } catch (Exception e) {
            if (log != null) {
                log.append("merge: ").append(e.getMessage());
            }
            return false;
        } finally {
            if (muxer != null) {
                try {
                    // Stops the muxer when a failure came before the stop in the try; when stop
                    // already ran, the exception from this second stop is ignored.
                    muxer.stop();
                } catch (Exception ignored) {
                }
                muxer.release();
            }
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with mimePrefix and selects it,
     * so later reads come from that track only. Tracks without a MIME type are skipped, and when
     * none matches it returns -1 and selects nothing.
     */
    static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /** Copies samples (times shifted by -offsetUs) until maxUs; returns the last written time. */
    static long copySamples(MediaExtractor extractor, MediaMuxer muxer, int track, long offsetUs, long maxUs) {
        // One 1 MiB buffer is reused for every sample, and each write passes on only the current
        // sample's bytes.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Stays 0 when nothing is written, so callers then see an end time of 0.
        long last = 0;
        while (true) {
            info.size = extractor.readSampleData(buffer, 0);
            // A negative size marks the end of the stream.
            if (info.size < 0) {
                break;
            }
            long time = extractor.getSampleTime() - offsetUs;
            if (time > maxUs) {
                // The first sample past maxUs ends the copy and is not written.
                break;
            }
            info.offset = 0;
            // Times shifted below zero are written as 0, so several samples can share time 0.
            info.presentationTimeUs = Math.max(0, time);
            // Only the key-frame flag is passed on; all other extractor flags are dropped.
            info.flags = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME;
            muxer.writeSampleData(track, buffer, info);
            last = info.presentationTimeUs;
            extractor.advance();
        }
        return last;
    }

    /**
     * Frees the extractor and, when one exists, the muxer. stop is tried first and its exception
     * ignored, because the muxer may never have started or may already be stopped.
     */
    static void release(MediaExtractor extractor, MediaMuxer muxer) {
        extractor.release();
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (Exception ignored) {
            }
            muxer.release();
        }
    }
}
