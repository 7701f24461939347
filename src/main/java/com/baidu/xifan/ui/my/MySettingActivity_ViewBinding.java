/*
 * Assigns each view field of MySettingActivity from the layout by id and can clear them all later.
 * ButterKnife.bind(this) in onCreate passes the window's decor view to the two-argument
 * constructor, and the one-argument constructor takes the same root itself. Either way the lookup
 * only works after setContentView has installed the layout. Every lookup is required: a missing
 * id, or a view of another type, makes it throw with the quoted field name in the message.
 */
package com.baidu.xifan.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.widget.CommonToolbar;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Uses the decor view as the search root, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when the lookup fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.llVideoAutoPlay = Utils.findRequiredViewAsType(source, R.id.auto_play_video_item_id, "field 'llVideoAutoPlay'", LinearLayout.class);
    target.llHelpFeed = Utils.findRequiredViewAsType(source, R.id.ll_help_feed, "field 'llHelpFeed'", LinearLayout.class);
    target.llNofification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'llNofification'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy_item_bar, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.community = Utils.findRequiredViewAsType(source, R.id.community_item_bar, "field 'community'", LinearLayout.class);
    target.llUserProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol_item_bar, "field 'llUserProtocol'", LinearLayout.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.account_item_bar, "field 'llAccount'", LinearLayout.class);
    target.llClearCache = Utils.findRequiredViewAsType(source, R.id.empty_cache_item_bar, "field 'llClearCache'", LinearLayout.class);
    target.llGoodComment = Utils.findRequiredViewAsType(source, R.id.good_comment_item_bar, "field 'llGoodComment'", LinearLayout.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.version_item_bar, "field 'llVersion'", LinearLayout.class);
    target.llAppUpdate = Utils.findRequiredViewAsType(source, R.id.app_update_item_bar, "field 'llAppUpdate'", LinearLayout.class);
    target.cbVideoAutoPlay = Utils.findRequiredViewAsType(source, R.id.auto_play_video_checkbox_id, "field 'cbVideoAutoPlay'", CheckBox.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size_text_view, "field 'tvCacheSize'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.setting_logout_id, "field 'tvLogout'", TextView.class);
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.version_code_text_view, "field 'tvVersionInfo'", TextView.class);
    // redPoint is a plain View, so it is fetched without a type check.
    target.redPoint = Utils.findRequiredView(source, R.id.app_update_red_point, "field 'redPoint'");
    target.tvAppUpdateTips = Utils.findRequiredViewAsType(source, R.id.new_version_tips_text_view, "field 'tvAppUpdateTips'", TextView.class);
  }

  /**
   * May be called only once. target is cleared first, so a second call finds null and throws.
   * Every field is then nulled so the activity no longer holds its views, and an override must
   * call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llVideoAutoPlay = null;
    target.llHelpFeed = null;
    target.llNofification = null;
    target.llPrivacyPolicy = null;
    target.community = null;
    target.llUserProtocol = null;
    target.llAccount = null;
    target.llClearCache = null;
    target.llGoodComment = null;
    target.llVersion = null;
    target.llAppUpdate = null;
    target.cbVideoAutoPlay = null;
    target.tvCacheSize = null;
    target.tvLogout = null;
    target.tvVersionInfo = null;
    target.redPoint = null;
    target.tvAppUpdateTips = null;
  }
}
