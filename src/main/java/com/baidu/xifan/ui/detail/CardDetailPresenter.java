/*
 * Loads pages of feed notes for a card detail screen, picking the backend list that matches where
 * the screen was opened from. setRequestParams must run first to store the source, note id, author
 * id, type and paging cursor. loadRefresh and loadNext then set the action flag and build the
 * request through create. onSuccess turns each response into a list while updating the has-more
 * flag and the cursor.
 */
package com.baidu.xifan.ui.detail;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.xifan.core.base.BaseCardListFragment;
import com.baidu.xifan.core.base.BasePullToRefreshPresenter;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.FeedNote;
import com.google.common.base.Strings;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CardDetailPresenter extends BasePullToRefreshPresenter<List<FeedNote>> {
    private NetworkService mService;
    // 1 = refresh, 0 = load more
    private int action = 1;
    private String nid;
    private String authId;
    /**
     * Paging cursor sent to the collect, like and publish lists; onSuccess advances it from each
     * non-empty response.
     */
    private long lastTime = 0;
    private String from = "";
    private Integer type;

    @Inject
    public CardDetailPresenter(NetworkService service) {
        this.mService = service;
    }

    public void setRequestParams(String from, String nid, String authId, int type, long lastTime) {
        this.from = Strings.nullToEmpty(from);
        // An empty or null nid leaves the previously stored nid in place, which is null before any
        // non-empty one arrives.
        if (!TextUtils.isEmpty(nid)) {
            this.nid = nid;
        }
        this.authId = authId;
        // -1 means no type filter and is stored as null, so getChosen receives null instead of -1.
        this.type = type == -1 ? null : type;
        this.lastTime = lastTime;
        Timber.d("request params : from = %s, nid = %s, authId = %s, type = %s, lastTime = %s",
                from, nid, authId, type, lastTime);
    }

    public Observable<FeedDataList> create() {
        // from is never null here, since it starts as "" and setRequestParams passes it through
        // nullToEmpty; a null would make the string switch throw. Unknown sources fall to the
        // default, which issues the same chosen request as the first five cases.
        switch (from) {
            case "chosen":
            case "push":
            case "share":
            case "search":
            case "local":
                return mService.getChosen(action, nid, type);
            case "collect":
                return mService.getCollectList(lastTime, action, nid);
            case "like":
                return mService.getLikeList(nid, authId, action, lastTime);
            case "content":
            case "message":
                return mService.getPublishlist(authId, lastTime, null, nid, action);
            default:
                return mService.getChosen(action, nid, type);
        }
    }

    @Override
    public Observable<List<FeedNote>> loadRefresh() {
        action = 1;
        return create().doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                .map(this::onSuccess);
    }

    @Override
    public Observable<List<FeedNote>> loadNext() {
        // The click log is only sent when a view is attached and that view is a
        // BaseCardListFragment.
        if (isViewAttached() && getView() instanceof BaseCardListFragment) {
            ((BaseCardListFragment) getView()).contentClickLog("", "refresh_up");
        }
        action = 0;
        return create().doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                .map(this::onSuccess);
    }

    @NonNull
    private List<FeedNote> onSuccess(FeedDataList pdf) {
        FeedDataList.FeedData pd = pdf.feedData;

        // With no feedData the has-more flag keeps its earlier value.
        if (pd == null) {
            return new ArrayList<>();
        }
        setHasMore(pd.hasMore());

        ArrayList<FeedNote> mFeedNotes = pd.mFeedNotes;
        if (mFeedNotes == null || mFeedNotes.isEmpty()) {
            return new ArrayList<>();
        }

        // Only reached with at least one note, so an empty page keeps the old cursor; for example,
        // next_start 1000 makes the following collect request send lastTime 1000.
        lastTime = pd.next_start;

        return mFeedNotes;
    }
}
