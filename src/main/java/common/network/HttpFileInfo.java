/*
 * Reads the length of a remote file without downloading its body. getHttpFileInfo() opens a
 * connection, takes the reported content length, disconnects and returns the number as a string,
 * or "-2" when any exception occurs.
 */
package common.network;

import android.content.Context;
import android.os.Handler;

import com.baidu.hao123.framework.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取网络文件大小
 **/
public class HttpFileInfo {

    private Context context;
    private URL url = null;
    private int contentLength = 0;
    private int status = 1; // 1:nothing;2:loading;3:cancel;
    private Handler handler;

    public HttpFileInfo(Context context) {
        this.context = context;
    }

    public void setDownHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 获取网络文件长度的方法
     *
     * @param urlStr   url地址
     * @param folder   文件的目录路径
     * @param filename 文件名
     * @return 返回网络文件的长度，异常时返回"-2"
     */
    public String getHttpFileInfo(String urlStr, String folder, String filename) {

        String downPath = "";
        status = 2;
        try {

            url = new URL(urlStr);
            HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();

            // getContentLength() sends the request. HttpURLConnection gives -1 when the length is
            // unknown, so "-1" can also be returned.
            contentLength = urlcon.getContentLength();

            urlcon.disconnect();
            downPath = String.valueOf(contentLength);

        } catch (Exception e) {
            LogUtils.error("HttpFileHeader", e.toString());

            downPath = "-2";
        }

        return downPath;

    }

    public void cancel() {
        status = 3;
    }

}
