/*
 * Binds and releases the cover view of a DraftEntranceView.
 */
package com.baidu.xifan.ui.my.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;

public class DraftEntranceView_ViewBinding implements Unbinder {
  private DraftEntranceView target;

  @UiThread
  public DraftEntranceView_ViewBinding(DraftEntranceView target) {
    this(target, target);
  }

  @UiThread
  public DraftEntranceView_ViewBinding(DraftEntranceView target, View source) {
    this.target = target;

    // Looks up draft_cover in source and throws if it is missing or is not a XifanNetImgView.
    target.mDraftCover = Utils.findRequiredViewAsType(source, R.id.draft_cover, "field 'mDraftCover'", XifanNetImgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftEntranceView target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDraftCover = null;
  }
}
