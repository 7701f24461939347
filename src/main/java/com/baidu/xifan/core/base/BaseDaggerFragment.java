/*
 * Base support fragment that injects itself on attach, serves a child-fragment injector and
 * records how long its page is visible. The page counts as visible through the user-visible hint
 * and the isParentShowing flag. onResume, onPause and setUserVisibleHint call onPageShow and
 * onPageHide, which start and stop two timers. One is a ThunderLog duration, gated on thunderTid
 * and thunderLogFrom; the other is a UBC flow, gated on ubcPage. Subclasses opt in by overriding
 * those hooks, which return null here. Helpers turn a RecyclerView adapter's item list into JSON
 * for the real-show and new-data logs.
 */
package com.baidu.xifan.core.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.baidu.ubc.Flow;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.core.ubc.XifanUbcUtils;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseDaggerFragment extends BaseFragment implements HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> childFragmentInjector;

    /**
     * Start of the current Thunder timing in epoch milliseconds; 0 means no timing is running, and
     * onPageHide logs only when it is above 0.
     */
    protected long resumeTime = 0;

    @Inject
    protected StrategyLog mLog;

    @Inject
    protected ThunderLog mThunderLog;
    /**
     * Set by a parent through setParentShowing; it gates only the onResume and onPause paths, not
     * setUserVisibleHint.
     */
    protected boolean isParentShowing = true;
    private Flow pageDurationFlow;

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so the log fields are set before later lifecycle calls
        // use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A page whose hint is false, such as one that is not the current page, does not start
        // timing on resume.
        if (getUserVisibleHint() && isParentShowing) {
            onPageShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && isParentShowing) {
            onPageHide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs show or hide on every hint change, whether or not the fragment is resumed; a second
        // show before a hide restarts both timers.
        if (isVisibleToUser) {
            onPageShow();
        } else {
            onPageHide();
        }
    }

    protected void onPageShow() {
        if (!TextUtils.isEmpty(thunderTid()) && !TextUtils.isEmpty(thunderLogFrom())) {
            resumeTime = System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(ubcPage())) {
            pageDurationFlow = XifanUbcUtils.getInstance().getPageDurationFlow();
        }
    }

    protected void onPageHide() {
        // Example: shown at 1000 ms and hidden at 4000 ms, pageDuration gets start 1000 and end
        // 4000; resumeTime then returns to 0, so a repeated hide logs nothing.
        if (!TextUtils.isEmpty(thunderTid()) && !TextUtils.isEmpty(thunderLogFrom()) && resumeTime > 0) {
            long later = System.currentTimeMillis();
            mThunderLog.pageDuration(thunderTid(), thunderLogFrom(), resumeTime, later, rid());
            resumeTime = 0;
        }
        if (!TextUtils.isEmpty(ubcPage()) && pageDurationFlow != null) {
            String page = ubcPage();
            XifanUbcUtils.getInstance().sendPageDuration(pageDurationFlow, page, page);
            // Cleared so that a second hide does not send the same flow again.
            pageDurationFlow = null;
        }
    }

    /**
     * 父fragment是否可见
     */
    public void setParentShowing(boolean parentShowing) {
        isParentShowing = parentShowing;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the start time here means a hide after the view is destroyed sends no Thunder
        // duration.
        resumeTime = 0;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childFragmentInjector;
    }

    public void showError(@NonNull String message) {
        ToastUtils.showToast(getContext(), message);
    }

    protected void sendDisplayRealShowLog(String sub_type, final String type, final List<FeedNote> noteList,
            final RecyclerView recyclerView, final BaseRecyclerViewAdapter baseRecyclerViewAdapter) {
        if (recyclerView == null) {
            return;
        }
        // Deferred to the view's message queue, so the visibility check and the item snapshot
        // happen when the runnable runs, not at call time.
        recyclerView.post(() -> {
            // don't post log when hidden
            if (!getUserVisibleHint()) {
                return;
            }
            JSONArray ral = getFeedRealShow(recyclerView, baseRecyclerViewAdapter);
            JSONArray extra = LogHelper.getListDisplay(noteList);

            mLog.userActionListRefresh(type, sub_type, ral, extra);

            // Only sub_type "feed" or "local" also gets a ThunderLog real-show; any other value
            // produces the strategy log alone.
            if (TextUtils.equals(sub_type, "feed")) {
                mThunderLog.chosenListShow(getThunderRealShow(recyclerView, baseRecyclerViewAdapter));
            } else if (TextUtils.equals(sub_type, "local")) {
                mThunderLog.localListShow(getThunderRealShow(recyclerView, baseRecyclerViewAdapter));
            }
        });
    }

    protected void sendNewDataLog(List<FeedNote> noteList, String type, String sub_type) {
        // "feed", "local" and "concern" each go to their own ThunderLog call; any other sub_type
        // logs nothing.
        if (TextUtils.equals(sub_type, "feed")) {
            mThunderLog.chosenListSend(ThunderHelper.getNewDataLogExtra(noteList), type);
        } else if (TextUtils.equals(sub_type, "local")) {
            mThunderLog.localListSend(ThunderHelper.getNewDataLogExtra(noteList), type);
        } else if (TextUtils.equals(sub_type, "concern")) {
            mThunderLog.attentionLogNewData("focus", "10528", ThunderHelper.getNewDataLogExtra(noteList), type);
        }
    }

    /**
     * Returns the adapter's own list, not a copy; callers that iterate it copy it first.
     */
    protected List getAdapterList(RecyclerView recyclerView, BaseRecyclerViewAdapter baseAdapter) {
        if (recyclerView == null || baseAdapter == null) {
            return null;
        }
        return baseAdapter.getItemList();
    }

    /**
     * Returns null for a null view or adapter or an empty list, and an empty array when no note is
     * flagged; recyclerView is only null-checked.
     */
    protected JSONArray getFeedRealShow(RecyclerView recyclerView, BaseRecyclerViewAdapter baseAdapter) {
        if (recyclerView == null || baseAdapter == null) {
            return null;
        }
        List list = baseAdapter.getItemList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Iterates a copy, so changes to the adapter's list during the loop do not affect it.
        list = new ArrayList(list);
        JSONArray feedRealShow = new JSONArray();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object obj = list.get(i);
            if (obj instanceof FeedNote) {
                FeedNote note = (FeedNote) obj;
                // The index is the position in the full adapter list, non-FeedNote rows included:
                // for [flagged note, header, flagged note], entries are written for positions 0
                // and 2.
                if (note.isStrategyShow) {
                    JSONObject jsonObject = new JSONObject();
                    LogHelper.addNoteBaseToJO(jsonObject, note, i);
                    // Clearing the flag means each note is reported once until something sets it
                    // again.
                    note.isStrategyShow = false;
                    feedRealShow.put(jsonObject);
                }
            }
        }
        return feedRealShow;
    }

    /**
     * Returns null when the view, adapter or list is missing or empty; otherwise a copy of the
     * list and maxSize go to ThunderHelper.getLogExtra.
     */
    protected JSONArray getThunderRealShow(RecyclerView recyclerView, BaseRecyclerViewAdapter baseRecyclerViewAdapter, int maxSize) {
        final List list = getAdapterList(recyclerView, baseRecyclerViewAdapter);
        if (list == null || list.isEmpty()) {
            return null;
        }

        List datas = new ArrayList(list);
        return ThunderHelper.getLogExtra(datas, maxSize);

    }

    protected JSONArray getThunderRealShow(RecyclerView recyclerView, BaseRecyclerViewAdapter baseRecyclerViewAdapter) {
        // Uses a maxSize of 5.
        return getThunderRealShow(recyclerView, baseRecyclerViewAdapter, 5);
    }

    /**
     * 子页面重写返回ubc页面名，非空时统计页面显示时长
     */
    protected String ubcPage() {
        return null;
    }

    /**
     * thunderTid,thunderLogFrom都非空时写时长日志
     */
    protected String thunderTid() {
        return null;
    }

    /**
     * thunderTid,thunderLogFrom都非空时写时长日志
     */
    protected String thunderLogFrom() {
        return null;
    }

    /**
     * Passed to pageDuration along with the Thunder hooks; null unless a subclass overrides it.
     */
    protected String rid() {
        return null;
    }
}
