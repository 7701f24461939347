/*
 * ButterKnife binding for NaviFragment. The constructor finds the tab strip and pager inside the
 * inflated root view. It also wires the search view's click and long-click to onSearchClick and
 * onSearchLongClick. Lookups fail immediately with an exception naming the field or method when a
 * view id is absent. unbind undoes every assignment and listener.
 */
package com.baidu.xifan.ui.chosen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.SlidingTabLayout;

public class NaviFragment_ViewBinding implements Unbinder {
  private NaviFragment target;

  /**
   * The search view is kept so that unbind can remove the listeners it set on it.
   */
  private View view2131756121;

  @UiThread
  public NaviFragment_ViewBinding(final NaviFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_chosen_channel, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_chosen_channel, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.chosen_search_id, "method 'onSearchClick' and method 'onSearchLongClick'");
    view2131756121 = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps opens the search
    // route once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        // The fragment's return value is passed through, so its true result is what consumes the
        // long press.
        return target.onSearchLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NaviFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Clearing both listeners drops the anonymous classes' references to the fragment, so the view
    // no longer keeps it alive.
    view2131756121.setOnClickListener(null);
    view2131756121.setOnLongClickListener(null);
    view2131756121 = null;
  }
}
