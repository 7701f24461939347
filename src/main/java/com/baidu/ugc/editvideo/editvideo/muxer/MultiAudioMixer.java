/*
 * Mixes several PCM audio files into one stream, block by block, and hands each mixed block to a
 * listener. mix opens every file, then repeatedly reads up to 4096 bytes from each one and pads
 * short or ended inputs with zero bytes so that all blocks share one length. It passes each set of
 * blocks to mixSamples, which the averaging subclass implements for 16-bit little-endian samples.
 * Mixed data, completion and errors go out through the MixListener given to setListener, and mix
 * blocks the calling thread until every input ends.
 */
package com.baidu.ugc.editvideo.editvideo.muxer;

import com.baidu.ugc.utils.BdLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class MultiAudioMixer
{
    /**
     * 创建一个 多路音频流混合对象
     */
    public static MultiAudioMixer create()
    {
        // create always returns the averaging mixer, the only concrete subclass here.
        return new AverageAudioMixer();
    }
    
    private MixListener listener;
    
    public void setListener(MixListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * 开始混合多路音频<br>
     * 耗时方法，需要在子线程中调用
     * 
     * @param audios 多路音频的源
     * @param volumes 各路音频的音量
     */
    public void mix(File[] audios, float[] volumes)
    {
        // The arrays are indexed by input position, so volumes[i] belongs to audios[i]; mixSamples
        // applies volumes only when both arrays have the same length.
        int fileNum = audios.length;
        FileInputStream[] inputStreams = new FileInputStream[fileNum];
        byte[][] data = new byte[fileNum][];
        boolean[] isfinishs = new boolean[fileNum];
        int i;
        int n;
        // t is one shared read buffer, and its bytes are copied out on every read, so no entry of
        // data aliases it.
        byte[] t = new byte[1024 * 4];// 每次从各路读取 4096 字节
        try
        {
            for (i = 0; i < fileNum; i++) {
                File file = audios[i];
                FileInputStream fin = new FileInputStream(file);
                inputStreams[i] = fin;
            }
            while (true)
            {
                for (i = 0; i < fileNum; i++)
                {
                    FileInputStream inputStream = inputStreams[i];
                    // The order of the short-circuit matters: once a stream is marked finished it
                    // is never read again, and it keeps contributing silence until every stream
                    // has ended.
                    if (isfinishs[i] == true || (n = inputStream.read(t)) == -1)
                    {
                        isfinishs[i] = true;
                        // A finished input contributes an all-zero 4096-byte block, which is
                        // silence, so the other inputs are still averaged over the full input
                        // count.
                        data[i] = new byte[1024 * 4];
                    }
                    else
                    {
                        // A partial read of n bytes leaves the rest of the 4096-byte block as
                        // zeros; with n = 1000, the last 3096 bytes are silence.
                        data[i] = new byte[t.length];
                        System.arraycopy(t, 0, data[i], 0, n);
                    }
                }
                // The pass in which the last input reaches its end still mixes and delivers one
                // block before the loop exits.
                byte[] b = mixSamples(data, volumes);
                if (b != null && listener != null) {
                    listener.onData(b);
                }
                boolean isFinish_ = true;
                // 判断所有的数据是否已经读完
                for (boolean b2 : isfinishs)
                {
                    if (!b2)
                    {
                        isFinish_ = false;
                        break;
                    }
                }
                if (isFinish_ == true) {
                    break;
                }
            }
            if (listener != null) {
                listener.onFinish();
            }
            // Returning here skips the catch block, but the finally block still closes every
            // opened stream.
            return;
            
        }
        catch (Exception e)
        {
            // Any failure ends mixing and reports error code 1 instead of onFinish; this includes
            // a file that cannot be opened and an IOException thrown by the listener's onData.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(1);
            }
        }
        finally
        {
            try
            {
                // Entries left null because opening an earlier file failed are skipped.
                for (FileInputStream fileInputStream : inputStreams)
                {
                    if (fileInputStream != null)
                    {
                        fileInputStream.close();
                    }
                }
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
            }
        }
    }
    
    /**
     * 音频混合，由子类扩展具体的算法
     * 
     * @param data 各路音频数据
     * @param volumes 各路音频的音量
     * @return 混合后的数据，无法混合时为 null
     */
    abstract byte[] mixSamples(byte[][] data, float[] volumes);
    
    public interface MixListener
    {
        void onData(byte[] data) throws IOException;
        
        void onFinish();
        
        void onError(int errorCode);
    }
    
    /**
     * 取平均算法 只支持pcm16bit
     */
    static class AverageAudioMixer extends MultiAudioMixer
    {
        private AverageAudioMixer()
        {
        }
        
        @Override
        byte[] mixSamples(byte[][] data, float[] volumes)
        {
            // With no inputs this returns null, and mix then delivers nothing for that block.
            if (data == null || data.length == 0)
            {
                return null;
            }
            byte[] a = data[0];
            if (data.length == 1)
            {
                // A single input is returned as it is, without volume scaling.
                return a;
            }
            for (int i = 0; i < data.length; i++)
            {
                // Every block must match the first block's length; a mismatch is logged and null
                // is returned, so that block is dropped.
                if (data[i].length != a.length)
                {
                    BdLog.e("column of the road of audio + " + i + " is diffrent.");
                    return null;
                }
            }
            //用来存放各个路的原始数据
            short[][] dataShort = new short[data.length][data[0].length / 2];
            for (int i = 0; i < dataShort.length; i++)
            {
                for (int j = 0; j < dataShort[i].length; j++)
                {
                    // Builds a 16-bit little-endian sample from two bytes: 0x34 followed by 0x12
                    // gives 0x1234.
                    short temp = (short)((data[i][j * 2] & 0xff) | (((data[i][j * 2 + 1] & 0xff) << 8)));
                    if (volumes.length == data.length)
                    {
                        // Scales the sample by its input's volume and narrows it back to short; a
                        // volume of 0.5 turns 1000 into 500.
                        temp = (short)((temp) * volumes[i]);
                    }
                    dataShort[i][j] = temp;
                }
            }
            //存放处理后的数据的地方
            short[] b = new short[a.length / 2];
            for (int j = 0; j < b.length; j++)
            {
                int t = 0;
                for (int i = 0; i < dataShort.length; i++)
                {
                    t = t + dataShort[i][j];
                }
                // Integer average across the inputs: samples 1000 and 3001 sum to 4001 and give
                // 2000, because division truncates.
                t = t / dataShort.length;
                b[j] = (short)t;
            }
            for (int k = 0; k < b.length; k++)
            {
                // Writes the mixed samples back in little-endian order into the first input's
                // buffer, so the returned array is data[0] itself, overwritten.
                a[k * 2] = (byte)(b[k] & 0x00ff);
                a[k * 2 + 1] = (byte)((b[k] & 0xff00) >> 8);
            }
            return a;
        }
    }
    
    /**
     * 异常
     */
    public static class AudioMixException extends IOException
    {
        private static final long serialVersionUID = -1344782236320621800L;
        
        public AudioMixException(String s)
        {
            super(s);
        }
    }
}
