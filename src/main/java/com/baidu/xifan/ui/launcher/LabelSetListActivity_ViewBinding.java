/*
 * Binds the list screen's recycler, load layout, skip and ok views to LabelSetListActivity fields,
 * and routes clicks on skip and ok to the activity's onClick. Views are looked up under a source
 * view, which defaults to the window's decor view. unbind later clears both the fields and the
 * click listeners, and may run only once.
 */
package com.baidu.xifan.ui.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;

public class LabelSetListActivity_ViewBinding implements Unbinder {
  private LabelSetListActivity target;

  /**
   * Held only so that unbind can detach the listener set on this same view.
   */
  private View view2131755390;

  private View view2131755394;

  @UiThread
  public LabelSetListActivity_ViewBinding(LabelSetListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelSetListActivity_ViewBinding(final LabelSetListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loadlayout, "field 'mLoadLayout'", LoadDataLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skip' and method 'onClick'");
    target.skip = Utils.castView(view, R.id.tv_skip, "field 'skip'", TextView.class);
    view2131755390 = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap usually calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.tv_ok, "field 'ok'", TextView.class);
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelSetListActivity target = this.target;
    // Nulling target right after this check makes a second unbind fail here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadLayout = null;
    target.skip = null;
    target.ok = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
  }
}
