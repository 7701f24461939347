/*
 * Shows a contact's user card screen: onCreate inflates the layout, applies BaseActivity's
 * status-bar styling, binds the views and plays the enter animation. Clicks come back through
 * onClick. The back control finishes the activity with the exit animation. The clear row opens a
 * confirmation dialog. Confirming deletes the stored messages for ChatInfo.mContacter through the
 * plugin host, notifies the send-message listener registered under the current key, and shows a
 * toast.
 */
package com.baidu.sumeru.implugin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.fragment.observer.ISendMsgListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.app.IMAlertDialog;
import com.baidu.sumeru.implugin.util.BaseAnimUtil;

/**
 * 私聊：联系人-用户信息
 */
public class ActivityUserInfo extends BaseActivity implements View.OnClickListener {
	// 基础控件
	private TextView mBackLL;
	private TextView mOpenMan;
	private TextView mTitleTV;
	private ImageView mUserCardHeader; // 用户头像
	private TextView mUserCardName; // 用户名称
	private TextView mUserInfo; // 用户信息
	private CheckBox mUserReceiveSwitch;//接受消息开关
	private LinearLayout mUserClear; // 清除消息
	private Button mUserCenter; // 用户中心

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_im_chat_activity_user);
		applyImmersion();
		// initViews must follow setContentView, because every findViewById in it reads the layout
		// set just above; without that layout each lookup would return null.
		initViews();

		// 进入动画
		BaseAnimUtil.activityAnimIn(this);
		
		initData(this.getIntent());
	}

	/**
	 * The existing instance is reused here, so only the enter animation is replayed; the new
	 * intent is not passed to initData.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 进入动画
		BaseAnimUtil.activityAnimIn(this);
	}

	public void initData(Intent intent) {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Uses the same exit animation as the back control in onClick, so both ways out look
		// alike.
		super.onBackPressed();

		// 添加动画
		BaseAnimUtil.activityAnimOut(this);
	}

	/*************************** 基础控件 **************************************/

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 返回
		mBackLL = (TextView) findViewById(R.id.bd_im_chat_backLL);
		mBackLL.setOnClickListener(this);
		// 文字图标变换
		mOpenMan = (TextView) findViewById(R.id.bd_im_chat_open_main);
		mTitleTV = (TextView) findViewById(R.id.bd_im_chat_title);
		mOpenMan.setVisibility(View.INVISIBLE);
		
		// 用户卡片
		mUserCardHeader = (ImageView) findViewById(R.id.bd_im_user_card_header);
		mUserCardName = (TextView) findViewById(R.id.bd_im_user_card_name);
		mUserInfo = (TextView) findViewById(R.id.bd_im_user_info);
		// 消息免打扰
		mUserReceiveSwitch = (CheckBox) findViewById(R.id.bd_im_user_message_switch);
		// 消息清除
		mUserClear = (LinearLayout) findViewById(R.id.bd_im_user_clear);
		// 用户中心
		mUserCenter = (Button) findViewById(R.id.bd_im_user_center);
		// 事件绑定
		mUserClear.setOnClickListener(this);
		// The receive switch gets no listener, so toggling it only changes the checkbox state.
		mUserCenter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 返回
		if (v.getId() == R.id.bd_im_chat_backLL) {
			finish();

			// 添加退出动画
			BaseAnimUtil.activityAnimOut(this);
		} else if (v.getId() == R.id.bd_im_user_clear) {
			// 清除私信内容
			final String content = this.getResources().getString(
					R.string.bd_im_user_clear_allmsg);
			final String prompt = this.getResources().getString(
					R.string.bd_im_user_zhida_prompt);
			final String clear = this.getResources().getString(
					R.string.bd_im_user_zhida_clear);
			final String cancel = this.getResources().getString(
					R.string.bd_im_user_zhida_cancel);
			final IMAlertDialog dialog = new IMAlertDialog(this, prompt,
					content, clear, cancel);
			dialog.show();
			// The first listener only closes the dialog; the second closes it and then clears, so
			// deletion runs only after an explicit confirm.
			dialog.dialogEvent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dilogCancel();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dilogCancel();
					// Deletes through the host for the contact held in the static
					// ChatInfo.mContacter, which must already point at the open chat's contact.
					PluginHostFactory.getInstance().deleteMsgs(ActivityUserInfo.this,0, ChatInfo.mContacter, true);
					// If no listener is registered under the current key, the host deletion still
					// stands but no view is told about it.
					ISendMsgListener listener = SendMsgManager.getInstance()
							.getListener(
									SendMsgManager.getInstance()
											.getCurrentKey());
					if (null != listener) {
						listener.onDeleteMsgs();
					}

					final String text = ActivityUserInfo.this.getResources()
							.getString(R.string.bd_im_user_zhida_msgclr);
					showToast(text);
				}
			});
		} else if (v.getId() == R.id.bd_im_user_center) {
			// 用户中心，暂无处理
		}
	}

}
