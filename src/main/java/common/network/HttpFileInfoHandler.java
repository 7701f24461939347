/*
 * Relays download events posted to this handler to a DownCallback on the handler's looper thread.
 * It uses the same codes as HttpDownloader: what 1 passes msg.obj as a string to onload, 0 passes
 * it to onFailed, and 2 passes it as an Integer percent to onUpdate. The tag, url, folder and
 * filename are only stored here.
 */
package common.network;

import android.os.Handler;
import android.os.Message;

public class HttpFileInfoHandler extends Handler {

    private String tag;
    private DownCallback callback;
    private String url;
    private String folder;
    private String filename;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setCallback(DownCallback callback) {
        this.callback = callback;
    }

    public DownCallback getCallback() {
        return callback;
    }

    public HttpFileInfoHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped when no callback is set or the code is unknown. obj must be
        // non-null for codes 1 and 0 and an Integer for code 2.
        switch (msg.what) {
            case 1:// 下载完成
                if (callback != null) {
                    callback.onload(msg.obj.toString());
                }
                break;
            case 0:// 取消/异常
                if (callback != null) {
                    callback.onFailed(msg.obj.toString());
                }
                break;
            case 2:// 更新进度
                if (callback != null) {
                    callback.onUpdate((Integer) msg.obj);
                }
                break;
            default:
                break;
        }

    }

}
