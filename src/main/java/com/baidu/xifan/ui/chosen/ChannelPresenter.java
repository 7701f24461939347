/*
 * Loads one feed channel's notes for a ChannelView. Without a category id it uses the chosen
 * endpoint; with one it uses the local endpoint, sending the city id and the last known
 * coordinates. Refresh responses reach the overridden onSuccess and onError, which update the
 * view, record the refresh time and save the notes as JSON in KvStorge on an IO thread. loadLocal
 * reads that JSON back. Both storage keys depend on mCateId, so setRequestCateId has to run before
 * any load for the endpoint and the keys to agree.
 */
package com.baidu.xifan.ui.chosen;

import android.support.annotation.Nullable;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.room.NoteDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ChannelPresenter extends RxPresenter<ChannelView, FeedDataList> {
    private static final String TAG = "ChannelPresenter";
    private NetworkService mService;
    private NoteDatabase mNoteDatabase;
    private LocationManager mLocationManager;
    /**
     * Tracks the cache reads and writes started here so detachView can dispose them; clear()
     * leaves it usable for later additions.
     */
    private CompositeDisposable mSubscribes = new CompositeDisposable();
    /**
     * Null selects the chosen feed; a non-null value switches both loaders to the local endpoint
     * and suffixes both storage keys.
     */
    private Long mCateId = null;
    private String mCityId = null;

    @Inject
    ChannelPresenter(NetworkService service, NoteDatabase noteDatabase, LocationManager locationManager) {
        this.mService = service;
        this.mNoteDatabase = noteDatabase;
        this.mLocationManager = locationManager;
    }

    /**
     * An id of -1 is ignored, so a fresh presenter keeps mCateId null and stays on the chosen
     * feed.
     */
    public void setRequestCateId(long cateId) {
        if (cateId != -1) {
            mCateId = cateId;
        }
    }

    public void setRequestCityId(@Nullable String cityId) {
        mCityId = cityId;
    }

    /**
     * Turns off loading first. When feedData is present, it passes total, notes, hasMore (true
     * only when mHasMore is 1) and mResetUp to the view.
     */
    @Override
    public void onSuccess(FeedDataList result) {
        if (isViewAttached()) {
            getView().isLoading(false);
        }
        if (result != null && result.feedData != null) {
            if (isViewAttached()) {
                // The refresh time is stored only while a view is attached, so a response that
                // arrives after detach leaves the old time in place.
                KvStorge.getInstance(XifanApplication.getContext()).setValue(getAutoRefreshCacheKey(), String.valueOf(System.currentTimeMillis()));
                getView().loadRefreshSuccess(result.feedData.mTotal, result.feedData.mFeedNotes, result.feedData.mHasMore == 1, result.feedData.mResetUp);
            }
            // An empty note list still reaches the view above but skips this write, so the
            // previously cached notes survive.
            if(result.feedData!= null &&result.feedData.mFeedNotes!=null && !result.feedData.mFeedNotes.isEmpty()){
                // Serializing and writing run on the IO scheduler; a Gson or storage exception
                // goes to onError, where it is only logged.
                Disposable subscribe=Single.<Boolean>create(e -> {
                    try {
                        final String data=new Gson().toJson(result.feedData.mFeedNotes);
                        Timber.tag(TAG).d("=kvstorage=set="+data);
                        KvStorge.getInstance(XifanApplication.getContext()).setValue(getCacheKey(), data);
                        e.onSuccess(true);
                    }catch (Exception exceptione){
                        e.onError(exceptione);
                    }
                })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data->{
                            Timber.tag(TAG).d("=kvstorage=set=onSuccess="+String.valueOf(data));
                        },error->{
                            Timber.tag(TAG).d("=kvstorage=set=onError"+error);
                        });
                mSubscribes.add(subscribe);
            }
        } else {
            // A null result or null feedData is reported as a refresh failure with a fixed
            // message.
            if (isViewAttached()) {
                getView().loadRefreshFail(new Exception("列表为空"));
            }
        }

    }

    /**
     * Writes the given notes under the current cache key on the IO scheduler; this subscription is
     * not tracked in mSubscribes, so detachView does not cancel it.
     */
    public void cacheOnDestory(List<FeedNote> data){
        Single.<Boolean>create(e -> {
            try {
                final String datainfo=new Gson().toJson(data);
                KvStorge.getInstance(XifanApplication.getContext()).setValue(getCacheKey(), datainfo);
            }catch (Exception exceptione){

            }
        })
                .subscribeOn(Schedulers.io()).subscribe();

    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscribes != null){
            mSubscribes.clear();
        }
    }

    @Override
    protected void onError(Throwable error) {
        super.onError(error);
        if (isViewAttached()) {
            getView().isLoading(false);
            getView().loadRefreshFail(error);
        }
    }




    /**
     * Reads and parses the cached JSON on the IO scheduler and delivers the notes on the main
     * thread, always with hasMore true. Any read or parse exception delivers an empty list
     * instead.
     */
    public void loadLocal() {
        Disposable mSubscribe= Single.<List<FeedNote>>create(e -> {
          try {
              final String data=KvStorge.getInstance(XifanApplication.getContext()).getValue(getCacheKey());
              Timber.tag(TAG).d("=kvstorage=get="+data);
              final Gson gson=new Gson();
              // The anonymous TypeToken keeps the element type that erasure would lose, so Gson
              // builds FeedNote objects rather than maps.
              ArrayList<FeedNote> finalData=gson.fromJson(data,new TypeToken<ArrayList<FeedNote>>(){}.getType());
              e.onSuccess(finalData);
            }catch (Exception exceptione){
              e.onError(exceptione);
          }
    })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data->{
                    Timber.tag(TAG).d("=kvstorage=get=onSuccess=");
                    if(isViewAttached()) {
                        getView().loadLocalComplete(data, true);
                    }
                },error->{
                    Timber.tag(TAG).e("=kvstorage=get=noError="+error.toString());
                    if(isViewAttached()) {
                        getView().loadLocalComplete(new ArrayList<>(), true);
                    }
                });
        mSubscribes.add(mSubscribe);
    }

    /**
     * Shows the loading and refresh indicators, then hands a local or chosen request to
     * RxPresenter's subscribe; this class overrides its onSuccess and onError.
     */
    public void refreshData() {
        if (isViewAttached()) {
            getView().isLoading(true);
            getView().showRefreshing(true);
        }

        if (mCateId != null) {
            LocationResult locationResult = mLocationManager.getLocationResult();
            String lat = null;
            String lng = null;
            if (locationResult != null) {
                lat = Double.toString(locationResult.getLatitude());
                lng = Double.toString(locationResult.getLongitude());
            }
            subscribe(mService.getLocal("1", mCateId, mCityId, lat, lng));
        } else {
            subscribe(mService.getChosen("1"));
        }
    }

    /**
     * Uses its own callbacks instead of onSuccess, so loading the next page writes neither the
     * refresh time nor the cache.
     */
    public void loadNext() {
        if (isViewAttached()) {
            getView().isLoading(true);
        }

        Observable<FeedDataList> observable;
        if (mCateId != null) {
            LocationResult locationResult = mLocationManager.getLocationResult();
            String lat = null;
            String lng = null;
            if (locationResult != null) {
                lat = Double.toString(locationResult.getLatitude());
                lng = Double.toString(locationResult.getLongitude());
            }
            observable = mService.getLocal("1", mCateId, mCityId, lat, lng);

        } else {
            observable = mService.getChosen("0");
        }


        // If the view has detached by the time the response arrives, the result is ignored and no
        // loading state is reset.
        subscribe(observable, it -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().loadNextSuccess(it.feedData.mFeedNotes, it.feedData.mHasMore == 1);
            }

        }, error -> {
            if (isViewAttached()) {
                getView().isLoading(false);
                getView().loadNextFail(error);
            }

        });
    }

    /**
     * Example: mCateId 3 gives "key_feed_note_list3", and null gives the bare prefix, so each
     * category keeps its own cache.
     */
    private String getCacheKey() {
        return mCateId == null ? "key_feed_note_list" :
                "key_feed_note_list" + mCateId;
    }

    /**
     * Built like the cache key, so the refresh time is kept per category; the method is
     * package-private.
     */
    String getAutoRefreshCacheKey() {
        return mCateId == null ? "key_chosen_refresh_time" :
                "key_chosen_refresh_time" + mCateId;
    }
}
