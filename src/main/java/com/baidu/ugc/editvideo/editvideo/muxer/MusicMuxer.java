/*
 * Builds a video with a new soundtrack in the background, from the clip, an optional music file
 * and the volumes held in VideoMuxerData. muxMusic checks its inputs on the calling thread and
 * then starts an AsyncTask. The task's background step picks one of four audio preparations based
 * on the original and music volumes, writes temporary audio next to the source files, and muxes
 * the result with the video into the SDK's mix output path. onPostExecute sends the outcome to
 * MuxerListener, while cancel stops the task, reports onMuxerCancel and deletes the partial
 * output. outputPath is shared state: the task writes it, and both the failure message and
 * cancellation read it.
 */
package com.baidu.ugc.editvideo.editvideo.muxer;

import android.os.AsyncTask;
import android.util.Pair;

import com.baidu.ugc.MediaProcessorSdk;
import com.baidu.ugc.editvideo.data.VideoMuxerData;
import com.baidu.ugc.encoder.audio.AudioProcessor;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.utils.BdFileHelper;
import com.baidu.ugc.utils.Md5;
import com.baidu.ugc.utils.MediaInfoUtil;
import com.baidu.ugc.utils.StringUtils;
import com.baidu.ugc.utils.VideoUtils;

import java.io.File;
import java.util.LinkedList;

public class MusicMuxer {
    /**
     * Must be set before muxMusic for any outcome to be reported; without it, every outcome goes
     * unreported.
     */
    private MuxerListener listener;
    /**
     * Holds only the most recent task; calling muxMusic again replaces it, so cancel reaches only
     * the latest run.
     */
    private AsyncTask task;
    private String outputPath;
    LinkedList<Pair<String, Object>> logParams = new LinkedList<>();

