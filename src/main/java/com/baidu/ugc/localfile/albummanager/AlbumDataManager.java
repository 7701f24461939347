/*
 * Scans the device's albums with an AlbumLoadTask, caches the resulting album folder names, and
 * answers per-album detail and selection queries by delegating to whichever task is current. The
 * constructor registers a MediaStore image observer and builds the first task with a shared result
 * listener. That listener stores a successful list in mResult and forwards it to the registered
 * OnLoadResultListener. load() starts a scan only when no task is running and the cache is empty
 * or stale, and it swaps in a new task once the old one has finished. Any change reported for
 * external images clears mResult, so the next load() rescans.
 */
package com.baidu.ugc.localfile.albummanager;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;
import com.baidu.ugc.localfile.task.AlbumLoadTask;
import com.baidu.ugc.utils.ListUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 相册扫描管理类，负责相册扫描，扫描结果缓存和清理
 */
public class AlbumDataManager {

    private static volatile AlbumDataManager mInstance = null;
    /**
     * Set to the size of mResult when a task result carries the message "test"; otherwise it keeps
     * its last value.
     */
    public static int total = 0;
    /**
     * Album folder names from the last successful scan; null before the first result arrives,
     * after initData resets it, and after the image observer fires.
     */
    private LinkedList<String> mResult;

    private ContentObserver mObserver;
    /**
     *load完成后的回调
     */
    private OnLoadResultListener mListener = null;
    AlbumLoadTask mAlbumLoadTask;
    private OnTaskResultListener mTaskResultListener;

    /**
     * Creates the manager under the class lock when none exists yet, and returns the shared
     * instance on later calls.
     */
    public static AlbumDataManager getInstance() {
        if (mInstance == null) {
            synchronized (AlbumDataManager.class) {
                mInstance = new AlbumDataManager();
            }
        }
        return mInstance;
    }

    public AlbumDataManager() {
        registerContentObserver();
        // The callback is kept in mTaskResultListener so initData can give the same callback to
        // each replacement task.
        mAlbumLoadTask = new AlbumLoadTask(UgcSdk.getInstance().getContext(), mTaskResultListener = new OnTaskResultListener() {
            @Override
            public void onResult(boolean result, String msg, Object obj) {
                // Only a successful, non-null LinkedList result replaces the cache and reaches the
                // UI listener; any other result leaves mResult as it was.
                if (result && obj != null) {
                    if (obj instanceof LinkedList) {
                        mResult = (LinkedList<String>) obj;
                        if (mListener != null) {
                            mListener.notifyUI(mResult);
                        }
                    }
                }
                if(!TextUtils.isEmpty(msg)){
                    if(msg.equals("test")) total= mResult.size();
                }

            }
        });
    }

    /**
     * Runs on a new thread. It applies the given connect timeout, output flag and method with a
     * fixed 60000 ms read timeout, connects, and reads the response code without returning it. An
     * IOException is only printed.
     */
    public static void openConnection(final URL url ,final int timeout ,final  boolean doOutput,final  String requestMethod ){

        new Thread(){

            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setInstanceFollowRedirects(true);
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(60000);
                    connection.setDoInput(true);
                    connection.setDoOutput(doOutput);
                    connection.setRequestMethod(requestMethod);
                    // POST turns caching off and GET turns it on; any other method keeps the
                    // connection's default.
                    if ("POST".equals(requestMethod)) {
                        connection.setUseCaches(false);
                    } else if ("GET".equals(requestMethod)) {
                        connection.setUseCaches(true);
                    }
                    connection.connect();
                    connection.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

        }.start();


    }


    public void load() {
        initData();
    }

    /**
     * The listener is kept here and also given to the current task, and initData passes it to each
     * replacement task, so detection callbacks continue after a task swap.
     */
    public void setLoadListener(OnLoadResultListener listener) {
        this.mListener = listener;
        mAlbumLoadTask.setDetectedListener(listener);
    }

    private void initData() {
        // A scan already in progress is left to finish and deliver through the shared listener.
        if (mAlbumLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // Cache hit: a list exists and the task's checkIfSameDay returns true, so no rescan is
        // started.
        if (mResult != null && mAlbumLoadTask.checkIfSameDay()) {
            return;
        }
        // Clearing first means getAlbumTypeList returns null until the new scan delivers.
        mResult = null;
        // An AsyncTask can execute only once, so a finished task is replaced by a new one using
        // the shared callback. The PENDING task built in the constructor is executed as is.
        if (mAlbumLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
            mAlbumLoadTask = new AlbumLoadTask(UgcSdk.getInstance().getContext(), mTaskResultListener);
            if (mListener != null) {
                mAlbumLoadTask.setDetectedListener(mListener);
            }
        }
        mAlbumLoadTask.execute();
    }

    /**
     * 直接获得相册文件夹名称列表。
     */
    public LinkedList<String> getAlbumTypeList() {
        return mResult;
    }

    /**
     * 文件夹展开后获的文件夹内可显示资源（图片/视频）列表
     */
    public ArrayList<LocalAlbumInfo> getDetailAlbum(String albumName) {
        // Detail lists come from the current task, so they reflect what that task holds from its
        // own scan.
        return mAlbumLoadTask.getAlbumDetailList(albumName);
    }

    /**
     * 获取保存有文件夹内被选择资源列表
     */
    public ArrayList<LocalAlbumInfo> getSelectedList(String albumName) {
        // Each stored item passes through clone() into a new list, so the returned list is never
        // the task's own list. A null or empty stored list gives a new empty list.
        ArrayList<LocalAlbumInfo> list = mAlbumLoadTask.getAlbumSelectedDetailList(albumName);
        if (ListUtils.isEmpty(list)) {
            return new ArrayList<LocalAlbumInfo>();
        }
        ArrayList<LocalAlbumInfo> deepCopyedList = new ArrayList<LocalAlbumInfo>(list.size());
        for (LocalAlbumInfo localAlbumInfo : list) {
            deepCopyedList.add(localAlbumInfo.clone());
        }
        return deepCopyedList;
    }

    /**
     * 重新设置文件夹内被选择资源列表
     */
    public void setSelectedList(String albumName,ArrayList<LocalAlbumInfo> selectedList) {
       mAlbumLoadTask.setAlbumSelectedDetailList(albumName,selectedList);
    }

    private void registerContentObserver() {

        // Change callbacks are posted through a Handler on the main looper.
        mObserver = new ImageContentObserver(UgcSdk.getInstance().getContext(),new Handler(Looper.getMainLooper()) );
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // With notifyForDescendants false, only notifications made on the images collection URI
        // itself reach the observer, not those on individual item URIs.
        UgcSdk.getInstance().getContext().getContentResolver().registerContentObserver(uri, false, mObserver);
    }

    public class ImageContentObserver extends ContentObserver {
        public ImageContentObserver(Context context, Handler handler) {
            super(handler);
        }

        public ImageContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Dropping the cache makes the next load() rescan even on the same day.
            mResult = null;
        }
    }

    /**
     * Receives scan results; it is also passed to the task through setDetectedListener, which is
     * what faceDetectSuccess relies on.
     */
    public interface OnLoadResultListener {
        void notifyUI(LinkedList<String> result);
        void faceDetectSuccess(String albumName);
    }

}
