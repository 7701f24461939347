/*
 * Publishes an image post in two phases: it first uploads every image through the upload provider,
 * then sends one publish request built from the uploaded image data, text, POI and topic. Upload
 * successes accumulate in a list, and the publish request starts when that list reaches the
 * expected count. The Gson-parsed response goes through onSuccess, and the outcome updates the
 * global state in XFPublishManager. The view is then notified on the main thread through mHandler.
 * A post with no images skips the upload phase.
 */
package com.baidu.xifan.ui.publish.biz;

import com.baidu.searchbox.publisher.controller.IPublisherManagerInterface;
import com.baidu.searchbox.publisher.controller.PublisherManagerFactory;
import com.baidu.searchbox.publisher.controller.listener.PublishModels;
import com.baidu.searchbox.publisher.controller.listener.PublishRequestListener;
import com.baidu.searchbox.ugc.model.HttpRequestPublishModule;
import com.baidu.searchbox.ugc.utils.UgcServerApiUtils;
import com.baidu.searchbox.upload.provider.UploadProviderManager;
import com.baidu.searchbox.upload.provider.listener.UploadImageListener;
import com.baidu.xifan.core.network.UAUtils;
import com.baidu.xifan.model.ContentPublishResult;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.PublishResult;
import com.baidu.xifan.model.TargetParams;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.publish.util.PublishUtils;
import com.baidu.xifan.ui.publish.util.XFPublishManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 图文使用的发布器
 */
public class PublishImagePresenter extends BasePublishPresenter<PublishView, ContentPublishResult> {
    private PoiBean mPublishPoi;
    private TopicBean mPublishTopic;
    private String mPublishContent;
    /**
     * Set from the image count on each publish; the success callback compares the collected list's
     * size against it.
     */
    private int mTargetUploadFileCount = 0;
    /**
     * Cleared at the start of each publish; each successful upload appends one entry holding its
     * URL and size.
     */
    private List<PublishModels.ImageData> mUploadedImageParamsList = new ArrayList<>();
    private UploadImageListener mUploadImageListener = new UploadImageListener() {
        @Override
        public void uploadSuccess(String url, int width, int height) {
            PublishModels.ImageData imageData = new PublishModels.ImageData();
            imageData.url = url;
            imageData.width = width;
            imageData.height = height;
            mUploadedImageParamsList.add(imageData);
            // The equality check fires the publish exactly once, when the last expected success
            // arrives. For example, with 3 images it fires on the third success.
            if (mUploadedImageParamsList.size() == mTargetUploadFileCount) {
                //上传完成，可以进行发布了
                doPublishAfterUpload();
            }
        }

        @Override
        public void uploadFail() {
            Timber.i("upload failed.");
            onError(null);
        }

        @Override
        public void uploadProgress(float percent) {
            Timber.i("upload percent: " + percent * 100 + "%");
        }
    };

    @Inject
    PublishImagePresenter() {
    }

