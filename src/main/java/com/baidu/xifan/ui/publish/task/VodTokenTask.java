/*
 * Fetches the upload token for a batch of files. request joins their object names into one
 * comma-separated string, calls the token service synchronously, and returns the body only when
 * checkResponse accepts it, otherwise null. Any exception from the call is logged and also yields
 * null.
 */
package com.baidu.xifan.ui.publish.task;

import android.text.TextUtils;

import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.model.VodToken;
import com.baidu.xifan.ui.publish.biz.VodTokenService;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class VodTokenTask {

    private VodTokenService mVodTokenService;

    @Inject
    public VodTokenTask(VodTokenService vodTokenService) {
        mVodTokenService = vodTokenService;
    }

    public VodToken request(List<String> fileNames, boolean isVideo) {
        String names = generateONameList(fileNames, isVideo);
        try {
            // execute blocks the calling thread until the response arrives; the first argument is
            // 1 for video and 0 for images.
            Response<VodToken> response = mVodTokenService.getVodToken(
                    isVideo ? 1 : 0, names, "mvideo").execute();

            if (!checkResponse(response)) {
                return null;
            }
            VodToken vodToken = response.body();
            return vodToken;
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    private boolean checkResponse(Response<VodToken> response) {
        if (null == response || !response.isSuccessful()) {
            return false;
        }

        VodToken vodToken = response.body();
        if (null == vodToken) {
            return false;
        }
        // A nonzero error code or missing data rejects the token even on HTTP success, and so does
        // any empty credential part, since UploadTask builds session credentials from all three.
        if (0 != vodToken.getErrorCode() || vodToken.getData() == null) {
            return false;
        }

        VodToken.VodData vodData = vodToken.getData();
        return !TextUtils.isEmpty(vodData.getAk()) && !TextUtils.isEmpty(vodData.getSk()) &&
                !TextUtils.isEmpty(vodData.getToken());
    }

    private String generateONameList(List<String> fileNames, boolean isVideo) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fileNames.size(); i++) {
            String oName = XFFileUtils.generateObjectName(fileNames.get(i), isVideo);
            // Joining stops at the first file without an object name, leaving that file and all
            // after it out of the request.
            if (TextUtils.isEmpty(oName)) {
                break;
            }
            builder.append(oName);
            if (i < fileNames.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
