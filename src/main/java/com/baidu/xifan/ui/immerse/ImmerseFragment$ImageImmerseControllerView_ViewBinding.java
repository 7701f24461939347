/*
 * Binds the image controller's pager, tab indicator and animation view into its fields by id, and
 * nulls them again on unbind. The single-argument constructor uses the target itself as the view
 * to search, which matches how ImageImmerseControllerView inflates its layout into itself and then
 * binds.
 */
package com.baidu.xifan.ui.immerse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.baseui.ViewPagerFixed;

public class ImmerseFragment$ImageImmerseControllerView_ViewBinding implements Unbinder {
  private ImmerseFragment.ImageImmerseControllerView target;

  @UiThread
  public ImmerseFragment$ImageImmerseControllerView_ViewBinding(ImmerseFragment.ImageImmerseControllerView target) {
    this(target, target);
  }

  @UiThread
  public ImmerseFragment$ImageImmerseControllerView_ViewBinding(ImmerseFragment.ImageImmerseControllerView target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is missing or the
    // view has another type.
    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'imageViewPager'", ViewPagerFixed.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabLayout.class);
    target.imageAnimationView = Utils.findRequiredViewAsType(source, R.id.iv_image_animation, "field 'imageAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmerseFragment.ImageImmerseControllerView target = this.target;
    // A second unbind throws here, because target is cleared right after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPager = null;
    target.tabIndicator = null;
    target.imageAnimationView = null;
  }
}
