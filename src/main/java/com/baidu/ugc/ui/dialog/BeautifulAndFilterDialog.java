/*
 * Bottom panel for the capture screen that switches between a filter list, a beauty-level slider
 * and a thin-face slider through three tabs. The constructor calls onCreate directly, so the
 * views, the restored slider levels and the saved filter from UgcSharedPreferences exist as soon
 * as the object is built. SelectFilterController drives the filter list and calls back
 * onFilterChanged. Slider moves and filter changes are forwarded live to OnSelectFilterListener.
 * Slider levels are saved only when a drag ends, and the filter is saved on every change. Tab
 * clicks are also reported through the SDK's report callback when one is set.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.log.IPageInfo;
import com.baidu.ugc.ui.controller.SelectFilterController;
import com.baidu.ugc.ui.widget.CenterLayoutManager;
import com.baidu.ugc.ui.widget.MoveTextSeekBar;
import com.baidu.ugc.utils.JavaTypesHelper;
import com.baidu.ugc.utils.ResourceReader;
import com.baidu.ugc.utils.ScreenUtil;
import com.baidu.ugc.utils.UIUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeautifulAndFilterDialog extends Dialog implements
    View.OnClickListener, SeekBar.OnSeekBarChangeListener, SelectFilterController.OnFilterChangedListener {
  final private String EFFECT_FACE = "face"; // 美化中包含小v脸和美颜
  final private String EFFECT_FILTER = "filter"; // 滤镜
  public static final String ZI_RAN_PARAM_OLD = "nature"; // 滤镜参数“自然”的旧取值
  /**
   * Both this value and the one above name the same filter, so code that reads stored filter
   * parameters may meet either one.
   */
  public static final String ZI_RAN_PARAM_NEW = "origin"; // 滤镜参数“自然”的新取值

  private Activity mContext;
  private RecyclerView mListView;
  private CenterLayoutManager mLinearLayoutManager;
  private OnSelectFilterListener mListener;
  private TextView mFaceTV;
  private TextView mBeautifulTV;
  private TextView mFilterTV;
  private MoveTextSeekBar mBeautifulSeekbar;
  private MoveTextSeekBar mThinFaceSeekbar;
  private SelectFilterController mFilterController;
  private int mArType;
  private View mFilterValueSeekbarContent;
  private SeekBar mFilterValueSeekbar;
  private TextView mFilterValueTv;
  /**
   * No code shown here reads or writes this field.
   */
  private int mPosition = 0;

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  /**
   * The host implements this to apply effects. It is called from the slider listeners, from
   * onFilterChanged and initFilter, and from the beauty and face tab clicks.
   */
  public interface OnSelectFilterListener {
    void changeFilter(FilterItem filterItem, boolean isChangeFilter, int position);

    void onBeautiful(int value);

    void onThinFace(int value);

    boolean onBeautifulDebug();

    void onFilterVauleChanged(float filterValue);
  }

  /**
   * This is the scale between the debug seekbar's integer progress and the 0 to 1 filter value
   * used by setFilterValue and onProgressChanged.
   */
  public static final int SEEDBAR_MAX_VALUE = 100;

  public BeautifulAndFilterDialog(Activity context, int arType, OnSelectFilterListener listener) {
    super(context, R.style.ugc_capture_dialog);
    this.mListener = listener;
    this.mContext = context;
    this.mArType = arType;
    // onCreate is called here rather than left for show(), so public methods such as
    // setFilterValue and setArType have views and a controller to work on right after
    // construction.
    onCreate(null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_beautiful_and_filter);
    setCanceledOnTouchOutside(true);
    Window win = getWindow();
    win.setWindowAnimations(R.style.ugc_capture_dialog_animation);
    WindowManager.LayoutParams lp = win.getAttributes();
    lp.gravity = Gravity.BOTTOM; // 底部显示
    lp.width = UIUtils.getScreenWidth(mContext);
    // The panel spans the full screen width and 28% of the screen height, so a 2000 px tall screen
    // gives a height of 560 px.
    lp.height = (int) (UIUtils.getScreenHeight(mContext) * 0.28);
    win.setAttributes(lp);
    initView();
    initListener();
  }

  private void initView() {
    // The filter-value seekbar and its label are looked up only in debug mode. Outside it, they
    // stay null, and setFilterValue does nothing.
    if (ArSettings.isArFaceParamDebugModel()) {
      mFilterValueSeekbarContent = findViewById(R.id.filter_value_seekbar_content);
      mFilterValueSeekbar = ((SeekBar) findViewById(R.id.filter_value_seekbar));
      mFilterValueSeekbarContent.setVisibility(View.VISIBLE);
      mFilterValueSeekbar.setOnSeekBarChangeListener(this);
      mFilterValueTv = (TextView) findViewById(R.id.filter_value_num);
    } else {
      if (mFilterValueSeekbarContent != null) {
        mFilterValueSeekbarContent.setVisibility(View.GONE);
      }
    }
    mListView = (RecyclerView) findViewById(R.id.ugc_capture_filter);
    mBeautifulSeekbar = (MoveTextSeekBar) findViewById(R.id.ugc_beautiful_seekbar);
    mThinFaceSeekbar = (MoveTextSeekBar) findViewById(R.id.ugc_thin_face_seekbar);
    mFilterTV = (TextView) findViewById(R.id.filter_tv);
    mBeautifulTV = (TextView) findViewById(R.id.beautiful_tv);
    mFaceTV = (TextView) findViewById(R.id.face_tv);
    int screenWidth = ScreenUtil.getScreenWidth();
    // The width is split evenly across the three tabs, for example 360 px each on a 1080 px
    // screen. The same params object is applied to all three tabs.
    int itemWidth = (screenWidth / 3) ;
    ViewGroup.LayoutParams params = mFilterTV.getLayoutParams();
    if (params != null) {
      params.width = itemWidth;
      mFilterTV.setLayoutParams(params);
      mBeautifulTV.setLayoutParams(params);
      mFaceTV.setLayoutParams(params);
    }
    mFilterController = new SelectFilterController(mListView, mContext, mArType);
    mFilterController.setOnFilterChangedListener(this);
    updateToolbar();
    // The saved levels are restored before initListener attaches the slider listeners, so
    // restoring them does not trigger onBeautiful or onThinFace.
    mBeautifulSeekbar.setProgress(UgcSharedPreferences.getBeautifulLevel(mArType));
    mThinFaceSeekbar.setProgress(UgcSharedPreferences.getThinFaceLevel(mArType));
    FilterItem filterItem = UgcSharedPreferences.getFilter();
    if (filterItem != null && !TextUtils.isEmpty(filterItem.id)) {
      // The stored filter id is one-based and converted to a zero-based list position, with 1 as
      // the fallback argument. For example, id "3" selects position 2.
      int position = JavaTypesHelper.toInt(filterItem.id, 1) - 1;
      mFilterController.setPosition(position);
    }
  }

  private void initListener() {
    mFilterTV.setOnClickListener(this);
    mBeautifulTV.setOnClickListener(this);
    mFaceTV.setOnClickListener(this);
    // Each progress change reaches the listener live, but the level is saved only in
    // onStopTrackingTouch, once per drag rather than on every step.
    mBeautifulSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mListener != null) {
          mListener.onBeautiful(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        UgcSharedPreferences.setBeautifulLevel(seekBar.getProgress());
      }
    });

    mThinFaceSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mListener != null) {
          mListener.onThinFace(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        UgcSharedPreferences.setThinFaceLevel(seekBar.getProgress());
      }
    });
  }

  public void setFilterValue(float value) {
    if (mFilterValueSeekbar != null) {
      // value is expected in the 0 to 1 range and is scaled to seekbar progress; for example, 0.35
      // becomes 35. The cast truncates toward zero.
      mFilterValueSeekbar.setProgress((int) (value * 100));
    }
  }

  /**
   * The tabs shown come from the start data's camera button list. "face" reveals the beauty and
   * face tabs with the beauty slider, and "filter" reveals the filter tab and list. With a null or
   * empty list, the method returns early and the layout's own visibility stays.
   */
  public void updateToolbar() {
    if (UgcSdk.getInstance().getStartData().getCameraBtns() == null || UgcSdk.getInstance().getStartData().getCameraBtns().size() <= 0) {
      return;
    }
    for (String btn : UgcSdk.getInstance().getStartData().getCameraBtns()) {
      if (TextUtils.equals(btn, EFFECT_FACE)) {
        mBeautifulTV.setVisibility(View.VISIBLE);
        mFaceTV.setVisibility(View.VISIBLE);
        mBeautifulSeekbar.setVisibility(View.VISIBLE);
      }
      if (TextUtils.equals(btn, EFFECT_FILTER)) {
        mFilterTV.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
      }
    }
    // The highlight colour marks the active tab. The filter tab is preferred when it is visible,
    // and the beauty tab is highlighted otherwise.
    if (mFilterTV.getVisibility() == View.VISIBLE) {
      mFilterTV.setTextColor(ResourceReader.getColor(R.color.ugc_capture_record_progress));
    } else {
      mBeautifulTV.setTextColor(ResourceReader.getColor(R.color.ugc_capture_record_progress));
    }
  }

  @Override
  public void show() {
    // The controller's own show step runs only after the dialog window is shown.
    super.show();
    if (mFilterController != null) {
      mFilterController.show();
    }
  }

  public void setSelectedToRightIndex() {
    if (mFilterController != null) {
      mFilterController.setSelectedToRightIndex();
    }
  }

  public void setSelectedToLeftIndex() {
    if (mFilterController != null) {
      mFilterController.setSelectedToLeftIndex();
    }
  }

  public void initFilter() {
    FilterItem filterItem = UgcSharedPreferences.getFilter();
    if (filterItem != null && mListener != null) {
      // This replays the stored filter to the host with isChangeFilter false and position 0, so
      // the host can apply it without treating it as a new user choice. Nothing happens when no
      // filter is stored.
      mListener.changeFilter(filterItem, false, 0);
    }
  }

  @Override
  public void onClick(View v) {
    // Each tab branch shows its own panel, hides the other two and highlights its own label. When
    // a report callback exists, it also reports a click named filter, beauty or slim. The previous
    // tab is read from the activity only if the activity implements IPageInfo.
    if (v.getId() == R.id.filter_tv) {
      mListView.setVisibility(View.VISIBLE);
      mBeautifulSeekbar.setVisibility(View.GONE);
      mThinFaceSeekbar.setVisibility(View.GONE);
      mFilterTV.setTextColor(ResourceReader.getColor(R.color.ugc_capture_record_progress));
      mBeautifulTV.setTextColor(ResourceReader.getColor(R.color.white_alpha50));
      mFaceTV.setTextColor(ResourceReader.getColor(R.color.white_alpha50));
      if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
        List<AbstractMap.SimpleEntry<String, String>> extraParams = new ArrayList<>();
        extraParams.add(new AbstractMap.SimpleEntry<String, String>("name", "filter"));
        extraParams.add(new AbstractMap.SimpleEntry<String, String>("camera_type", ArSettings.getArBrandLogName()));
        IPageInfo iPageInfo = null;
        if (mContext instanceof IPageInfo) {
          iPageInfo = (IPageInfo) mContext;
        }
        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("beauty_complex_catg", "video_record",
            null, null, iPageInfo != null ? iPageInfo.getPreTab() : null,
            null, UgcSdk.getInstance().getStartData().mPreLoc, extraParams);
      }
    } else if (v.getId() == R.id.beautiful_tv) {
      // When the host's debug hook returns true, the panel closes instead of switching tabs. This
      // check also guards the face tab below.
      if (mListener != null && mListener.onBeautifulDebug()) {
        dismiss();
        return;
      }
      mBeautifulSeekbar.setVisibility(View.VISIBLE);
      mListView.setVisibility(View.GONE);
      mThinFaceSeekbar.setVisibility(View.GONE);
      mFilterTV.setTextColor(ResourceReader.getColor(R.color.white_alpha50));
      mBeautifulTV.setTextColor(ResourceReader.getColor(R.color.ugc_capture_record_progress));
      mFaceTV.setTextColor(ResourceReader.getColor(R.color.white_alpha50));
      if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
        List<AbstractMap.SimpleEntry<String, String>> extraParams = new ArrayList<>();
        extraParams.add(new AbstractMap.SimpleEntry<String, String>("name", "beauty"));
        extraParams.add(new AbstractMap.SimpleEntry<String, String>("camera_type", ArSettings.getArBrandLogName()));
        IPageInfo iPageInfo = null;
        if (mContext instanceof IPageInfo) {
          iPageInfo = (IPageInfo) mContext;
        }
        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("beauty_complex_catg", "video_record",
            null,
            null, iPageInfo != null ? iPageInfo.getPreTab() : null, null, UgcSdk.getInstance().getStartData().mPreLoc, extraParams);
      }
    } else if (v.getId() == R.id.face_tv) {
      if (mListener != null && mListener.onBeautifulDebug()) {
        dismiss();
        return;
      }
      mThinFaceSeekbar.setVisibility(View.VISIBLE);
      mListView.setVisibility(View.GONE);
      mBeautifulSeekbar.setVisibility(View.GONE);
      mFilterTV.setTextColor(ResourceReader.getColor(R.color.white_alpha50));
      mBeautifulTV.setTextColor(ResourceReader.getColor(R.color.white_alpha50));
      mFaceTV.setTextColor(ResourceReader.getColor(R.color.ugc_capture_record_progress));
      if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
        List<AbstractMap.SimpleEntry<String, String>> extraParams = new ArrayList<>();
        extraParams.add(new AbstractMap.SimpleEntry<String, String>("name", "slim"));
        extraParams.add(new AbstractMap.SimpleEntry<String, String>("camera_type", ArSettings.getArBrandLogName()));
        IPageInfo iPageInfo = null;
        if (mContext instanceof IPageInfo) {
          iPageInfo = (IPageInfo) mContext;
        }
        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("beauty_complex_catg", "video_record",
            null,
            null, iPageInfo != null ? iPageInfo.getPreTab() : null, null, UgcSdk.getInstance().getStartData().mPreLoc, extraParams);
      }
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (mListener != null) {
      // Multiplying by 1.0f forces float division, so a progress of 35 gives 0.35. Integer
      // division would turn every value below 100 into 0.
      mListener.onFilterVauleChanged((1.0f * progress) / SEEDBAR_MAX_VALUE);
    }
    // This listener is attached only in debug mode, and the label is assigned in that same branch,
    // so the label exists whenever this runs.
    mFilterValueTv.setText(String.valueOf(progress));
  }

  public void setArType(int arType) {
    // Setting the type it already has does nothing. Otherwise the new type is passed to the filter
    // controller.
    if (mArType == arType) {
      return;
    }
    mArType = arType;
    if (mFilterController != null) {
      mFilterController.setArType(mArType);
    }
  }

  @Override
  public void onFilterChanged(FilterItem filterItem, boolean isChangeFilter, int position) {
    if (mListener != null) {
      mListener.changeFilter(filterItem, isChangeFilter, position);
    }
    // The filter is saved after the listener has run, so the next panel built by initView and any
    // later initFilter call restore this choice.
    UgcSharedPreferences.setFilter(filterItem);
  }
}
