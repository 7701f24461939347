/*
 * Binds the developer settings fragment's views and click handlers, and releases them in unbind.
 * The proxy view gets a click handler that opens the proxy dialog and a long-click handler that
 * copies its text. The LeakCanary and thunder URL views get click handlers that pass the view
 * itself. The clear-preferences view gets only a click handler and is not stored on the target.
 * Every view with a listener is kept in a Ref field so unbind can detach it, and unbind throws if
 * it is called twice.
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

public class DebugSettings_ViewBinding implements Unbinder {
  private DebugSettings target;

  private View proxyAddressRef;
  private View leakCanaryRef;
  private View thunderUrlRef;
  private View clearSpRef;

  @UiThread
  public DebugSettings_ViewBinding(final DebugSettings target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_proxy_address, "field 'proxyAddressView', method 'onProxyAddress', and method 'copyAddress'");
    target.proxyAddressView = Utils.castView(view, R.id.tv_proxy_address, "field 'proxyAddressView'", TextView.class);
    proxyAddressRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onProxyAddress takes no argument, so the clicked view is not passed on.
        target.onProxyAddress();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copyAddress(Utils.<TextView>castParam(p0, "onLongClick", 0, "copyAddress", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leakcanary, "field 'leakCanaryView' and method 'onLeakCanary'");
    target.leakCanaryView = Utils.castView(view, R.id.tv_leakcanary, "field 'leakCanaryView'", TextView.class);
    leakCanaryRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeakCanary(Utils.<TextView>castParam(p0, "doClick", 0, "onLeakCanary", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thunder_url, "field 'thunderUrlView' and method 'onThunderUrlChanged'");
    target.thunderUrlView = Utils.castView(view, R.id.tv_thunder_url, "field 'thunderUrlView'", TextView.class);
    thunderUrlRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThunderUrlChanged(Utils.<TextView>castParam(p0, "doClick", 0, "onThunderUrlChanged", 0, TextView.class));
      }
    });
    // Only the listener needs this view, so it is looked up but never assigned to a target field.
    view = Utils.findRequiredView(source, R.id.tv_clear_sp, "method 'clearSharedPreferences'");
    clearSpRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws, naming the listener and the method, if the clear view is not a
        // TextView.
        target.clearSharedPreferences(Utils.<TextView>castParam(p0, "doClick", 0, "clearSharedPreferences", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // clearSpRef has no matching target field, so only three fields are nulled here.
    target.proxyAddressView = null;
    target.leakCanaryView = null;
    target.thunderUrlView = null;

    proxyAddressRef.setOnClickListener(null);
    proxyAddressRef.setOnLongClickListener(null);
    proxyAddressRef = null;
    leakCanaryRef.setOnClickListener(null);
    leakCanaryRef = null;
    thunderUrlRef.setOnClickListener(null);
    thunderUrlRef = null;
    clearSpRef.setOnClickListener(null);
    clearSpRef = null;
  }
}
