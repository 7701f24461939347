/*
 * Base AsyncTask whose onPostExecute hands the success flag, error and result fields to one
 * listener, unless cancel() has set interrupt; subclasses fill result during doInBackground.
 */
package com.baidu.ugc.localfile.task;

import android.os.AsyncTask;

import com.baidu.ugc.localfile.listener.OnTaskResultListener;

public abstract class BaseTask extends AsyncTask<Void, Void, Boolean> {
    protected String error = "test";
    protected boolean interrupt = false;
    protected Object result = null;

    protected OnTaskResultListener resultListener = null;

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        if (!interrupt && resultListener != null) {
            resultListener.onResult(isSuccess, error, result);
        }
    }

    public void cancel() {
        super.cancel(true);
        interrupt = true;
    }

    public void setOnResultListener(OnTaskResultListener listener) {
        resultListener = listener;
    }
}
