/*
 * Butter Knife binding that connects ChosenFragment's views and search handlers to the inflated
 * layout and undoes that in unbind. The constructor finds the top bar, tab strip, pager and search
 * icon by id, failing if a required view is missing or of the wrong type. It then attaches click
 * and long-click listeners that call the fragment's handlers.
 */
package com.baidu.xifan.ui.chosen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.SlidingTabLayout;

public class ChosenFragment_ViewBinding implements Unbinder {
  private ChosenFragment target;

  private View view2131756121;

  @UiThread
  public ChosenFragment_ViewBinding(final ChosenFragment target, View source) {
    this.target = target;

    View view;
    target.mTopbarLayout = Utils.findRequiredView(source, R.id.fl_top_bar, "field 'mTopbarLayout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_chosen, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_chosen, "field 'mViewPager'", ViewPager.class);
    // The search view is kept in a field so unbind can later remove the listeners set here.
    view = Utils.findRequiredView(source, R.id.chosen_search_id, "field 'mSearchView', method 'onSearchClick', and method 'onSearchLongClick'");
    target.mSearchView = Utils.castView(view, R.id.chosen_search_id, "field 'mSearchView'", ImageView.class);
    view2131756121 = view;
    // The debouncing listener ignores clicks that follow the first in quick succession, so a burst
    // of taps calls onSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onSearchLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChosenFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchView = null;

    // Removing both listeners drops the handlers that hold the fragment.
    view2131756121.setOnClickListener(null);
    view2131756121.setOnLongClickListener(null);
    view2131756121 = null;
  }
}