    public void publish(PublishResult publishImageItem) {
        // While the shared manager reports PUBLISHING, further calls are dropped; the IDLE and
        // FAILED states both allow a new publish.
        if (XFPublishManager.getInstance().getCurrentPublishState() == XFPublishManager.State.PUBLISHING) {
            return;
        }

        if (publishImageItem == null) {
            return;
        }

        // Records the item and type 0 with the shared manager before any upload starts.
        XFPublishManager.getInstance().setPublishingType(0);
        XFPublishManager.getInstance().setPublishingImageItem(publishImageItem);
        mUploadedImageParamsList.clear();
        mPublishContent = publishImageItem.getContent();
        mPublishPoi = publishImageItem.getPoi();
        mPublishTopic = publishImageItem.getTopic();
        mTargetUploadFileCount = publishImageItem.getImages().size();
        // These static request settings are applied on every publish, before any upload or publish
        // request goes out.
        UgcServerApiUtils.setHostAddress("https://api.example/");
        UgcServerApiUtils.setPublisherUserAgent(UAUtils.initDefaultUserAgent());
        UgcServerApiUtils.setReferer("https://www.example/");
        // With no images the publish request goes out directly, carrying an empty image list.
        if (mTargetUploadFileCount == 0) {
            doPublishAfterUpload();
            return;
        }

        // If starting the upload throws, the failure handler sets FAILED and tells the view.
        try {
            XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.PUBLISHING);
            UploadProviderManager.getUploadProvider().upLoadImage(publishImageItem.getImages(), mUploadImageListener);
        } catch (Exception e) {
            Timber.e(e);
            onImagePublishFailed();
        }
    }

    @Override
    public void onSuccess(ContentPublishResult result) {
        // A null result (for example after a Gson parse error), a nonzero error code or missing
        // data all count as failure.
        if (result == null || result.getErrorCode() != 0 || result.data == null) {
            onImagePublishFailed();
        } else {
            ContentPublishResult.PublishRstData data = result.data;
            onImagePublishSuccess(data);
        }
    }

    @Override
    protected void onError(Throwable e) {
        onImagePublishFailed();
    }

    private void doPublishAfterUpload() {
        // Uses the ext-info JSON from buildPublishJsonObject, the text and the collected image
        // list; the other arguments are fixed constants or nulls.
        Map<String, String> params = HttpRequestPublishModule.generateRequestPublishParams(buildPublishJsonObject(),
                mPublishContent, mUploadedImageParamsList, null, "userhome",
                0, 0, null, null, null, null,
                null, null);

        IPublisherManagerInterface publisherManager = PublisherManagerFactory.get();

        // Missing or empty params, or no publisher manager, end in failure instead of a request.
        if (params == null || params.size() == 0 || publisherManager == null) {
            onError(null);
            return;
        }

        publisherManager.doPublish(null, params, mPublishRequestListener);
    }

    /**
     * 构建请求参数 json
     */
    private JSONObject buildPublishJsonObject() {
        // target stays null when there is no topic or the conversion throws; org.json's put with a
        // null value then leaves the "target" key out.
        JSONObject target = null;
        if (mPublishTopic != null) {
            try {
                target = TargetParams.fromTopicToJSONObject(Collections.singletonList(mPublishTopic));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject extInfoJson = new JSONObject();
        JSONObject locationJson = new JSONObject();
        try {
            // Without a POI, poi_id is sent as an empty string rather than omitted.
            locationJson.put("poi_id", mPublishPoi == null ? "" : mPublishPoi.poiId);
            extInfoJson.put("location", locationJson);
            extInfoJson.put("target", target);
            extInfoJson.put("topics_rule", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extInfoJson;
    }

    private void onImagePublishSuccess(final ContentPublishResult.PublishRstData result) {
        // The state returns to IDLE before the post, so a new publish is allowed even if the view
        // has already detached.
        XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.IDLE);

        // The draft is deleted only when the view is still attached as the runnable runs.
        mHandler.post(() -> {
            if (isViewAttached()) {
                PublishUtils.delDraft();
                getView().onPublishSuccess(result);
            }
        });
    }

    private void onImagePublishFailed() {
        // FAILED does not block publish, so the user can retry at once.
        XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.FAILED);

        mHandler.post(() -> {
            if (isViewAttached()) {
                getView().onPublishFailed();
            }
        });
    }

    /**
     * Receives the raw publish response; both outcomes are fed back into the presenter's own
     * onSuccess and onError.
     */
    private PublishRequestListener mPublishRequestListener = new PublishRequestListener() {
        @Override
        public void onSuccess(String responseContent) {
            ContentPublishResult result = null;
            // A parse exception is caught and leaves result null, which onSuccess then treats as
            // failure.
            try {
                Gson gson = new Gson();
                result = gson.fromJson(responseContent, ContentPublishResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PublishImagePresenter.this.onSuccess(result);
        }

        @Override
        public void onFailed(String error) {
            // The error text is only logged; the view gets the same generic failure callback.
            Timber.e(error);
            PublishImagePresenter.this.onError(null);
        }
    };
}
