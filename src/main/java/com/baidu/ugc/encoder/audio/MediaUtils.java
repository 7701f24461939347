package com.baidu.ugc.encoder.audio;

/** PCM helpers: sample width (1 byte unsigned, 2 bytes signed, little endian) and channel count. */
public class MediaUtils {

    /** A PCM format; the flags say whether decoding into it converts width or channels. */
    public static class AudioFormatData {
        public int sampleRate;
        public int channelCount;
        public int bitWidth;
        public boolean convertBit;
        public boolean convertChannel;

        public AudioFormatData(int sampleRate, int channelCount, int bitWidth) {
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.bitWidth = bitWidth;
        }

        public boolean isConvertBit() {
            return convertBit;
        }

        public boolean isConvertChannel() {
            return convertChannel;
        }
    }

    /** Converts samples between 1 and 2 bytes wide; other widths are returned unchanged. */
    public static byte[] convertByteWidth(int destBytes, int srcBytes, byte[] pcm) {
        if (pcm == null || destBytes == srcBytes) {
            return pcm;
        }
        if (srcBytes == 2 && destBytes == 1) {
            byte[] out = new byte[pcm.length / 2];
            for (int i = 0; i < out.length; i++) {
                short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                out[i] = (byte) ((sample >> 8) + 128);
            }
            return out;
        }
        if (srcBytes == 1 && destBytes == 2) {
            byte[] out = new byte[pcm.length * 2];
            for (int i = 0; i < pcm.length; i++) {
                int sample = ((pcm[i] & 0xff) - 128) << 8;
                out[2 * i] = (byte) sample;
                out[2 * i + 1] = (byte) (sample >> 8);
            }
            return out;
        }
        return pcm;
    }

    /** Mono to stereo (each sample twice) or stereo to mono (the mean of the two). */
    public static byte[] convertChannelCount(int destChannels, int srcChannels, int bytesPerSample, byte[] pcm) {
        if (pcm == null || destChannels == srcChannels || bytesPerSample <= 0) {
            return pcm;
        }
        if (srcChannels == 1 && destChannels == 2) {
            byte[] out = new byte[pcm.length * 2];
            for (int i = 0; i + bytesPerSample <= pcm.length; i += bytesPerSample) {
                System.arraycopy(pcm, i, out, 2 * i, bytesPerSample);
                System.arraycopy(pcm, i, out, 2 * i + bytesPerSample, bytesPerSample);
            }
            return out;
        }
        if (srcChannels == 2 && destChannels == 1) {
            int frame = 2 * bytesPerSample;
            byte[] out = new byte[pcm.length / 2];
            for (int i = 0; i + frame <= pcm.length; i += frame) {
                if (bytesPerSample == 2) {
                    int left = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                    int right = (short) ((pcm[i + 2] & 0xff) | (pcm[i + 3] << 8));
                    int mean = (left + right) / 2;
                    out[i / 2] = (byte) mean;
                    out[i / 2 + 1] = (byte) (mean >> 8);
                } else {
                    out[i / 2] = (byte) (((pcm[i] & 0xff) + (pcm[i + 1] & 0xff)) / 2);
                }
            }
            return out;
        }
        return pcm;
    }
}
