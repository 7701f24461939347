/*
 * Sends statistic files to the address that ServerUrl builds. postData checks network and battery
 * on the calling thread, then queues one pass on a single background thread. Each pass lists the
 * files the filter accepts, posts each one as a JSON body, deletes those answered with HTTP 200
 * and leaves the rest for a later pass. The config saver is optional: without it, requests carry
 * no client id or app version and no upload time is saved.
 */
package com.baidu.abtest.transmite;

import android.content.Context;

import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.FileUtils;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.statistic.FileFilter;
import com.baidu.abtest.transmite.manager.BatteryStatusManager;
import com.baidu.abtest.transmite.manager.ConnectManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the record files of a folder, one request a file, off the main thread. A file is
 * deleted once the server took it; the upload time is saved after a pass that sent any.
 */
public class AuncelDataPoster {
    private static final String TAG = "AuncelDataPoster";
    private static final int TIMEOUT = 15000;

    private final Context mContext;
    private final StatisticOptions mOptions;
    private final FileFilter mFileFilter;
    /**
     * One worker thread, so passes run one after another and no two passes post the same file at
     * once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set after construction and may be null, which every use checks.
     */
    private ExperimentConfigSaver mConfigSaver;

    public AuncelDataPoster(Context context, StatisticOptions options, FileFilter fileFilter) {
        mContext = context;
        mOptions = options;
        mFileFilter = fileFilter;
    }

    public void setConfigSaver(ExperimentConfigSaver configSaver) {
        mConfigSaver = configSaver;
    }

    public void postData(final String dir) {
        // When uploading is blocked nothing is queued, and the files stay on disk for a later
        // call.
        if (!canUpload()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                // Files are listed when the pass runs, not when postData was called, so files
                // closed in between are included.
                for (File file : FileUtils.listFiles(dir, mFileFilter)) {
                    if (postFile(file)) {
                        // A file is deleted only after a 200 answer, and one that failed is tried
                        // again on the next pass.
                        file.delete();
                        sent = true;
                    }
                }
                if (sent && mConfigSaver != null) {
                    mConfigSaver.saveLastUploadTime(System.currentTimeMillis());
                }
            }
        });
    }

    private boolean canUpload() {
        ConnectManager connect = ConnectManager.getInstance(mContext);
        // The wifi-only setting is handed to ConnectManager each time, before its state is read.
        connect.setOnlyWifiEnable(mOptions.isWifiOnly());
        if (!connect.isConnected() || (mOptions.isWifiOnly() && !connect.isWifi())) {
            return false;
        }
        BatteryStatusManager battery = BatteryStatusManager.getInstance(mContext);
        // Low battery blocks the upload only when the option does not allow it and the device is
        // not charging; for example, a low battery while charging still uploads.
        boolean lowBatteryBlocks = !mOptions.isLowBatteryEnable()
                && battery.isLowBattery() && !battery.isCharging();
        // While blocked, listen for power so the upload is tried again.
        battery.setLowBatteryEnbale(!lowBatteryBlocks);
        return !lowBatteryBlocks;
    }

    private boolean postFile(File file) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            if (mConfigSaver != null) {
                body.put("client_id", mConfigSaver.getClientId());
                body.put("app_version", mConfigSaver.getAppVersion());
            }
            JSONArray records = new JSONArray();
            // Each non-empty line is one record written by flush; a line that is not valid JSON
            // throws, so the whole post fails and the file is kept.
            for (String line : FileUtils.readFile(file).split("\n")) {
                if (line.length() > 0) {
                    records.put(new JSONObject(line));
                }
            }
            // The body takes the form {client_id, app_version, data: [records]}.
            body.put("data", records);
            byte[] data = body.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(ServerUrl.getUploadUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // Only 200 counts as success, so even an answer of 204 keeps the file for another try.
            int code = connection.getResponseCode();
            LogUtils.d(TAG, "post " + file.getName() + " response: " + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            LogUtils.e(TAG, "post statistic failed", e);
            // Any failure, including a connect or read timeout after 15 s, reads as not sent.
            return false;
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on success and on failure
                // alike.
                connection.disconnect();
            }
        }
    }
}
