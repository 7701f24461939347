/*
 * Delays a one-shot mission request by a countdown that only runs while the host screen is
 * resumed, then shows the server's mission as a toast. request resolves the mission type, either
 * from the stored type or from a Base64 JSON command on the clipboard. It then waits leftTime ms,
 * calls getAppInit and maps the result to its Mission. onResume and onPause bracket visible time
 * so that leftTime shrinks across pauses, while a new type, resetData, onSuccess and onError
 * restart it. Both outcomes clear the clipboard and the type, so a consumed command is not read
 * twice.
 */
package com.baidu.xifan.ui.mission;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.sofire.ac.FH;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.util.Utils;
import com.google.common.base.Charsets;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.codec.binary4util.Base64;
import org.json.JSONObject;

import timber.log.Timber;

@Singleton
public class MissionPresenter extends RxPresenter<MissionView, AppInitModel.Mission> {
    public static final String ACTION = "boxtask";
    public static final int FH_EVENT_ID = 2008;
    /**
     * Starting countdown, in milliseconds as request uses it; resetTime restores it.
     */
    private static final int FIVE_SECOND = 100;
    private static final String KEY_TYPE = "type";

    private static final String TAG = "MissionPresenter";
    public static final int TYPE_MAIN_PAGE = 1001;
    private final StrategyLog mStrategyLog;
    /**
     * Null or empty means no mission yet; request then falls back to the clipboard.
     */
    private String missionType;
    private final NetworkService mService;
    /**
     * Wall-clock stamps from onResume and onPause; zero means not recorded since the last
     * resetTime, which makes getLeftTime skip subtraction.
     */
    private long pauseTime;
    private long resumeTime;
    private long leftTime = FIVE_SECOND;

    @Inject
    public MissionPresenter(NetworkService service, StrategyLog strategyLog) {
        mService = service;
        mStrategyLog = strategyLog;
    }

    /**
     * Only a change of type restarts the countdown; repeating the same type keeps the time already
     * spent, so a paused wait resumes where it left off.
     */
    public void setMissionType(@Nullable String type) {
        if(!TextUtils.equals(missionType, type)) {
            Timber.tag(TAG).d("new mission coming : %s", type);
            resetTime();
        }
        missionType = type;
    }

    public void request() {
        String type = getMissionType(missionType);
        Timber.tag(TAG).d("execute mission = %s , mission time = %s", type, leftTime);
        // With no type from either source nothing is scheduled.
        if(!TextUtils.isEmpty(type)) {
            // interval plus take(1) emits once after leftTime ms, and only then is the signature
            // built and the request sent; the Mission result type matches the presenter's generic
            // parameter that onSuccess below receives.
            subscribe(
                    Observable.interval(leftTime, TimeUnit.MILLISECONDS)
                            .take(1)
                            .flatMap(new Function<Long, Observable<AppInitModel.Mission>>() {
                                @Override
                                public Observable<AppInitModel.Mission> apply(Long aLong) throws Exception {
                                    String signature = FH.gzfi(XifanApplication.getContext(), LoginHelper.getUid(), FH_EVENT_ID);
                                    // Each response passes ServerExceptionConsumer before being
                                    // unwrapped to its Mission.
                                    return mService.getAppInit(Utils.getCuid(), ACTION, signature)
                                            .doOnNext(new ServerExceptionConsumer<>())
                                            .flatMap(new Function<AppInitModel, ObservableSource<AppInitModel.Mission>>() {
                                                @Override
                                                public ObservableSource<AppInitModel.Mission> apply(AppInitModel appInit) throws Exception {
                                                    return Observable.just(appInit.getMission());
                                                }
                                            });
                                }
                            }));
        }
    }

    @Nullable
    private String getMissionType(@Nullable String type) {
        if(!TextUtils.isEmpty(type)) {
            return type;
        }
        // Routing through setMissionType resets the countdown when the clipboard yields a new
        // type, e.g. going from null to "1001" restarts it at FIVE_SECOND.
        setMissionType(getClipboardMission());
        return missionType;
    }

    @Nullable
    private String getClipboardMission() {
        String text = getClipboardText();
        String mission = null;
        if(!TextUtils.isEmpty(text)) {
            try {
                // Expected clipboard form is Base64 of UTF-8 JSON with an integer "type"; only
                // TYPE_MAIN_PAGE is accepted, and it is returned as the string "1001".
                byte[] result = Base64.decodeBase64(text);
                String jsonStr = new String(result, Charsets.UTF_8);
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getInt throws when the key is missing or not numeric; that, unparsable JSON and
                // decoding errors all fall to the outer catch and give null.
                int type = jsonObject.getInt(KEY_TYPE);
                if(type != TYPE_MAIN_PAGE) {
                    return null;
                }
                mission = String.valueOf(type);
                // Logging failures are swallowed separately so the mission is still returned.
                try {
                    mStrategyLog.userActionCommandBackFlow(jsonStr);
                } catch (Throwable e) {
                    //ignore Throwable
                }
            } catch (Throwable e) {
                //ignore Throwable
                return null;
            }
        }
        return mission;
    }

    @Nullable
    private String getClipboardText() {
        String content = null;
        try {
            ClipboardManager clip = (ClipboardManager) XifanApplication.getContext().getSystemService
                    (Context.CLIPBOARD_SERVICE);
            if(clip != null) {
                ClipData data = clip.getPrimaryClip();
                if(data != null) {
                    // Only the first clip item is read; an item with empty or no text leaves
                    // content null.
                    ClipData.Item item = data.getItemAt(0);
                    if(item != null && !TextUtils.isEmpty(item.getText())) {
                        content = item.getText().toString();
                    }
                }
            }
        } catch (Exception e) {
            Timber.d(e);
            content = null;
        }
        return content;
    }

    public void resetData() {
        resetTime();

        // Overwriting the clipboard with empty text stops the next request from decoding the same
        // command again.
        ClipboardManager clip = (ClipboardManager) XifanApplication.getContext().getSystemService
                (Context.CLIPBOARD_SERVICE);
        if(clip != null) {
            ClipData data = ClipData.newPlainText("mission", "");
            clip.setPrimaryClip(data);
        }
        // Clears the type; resetTime runs a second time only if a type had been set.
        setMissionType(null);
    }

    private void resetTime() {
        pauseTime = 0;
        resumeTime = 0;
        leftTime = FIVE_SECOND;
    }

    /**
     * onResume and onPause must alternate for getLeftTime to measure visible time.
     */
    public void onResume() {
        resumeTime = System.currentTimeMillis();
    }

    public void onPause() {
        pauseTime = System.currentTimeMillis();
        // Storing the clamped result means leftTime never goes negative before request uses it.
        leftTime = getLeftTime();
    }

    private long getLeftTime() {
        // Example: with leftTime 100, resumed at 5000 and paused at 5060 leaves 40; paused at 5200
        // gives -100, returned and stored as 0. With no resume stamp, or a pause not after the
        // resume, nothing is subtracted.
        long duration = pauseTime - resumeTime;
        if(pauseTime > 0 && resumeTime > 0 && duration > 0) {
            leftTime -= duration;
        }
        return leftTime >= 0 ? leftTime : 0;
    }

    @Override
    public void onSuccess(AppInitModel.Mission mission) {
        // The toast is shown only when a view is attached and a mission arrived; resetData runs in
        // any case so the mission is consumed once.
        if(isViewAttached() && mission != null) {
            getView().showMissionToast(mission.getMessage(), mission.getDuration(), mission.getSchema());
        }
        resetData();
    }

    @Override
    protected void onError(Throwable error) {
        resetData();
    }
}
