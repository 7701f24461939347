/*
 * Polls the server for A/B test data through a lazily created singleton. start disposes any
 * earlier timer, then ticks at once and every 60 seconds on an io thread. Each tick fills zid and
 * cuid while they are empty, calls getAppInit with the "abtest" action, and passes the reply on
 * the main thread to setSid. setSid stores the last seen experiment version and the experiment ids
 * joined with dashes, which getSid exposes; cancel stops the polling.
 */
package com.baidu.xifan.util;

import android.text.TextUtils;

import com.baidu.sofire.ac.FH;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.ui.login.LoginHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ABTestInfoUtil {
    public static final String ACTION = "abtest";
    /**
     * Seconds between polls; the first poll fires with no delay.
     */
    private static final long INTERVAL = 60;

    private static ABTestInfoUtil abTestInfoUtil;
    private StringBuilder sidInfo;
    private String version;
    private Disposable mDisposable;
    private NetworkService networkService;
    private String cuid;
    private String zid;

    private ABTestInfoUtil() {
        sidInfo = new StringBuilder();
        version = "";
    }

    /**
     * Creates the instance on first use, re-checking under the class lock so that two threads
     * racing here build only one.
     */
    public static ABTestInfoUtil getInstance() {
        if (abTestInfoUtil == null) {
            synchronized (ABTestInfoUtil.class) {
                if (abTestInfoUtil == null) {
                    abTestInfoUtil = new ABTestInfoUtil();
                }
            }
        }
        return abTestInfoUtil;
    }

    public void start(final NetworkService networkService) {
        // Disposes the previous timer first, so repeated calls leave a single polling loop.
        cancel();

        mDisposable = Observable.interval(0, INTERVAL, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (ABTestInfoUtil.this.networkService == null) {
                    ABTestInfoUtil.this.networkService = networkService;
                }
                // zid and cuid are fetched only while empty, then reused on later ticks.
                if (TextUtils.isEmpty(zid)) {
                    zid = FH.gzfi(XifanApplication.getContext(), LoginHelper.getUid(), 2008);
                }
                if (TextUtils.isEmpty(cuid)) {
                    cuid = Utils.getCuid();
                }

                // Any error in this chain goes to the empty error handler below, so a failed poll
                // leaves version and sidInfo as they were.
                networkService.getAppInit(cuid, ACTION, zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new RxPresenter.ServerExceptionConsumer<AppInitModel>()).subscribe(new Consumer<AppInitModel>() {
                    @Override
                    public void accept(AppInitModel appInitModel) throws Exception {
                        setSid(appInitModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        });
    }

    public void cancel() {
        RxUtils.dispose(mDisposable);
    }

    /**
     * Rebuilds sidInfo only when the reply's version differs from the stored one and its exptinfo
     * list is non-null; otherwise both fields stay as they are. Ids are joined with "-", so ids
     * 11, 12 and 13 give "11-12-13", and an empty list gives an empty string.
     */
    private void setSid(AppInitModel appInitModel) {
        if (appInitModel != null && appInitModel.getABTest() != null) {
            if (!version.equals(appInitModel.getABTest().version)) {
                if (appInitModel.getABTest().exptinfo != null) {
                    ArrayList<AppInitModel.ABTest.ABTestInfo> sidList = appInitModel.getABTest().exptinfo;
                    version = appInitModel.getABTest().version;
                    // A new builder replaces the old one, so a builder returned earlier by getSid
                    // keeps the previous ids.
                    sidInfo = new StringBuilder();
                    int sidSize = sidList.size();
                    for (int index = 0; index < sidSize; index++) {
                        if (index < sidSize - 1) {
                            sidInfo.append(sidList.get(index).id + "-");
                        } else {
                            sidInfo.append(sidList.get(index).id);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live builder, which stays empty until the first reply with a new version and a
     * non-null list.
     */
    public StringBuilder getSid() {
        return sidInfo;
    }
}
