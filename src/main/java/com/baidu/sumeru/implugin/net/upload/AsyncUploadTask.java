/*
 * Streams the file in 8 KB blocks in fixed-length mode, so the size is sent ahead and the body is
 * not held in memory, publishing progress after each block. The result is judged on the main
 * thread: any 2xx status calls onFinished, anything else, including -1 from an exception, calls
 * onFailed with the code and the saved message. The context is not kept.
 */
package com.baidu.sumeru.implugin.net.upload;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts one file to the storage address the host made for it (HTTP PUT with the given
 * authorization and date), telling the listener the progress and the end.
 */
public class AsyncUploadTask extends AsyncTask<Void, Integer, Integer> {
    private final String mPutUrl;
    private final String mFilePath;
    private final String mContentType;
    private final String mAuthorization;
    private final String mDate;
    private final IUploadTransferListener mListener;
    private String mError = "";

    public AsyncUploadTask(Context context, String putUrl, String filePath, String contentType,
                           String authorization, String date, IUploadTransferListener listener) {
        mPutUrl = putUrl;
        mFilePath = filePath;
        mContentType = contentType;
        mAuthorization = authorization;
        mDate = date;
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            File file = new File(mFilePath);
            // length is 0 for a missing file; the FileInputStream below then throws and the task
            // ends with -1.
            long total = file.length();
            connection = (HttpURLConnection) new URL(mPutUrl).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", mContentType);
            if (mAuthorization != null) {
                connection.setRequestProperty("Authorization", mAuthorization);
            }
            if (mDate != null) {
                connection.setRequestProperty("x-bce-date", mDate);
            }
            in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[8192];
            long sent = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                // Example: 20,000 of 80,000 bytes sent gives 25; the product is a long so large
                // files don't overflow, and the zero check guards the division.
                publishProgress(total == 0 ? 100 : (int) (sent * 100 / total));
            }
            out.close();
            // The status is read after the body is closed; this call waits for the server's
            // answer.
            return connection.getResponseCode();
        } catch (Exception e) {
            // Kept for onFailed, which runs on the main thread after this method returns.
            mError = String.valueOf(e.getMessage());
            return -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
                // the answer is already known
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mListener.onProgress(mFilePath, values[0]);
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (code != null && code >= 200 && code < 300) {
            mListener.onFinished(mFilePath);
        } else {
            mListener.onFailed(code == null ? -1 : code, mError);
        }
    }
}
