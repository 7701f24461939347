/*
 * Manages the filter panel on the video preview screen. Tapping the filter button pauses playback,
 * opens PreViewFilterSelectView and snapshots the current filter item and value for a later
 * revert. Choices arrive through onFilterChanged, which turns a FilterItem into a FilterValue,
 * applies it to the preview activity, updates the button's label and icon and sends a report.
 * Close or back reapplies the snapshot, while done keeps the current value and writes it into the
 * draft chosen by UgcStartDataManager.enterFrom.
 */
package com.baidu.ugc.ui.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.duar.DuFilterItem;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.module.MyImageView;
import com.baidu.ugc.ui.view.PreViewFilterSelectView;
import com.baidu.ugc.ui.widget.UgcPreViewFrameLayout;
import com.baidu.ugc.utils.FileUtils;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UgcVideoPreviewFilterController implements View.OnClickListener,
        PreViewFilterSelectView.OnPreViewFilterSelectListener {

    private BaseActivity mActivity;
    private UgcPreViewFrameLayout mUgcPreViewFrameLayout;
    private PreViewFilterSelectView mPreViewFilterSelectView;
    private View mUgcFilterChooseIcon;
    private TextView mFilterToastView;
    private TextView mTvFilterName;
    private MyImageView mFilterIcon;
    private View mFilterContainer;
    /**
     * 当前滤镜参数
     */
    private FilterValue mCurrentFilterValue;
    /**
     * 选择滤镜前的滤镜参数 用于退出时设置前一个滤镜
     */
    private FilterValue mLastFilterValue;
    /**
     * Item selected when the panel was opened; it is given back to the panel on close.
     */
    private FilterItem mLastFilterItem;
    private IMediaDataSource.IPlayerDataSource mIPlayerDataSource;
    /**
     * 1 builds LUT filters from DuFilterItem folders; any other value builds FilterValue from the
     * item's param.
     */
    private int mArMode;

    public UgcVideoPreviewFilterController(BaseActivity activity, UgcPreViewFrameLayout ugcPreViewFrameLayout) {

        mActivity = activity;
        mUgcPreViewFrameLayout = ugcPreViewFrameLayout;
        mPreViewFilterSelectView = (PreViewFilterSelectView) mActivity.findViewById(R.id.select_filter_view);
        mUgcFilterChooseIcon = mActivity.findViewById(R.id.choose_filter_layout);
        mFilterToastView = (TextView) activity.findViewById(R.id.ugc_capture_filter_text_toast);
        mTvFilterName = (TextView) activity.findViewById(R.id.tv_filter);
        mFilterIcon = (MyImageView) activity.findViewById(R.id.img_filter);
        mFilterContainer = mActivity.findViewById(R.id.choose_filter_layout);

        mUgcFilterChooseIcon.setOnClickListener(this);
        mPreViewFilterSelectView.setOnPreViewFilterSelectListener(this);

        // The container has the same layout id as the click target, and it is shown only when the
        // start data lists "filter" among its camera buttons.
        for (String char_text : UgcSdk.getInstance().getStartData().getCameraBtns()) {
            if (TextUtils.equals(char_text, "filter")) {
                mFilterContainer.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public void setArMode(int arMode) {
        this.mArMode = arMode;
    }

    public void setIPlayerDataSource(IMediaDataSource.IPlayerDataSource iPlayerDataSource) {
        this.mIPlayerDataSource = iPlayerDataSource;
    }

    /**
     * Fades the name in over 280 ms, then after a 100 ms pause fades it out over 320 ms. The view
     * stays VISIBLE at alpha 0.
     */
    private void showFilterChangeToast(String filterName) {
        mFilterToastView.setVisibility(View.VISIBLE);
        mFilterToastView.setText(filterName);

        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(mFilterToastView, "alpha", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.play(textAnimator);
        set.setDuration(280);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator endTextHideAnim = ObjectAnimator.ofFloat(mFilterToastView, "alpha", 1f, 0f);
                endTextHideAnim.setStartDelay(100);
                endTextHideAnim.setDuration(320);
                endTextHideAnim.start();
            }
        });
        set.start();
    }

    @Override
    public void onCloseIconClick(View view) {
        close(view);
    }

    /**
     * Reverts by reapplying the value saved when the panel opened and restoring the panel's
     * earlier item; no draft is written.
     */
    private void close(View view) {
        hideFilterViews(view);
        changeFilter(mLastFilterValue);
        setFilterItem(mLastFilterItem);
    }

    public void setFilterItem(FilterItem filterItem) {
        mPreViewFilterSelectView.setLastFilterItem(filterItem);
    }

    @Override
    public void onDoneIconClick(View view) {
        done(view);
    }

    /**
     * Commits the current value to both the preview and the draft.
     */
    private void done(View view) {
        hideFilterViews(view);
        changeFilter(mCurrentFilterValue);
        updateFilterDraft(mCurrentFilterValue);
    }

    /**
     * enterFrom 1 writes to the current edit draft and 2 to its backup; any other value writes
     * nothing. The value is stored as FilterValue.toJson output.
     */
    public void updateFilterDraft(FilterValue filterValue) {
        VideoDraftBean draftBackUp = null;
        if (UgcStartDataManager.enterFrom == 1) {
            draftBackUp = DraftManager.getInstance().getCurrentEditDraft();
        } else if (UgcStartDataManager.enterFrom == 2) {
            draftBackUp = DraftManager.getInstance().getCurrentEditDraftBackUp();
        }

        if (draftBackUp != null) {
            draftBackUp.setFilterValue(FilterValue.toJson(filterValue));
            DraftManager.getInstance().updateDraftBeanAndDB(draftBackUp,false);
        }
    }

    @Override
    public void onFilterChanged(FilterItem filterItem, boolean isFaceFxParamReset,int scene) {

        //如果是无效的filter 补漏处理
        if (filterItem == null) {
            return;
        }

        // In AR mode 1 only a DuFilterItem of data type 1 yields a value (type 2 with its LUT
        // path). Other items leave it null, and null is still stored as current.
        FilterValue filterValue = null;
        if (mArMode == 1) {
            if (filterItem instanceof DuFilterItem
                    && 1 == filterItem.getDataType()) {
                DuFilterItem duFilterItem = (DuFilterItem) filterItem;
                String filePath = duFilterItem.getFilePath();
                String lutPath = parseFilterLutPath(filePath);
                filterValue = new FilterValue(2, lutPath);
            }
        } else {
            filterValue = new FilterValue(filterItem.param);
        }

        if (filterValue != null)
            filterValue.setId(filterItem.id);
        mCurrentFilterValue = filterValue;

        if (isFaceFxParamReset) {
            showFilterChangeToast(filterItem.name);
        }

        // Id "1" restores the default label and icon and clears the preview filter, while
        // mCurrentFilterValue keeps the value built above.
        if ("1".equals(filterItem.id)) {
            mTvFilterName.setText(mActivity.getText(R.string.ugc_capture_widget_filter));
            mFilterIcon.setImageResource(R.drawable.ugc_capture__preview_filter_selector);
            changeFilter(null);
        } else {
            mTvFilterName.setText(filterItem.name);
            GlideUtils.loadImageCircle(mActivity, filterItem.bgurl, 0, 0, mFilterIcon);
            changeFilter(filterValue);
            // A slide while the panel is hidden is saved to the draft immediately rather than
            // waiting for done.
            if (scene == 2 && mPreViewFilterSelectView.getVisibility() == View.INVISIBLE) {
                updateFilterDraft(mCurrentFilterValue);
            }
        }

        // Report fields are name, camera type, filter id and, for scenes 1 and 2, click or slide.
        // They are sent only when a report callback is registered.
        List<AbstractMap.SimpleEntry<String, String>> extendParams = new ArrayList<>();
        if (filterItem != null) {
            extendParams.add(new AbstractMap.SimpleEntry<>("name", filterItem.name));
        }
        extendParams.add(new AbstractMap.SimpleEntry<>("camera_type", ArSettings.getArBrandLogName()));
        if (filterItem != null) {
            extendParams.add(new AbstractMap.SimpleEntry<>("filter_id", filterItem.getId()));
        }
        if (scene == 1) {
            extendParams.add(new AbstractMap.SimpleEntry<>("type", "click"));
        } else if (scene == 2) {
            extendParams.add(new AbstractMap.SimpleEntry<>("type", "slide"));
        }
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("filter_choose", "video_preview",
                    null, null, mActivity.getPreTab(),
                    null, UgcSdk.getInstance().getStartData().mPreLoc, extendParams);
        }
    }

    /**
     * Only a UgcVideoPreviewActivity receives the value; null is passed on unchanged.
     */
    private void changeFilter(FilterValue value) {
        if (mActivity instanceof UgcVideoPreviewActivity) {
            ((UgcVideoPreviewActivity) mActivity).setFilterValue(value);
        }
    }

    /**
     * Follows filter_group_set[0].mix_target.pass_list[0].source_file in the folder's
     * filter_config.json. The name is appended to filePath with no separator, so "/x/f/" and
     * "lut.png" give "/x/f/lut.png". Returns "" when the file is missing or empty, a link is
     * absent, or parsing throws.
     */
    private String parseFilterLutPath(String filePath) {
        String jsonString = FileUtils.readText(new File(filePath, "filter_config.json"));
        if (jsonString != null && jsonString.length() > 0) {
            //解析json
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
                JSONArray filter_group_set = jsonObject.optJSONArray("filter_group_set");
                if (filter_group_set != null && filter_group_set.length() > 0) {
                    JSONObject jsonObject1 = filter_group_set.optJSONObject(0);
                    if (jsonObject1 != null) {
                        JSONObject mix_target = jsonObject1.optJSONObject("mix_target");
                        if (mix_target != null) {
                            JSONArray pass_list = mix_target.optJSONArray("pass_list");
                            if (pass_list != null && pass_list.length() > 0) {
                                JSONObject jsonObject2 = pass_list.getJSONObject(0);
                                return filePath + jsonObject2.optString("source_file");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setSelectedToRightIndex() {
        if (mPreViewFilterSelectView != null) {
            mPreViewFilterSelectView.setSelectedToRightIndex();
        }
    }

    public void setSelectedToLeftIndex() {
        if (mPreViewFilterSelectView != null) {
            mPreViewFilterSelectView.setSelectedToLeftIndex();
        }
    }

    /**
     * Pauses playback and hides the tools overlay and panel. The toast's offset is reset through
     * post, so it runs after pending layout work.
     */
    private void hideFilterViews(View view) {
        if (mIPlayerDataSource != null) {
            mIPlayerDataSource.pause();
        }

        if (mUgcPreViewFrameLayout != null) {
            mUgcPreViewFrameLayout.hideToolsView(view);
        }


        mFilterToastView.post(new Runnable() {
            @Override
            public void run() {
                mFilterToastView.setTranslationY(0);
            }
        });

        mPreViewFilterSelectView.hide();

    }

    private void showFilterSelectView(View view) {
        if (mUgcPreViewFrameLayout != null) {
            mUgcPreViewFrameLayout.showToolsView(view);
        }

        mPreViewFilterSelectView.show();

        // Posting waits for layout so both heights are measured; the toast is then raised by panel
        // height minus toast height.
        mFilterToastView.post(new Runnable() {
            @Override
            public void run() {
                float toastTranslationY = -(mPreViewFilterSelectView.getHeight() - mFilterToastView.getHeight());
                mFilterToastView.setTranslationY(toastTranslationY);
            }
        });

        //设置最后一次滤镜
        mLastFilterItem = mPreViewFilterSelectView.getLastSelectFilterItem();
        // When the panel reports no item, the previous snapshot value is kept. In AR mode 1 a
        // non-LUT item gives null.
        if (mLastFilterItem != null) {
            if (mArMode == 1) {
                mLastFilterValue = null;
                if (mLastFilterItem instanceof DuFilterItem
                        && 1 == mLastFilterItem.getDataType()) {
                    DuFilterItem duFilterItem = (DuFilterItem) mLastFilterItem;

                    String filePath = duFilterItem.getFilePath();
                    String lutPath = parseFilterLutPath(filePath);

                    mLastFilterValue = new FilterValue(2, lutPath);
                    mLastFilterValue.setId(mLastFilterItem.id);
                }
            } else {
                mLastFilterValue = new FilterValue(mLastFilterItem.param);
                mLastFilterValue.setId(mLastFilterItem.id);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pauses playback before opening the panel, and reports a "filter" click on the current
        // page tab when a callback exists.
        if (v == mUgcFilterChooseIcon) {
            if (mIPlayerDataSource != null) {
                mIPlayerDataSource.pause();
            }
            showFilterSelectView(v);

            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List<AbstractMap.SimpleEntry<String, String>> extendParams = new ArrayList<>();
                extendParams.add(new AbstractMap.SimpleEntry<>("camera_type", ArSettings.getArBrandLogName()));
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("filter", mActivity.getPageTab(),
                        null, null, mActivity.getPreTab(),
                        null, UgcSdk.getInstance().getStartData().mPreLoc, extendParams);
            }
        }
    }

    public void steUgcFilterChooseIconVisibility(int visibility) {
        mUgcFilterChooseIcon.setVisibility(visibility);
    }

    /**
     * While the panel is visible, back acts as close (reverting the filter) and is consumed;
     * otherwise the caller handles it.
     */
    public boolean onBackpressed() {
        if (mPreViewFilterSelectView.getVisibility() == View.VISIBLE) {
            close(mPreViewFilterSelectView);
            return true;
        }
        return false;
    }
}
