/*
 * Looks up each view named by the activity's @BindView fields, casts it to the field's type and
 * stores it on the activity; unbind later clears them all. The one-argument constructor searches
 * the window's decor view, so setContentView must already have run, as it does before
 * ButterKnife.bind in onCreate. Every lookup is required: the quoted field name appears in the
 * error raised if an id is missing or its view has another type.
 */
package com.baidu.xifan.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;

public class MyEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private MyEditInfoActivity target;

  @UiThread
  public MyEditInfoActivity_ViewBinding(MyEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEditInfoActivity_ViewBinding(MyEditInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llSianature = Utils.findRequiredViewAsType(source, R.id.ll_signature, "field 'llSianature'", LinearLayout.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.llRegion = Utils.findRequiredViewAsType(source, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
    target.ivhead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivhead'", XifanNetImgView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.softKeyboardRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'softKeyboardRelativeLayout'", SoftKeyboardRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEditInfoActivity target = this.target;
    // A second unbind fails at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // After this, every bound view field on the activity reads null.
    target.toolbar = null;
    target.llHead = null;
    target.llName = null;
    target.llSianature = null;
    target.llSex = null;
    target.llBirthday = null;
    target.llRegion = null;
    target.ivhead = null;
    target.tvname = null;
    target.tvSignature = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvRegion = null;
    target.softKeyboardRelativeLayout = null;
  }
}
