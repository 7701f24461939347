/*
 * Shows the per-contact chat settings screen: a user card, the do-not-disturb switch, a
 * clear-history action and a follow button. onCreate resolves the IM chat user from the buid extra
 * and optionally takes a UserBean extra; without a chat user it stops before building any layout.
 * The display first uses the chat user's name and icon, then a UserBean, passed in or fetched
 * through XifanBaseRuntime, overrides them and drives the follow button. Follow changes travel as
 * FollowSuccessEvent on the EventBus, which this activity both posts and subscribes to, so the
 * button also updates when any poster reports a change for the same authId.
 */
package com.baidu.xifan.im.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.fragment.observer.ISendMsgListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.app.IMAlertDialog;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.squareup.otto.Subscribe;

public class ActivityUserSetting extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityUserSetting";

    public static final String PARAM_USER = "user";
    public static final String PARAM_USER_INFO = "userinfo";

    /**
     * IM-side record of the contact; the screen is built only when it is found, and its buid keys
     * the disturb, profile and user-page calls.
     */
    private ChatUser mChatUserInfo;
    /**
     * App-side profile; null until passed in or fetched, and while null the follow button does
     * nothing.
     */
    private UserBean mCurrentChatUser;
    /**
     * 1 means do-not-disturb is on and the checkbox is checked.
     */
    private int mUserDisturb;//消息免打扰

    // 左上角箭头和标题
    private TextView mBackLL;
    private TextView mOpenMan;
    private TextView mTitleTV;

    // 用户卡片
    private View mUserCard;
    private ImageView mUserCardHeader;
    private TextView mUserCardName;
    private TextView mUserInfo;

    // 消息设置
    private View mUserReceiveSwitch;
    private LinearLayout mUserClear;

    // 关注
    private TextView mUserCenter;

    private CheckBox mSwitchMsgCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return below so that it always pairs with the unregister in
        // onDestroy.
        EventBus.get().register(this);

        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(PARAM_USER_INFO)) {
                long buid = intent.getLongExtra(PARAM_USER_INFO, 0L);
                mChatUserInfo = IMBoxManager.getChatUserSync(getApplicationContext(), buid);
                if (mChatUserInfo != null) {
                    mUserDisturb = mChatUserInfo.getDisturb();
                }
            }
            if (intent.hasExtra(PARAM_USER)) {
                mCurrentChatUser = intent.getParcelableExtra(PARAM_USER);
            }
        }

        // With no chat user there is no layout and every view field stays null; onEventMainThread
        // checks mChatUserInfo for this reason.
        if (mChatUserInfo == null) {
            return;
        }
        setContentView(R.layout.activity_im_user_setting);

        initViews();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        mBackLL = (TextView) findViewById(R.id.bd_im_chat_backLL);
        mBackLL.setOnClickListener(this);
        mOpenMan = (TextView) findViewById(R.id.bd_im_chat_open_main);
        mTitleTV = (TextView) findViewById(R.id.bd_im_chat_title);
        mTitleTV.setText(R.string.im_user_setting);
        mOpenMan.setVisibility(View.INVISIBLE);

        // 用户卡片
        mUserCard = findViewById(R.id.bd_im_user_card);
        mUserCard.setOnClickListener(this);
        mUserCardHeader = (ImageView) findViewById(R.id.bd_im_user_card_header);
        mUserCardName = (TextView) findViewById(R.id.bd_im_user_card_name);
        mUserInfo = (TextView) findViewById(R.id.bd_im_user_info);

        // 消息设置
        mUserReceiveSwitch = findViewById(R.id.bd_im_user_message_switch);
        mUserClear = (LinearLayout) findViewById(R.id.bd_im_user_clear);

        // 关注
        mUserCenter = (TextView) findViewById(R.id.bd_im_user_center);

        mSwitchMsgCheckBox = (CheckBox) findViewById(R.id.cb_switch_msg);

        mUserClear.setOnClickListener(this);
        mUserCenter.setOnClickListener(this);
        mUserReceiveSwitch.setOnClickListener(this);
    }

    public void initData() {
        // Renders from what is known now; when no UserBean was passed, it is fetched and
        // onUserInfo runs again with the profile.
        onUserInfo();
        onMsgReceivingStatus();

        if (mCurrentChatUser == null) {
            getUserInfo();
        }
    }

    private void onUserInfo() {
        if (mChatUserInfo == null) {
            return;
        }
        // The chat-user name and icon are fallbacks; a UserBean replaces them and adds the
        // signature, so a profile nickname wins over the IM user name.
        String name = mChatUserInfo.getUserName();
        String iconUrl = mChatUserInfo.getIconUrl();
        String sign = null;

        if (mCurrentChatUser != null) {
            name = mCurrentChatUser.nickname;
            iconUrl = mCurrentChatUser.avatar;
            sign = mCurrentChatUser.sign;
        }

        // Empty values are skipped, so the layout's existing text or image stays instead of being
        // blanked.
        if (!TextUtils.isEmpty(name)) {
            mUserCardName.setText(name);
        }
        if (!TextUtils.isEmpty(sign)) {
            mUserInfo.setText(sign);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            IMUtils.boxImageLoadPortrait(iconUrl, mUserCardHeader);
        }
        onFollowStatus();
    }

    private void onMsgReceivingStatus() {
        mSwitchMsgCheckBox.setChecked(mUserDisturb == 1);
    }

    private void onFollowStatus() {
        // Followed shows the disabled-style background with grey text, otherwise the enabled
        // background with white text; clicks are not blocked either way, so tapping a followed
        // user unfollows.
        if (isFollowedCurUser()) {
            mUserCenter.setBackgroundResource(R.drawable.ic_attention_bg_disable);
            mUserCenter.setText(R.string.im_user_already_followed);
            mUserCenter.setTextColor(getResources().getColor(R.color.color_ccc));
        } else {
            mUserCenter.setBackgroundResource(R.drawable.ic_attention_bg_enable);
            mUserCenter.setText(R.string.im_user_follow);
            mUserCenter.setTextColor(Color.WHITE);
        }
    }

    private boolean isFollowedCurUser() {
        // Without a UserBean the user counts as not followed.
        return mCurrentChatUser != null && mCurrentChatUser.isFollowed();
    }

    private void switchUserMsg() {
        int newDisturb;
        // Toggle: 0 becomes 1, and any other value becomes 0.
        if (mUserDisturb == 0) {
            newDisturb = 1;
        }
        else {
            newDisturb = 0;
        }
        // Copied to a final local so the lambda can use it.
        final int disturb = newDisturb;
        IMBoxManager.setUserDisturb(this, mChatUserInfo.getBuid(), newDisturb,
                (result, msg) -> {
                    // The state and checkbox change only when the IM call reports result 0,
                    // otherwise the old value stays shown; post runs the update on the UI thread.
                    if (result == 0) {
                        mSwitchMsgCheckBox.post(() -> {
                            mUserDisturb = disturb;
                            onMsgReceivingStatus();
                        });
                    }
                });
    }

    private void doFollow() {
        if (mCurrentChatUser == null) {
            return;
        }
        // Unfollows when already followed, else follows, giving the 0 or 1 that doFollowUser
        // expects.
        int follow = isFollowedCurUser() ? 0 : 1;
        XifanBaseRuntime.getXifanContext().doFollowUser(mCurrentChatUser, follow, followState -> {
            // Writes the reported state into the bean and broadcasts it; onEventMainThread here
            // receives it and refreshes the button.
            if (mCurrentChatUser != null) {
                mCurrentChatUser.followState = followState;
                EventBus.get().post(new FollowSuccessEvent(mCurrentChatUser));
            }
        });
    }

    private void getUserInfo() {
        // The IM buid is converted with api_encode_uid before being used as the profile uid.
        String uid = String.valueOf(IMUtils.api_encode_uid(mChatUserInfo.getBuid()));
        // The lambda parameter shadows the field, hence the assignment through this; a null result
        // leaves the current display unchanged.
        XifanBaseRuntime.getXifanContext().getUserInfo(uid, mCurrentChatUser -> {
            if (mCurrentChatUser != null) {
                this.mCurrentChatUser = mCurrentChatUser;
                onUserInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bd_im_chat_backLL) {    //后退
            onBackPressed();
        }

        else if (v.getId() == R.id.bd_im_user_card) {   //用户信息页
            IMUtils.startIMUserInfo(this, mChatUserInfo.getBuid());
        }

        else if (v.getId() == R.id.bd_im_user_clear) {
            String clsMsg = getResources().getString(R.string.cls_msg_dialog);
            String title = getResources().getString(R.string.bd_im_user_zhida_prompt);
            String sure = getResources().getString(R.string.bd_im_user_zhida_ensure);
            String cannel = getResources().getString(R.string.bd_im_user_zhida_cancel);
            // Argument order is title, message, confirm text, cancel text.
            final IMAlertDialog dialog = new IMAlertDialog(this, title, clsMsg, sure, cannel);
            dialog.show();
            // The first listener is cancel and the second confirm; both dismiss the dialog first.
            dialog.dialogEvent(
                    new View.OnClickListener() {  //取消
                        @Override
                        public void onClick(View v) {
                            dialog.dilogCancel();
                        }
                    },
                    new View.OnClickListener() {  //确定
                        @Override
                        public void onClick(View v) {
                            dialog.dilogCancel();

                            // Deletes the stored messages for the current contacter, then calls
                            // onDeleteMsgs on the listener registered under SendMsgManager's
                            // current key, if any, and finally shows a toast.
                            PluginHostFactory.getInstance()
                                    .deleteMsgs(ActivityUserSetting.this, 0,
                                            ChatInfo.mContacter, true);

                            ISendMsgListener mgrListener = SendMsgManager.getInstance()
                                    .getListener(SendMsgManager.getInstance().getCurrentKey());
                            if (mgrListener != null) {
                                mgrListener.onDeleteMsgs();
                            }
                            String text = getResources().getString(R.string.bd_im_user_zhida_msgclr);
                            ToastUtils.showToast(ActivityUserSetting.this, text);
                        }
                    }
            );
        }

        else if (v.getId() == R.id.bd_im_user_center) {
            doFollow();
        }

        else if (v.getId() == R.id.bd_im_user_message_switch) {
            switchUserMsg();
        }
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        // Events without an author id are ignored, since matching is done by authId.
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.authId)) {
            return;
        }

        // Only the displayed user's events apply: an event for authId A updates the button only
        // when the shown user is A.
        if (mChatUserInfo != null && mCurrentChatUser != null
                && TextUtils.equals(event.mBean.authId, mCurrentChatUser.authId)) {
            mCurrentChatUser.followState = event.mBean.followState;
            onFollowStatus();
        }
    }
}
