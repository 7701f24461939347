/*
 * Binds the five clickable views of the personal-info page to LabelSetPersonalInfoActivity fields
 * and sends a click on any of them to the activity's single onClick, which switches on the view
 * id. Each view is also kept in a field here so unbind can remove the listener it set. unbind
 * clears the activity fields first, then the listeners, and throws if called twice.
 */
package com.baidu.xifan.ui.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class LabelSetPersonalInfoActivity_ViewBinding implements Unbinder {
  private LabelSetPersonalInfoActivity target;

  /**
   * Each of these view fields is held only so that unbind can detach the listener set on the same
   * view.
   */
  private View view2131755390;

  private View view2131755397;

  private View view2131755399;

  private View view2131755394;

  private View view2131755398;

  /**
   * Searches from the window's decor view, so the layout must already be set; in the activity,
   * ButterKnife.bind comes right after setContentView.
   */
  @UiThread
  public LabelSetPersonalInfoActivity_ViewBinding(LabelSetPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelSetPersonalInfoActivity_ViewBinding(final LabelSetPersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then throws if the view is not a
    // TextView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skip' and method 'onClick'");
    target.skip = Utils.castView(view, R.id.tv_skip, "field 'skip'", TextView.class);
    view2131755390 = view;
    // All five listeners forward to the same onClick. The debouncing base ignores clicks until the
    // main thread runs its posted re-enable, so a quick double tap on the ok view navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The birthday view both shows the picked date and opens the picker, so it is bound as a field
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'birthday' and method 'onClick'");
    target.birthday = Utils.castView(view, R.id.tv_birthday, "field 'birthday'", TextView.class);
    view2131755399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.tv_ok, "field 'next'", TextView.class);
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The boy and girl views are cast to ImageView so that selectSex can swap their drawables.
    view = Utils.findRequiredView(source, R.id.iv_boy, "field 'boy' and method 'onClick'");
    target.boy = Utils.castView(view, R.id.iv_boy, "field 'boy'", ImageView.class);
    view2131755397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_girl, "field 'girl' and method 'onClick'");
    target.girl = Utils.castView(view, R.id.iv_girl, "field 'girl'", ImageView.class);
    view2131755398 = view;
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
    LabelSetPersonalInfoActivity target = this.target;
    // Nulling target right after this check makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.birthday = null;
    target.next = null;
    target.boy = null;
    target.girl = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    view2131755390.setOnClickListener(null);
    view2131755390 = null;
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
  }
}
