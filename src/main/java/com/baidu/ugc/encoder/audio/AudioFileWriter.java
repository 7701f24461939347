package com.baidu.ugc.encoder.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a raw 16-bit PCM file as a WAV file at this writer's path. */
public class AudioFileWriter extends AudioWriterBase {
    private static final int BITS = 16;

    AudioFileWriter(String path) {
        super(path);
    }

    /** @param pcmPath the raw PCM to wrap */
    @Override
    public void write(String pcmPath) {
        File pcm = new File(pcmPath);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(path)) {
            out.write(header((int) pcm.length()));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            new File(path).delete();
        }
    }

    private byte[] header(int dataSize) {
        int channels = channelCount > 0 ? channelCount : 1;
        int byteRate = sampleRate * channels * BITS / 8;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, 36 + dataSize);
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * BITS / 8);
        h[34] = BITS;
        put(h, 36, "data");
        putInt(h, 40, dataSize);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
        h[at + 2] = (byte) (v >> 16);
        h[at + 3] = (byte) (v >> 24);
    }
}