    public void muxMusic(final VideoMuxerData videoData , final String videoPath, final String musicPath, final long startTime){
        // Both early checks fail synchronously on the caller's thread, before any task starts.
        if(videoData==null){
            if(this.listener != null){
                ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                errorLogInfo.doReport = true;
                errorLogInfo.type= 24;
                errorLogInfo.name = "error_mixtrue";
                errorLogInfo.msg = "VideoMuxerData为空合成失败";
                this.listener.onMuxerMusicFail(errorLogInfo);
            }
            return;
        }
        logParams.add(new Pair<String, Object>("type", videoData.getLogType()));
        if(!BdFileHelper.checkFile(videoPath)){
            if(this.listener != null){
                ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                errorLogInfo.doReport = true;
                errorLogInfo.type= 24;
                errorLogInfo.name = "error_mixtrue";
                // outputPath here is whatever the previous run left, or null on the first call,
                // because the field is assigned only inside the task.
                errorLogInfo.msg = "musicPath" + musicPath + "outputVideoPath" + outputPath + "videoPath: " + videoPath
                  + "muxResult:" + false + " 合成音乐视频路径丢失";
                this.listener.onMuxerMusicFail(errorLogInfo);
            }
            return;
        }
        task = new AsyncTask<Void, Void, MuxResult>() {
            @Override
            protected MuxResult doInBackground(Void... params) {
                return mixInBackground(params);
            }

            @Override
            protected void onPostExecute(MuxResult result) {
                deliverResult(result);
            }

            protected MuxResult mixInBackground(Void... voids) {

                StringBuilder builder = new StringBuilder();
                // Assigned on the background thread; onCancelled and the failure messages read
                // this same field.
                outputPath  = MediaProcessorSdk.getInstance().getMixVideoAudioAbsolutePath();
                long videoDuration = MediaInfoUtil.extractFileDuration(videoPath);
                //原始音量0，音乐音量0
                //直接将视频数据赋值
                String audioFile = musicPath;
                // By default the untouched music is muxed starting at startTime. The branches
                // below replace these values only when their processing succeeds, so a failed step
                // falls back to them.
                long audioStartTime = startTime;
                // When both volumes are zero, the video is copied without audio straight to
                // outputPath and muxing is skipped; builder is not checked on this path and
                // errorInfo stays null.
                if(videoData.getOriginMusicVolume() == 0f && (videoData.getMusicData() == null || videoData.getMusicData().mVolume == 0f)) {
                    MuxResult result = new MuxResult();
                    AudioProcessor.removeAudio(videoPath, outputPath, builder);
                    result.outputPath = outputPath;
                    return result;
                }
                else if(videoData.getMusicData() != null && videoData.getMusicData().mVolume != 1f && videoData.getOriginMusicVolume() == 0f){
                    //原始音量为0，音乐音量正常
                    //混合音乐对音量进行调节
                    File videoFile = new File(musicPath);
                    String pcmpath = videoFile.getParent() + "/"+ "modifyvolume" + System.currentTimeMillis() +".aac";
                    boolean result = AudioProcessor.adjustVolume(pcmpath, musicPath, startTime, startTime + videoDuration + 1000, videoData.getMusicData().mVolume);
                    if (result) {
                        audioFile = pcmpath;
                        audioStartTime = 0;
                    }
                }
                else if(videoData.getMusicData() != null && videoData.getMusicData().mVolume != 0f
                  && videoData.getOriginMusicVolume() != 0f){
                    //略复杂、音乐音量正常，原始音频音量正常,这里混合音频从视频中提取后cache没有删除
                    //分离ｍｐ４数据
                    File videoFile = new File(videoPath);
                    // The extracted track's name depends only on the video path through Md5, so
                    // repeated runs on the same clip reuse one file name, and that file stays on
                    // disk after muxing.
                    String pcmpath = videoFile.getParent() + "/" + "originaudio" +  Md5.toMd5(videoPath);
                    VideoUtils.getAudioFromVideo(videoPath,pcmpath);
                    File audioFile2 = new File(musicPath);
                    //混合音频
                    String newpath = audioFile2.getParent() + "/" + "muxaudio" + System.currentTimeMillis()+ ".aac";
                    // These are parallel arrays, with index 0 for the music and index 1 for the
                    // original track, each with its own volume, start and end. The music is cut to
                    // the video's duration starting at startTime, and the original track runs from
                    // 0 to -1.
                    boolean result = AudioProcessor.mixAudio(newpath, new float[]{videoData.getMusicData().mVolume, videoData.getOriginMusicVolume()}
                      , new long[]{startTime, 0}, new long[]{startTime + videoDuration, -1}, new String[]{musicPath,pcmpath}, null);
                    if (result) {
                        audioFile = newpath;
                        audioStartTime = 0;
                    }
                }
                else if((videoData.getMusicData() == null || videoData.getMusicData().mVolume == 0f) && videoData.getOriginMusicVolume() != 0f){
                    //原始音频音量正常，音乐音量0
                    //分离ｍｐ４数据
                    File videoFile = new File(videoPath);
                    // Here the extracted track's name uses the current time rather than a hash of
                    // the path.
                    String pcmpath = videoFile.getParent() + "/" + "originaudio" + System.currentTimeMillis();
                    VideoUtils.getAudioFromVideo(videoPath,pcmpath);
                    String newpath = new File(videoPath).getParent() + "/" +  "modifyvolume" + System.currentTimeMillis() +".aac";
                    // The range 0 to -1 is passed so that the whole extracted track is rescaled to
                    // the original volume.
                    boolean ret = AudioProcessor.adjustVolume(newpath, pcmpath, 0, -1, videoData.getOriginMusicVolume());
                    if (ret) {
                        audioFile = newpath;
                        audioStartTime = 0;
                    }
                }
                // The audio is placed at audioStartTime, which is 0 for any prepared file because
                // that file already starts at the right position.
                boolean muxResult = VideoUtils.muxAacMp4(builder, audioFile, videoPath, outputPath, audioStartTime, -1);
                MuxResult result = new MuxResult();
                if(muxResult){
                    result.outputPath = outputPath;
                    //如果有错误日志也让他重新换一个
                    if(builder.length()>0){
                        ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                        errorLogInfo.doReport = true;
                        errorLogInfo.type= 24;
                        errorLogInfo.name = "error_mixtrue";
                        errorLogInfo.msg = "预处理音乐合成失败 musicPath" + musicPath + "outputVideoPath"
                          + outputPath + "muxResult:" + muxResult + builder.toString();
                        result.errorInfo = errorLogInfo;
                        result.outputPath = null;
                    }
                }else{
                    ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                    errorLogInfo.doReport = true;
                    errorLogInfo.type = 24;
                    errorLogInfo.name = "error_mixtrue";
                    errorLogInfo.msg = "预处理音乐合成失败 musicPath"
                      + musicPath + "outputVideoPath" + outputPath + "muxResult:" + muxResult + builder.toString();
                    result.errorInfo = errorLogInfo;

                }
                return result;
            }

            protected void deliverResult(MuxResult muxResult) {
                // This calls the AsyncTask base method; the listener callbacks that follow run on
                // the main thread.
                super.onPostExecute(muxResult);
                if(listener != null){
                    if(muxResult!=null){
                        // Success needs a non-null outputPath whose file passes checkFile;
                        // otherwise the stored errorInfo is passed on, and it is null on the
                        // remove-audio path.
                        if(!(StringUtils.isNull(muxResult.outputPath) || !BdFileHelper.checkFile(muxResult.outputPath))){
                            listener.onMuxerMusicFinish(muxResult.outputPath);
                        }else{
                            listener.onMuxerMusicFail(muxResult.errorInfo);
                        }
                    }else{
                        ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                        errorLogInfo.doReport = true;
                        errorLogInfo.type = 24;
                        errorLogInfo.name = "error_mixtrue";
                        errorLogInfo.msg = "合成音乐失败 MuxerMusicResult is null";
                        listener.onMuxerMusicFail(errorLogInfo);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                if(listener != null){
                    listener.onMuxerCancel();
                }
                try {
                    // If cancellation comes before outputPath is assigned, new File(null) throws
                    // NullPointerException, which the empty catch absorbs.
                    File file = new File(outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
            }
        }.execute();
    }
    
    public void setListener(MuxerListener listener){
        this.listener = listener;
    }

    public void cancel() {
        if (task != null) {
            // Passing true interrupts the background thread if it is running; AsyncTask then calls
            // onCancelled instead of onPostExecute.
            task.cancel(true);
        }
    }

    /**
     * Carries either a usable outputPath or an errorInfo from the background step to
     * deliverResult.
     */
    static class MuxResult {
        String outputPath;
        ErrorLogInfo errorInfo;

        private MuxResult() {
        }
    }

    public interface MuxerListener{
        void onMuxerMusicFinish(String videoPath);
        void onMuxerMusicFail(ErrorLogInfo errorLogInfo);
        void onMuxerCancel();
    }
}
