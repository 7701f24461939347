/*
 * Downloads an HTTP resource into a local file and reports the outcome as a string: a local path
 * on success, "-1" for too little free space, "-2" for an exception and "-3" for a cancel. down()
 * picks the destination. It then either resumes an existing file with resumeDownload(), or streams
 * a fresh copy with openStream() and writeStream(). Both copy loops read the contentLength field
 * to compute progress percentages for the optional handler. Both also check the status field,
 * which cancel() sets to 3 so that the running loop stops after its current chunk.
 */
package common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.hao123.framework.utils.FileUtils;
import com.baidu.hao123.framework.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 实现http文件下载功能
 **/
public class HttpDownloader {

    private Context context;
    private URL url = null;
    private int contentLength = 0;
    private int status = 1; // 1:nothing;2:loading;3:cancel;
    private Handler handler;

    public static final long FREE_SPACE_AT_LEAST = 50 * 1024 * 1024; // 50M

    public HttpDownloader(Context context) {
        this.context = context;
    }

    public void setDownHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 下载网络文件的方法
     *
     * @param urlStr   url地址
     * @param folder   文件的目录路径
     * @param filename 文件名
     * @return 返回下载文件的本地路径，空间不足返回"-1"，异常返回"-2"，取消返回"-3"
     */
    public String down(String urlStr, String folder, String filename) {
        String downPath = "";
        // Marks the download as loading, so a cancel() made before this call starts is overwritten
        // and has no effect.
        status = 2;
        try {
            File file = null;
            // 保存文件
            if (!FileUtils.checkSDCard()) {
                // Without an SD card the file goes in the app files directory, where writeStream()
                // and getFilePath() also place it in that case.
                file = new File(context.getFilesDir().toString(), filename);
            } else {
                file = new File(folder, filename);
            }
            // An existing file is resumed. The byte offset is the current length of that
            // file.
            if (file.exists()) {
                String filePath = folder;
                if (!filePath.endsWith(File.separator)) {
                    filePath = filePath + File.separator;
                }
                boolean flag = resumeDownload(urlStr,
                        file.length(), file);
                if (flag) {
                    // The returned path comes from getFilePath(), which again picks the files
                    // directory when there is no SD card.
                    downPath = getFilePath(context, filePath, filename);
                } else {
                    downPath = "-3";
                }
            } else {
                // 获取数据流
                InputStream inputStream = openStream(urlStr);

                // contentLength was just set by openStream(). An unknown length (-1), or any size
                // under 50 MB, is checked as 50 MB.
                if (!haveSpace(contentLength)) {
                    // 可用空间不足
                    downPath = "-1";
                } else {
                    // 写文件
                    boolean flag = writeStream(folder, filename, inputStream);
                    if (flag) {
                        downPath = getFilePath(context, folder, filename);
                    } else {
                        downPath = "-3";
                    }
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            }

        } catch (Exception e) {
            LogUtils.error("HttpDownloader", e.toString());

            // Any exception, including an I/O error in the middle of the copy, gives "-2". A
            // partly written file stays on disk, so the next down() for it takes the resume path.
            downPath = "-2";
        }

        return downPath;

    }

    /**
     * Connects with the shared timeouts (10 s to connect, 30 s to read) and stores the reported
     * length in contentLength, which is -1 when the server sends none.
     */
    private InputStream openStream(String urlStr) throws MalformedURLException,
            IOException {
        url = new URL(urlStr);
        HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
        urlcon.setConnectTimeout(HttpHelper.TIME_OUT_DELAY);
        urlcon.setReadTimeout(HttpHelper.TIME_OUT_DELAY * 3);
        // never to compress
        urlcon.setRequestProperty("Accept-Encoding", "identity");
        urlcon.connect();
        // get content
        contentLength = urlcon.getContentLength();
        // 获取数据流
        return urlcon.getInputStream();
    }

    /**
     * 断点续传法
     */
    private boolean resumeDownload(String urlStr, long pos, File file)
            throws MalformedURLException, IOException {
        url = new URL(urlStr);
        HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
        // 初始化工作，获取文件的总大小
        contentLength = urlcon.getContentLength();
        // When the remote length is known, a local file at least as long counts as complete.
        // For example, pos 1000 and length 1000 returns true with nothing sent.
        if (contentLength >= 0 && pos >= contentLength) {
            urlcon.disconnect();
            return true;
        }
        urlcon.disconnect();
        // 再次建立连接，将已下载的内容跳过，继续下载
        urlcon = (HttpURLConnection) url.openConnection();
        urlcon.setConnectTimeout(2000);
        urlcon.setReadTimeout(2000);
        urlcon.setRequestMethod("GET");

        urlcon.setRequestProperty("Accept-Language", "zh-CN");
        // Asks for the bytes from the local file length to the end.
        urlcon.setRequestProperty("RANGE", " bytes= " + pos + "-");
        // get content
        int ContentTempLength = urlcon.getContentLength();

        // A server that ignores the range sends the whole body, whose length then equals the full
        // length. For example, with 1000 remote bytes and 400 local: a 600-byte reply is written
        // at offset 400, and a 1000-byte reply is written from offset 0.
        if (contentLength == ContentTempLength) {
            // 服务端返回了完整内容，从头写入
            pos = 0;
        }
        // 获取数据流
        InputStream is2 = urlcon.getInputStream();

        // 随机访问文件
        RandomAccessFile oSavedFile = new RandomAccessFile(file, "rws");
        // Mode "rws" writes both content and file metadata synchronously on each write.
        oSavedFile.seek(pos);

        byte[] bs = new byte[4096];
        int nRead = 0;

        long time = System.currentTimeMillis();
        int percent = 0;
        while ((nRead = is2.read(bs)) != -1) {
            oSavedFile.write(bs, 0, nRead);
            pos += nRead;

            long currenttime = System.currentTimeMillis();
            if (currenttime - time > 200) {
                // 大于200ms屏幕刷新下
                if (handler != null) {
                    Message msg = new Message();
                    // pos includes the bytes already on disk, so the percentage covers the whole
                    // file: 400 + 100 of 1000 gives 50.
                    percent = (int) (pos * 100 / contentLength);
                    msg.obj = percent;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                time = currenttime;
            }

            if (status == 3) {
                oSavedFile.close();
                return false;
            }
        }

        oSavedFile.close();
        urlcon.disconnect();
        is2.close();

        return true;
    }

    /**
     * Copies the stream into the destination, creating the folder first. It returns false if
     * cancel() is seen after a chunk.
     */
    private boolean writeStream(String folder, String filename,
                                InputStream inputStream) throws IOException {
        String filePath = folder;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File destDir = new File(filePath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // 写文件
        OutputStream fos = null;
        if (!FileUtils.checkSDCard()) {
            // Without an SD card only the filename is used, and the file opens in the private app
            // files directory.
            fos = context.openFileOutput(filename,
                    Context.MODE_PRIVATE);

        } else {
            File file = new File(filePath + filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream replaces any existing content from the start.
            fos = new FileOutputStream(file);

        }

        byte[] buf = new byte[4096];
        int ch = -1;
        long count = 0;
        long time = System.currentTimeMillis();
        int percent = 0;
        while ((ch = inputStream.read(buf)) != -1) {

            fos.write(buf, 0, ch);
            count += ch;
            long currenttime = System.currentTimeMillis();
            if (currenttime - time > 200) {
                // 大于200ms屏幕刷新下
                if (handler != null) {
                    Message msg = new Message();
                    // For example, 512000 of 1024000 bytes gives 50. The handler gets one update
                    // at most every 200 ms.
                    percent = (int) (count * 100 / contentLength);
                    msg.obj = percent;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                time = currenttime;
            }
            if (status == 3) {
                fos.flush();
                fos.close();
                return false;
            }
        }

        fos.flush();
        fos.close();

        return true;
    }

    /**
     * Without an SD card the path is in the app files directory; otherwise folder and filename
     * are joined.
     */
    private String getFilePath(Context context, String folder, String filename) {
        String filePath = "";
        if (!FileUtils.checkSDCard()) {
            String dirPath = context.getFilesDir().getPath();
            filePath = new File(dirPath, filename).getPath();
        } else {
            // 返回新拼的路径
            filePath = new File(folder, filename).getPath();
        }
        return filePath;
    }

    public void cancel() {
        status = 3;
    }

    /**
     * Raises small requests to the 50 MB floor: a 10 MB need is checked as 50 MB, an 80 MB need as
     * 80 MB. The check targets the SD card or internal storage according to checkSDCard().
     */
    public static boolean haveSpace(long needSize) {
        if (needSize < FREE_SPACE_AT_LEAST) {
            needSize = FREE_SPACE_AT_LEAST;
        }
        return FileUtils.haveSpace(needSize, FileUtils.checkSDCard());
    }

}
