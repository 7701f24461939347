/*
 * Bridges the capture plug-in to the host app through one shared CaptureConstant. Host data such
 * as the API base and the user come from the UgcSdk callback and become empty strings when it is
 * missing. The after-publish and after-draft steps both start the host's main activity by class
 * name with a page number, and the publish step also passes the video data under
 * VIDEO_PUBLISH_RESULT.
 */
package com.baidu.capture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.baidu.ugc.utils.MToast;
import com.baidu.xifan.ui.videocapture.VideoPublishData;

/**
 * What the capture plug-in asks of the app it runs in: the API host, the user, toasts, and what
 * happens after a video is published (the app's main screen takes the post and finishes it
 * in the background) or saved as a draft (the main screen shows "me", where drafts are).
 */
public class CaptureRuntime {
    /**
     * Named as a string, so this code builds without the host's class; the component pairs it with
     * the caller's package name.
     */
    static final String HOST_MAIN_ACTIVITY = "com.baidu.xifan.MainActivity";
    /**
     * The extra that carries the page number: PAGE_ATTENTION after publishing and PAGE_MY after
     * saving a draft.
     */
    static final String KEY_GOTO_PAGE = "key_goto_page";
    static final String VIDEO_PUBLISH_RESULT = "video_publish_result";
    static final int PAGE_ATTENTION = 2;
    static final int PAGE_MY = 4;

    private static final CaptureConstant sCaptureConstant = new CaptureConstant();

    public static CaptureConstant getCaptureConstant() {
        return sCaptureConstant;
    }

    public static class CaptureConstant {

        /** The kit's API: the host's API base, then version and path ("v1", "/music/list"). */
        public String getApiBase(String version, String path) {
            String base = null;
            UgcSdkCallback callback = UgcSdk.getInstance().getUgcSdkCallback();
            if (callback != null) {
                base = callback.getApiBase();
            }
            if (TextUtils.isEmpty(base)) {
                // With no callback or an empty base, the result is an empty URL rather than one
                // made of the version and path alone.
                return "";
            }
            StringBuilder url = new StringBuilder(base);
            // Joins with exactly one slash: a base B and a base B/ both give B/v1/music/list, and
            // the path "list" gives B/v1/list.
            if (url.charAt(url.length() - 1) != '/') {
                url.append('/');
            }
            url.append(version);
            if (path != null && !path.startsWith("/")) {
                url.append('/');
            }
            // A null path leaves the URL ending at the version.
            return url.append(path == null ? "" : path).toString();
        }

        public String getUk() {
            UgcSdkCallback callback = UgcSdk.getInstance().getUgcSdkCallback();
            String uk = callback == null ? null : callback.getUserUK();
            // Never null: a missing callback or user gives an empty string.
            return uk == null ? "" : uk;
        }

        public void showToast(Context context, int resId) {
            // Only the resource id is used, and MToast shows the message.
            MToast.showToastMessage(resId);
        }

        /** Hands the uploaded video to the main screen's follow tab, which publishes it. */
        public void afterPublishVideo(Activity activity, String description, String cover, String mediaId,
                                      String sourceKey, String compressPath, String videoPath,
                                      PublishParamsBean publishParamsBean, boolean isSaveLocal) {
            VideoPublishData data = new VideoPublishData();
            data.setVideoDescription(description);
            data.setVideoCover(cover);
            data.setMeadiaId(mediaId);
            data.setSourceKey(sourceKey);
            data.setVideoCompressPath(compressPath);
            data.setVideoPath(videoPath);
            data.setPublishParamsBean(publishParamsBean);
            data.setIsSaveLocal(isSaveLocal);
            Intent intent = mainIntent(activity, PAGE_ATTENTION);
            intent.putExtra(VIDEO_PUBLISH_RESULT, data);
            // Because of the flags set in mainIntent, an existing main screen is reused rather
            // than a new one being stacked.
            activity.startActivity(intent);
        }

        public void afterSaveVideoDraft(Activity activity) {
            activity.startActivity(mainIntent(activity, PAGE_MY));
        }

        private static Intent mainIntent(Context context, int page) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), HOST_MAIN_ACTIVITY));
            // CLEAR_TOP removes the activities above an existing main screen, and SINGLE_TOP
            // delivers the intent to that instance through onNewIntent instead of creating a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(KEY_GOTO_PAGE, page);
            return intent;
        }
    }
}
