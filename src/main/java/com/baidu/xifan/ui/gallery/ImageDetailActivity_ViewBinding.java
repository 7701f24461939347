/*
 * Binds views from the image-detail layout into ImageDetailActivity fields and wires two click
 * handlers; unbind undoes all of it. Every lookup is required, so a layout missing any of these
 * ids fails at bind time, with the quoted field description in the error.
 */
package com.baidu.xifan.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  /**
   * Kept only so unbind can remove the close button's listener; view2131755388 does the same for
   * the download button.
   */
  private View view2131755385;

  private View view2131755388;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // The decor view is the search root, so ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'close'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    view2131755385 = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
    // dispatched, so a quick double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_image, "field 'downloadBtn' and method 'onDownloadImageClick'");
    target.downloadBtn = Utils.castView(view, R.id.iv_download_image, "field 'downloadBtn'", FrameLayout.class);
    view2131755388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadImageClick();
      }
    });
    target.pageIndexLayout = Utils.findRequiredViewAsType(source, R.id.container_page_index, "field 'pageIndexLayout'", FrameLayout.class);
    target.pageIndexView = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'pageIndexView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.viewPager = null;
    target.closeBtn = null;
    target.downloadBtn = null;
    target.pageIndexLayout = null;
    target.pageIndexView = null;

    // The anonymous listeners capture target as a final local, so removing them releases that
    // reference as well.
    view2131755385.setOnClickListener(null);
    view2131755385 = null;
    view2131755388.setOnClickListener(null);
    view2131755388 = null;
  }
}
