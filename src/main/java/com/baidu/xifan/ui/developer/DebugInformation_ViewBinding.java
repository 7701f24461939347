/*
 * Wires the debug-information fragment's text views to its fields and attaches its copy handlers,
 * then undoes all of it in unbind. The constructor looks up each view by id in the source tree,
 * casts it to TextView and stores it on the target. Five identifier views (cuid, device id, IMEI,
 * git sha, git message) also get a debounced click handler that calls copyID and a long-click
 * handler that calls copy. Those five are kept in the Ref fields so that unbind can detach their
 * listeners. unbind may run only once; after it, the target holds none of these views.
 */
package com.baidu.xifan.ui.developer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class DebugInformation_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private DebugInformation target;

  /**
   * Only views that carry listeners are held, so unbind can remove their click and long-click
   * handlers; display-only views are not kept here.
   */
  private View cuidRef;
  private View deviceIdRef;
  private View imeiRef;
  private View gitShaRef;
  private View gitMsgRef;

  @UiThread
  public DebugInformation_ViewBinding(final DebugInformation target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cuid, "field 'cuidView', method 'copyID', and method 'copy'");
    target.cuidView = Utils.castView(view, R.id.tv_cuid, "field 'cuidView'", TextView.class);
    cuidRef = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched, so a quick double tap calls copyID once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View into the TextView that copyID takes, and names the
        // listener and method in its error if the cast fails.
        target.copyID(Utils.<TextView>castParam(p0, "doClick", 0, "copyID", 0, TextView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The long-click result is whatever copy returns, so copy decides whether the long press
        // counts as consumed.
        return target.copy(Utils.<TextView>castParam(p0, "onLongClick", 0, "copy", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceId, "field 'deviceIdView', method 'copyID', and method 'copy'");
    target.deviceIdView = Utils.castView(view, R.id.tv_deviceId, "field 'deviceIdView'", TextView.class);
    deviceIdRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyID(Utils.<TextView>castParam(p0, "doClick", 0, "copyID", 0, TextView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copy(Utils.<TextView>castParam(p0, "onLongClick", 0, "copy", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_imei, "field 'imeiView', method 'copyID', and method 'copy'");
    target.imeiView = Utils.castView(view, R.id.tv_imei, "field 'imeiView'", TextView.class);
    imeiRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyID(Utils.<TextView>castParam(p0, "doClick", 0, "copyID", 0, TextView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copy(Utils.<TextView>castParam(p0, "onLongClick", 0, "copy", 0, TextView.class));
      }
    });
    // The branch view only receives text, so it is bound without listeners and no reference is
    // kept for unbind.
    target.gitBranchView = Utils.findRequiredViewAsType(source, R.id.tv_git_branch, "field 'gitBranchView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_git_sha, "field 'gitShaView', method 'copyID', and method 'copy'");
    target.gitShaView = Utils.castView(view, R.id.tv_git_sha, "field 'gitShaView'", TextView.class);
    gitShaRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyID(Utils.<TextView>castParam(p0, "doClick", 0, "copyID", 0, TextView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copy(Utils.<TextView>castParam(p0, "onLongClick", 0, "copy", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_git_msg, "field 'gitMsgView', method 'copyID', and method 'copy'");
    target.gitMsgView = Utils.castView(view, R.id.tv_git_msg, "field 'gitMsgView'", TextView.class);
    gitMsgRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyID(Utils.<TextView>castParam(p0, "doClick", 0, "copyID", 0, TextView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copy(Utils.<TextView>castParam(p0, "onLongClick", 0, "copy", 0, TextView.class));
      }
    });
    // The remaining views are display-only and are bound the same way as the branch view.
    target.versionView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionView'", TextView.class);
    target.buildTimeView = Utils.findRequiredViewAsType(source, R.id.tv_build_time, "field 'buildTimeView'", TextView.class);
    target.widthHeightView = Utils.findRequiredViewAsType(source, R.id.tv_width_height, "field 'widthHeightView'", TextView.class);
    target.densityView = Utils.findRequiredViewAsType(source, R.id.tv_density, "field 'densityView'", TextView.class);
    target.sdkVersionView = Utils.findRequiredViewAsType(source, R.id.tv_sdk_version, "field 'sdkVersionView'", TextView.class);
    target.macAddressView = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'macAddressView'", TextView.class);
    target.osVersionView = Utils.findRequiredViewAsType(source, R.id.tv_os_version, "field 'osVersionView'", TextView.class);
    target.manufacturerView = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'manufacturerView'", TextView.class);
    target.modelView = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'modelView'", TextView.class);
    target.mPushStatus = Utils.findRequiredViewAsType(source, R.id.tv_push_status, "field 'mPushStatus'", TextView.class);
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    DebugInformation target = this.target;
    // A second call throws rather than silently passing, because the first call set this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cuidView = null;
    target.deviceIdView = null;
    target.imeiView = null;
    target.gitBranchView = null;
    target.gitShaView = null;
    target.gitMsgView = null;
    target.versionView = null;
    target.buildTimeView = null;
    target.widthHeightView = null;
    target.densityView = null;
    target.sdkVersionView = null;
    target.macAddressView = null;
    target.osVersionView = null;
    target.manufacturerView = null;
    target.modelView = null;
    target.mPushStatus = null;

    // Removing the listeners releases the anonymous listener objects, which capture the target.
    // After this, the views no longer keep the fragment reachable through them.
    cuidRef.setOnClickListener(null);
    cuidRef.setOnLongClickListener(null);
    cuidRef = null;
    deviceIdRef.setOnClickListener(null);
    deviceIdRef.setOnLongClickListener(null);
    deviceIdRef = null;
    imeiRef.setOnClickListener(null);
    imeiRef.setOnLongClickListener(null);
    imeiRef = null;
    gitShaRef.setOnClickListener(null);
    gitShaRef.setOnLongClickListener(null);
    gitShaRef = null;
    gitMsgRef.setOnClickListener(null);
    gitMsgRef.setOnLongClickListener(null);
    gitMsgRef = null;
  }
}
