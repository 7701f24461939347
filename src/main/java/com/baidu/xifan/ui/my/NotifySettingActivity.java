/*
 * Screen that shows whether the app may post system notifications and lets the user switch four
 * server-side notification kinds. onCreate binds the views, attaches the presenter, draws default
 * data and asks the presenter for the saved settings; results come back through the
 * NotifySettingView callbacks. Tapping a row first checks the system permission: if it is off, a
 * dialog that leads to the app settings is shown; if it is on, the opposite of the current
 * checkbox state is sent. A checkbox changes only when the server confirms in
 * onSetNotifySettingSuccess. onResume redraws and aligns the push service with the permission, and
 * onDestroy detaches and reports the final state.
 */
package com.baidu.xifan.ui.my;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.noti.NotiUtils;
import com.baidu.xifan.core.push.XifanPushManager;
import com.baidu.xifan.core.ubc.XifanUbcUtils;
import com.baidu.xifan.model.NotifySettingResult;
import com.baidu.xifan.ui.widget.AppDialogWithPicture;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.util.Utils;

import javax.inject.Inject;

@Route(path = "/route/notify_setting")
public class NotifySettingActivity extends BaseDaggerActivity implements View.OnClickListener,
        NotifySettingView {
    /**
     * Set by NotifySettingActivity_MembersInjector; it must be present before onCreate attaches
     * the view.
     */
    @Inject
    NotifySettingPresenter mPresenter;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.notify_setting)
    LinearLayout llNotifySetting;

    @BindView(R.id.notify_setting_status)
    TextView tvNotifyStatus;

    @BindView(R.id.notify_like)
    LinearLayout llNotifyLike;
    @BindView(R.id.cb_like)
    CheckBox cbLike;
    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.notify_comment)
    LinearLayout llNotifyComment;
    @BindView(R.id.cb_comment)
    CheckBox cbComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.notify_follow)
    LinearLayout llNotifyFollow;
    @BindView(R.id.cb_follow)
    CheckBox cbFollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    @BindView(R.id.notify_follow_content)
    LinearLayout llNotifyFollowContent;
    @BindView(R.id.cb_follow_content)
    CheckBox cbFollowContent;
    @BindView(R.id.tv_follow_content)
    TextView tvFollowContent;

    NotificationManagerCompat mNotiMangerCompat;
    /**
     * Local copy of the server settings. It starts as defaults, is replaced by a successful fetch
     * and is changed field by field on set success; its getters drive the checkbox states.
     */
    NotifySettingResult.NotifySettingData mSettingData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notify);
        // Binding has to happen before any bound field is used below.
        ButterKnife.bind(this);
        // The view is attached before the request is made, so the presenter can deliver its
        // callbacks.
        mPresenter.attachView(this);

        mNotiMangerCompat = NotificationManagerCompat.from(this);

        toolbar.setTitle(R.string.setting_app_notification);

        toolbar.setupToolbar(view -> finish());

        llNotifySetting.setOnClickListener(this);
        llNotifyLike.setOnClickListener(this);
        llNotifyComment.setOnClickListener(this);
        llNotifyFollow.setOnClickListener(this);
        llNotifyFollowContent.setOnClickListener(this);

        // Default data keeps mSettingData non-null for onClick and the callbacks and fills the
        // rows before the fetch returns.
        mSettingData = new NotifySettingResult.NotifySettingData();
        modifySettingViews(mSettingData);

        requestNotifySetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, since the system notification permission may have been changed
        // in the app settings that the dialog opens.
        modifySettingViews(mSettingData);
        modifyPushStatus();
    }

    /**
     * Starts the push service when notifications are allowed but push is off, and stops it in the
     * reverse case; when the two already agree, nothing is done.
     */
    private void modifyPushStatus() {
        boolean appNotiEnable = NotiUtils.isAppNotiEnabled(this);
        boolean pushServiceEnable = XifanPushManager.getInstance().isPushEnable();
        if (appNotiEnable && !pushServiceEnable) {
            XifanPushManager.getInstance().startPushService();
        } else if (!appNotiEnable && pushServiceEnable) {
            XifanPushManager.getInstance().stopPushService();
        }

    }

    private void modifySettingViews(NotifySettingResult.NotifySettingData data) {
        boolean appNotiEnable = NotiUtils.isAppNotiEnabled(this);
        // With notifications off, the rows switch to the disabled drawable and text color, but the
        // checked states still follow the data.
        int bgDrawableResId = appNotiEnable ? R.drawable.setting_checkbox_selector :
                R.drawable.setting_checkbox_disable_selector;
        int textColor = appNotiEnable ? getResources().getColor(R.color.color_setting_item_enable) :
                getResources().getColor(R.color.color_setting_item_disable);
        tvNotifyStatus.setText(appNotiEnable ? R.string.setting_notify_status_on :
                R.string.setting_notify_status_off);
        cbLike.setBackgroundResource(bgDrawableResId);
        tvLike.setTextColor(textColor);
        cbComment.setBackgroundResource(bgDrawableResId);
        tvComment.setTextColor(textColor);
        cbFollow.setBackgroundResource(bgDrawableResId);
        tvFollow.setTextColor(textColor);
        cbFollowContent.setBackgroundResource(bgDrawableResId);
        tvFollowContent.setTextColor(textColor);
        // A null argument updates only the enabled look and status text and leaves the checked
        // states alone.
        if (data != null) {
            cbLike.setChecked(data.getZan());
            cbComment.setChecked(data.getComment());
            cbFollow.setChecked(data.getFollow());
            cbFollowContent.setChecked(data.getFollowContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_setting:
                // shows the permission dialog when system notifications are off
                isEnableBeSet();
                break;
            case R.id.notify_like:
                if (isEnableBeSet()) {
                    // Sends the inverse of the current check state through getEnableValue; the
                    // checkbox is not flipped here but in the success callback.
                    setNotifySetting("zan",
                            mSettingData.getEnableValue(!cbLike.isChecked()));
                }
                break;
            case R.id.notify_comment:
                if (isEnableBeSet()) {
                    setNotifySetting("comment",
                            mSettingData.getEnableValue(!cbComment.isChecked()));
                }
                break;
            case R.id.notify_follow:
                if (isEnableBeSet()) {
                    setNotifySetting("follow",
                            mSettingData.getEnableValue(!cbFollow.isChecked()));
                }
                break;
            case R.id.notify_follow_content:
                if (isEnableBeSet()) {
                    setNotifySetting("follow_content",
                            mSettingData.getEnableValue(!cbFollowContent.isChecked()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the system permission state and, as a side effect, shows the permission dialog when
     * it is off.
     */
    private boolean isEnableBeSet() {
        boolean isEnable = NotiUtils.isAppNotiEnabled(this);
        if (!isEnable) {
            showNotiPermissionDialog();
        }
        return isEnable;
    }

    private void showNotiPermissionDialog() {
        AppDialogWithPicture.AppDialogParams dialogParams = new AppDialogWithPicture.AppDialogParams();
        // Asks for a dialog with two buttons and two tip lines.
        dialogParams.mBtnCount = 2;
        dialogParams.mTipsCount = 2;

        // The cancel-slot button opens the system app settings for this app.
        dialogParams.mCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoAppSettings(NotifySettingActivity.this);
            }
        };

        Resources res = getResources();
        dialogParams.mContent = res.getString(R.string.dialog_notify_setting_title);
        dialogParams.mTipsOneText = res.getString(R.string.dialog_notify_setting_content);
        dialogParams.mTipsTwoText = res.getString(R.string.dialog_notify_setting_content_tips);
        dialogParams.resId = R.drawable.my_notification_tips_ic;
        // The cancel slot gets the "donow" string and the primary color, and the do-now slot gets
        // the "cancel" string.
        dialogParams.mCancelText = res.getString(R.string.dialog_notify_setting_donow);
        dialogParams.mDoNowText = res.getString(R.string.dialog_notify_setting_cancel);
        dialogParams.mCancelTextColor = res.getColor(R.color.color_primary);

        new AppDialogWithPicture.Builder(this).create(dialogParams).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches first and then reports the final system permission and settings; these are the
        // defaults if no fetch ever succeeded.
        mPresenter.detachView();
        XifanUbcUtils.getInstance().sendPushSettingEvent(NotiUtils.isAppNotiEnabled(this), mSettingData);
    }

    @Override
    public void onGetNotifyDataSuccess(NotifySettingResult.NotifySettingData result) {
        // A null result is ignored and the previous data stays shown.
        if (result != null) {
            mSettingData = result;
            modifySettingViews(mSettingData);
            // Passes the loaded settings and the current permission state to the analytics helper.
            XifanUbcUtils.getInstance().setupPushSettingStatus(NotiUtils.isAppNotiEnabled(this), mSettingData);
        }
    }

    @Override
    public void onGetNotifyDataFail(Throwable throwable) {


    }

    private void requestNotifySetting() {
        mPresenter.getNotifySettingData();
    }

    private void setNotifySetting(String type, int enable) {
        mPresenter.setNotifySetting(type, enable);
    }

    /**
     * The type strings match the keys that onClick sends; the accepted value is stored and read
     * back through the getter to set the checkbox, and unknown types are ignored.
     */
    @Override
    public void onSetNotifySettingSuccess(String type, int enable) {
        switch (type) {
            case "zan":
                mSettingData.zan = enable;
                cbLike.setChecked(mSettingData.getZan());
                break;
            case "comment":
                mSettingData.comment = enable;
                cbComment.setChecked(mSettingData.getComment());
                break;
            case "follow":
                mSettingData.follow = enable;
                cbFollow.setChecked(mSettingData.getFollow());
                break;
            case "follow_content":
                mSettingData.followContent = enable;
                cbFollowContent.setChecked(mSettingData.getFollowContent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetNotifySettingFail(Throwable throwable) {

    }
}
