/*
 * A Butter Knife binding that fills WebViewActivity's toolbar, progress views and WebView from the
 * layout and clears them again on unbind.
 */
package com.baidu.xifan.core.router;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.mProgressVw = Utils.findRequiredView(source, R.id.progress_parent, "field 'mProgressVw'");
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer refers to the
    // activity.
    this.target = null;

    target.toolbar = null;
    target.mProgressVw = null;
    target.mProgressbar = null;
    target.mWebView = null;
  }
}
