/*
 * Publishes a post for an already-uploaded video through PublishService. It takes the first
 * BosResult from the upload result and copies its metadata into a VideoParams. The first cover
 * result, when present, adds the cover URL. The params are serialized as a one-element JSON array
 * and sent with the text, POI id and topic target. subscribe routes the response to onSuccess or
 * onError, and both outcomes clear the static isPublishing flag.
 */
package com.baidu.xifan.ui.publish.biz;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.model.BosResult;
import com.baidu.xifan.model.ContentPublishResult;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.TargetParams;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.model.UploadResult;
import com.baidu.xifan.model.VideoParams;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

public class PublishVideoPresenter extends RxPresenter<PublishView, ContentPublishResult> {
    /**
     * The flag is static, so it is shared by all instances, and the static isPublishing() exposes
     * it to other code.
     */
    private static boolean isPublishing;
    private PublishService mPublishService;

    @Inject
    public PublishVideoPresenter(PublishService publishService) {
        mPublishService = publishService;
    }

    public void publish(String content, PoiBean poi, UploadResult videoResult, TopicBean topic) {
        if (isPublishing) {
            return;
        }

        // Set before validation, so the early exits below go through onFailed, which clears the
        // flag again.
        isPublishing = true;
        if (videoResult.bosResult == null) {
            onFailed();
            return;
        }
        // An upload result whose map has no entries is treated as failure.
        if (!videoResult.bosResult.values().iterator().hasNext()) {
            onFailed();
            return;
        }
        // Only the first value the map's iterator returns is published.
        BosResult result = videoResult.bosResult.values().iterator().next();

        VideoParams videoParams = new VideoParams();
        videoParams.setMediaId(result.getMediaId());
        videoParams.setBosKey(result.getBosKey());
        // Integer division by 1000 drops the remainder, so 15500 becomes 15.
        videoParams.setDuration(result.getDuration() / 1000L);
        videoParams.setWidth(result.getWidth());
        videoParams.setHeight(result.getHeight());
        videoParams.setSize(result.getSize());
        UploadResult coverUploadResult = videoResult.getCoverResult();
        // The cover is optional; without a cover result the params are sent with no cover set.
        if (coverUploadResult != null && coverUploadResult.bosResult != null) {
            Iterator<BosResult> iterator = coverUploadResult.bosResult.values().iterator();
            if (iterator.hasNext()) {
                BosResult bosResult = iterator.next();
                videoParams.setCover(bosResult.getBosurl());
            }
        }

        List<VideoParams> videoParamsList = Collections.singletonList(videoParams);
        String videoJson = new Gson().toJson(videoParamsList);
        String poiId = poi == null ? "" : poi.poiId;
        // With no topic, target is null, so the request carries no target field.
        String target = topic == null ? null : TargetParams.fromTopics(Collections.singletonList(topic));
        Observable<ContentPublishResult> observable = mPublishService.publish(content, poiId, null, videoJson, target);
        subscribe(observable);
    }

    public static boolean isPublishing() {
        return isPublishing;
    }

    @Override
    public void onSuccess(ContentPublishResult result) {
        isPublishing = false;
        // Same failure rule as the image flow: null result, nonzero error code or null data.
        if (result == null || result.getErrorCode() != 0 || result.data == null) {
            onFailed();
        } else {
            if (isViewAttached()) {
                getView().onPublishSuccess(result.data);
            }
        }
    }

    private void onFailed() {
        isPublishing = false;
        if (isViewAttached()) {
            getView().onPublishFailed();
        }
    }

    @Override
    protected void onError(Throwable e) {
        onFailed();
    }
}
