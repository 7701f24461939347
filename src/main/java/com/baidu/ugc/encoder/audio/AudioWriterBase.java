/*
 * Holds an output path plus the sample rate and channel count a writer uses; create always returns
 * an AudioFileWriter for the given path.
 */
package com.baidu.ugc.encoder.audio;

/**
 * 将数据写入音频文件的基类
 */
public abstract class AudioWriterBase {
    String path;
    int sampleRate, channelCount;

    AudioWriterBase(String path) {
        this.path = path;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public static AudioWriterBase create(String path) {
        return new AudioFileWriter(path);
    }

    public abstract void write(String path);
}
