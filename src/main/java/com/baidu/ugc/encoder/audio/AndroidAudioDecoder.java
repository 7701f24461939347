/*
 * Decodes the first audio track of the file at path into raw PCM bytes written to destPcm,
 * optionally limited to a start and end time. A MediaExtractor feeds compressed samples into a
 * MediaCodec decoder, and the same loop drains decoded buffers, so input and output alternate with
 * short timeouts until the decoder reports end of stream. Unless decoderOnly is set, each decoded
 * chunk goes through the MediaUtils bit-width and channel-count conversions that destInfo asks for
 * before it is written. The registered listener receives each unconverted chunk with a progress
 * fraction.
 */
package com.baidu.ugc.encoder.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.ugc.utils.BdLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AndroidAudioDecoder extends AudioDecoderBase {
    public AndroidAudioDecoder(String path) {
        super(path);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public DecodeResult decode(String destPcm, boolean decoderOnly,
                               MediaUtils.AudioFormatData srcInfo,
                               MediaUtils.AudioFormatData destInfo, long startTime,
            long endTime, long offset)
        throws IOException {
        // Null is the failure result here and when no audio track exists; at this point nothing
        // has been opened yet.
        if (TextUtils.isEmpty(destPcm)) {
            return null;
        }
        if (srcInfo == null || destInfo == null) {
            return null;
        }
        long startMs = System.currentTimeMillis();
        //1.set extractor
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        // Only the first track whose MIME type begins with "audio/" is selected; later audio
        // tracks are ignored, and format stays null if none matches.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                format = trackFormat;
                extractor.selectTrack(i);
                break;
            }
        }
        BdLog.d("AndroidAudioDecoder", "startTime:" + startTime + ",endTime:" + endTime);
        // startTime is in milliseconds and the extractor works in microseconds, so 1500 becomes
        // 1,500,000. Seeking to the previous sync sample means decoding may begin slightly before
        // the requested start, and zero or less decodes from the beginning.
        if (startTime > 0) {
            extractor.seekTo(startTime * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        if (format == null) {
            BdLog.d("not a valid file with audio track..");
            extractor.release();
            return null;
        }
        BdLog.d("mediaFormat " + format);
        //2.set out parm
        DecodeResult outParam = new DecodeResult();
        outParam.channelCount = destInfo.channelCount;
        outParam.sampleRate = destInfo.sampleRate;
        outParam.bitWidth = destInfo.bitWidth;
        outParam.filePath = destPcm;
        FileOutputStream fos = new FileOutputStream(outParam.filePath);
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        // These arrays are indexed by the values that dequeueInputBuffer and dequeueOutputBuffer
        // return; the output array is refreshed when the codec reports that its buffers changed.
        ByteBuffer[] codecInputBuffers = codec.getInputBuffers(); // Note: array of buffers
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
        // start decode loop
        double duration = format.getLong(MediaFormat.KEY_DURATION);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // A 5 ms wait per dequeue keeps either side from blocking the loop, so feeding input and
        // draining output interleave.
        final long kTimeOutUs = 5000;
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        int totalRawSize = 0;
        try {
            while (!sawOutputEOS) {
                if (!sawInputEOS) {
                    int inputBufIndex = codec.dequeueInputBuffer(kTimeOutUs);
                    if (inputBufIndex >= 0) {
                        ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];
                        int sampleSize = extractor.readSampleData(dstBuf, 0);
                        // A negative size means the extractor has no more samples; an empty buffer
                        // flagged end of stream makes the codec flush, and no further input is
                        // queued.
                        if (sampleSize < 0) {
                            BdLog.d("saw input EOS.");
                            sawInputEOS = true;
                            codec.queueInputBuffer(inputBufIndex, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            long presentationTimeUs = extractor.getSampleTime();
                            // offset is added to microsecond timestamps, so it is in microseconds;
                            // when it is nonzero, the extractor is moved to the sync sample at or
                            // before the shifted time, and the advance below continues from there.
                            if (offset != 0L) {
                                extractor.seekTo(presentationTimeUs + offset,
                                        MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            }
                            // An endTime of -1 means no end limit; otherwise endTime is in
                            // milliseconds and is compared in microseconds. With endTime 3000 and
                            // offset 0, a sample at 2,990,000 us is decoded and one at 3,000,000
                            // us ends the input.
                            boolean isCanDecode = endTime == -1L || presentationTimeUs + offset
                                    < endTime * 1000;//当前解码时间<结尾时间才解
                            if (isCanDecode) {
                                codec.queueInputBuffer(inputBufIndex, 0, sampleSize,
                                        presentationTimeUs, 0);
                                extractor.advance();
                            } else {
                                // Past the end, the sample just read is discarded and end of
                                // stream is queued in its place.
                                codec.queueInputBuffer(inputBufIndex, 0, 0, 0,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                sawInputEOS = true;
                            }
                        }
                    }
                }
                int outputBufIndex = codec.dequeueOutputBuffer(info, kTimeOutUs);
                if (outputBufIndex >= 0) {
                    // Codec config buffers hold no audio; continue skips the end-of-stream check
                    // and goes back to feeding input.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        BdLog.d("audio encoder: codec config buffer");
                        codec.releaseOutputBuffer(outputBufIndex, false);
                        continue;
                    }
                    // Empty buffers, such as a bare end-of-stream buffer, write nothing; the
                    // length check keeps the index inside the current output array.
                    if (info.size != 0 && outputBufIndex >= 0
                            && codecOutputBuffers.length > outputBufIndex) {
                        ByteBuffer outputBuffer = codecOutputBuffers[outputBufIndex];
                        outputBuffer.position(info.offset);
                        outputBuffer.limit(info.offset + info.size);
                        final byte[] chunk = new byte[info.size];
                        outputBuffer.get(chunk); // Read the buffer all at once
                        // Counts decoded bytes before any conversion, so dataSize can differ from
                        // the number of bytes written to the file.
                        totalRawSize += chunk.length;
                        byte[] newPcm = null;
                        byte[] newPcm2 = null;
                        if (!decoderOnly) {
                            if (destInfo.isConvertBit()) {
                                // Widths are passed in bytes, destination first; a 16-bit width
                                // becomes 2.
                                newPcm = MediaUtils.convertByteWidth(destInfo.bitWidth / 8,
                                        srcInfo.bitWidth / 8, chunk);
                            }
                            // Channel conversion takes the bit-converted data when it exists,
                            // together with srcInfo's byte width.
                            if (destInfo.isConvertChannel()) {
                                newPcm2 = MediaUtils.convertChannelCount(destInfo.channelCount,
                                        srcInfo.channelCount, srcInfo.bitWidth / 8,
                                        newPcm != null ? newPcm : chunk);
                            }
                        }
                        // Writes the most converted form available: channel-converted, else
                        // bit-converted, else the raw chunk.
                        byte[] pcm = newPcm2 != null ? newPcm2 : newPcm != null ? newPcm : chunk;
                        fos.write(pcm);
                        if (listener != null) {
                            // The listener gets the raw chunk and its position as a fraction of
                            // the track duration; at 2,500,000 us of a 10,000,000 us track it
                            // reports 0.25.
                            listener.onDecode(chunk, info.presentationTimeUs / duration);
                        }
                        BdLog.d(path + " presentationTimeUs : " + info.presentationTimeUs);
                    }
                    // Each dequeued output buffer must be handed back to the codec, or the codec
                    // runs out of buffers and stalls.
                    codec.releaseOutputBuffer(outputBufIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        BdLog.d("saw output EOS.");
                        sawOutputEOS = true;
                    }
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = codec.getOutputBuffers();
                    BdLog.d("output buffers have changed.");
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // A format change is only logged; conversion keeps using the srcInfo the
                    // caller supplied.
                    MediaFormat outputFormat = codec.getOutputFormat();
                    BdLog.d("output format has changed to " + outputFormat);
                }
            }
            outParam.dataSize = totalRawSize;
            // A final call with null data and 1.0 marks completion, so listeners must accept null;
            // this call is made only when the loop ends normally.
            if (listener != null) { listener.onDecode(null, 1.0); }
            long endMs = System.currentTimeMillis();
            BdLog.d("decode " + destPcm + " cost " + (endMs - startMs) + " milliseconds !");
        } finally {
            fos.close();
            codec.stop();
            codec.release();
            extractor.release();
        }
        return outParam;
    }
}
