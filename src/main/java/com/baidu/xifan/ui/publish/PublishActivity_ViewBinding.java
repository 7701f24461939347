/*
 * Binds the ten view fields of a PublishActivity to views in its layout and clears them again. The
 * constructor looks up each id under the given root and casts the result. unbind nulls its own
 * target reference and every bound field so the views can be released, and it may be called only
 * once.
 */
package com.baidu.xifan.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // string names the field in that error.
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEditText'", EditText.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.tv_select_address, "field 'mAddressTextView'", TextView.class);
    target.mAddressIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_select_address, "field 'mAddressIconImageView'", ImageView.class);
    target.mTopicTextView = Utils.findRequiredViewAsType(source, R.id.tv_select_topic, "field 'mTopicTextView'", TextView.class);
    target.mTopicIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_select_topic, "field 'mTopicIconImageView'", ImageView.class);
    target.mTopicNoticeTextView = Utils.findRequiredViewAsType(source, R.id.tv_topic_notice, "field 'mTopicNoticeTextView'", TextView.class);
    target.mLocationNoticeTextView = Utils.findRequiredViewAsType(source, R.id.tv_location_notice, "field 'mLocationNoticeTextView'", TextView.class);
    target.mContentLengthNoticeTextView = Utils.findRequiredViewAsType(source, R.id.tv_content_length_notice, "field 'mContentLengthNoticeTextView'", TextView.class);
    target.mPublishButtonView = Utils.findRequiredViewAsType(source, R.id.publish_bottom_btn, "field 'mPublishButtonView'", TextView.class);
    // The draft button is found by a layout id but must still be a TextView for the cast to
    // succeed.
    target.mSaveDraftButton = Utils.findRequiredViewAsType(source, R.id.video_save_draft_layout, "field 'mSaveDraftButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing, because the target reference
    // was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEditText = null;
    target.mAddressTextView = null;
    target.mAddressIconImageView = null;
    target.mTopicTextView = null;
    target.mTopicIconImageView = null;
    target.mTopicNoticeTextView = null;
    target.mLocationNoticeTextView = null;
    target.mContentLengthNoticeTextView = null;
    target.mPublishButtonView = null;
    target.mSaveDraftButton = null;
  }
}
