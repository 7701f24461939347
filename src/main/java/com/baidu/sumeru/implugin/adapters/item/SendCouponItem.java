/*
 * Shows a sent red-packet chat message as a list row. Tapping it opens the packet's detail screen
 * in a one-to-one chat, or asks the server to grab the packet in a group chat. The constructor
 * inflates the layout and caches its child views, createSendCouponItem reuses a holder kept in a
 * recycled row's tag, and init binds a RedPackMsg, wires the click handlers and applies theme
 * colours. A grab request stores the parsed error_code and sender avatar in fields, then posts to
 * mHandler, opens the detail screen or shows a toast. Dialogs and toasts go through runOnUiThread,
 * so mContext must be a FragmentActivity.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.RedPackMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.common.ChatInfo.ChatCategory;
import com.baidu.sumeru.implugin.net.base.HttpBase.IResultListener;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.GrabRedPacketDetailActivity;
import com.baidu.sumeru.implugin.redpacket.GrabRedPacketWindow;
import com.baidu.sumeru.implugin.redpacket.api.GrabOpenRedPacketRequest;
import com.baidu.sumeru.implugin.redpacket.api.GrabOpenRedPacketRequest.ActionType;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketStatus;
import com.baidu.sumeru.implugin.ui.material.app.IMSyncWaitDialog;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import org.json.JSONObject;

public class SendCouponItem extends ChatAdapterSendItem {

	private static final String TAG = "ReceiveCouponItem";
	/**
	 * Message codes for mHandler: AUTH_CODE opens the account authorisation page and SHOW_GRAB
	 * opens the grab window.
	 */
	private static final int AUTH_CODE = 1;
	private static final int SHOW_GRAB = 2;

	// redpacket
	private int resultCode = -1;
	/**
	 * Bound by init. It stays null until init runs, which is why handlerGrabRedPackage and
	 * showGrabWin check it.
	 */
	private RedPackMsg redPackMsg = null;
	/**
	 * Filled from the response's sender_avatar. optString leaves it "" when the key is absent.
	 */
	private String senderAvatar = "";

	/**
	 * Replaced on every init, so it always follows the most recently bound context.
	 */
	public Context mContext;
	public View mConvertView;
	public View mContentView;

	public ImageView mMoneyIcon;
	private TextView mWishTxt;
	private TextView mSubContentTxt;
	private TextView mBaiduMoneyIcon;
	private RelativeLayout mBottom;
	private TextView mLogo;

	private IMSyncWaitDialog mProgress;

	public ImageView mContentImg;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case AUTH_CODE:
				Bundle data = msg.getData();
				// Only serviceType reaches the URL. For a serviceType of "1037" the query becomes
				// "?service_type=1037&ru=...&back_url=...", where ru and back_url hold the same
				// fixed URL.
				String serviceType = data.getString("serviceType");
				data.getString("spNo");

				StringBuffer append = new StringBuffer().append(
						"?service_type=").append(serviceType).append("&ru=")
						.append("http://www.baidu.com").append("&back_url=")
						.append("http://www.baidu.com");

				String mAuthUrl = "https://m.baifubao.com/auth/0/wap_auth"
						+ append.toString();
				// Opens the composed authorisation URL in the host's light browser.
				PluginHostFactory.getInstance().loadUrlWithLightBrowser(mContext,
						mAuthUrl, true);
				break;
			case SHOW_GRAB:
				// showGrabWin reads the resultCode and senderAvatar that the callback stored just
				// before posting this message.
				showGrabWin();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Inflates with a null parent, so the layout's root attributes are not turned into layout
	 * params until the list attaches the row. The inherited send-status, head and time views are
	 * also looked up here.
	 */
	@SuppressLint("InflateParams")
	public SendCouponItem(Context context, LayoutInflater mLayoutInflater) {
		mContext = context;
		mConvertView = mLayoutInflater.inflate(
				R.layout.bd_im_chating_send_coupon_item, null);
		mSendFailView = (ImageView) mConvertView
				.findViewById(R.id.bd_im_chating_msg_send_status);
		mSendStatusLayout = mConvertView
				.findViewById(R.id.bd_im_chating_msg_send_status_layout);
		mSendBar = (ProgressBar) mConvertView
				.findViewById(R.id.bd_im_chating_msg_send_progress);
		mHeadView = (ImageView) mConvertView
				.findViewById(R.id.bd_im_headview);
		mVipView = (ImageView) mConvertView
				.findViewById(R.id.bd_im_headview_vip);
		mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
		mContentView = mConvertView
				.findViewById(R.id.bd_im_chating_msg_content_layout);
		mWishTxt = (TextView) mConvertView
				.findViewById(R.id.bd_im_chating_msg_content);
		mContentImg = (ImageView) mConvertView
				.findViewById(R.id.bd_im_chating_msg_content_img);
		mMoneyIcon = (ImageView) mConvertView
				.findViewById(R.id.bd_im_chating_img);
		mBaiduMoneyIcon = (TextView) mConvertView
				.findViewById(R.id.bd_im_chating_msg_subcontent);
		mSubContentTxt = (TextView) mConvertView
				.findViewById(R.id.bd_im_chating_msg_subtitle);
		mLogo = (TextView) mConvertView
				.findViewById(R.id.bd_im_red_bottom_logo);
		mBottom = (RelativeLayout) mConvertView
				.findViewById(R.id.bd_im_red_bottom_r);

		// Keeps the holder in the row's tag so createSendCouponItem can recover it from a recycled
		// view.
		mConvertView.setTag(this);
	}

	@Override
	public View getConvertView() {
		return mConvertView;
	}

	@Override
	public View getContentView() {
		return mContentView;
	}

	/**
	 * A recycled view is reused only when its tag is a SendCouponItem; a view from any other item
	 * type leads to a new inflation. The message is not bound here, so callers must call init
	 * afterwards.
	 */
	public static SendCouponItem createSendCouponItem(Context context,
													  LayoutInflater mLayoutInflater, ChatMsg msg, View convertView) {
		SendCouponItem item = null;
		if (convertView != null && convertView.getTag() instanceof SendCouponItem) {
			item = (SendCouponItem) convertView.getTag();
		} else {
			item = new SendCouponItem(context, mLayoutInflater);
		}
		return item;
	}

	@Override
	public void init(final Context context, ChatMsg msg) {
		mContext = context;
		redPackMsg = (RedPackMsg) msg;

		// The wish text is set only when it is non-empty. An empty wish leaves whatever text a
		// reused row already showed.
		String wish = redPackMsg.getWish();
		if (!TextUtils.isEmpty(wish)) {
			mWishTxt.setText(wish);
		}

		mContentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ChatInfo.mChatCategory is shared static state read at click time, not at bind
				// time. For any category other than C2C or GROUP the tap does nothing.
				ChatCategory category = ChatInfo.mChatCategory;
				if (category == ChatCategory.C2C) {// 单聊显示红包详情
					LogcatUtil.d("", "display redpacket detail");
					Intent redPacketDetailIntent = new Intent(context,
							GrabRedPacketDetailActivity.class);
					redPacketDetailIntent.putExtra("master_redpacket_id",
							redPackMsg.getRedPacketId());
					context.startActivity(redPacketDetailIntent);
				} else if (category == ChatCategory.GROUP) {// 群聊直接抢红包
					handlerGrabRedPackage();
				}

			}
		});

		mContentView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				LogcatUtil.d(TAG, "send on long click!!!");
				return true;
			}
		});

		// Re-applied on every bind, so a reused row picks up the current theme.
		onThemeChanged();
	}

	/**
	 * 单聊以及群聊红包领取红包请求
	 */
	private void handlerGrabRedPackage() {
		// Guards against a grab before init has bound a message.
		if (redPackMsg == null) {
			showToast(mContext, "服务器错误，接收红包消息错误！");
			return;
		}

		// The type stays null when the category is neither C2C nor GROUP, and the request is still
		// built with it.
		ActionType type = null;
		ChatCategory category = ChatInfo.mChatCategory;
		if (category == ChatCategory.C2C) {
			// request single grab packet
			type = ActionType.SINGLE_GRAB;
		} else if (category == ChatCategory.GROUP) {
			// request group grab packet
			type = ActionType.GROUPP_GRAB;
		}
		final String uname = ChatInfo.displayname;
		String senderIdStr = PluginHostFactory.getInstance()
				.getUserId(mContext);
		// senderId stays 0 when the host's user id is not a number. A null id makes parseLong
		// throw too, and that is caught below.
		long senderId = 0;
		try {
			senderId = Long.parseLong(senderIdStr);
		} catch (Exception e) {
			LogcatUtil.e(TAG, "senderUid = " + senderIdStr);
		}
		String cuid = PluginHostFactory.getInstance().getCuid(mContext);
		final GrabOpenRedPacketRequest request = new GrabOpenRedPacketRequest(
				mContext, type, uname, senderId, cuid,
				redPackMsg.getRedPacketId());

		// The dialog is shown before the request, and both callbacks hide it first thing.
		showProgress();
		request.request(new IResultListener() {
			@Override
			public void onSuccess(int responseCode, String content) {
				hideProgressBar();
				// Only 0 or 200 counts as a usable response. Any other code passes through
				// silently, with the dialog already hidden.
				if (responseCode == 0 || responseCode == 200) {
					try {
						JSONObject object = new JSONObject(content);
						// getInt throws when error_code is missing. The catch below then toasts
						// the raw response.
						resultCode = object.getInt("error_code");
						String errorMsg = object.optString("error_msg");
						senderAvatar = object.optString("sender_avatar");

						// Success, expired and no-sub-packet all open the grab window, which
						// receives resultCode to distinguish them. The post goes through mHandler
						// so the window is built on the handler's thread.
						if (resultCode == RedPacketStatus.GrabSuccess
								.getValue()
								|| resultCode == RedPacketStatus.E_REDPACKET_EXPIRED
										.getValue()
								|| resultCode == RedPacketStatus.E_REDPACKET_NO_SUB_REDPACKET
										.getValue()) {

							LogcatUtil.d(TAG, "*HB* sender avatar = "
									+ senderAvatar);
							mHandler.sendEmptyMessage(SHOW_GRAB);

						} else if (resultCode == RedPacketStatus.E_REDPACKET_UNAUTH
								.getValue()) {// 未绑身
							// Unauthorised account: posts AUTH_CODE with a bundle that the handler
							// turns into the authorisation URL.
							Message msg = new Message();
							msg.what = AUTH_CODE;
							Bundle bundle = new Bundle();
							bundle.putString("serviceType", "1037");
							bundle.putString("spNo", "YOUR_SP_NO");
							msg.setData(bundle);
							mHandler.sendMessage(msg);
						} else if (resultCode == RedPacketStatus.E_REDPACKET_GRABED
								.getValue()) {// 已领取
							// Already grabbed: goes straight to the detail screen for this packet
							// id instead of the grab window.
							Intent redPacketDetailIntent = new Intent(mContext,
									GrabRedPacketDetailActivity.class);
							redPacketDetailIntent.putExtra(
									"master_redpacket_id",
									redPackMsg.getRedPacketId());
							mContext.startActivity(redPacketDetailIntent);
						} else if (resultCode == RedPacketStatus.E_REDPACKET_BAD_PARAM
								.getValue()
								|| resultCode == RedPacketStatus.E_REDPACKET_BAD_SIGN
										.getValue()
								|| resultCode == RedPacketStatus.E_REDPACKET_ACCOUNT_FROZED
										.getValue()
								|| resultCode == RedPacketStatus.E_REDPACKET_RCS_DENY
										.getValue()) {

							// Bad parameters, bad signature, a frozen account and a risk-control
							// denial all share the errtype3 message.
							showToast(
									mContext,
									mContext.getResources()
											.getString(
													R.string.bd_im_red_packet_errtype3));

						} else if (resultCode == RedPacketStatus.E_REDPACKET_NOT_EXIST
								.getValue()
								|| resultCode == RedPacketStatus.E_REDPACKET_BAD_COUNT_OR_AMOUNT
										.getValue()
								|| resultCode == RedPacketStatus.E_REDPACKET_UNPAYD
										.getValue()) {
							showToast(
									mContext,
									mContext.getResources()
											.getString(
													R.string.bd_im_red_packet_errtype1));
						} else if (resultCode == RedPacketStatus.E_REDPACKET_INTERNAL_SERVER_ERROR
								.getValue()) {
							showToast(mContext, mContext.getResources()
									.getString(R.string.bd_im_red_packet_errtype1));

						} else if (resultCode == RedPacketStatus.E_REDPACKET_UNKNOWN
								.getValue()) {
							// For an unknown status the server's own error_msg is shown verbatim,
							// or "" if it is absent.
							showToast(mContext, errorMsg);
						} else if (resultCode == RedPacketStatus.E_REDPACKET_SERVER_UNAVAILABLE
								.getValue()) {
							showToast(mContext, mContext.getResources()
									.getString(R.string.bd_im_red_packet_errtype2));
						} else {
							// Any code not matched above falls back to the generic errtype1
							// message.
							showToast(mContext, mContext.getResources()
									.getString(R.string.bd_im_red_packet_errtype1));
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Shows the response code concatenated with the body, e.g. 200 and "abc"
						// becomes "200abc".
						showToast(mContext, responseCode + content);
					}
				}
			}

			@Override
			public void onFailure(int error, String content) {
				hideProgressBar();
				// Transport failures all show the same network-error message, whatever the error
				// code.
				showToast(mContext, mContext.getResources().getString(R.string.bd_im_red_packet_enetworkerr));
			}
		});
	}

	private void showToast(final Context context, final String content) {
		// A null context does nothing. A context that is not a FragmentActivity throws
		// ClassCastException inside the try, and the toast is dropped after the stack trace is
		// printed.
		if (context != null) {
			try {
				FragmentActivity activity = (FragmentActivity) context;
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Runs on the UI thread, so showToast can be called from the network
						// callback.
						ToastDialog.getInstance().showCenterToast(context, content);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void showGrabWin() {
		// Either value being null ends the call with a toast, and no window is built.
		if (mContext == null || redPackMsg == null) {
			showToast(mContext, "服务器出错了，红包ID为空！");
			return;
		}
		LogcatUtil.d(TAG, "*HB* name: " + redPackMsg.getSendName()
				+ ", comment:" + redPackMsg.getWish()
				+ ", redpckid:" + redPackMsg.getRedPacketId());

		// Full-screen popup centred on screen. mConvertView only supplies the window to attach to,
		// so the row must be attached to a window when this runs.
		GrabRedPacketWindow mMenuWindow = new GrabRedPacketWindow(mContext,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				redPackMsg, resultCode, senderAvatar);
		mMenuWindow.setAnimationStyle(R.anim.bd_im_anim_fade_in);
		mMenuWindow.showAtLocation(mConvertView, Gravity.CENTER, 0, 0);

	}

	/**
	 * Each call builds a new dialog and overwrites mProgress. Only the latest dialog is reachable
	 * for hiding.
	 */
	private void showProgress() {
		try {
			FragmentActivity activity = (FragmentActivity) mContext;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgress = new IMSyncWaitDialog(mContext);
					mProgress.setCancelable(true);
					mProgress
							.setOnCancelListener(new DialogInterface.OnCancelListener() {

								// Back-press cancelling is allowed; cancelling only closes the
								// dialog and does not stop the request.
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
					mProgress.show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void hideProgressBar() {
		try {
			FragmentActivity activity = (FragmentActivity) mContext;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The null check covers a hide that runs before any dialog was created.
					if (mProgress != null) {
						mProgress.cancel();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each view takes its drawable or colour from ThemeManager.getCurrentThemeRes, which maps a
	 * default resource to the current theme's one.
	 */
	private void onThemeChanged() {
		// One try wraps every step, so the first exception skips all remaining theme updates.
		try {
			if (mContentView != null) {
				mContentView.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
						ThemeManager
								.getCurrentThemeRes(mContext, R.drawable.bd_im_red_top_bg2)));
			}
			if (mMoneyIcon != null) {
				mMoneyIcon.setImageDrawable(ContextCompat.getDrawable(mContext,
						ThemeManager.getCurrentThemeRes(mContext,
								R.drawable.bd_im_red_icon_yellow)));
			}
			if (mBaiduMoneyIcon != null) {
				mBaiduMoneyIcon.setTextColor(ContextCompat.getColor(mContext, ThemeManager
						.getCurrentThemeRes(mContext, R.color.color_999999)));
			}
			if (mBottom != null) {
				mBottom.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
						ThemeManager.getCurrentThemeRes(mContext,
								R.drawable.bd_im_red_bottom)));
			}
			if (mLogo != null) {
				mLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
						ThemeManager
								.getCurrentThemeRes(mContext, R.drawable.bd_im_ricon)));
			}
			if (mWishTxt != null) {
				mWishTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager
						.getCurrentThemeRes(mContext, R.color.bd_im_redpackage_txtcolor)));
			}
			if (mSubContentTxt != null) {
				mSubContentTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager
						.getCurrentThemeRes(mContext,
								R.color.bd_im_redpackage_sub_txtcolor)));
			}
			// mTimeTxt comes from the parent class and is set in the constructor.
			if (mTimeTxt != null) {
				mTimeTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager
						.getCurrentThemeRes(mContext, R.color.color_999999)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
