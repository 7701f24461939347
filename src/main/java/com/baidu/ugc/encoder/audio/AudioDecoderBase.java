/*
 * Shared base for audio decoders: it holds the source path and an optional progress listener that
 * subclasses call while decoding, plus the result type they return.
 */
package com.baidu.ugc.encoder.audio;

public abstract class AudioDecoderBase {
    String path;
    public interface DecodeListener {
        void onDecode(byte[] data, double process);
    }

    DecodeListener listener;

    AudioDecoderBase(String path) {
        this.path = path;
    }

    public void setListener(DecodeListener listener) {
        this.listener = listener;
    }

    public static class DecodeResult {
        public int channelCount;
        public long sampleRate;
        public int bitWidth;
        public String filePath;
        public int dataSize;

        public DecodeResult() {}
    }
}
