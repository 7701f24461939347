package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the update SDK. With no update server, the offered version is read from the
 * preferences file "client_update" ("version_code", "version_name", "download_url",
 * "change_log", "force_update" = "1", "tips_counts"; all strings): no newer version unless a
 * version code above the installed one is set there. Downloads fetch the download URL into the
 * given folder and report through the SDK's broadcasts; a patch download fetches the whole
 * package, and packages are not signature-checked.
 */
public class ClientUpdater {
    private static final String ACTION_PROGRESS = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    private static final String ACTION_STATUS = "com.baidu.clientupdate.download.STATUS_CHANGE";
    private static ClientUpdater instance;

    private final Context context;
    private final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    private String fileProvider;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        return instance;
    }

    public void setUseCFG(boolean use) {
    }

    public void setUseRSA(boolean use) {
    }

    public void setDownloadPublicKey(boolean download) {
    }

    public void setFileProvider(String authority) {
        fileProvider = authority;
    }

    public void setOsName(String osName) {
    }

    public void setTypeId(String typeId) {
    }

    public void setFrom(String channel) {
    }

    /** Answers on the main thread, after the caller's own posts from the checking thread, as a fetch would. */
    public void checkUpdate(IClientUpdaterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> answer(callback));
    }

    private void answer(IClientUpdaterCallback callback) {
        SharedPreferences offer = context.getSharedPreferences("client_update", Context.MODE_PRIVATE);
        JSONObject answer = new JSONObject();
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            boolean newer = number(offer.getString("version_code", null)) > installed;
            ClientUpdateInfo info = new ClientUpdateInfo();
            info.mStatus = newer ? "1" : "0";
            if (newer) {
                info.mVername = offer.getString("version_name", "");
                info.mDownurl = offer.getString("download_url", "");
                info.mChangelog = offer.getString("change_log", "");
                info.mIsForceUpdate = offer.getString("force_update", "0");
            }
            answer.put("status", info.mStatus).put("vername", info.mVername).put("downurl", info.mDownurl)
                    .put("changelog", info.mChangelog).put("isforce", info.mIsForceUpdate);
            if (offer.contains("tips_counts")) {
                answer.put("rule", new JSONObject().put("custom",
                        new JSONObject().put("tips_counts", number(offer.getString("tips_counts", null)))));
            }
            callback.onFetched(answer);
            callback.onCompleted(info, new RuleInfo());
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            callback.onException(error(e));
        }
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject error(Exception e) {
        try {
            return new JSONObject().put("error", String.valueOf(e));
        } catch (JSONException impossible) {
            return new JSONObject();
        }
    }

    public void startDownload(ClientUpdateInfo info, String folder) {
        startDownload(info, folder, true);
    }

    /** Downloads on the calling thread, which the caller gives to it. */
    public void startDownload(ClientUpdateInfo info, String folder, boolean notify) {
        Download download = new Download();
        download.mId = downloads.size() + 1;
        download.mUrl = info.mDownurl;
        download.mSourceKey = context.getPackageName();
        download.mSavedPath = folder.endsWith("/") ? folder.substring(0, folder.length() - 1) : folder;
        String name = Uri.parse(info.mDownurl).getLastPathSegment();
        download.mFileName = TextUtils.isEmpty(name) ? context.getPackageName() + ".apk" : name;
        downloads.put(download.mId, download);
        run(download);
    }

    public void startPatchDownload(ClientUpdateInfo info, String folder) {
        startDownload(info, folder, true);
    }

    public void pauseDownload(long id) {
        Download download = downloads.get(id);
        if (download != null && download.mState == DownloadState.DOWNLOADING) {
            download.mState = DownloadState.PAUSE;
        }
    }

    /** Goes on from the bytes already saved, on a thread of its own. */
    public void resumeDownload(long id) {
        final Download download = downloads.get(id);
        if (download != null && download.mState == DownloadState.PAUSE) {
            new Thread(() -> run(download), "ClientUpdater").start();
        }
    }

    private void run(Download download) {
        download.mState = DownloadState.DOWNLOADING;
        broadcast(ACTION_STATUS, download, -1);
        File file = new File(download.mSavedPath, download.mFileName);
        HttpURLConnection connection = null;
        try {
            long saved = file.length();
            connection = (HttpURLConnection) new URL(download.mUrl).openConnection();
            if (saved > 0) {
                connection.setRequestProperty("Range", "bytes=" + saved + "-");
            }
            boolean append = saved > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? saved : 0;
            long total = connection.getContentLength() < 0 ? -1 : done + connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int progress = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (download.mState == DownloadState.PAUSE) {
                        broadcast(ACTION_STATUS, download, -1);
                        return;
                    }
                    if (total > 0 && done * 100 / total != progress) {
                        progress = (int) (done * 100 / total);
                        broadcast(ACTION_PROGRESS, download, progress);
                    }
                }
            }
            download.mState = DownloadState.FINISH;
        } catch (IOException e) {
            download.mState = DownloadState.FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        broadcast(ACTION_STATUS, download, -1);
    }

    private void broadcast(String action, Download download, int progress) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra("download", download);
        if (progress >= 0) {
            intent.putExtra("progress", progress);
        }
        context.sendBroadcast(intent);
    }

    /** Opens the system installer on the downloaded package, through the app's file provider when one is set. */
    public void launchSystemInstalller(String path, Download download) {
        File file = new File(download.mSavedPath, download.mFileName);
        Uri uri = fileProvider == null ? Uri.fromFile(file) : FileProvider.getUriForFile(context, fileProvider, file);
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
