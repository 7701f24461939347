/*
 * Shows the detail of one red packet: who sent it, its note, the amounts and, where the list
 * applies, who received how much. On creation it reads the packet id from the launching intent and
 * the logged-in user id from the plugin host, then sends a QueryRedPacketInfo request typed by the
 * current chat category. The request listener parses the JSON reply and stores a RedPackageDetail
 * when error_code is 0, then posts a message to mHandler. mHandler either fills the header, footer
 * and receiver list through showSuccessView or swaps the list for the error panel. Amounts arrive
 * in hundredths and are divided by 100 before formatting with MONEY_PATTERN.
 */
package com.baidu.sumeru.implugin.redpacket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.api.QueryRedPacketInfo;
import com.baidu.sumeru.implugin.redpacket.api.RedPackageType;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketState;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketStatus;
import com.baidu.sumeru.implugin.redpacket.model.RecvUserInfo;
import com.baidu.sumeru.implugin.redpacket.model.RedPackageDetail;
import com.baidu.sumeru.implugin.redpacket.model.UserInfo;
import com.baidu.sumeru.implugin.ui.activity.BaseActivity;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.Utils;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class GrabRedPacketDetailActivity extends BaseActivity{
	
	/**
	 * Two decimals are always kept and digits are grouped in threes, e.g. 1234567 hundredths
	 * becomes 12345.67 and prints as 12,345.67; 5 hundredths prints as 0.05.
	 */
	private static final String MONEY_PATTERN = "###,###,##0.00";
    /**
     * Intent extra holding the packet id; if it is absent or empty, masterRedPackageId stays null
     * and the query is still sent with it.
     */
    public static final String RED_PACKAGE_ID_KEY = "master_redpacket_id";
	/**
	 * Message codes posted to mHandler so network callbacks can switch views through one place.
	 */
	private static final int QUERY_SUCCESS_SHOW = 1;
	private static final int QUERY_ERR_SHOW = 2;
	/**
	 * Container that gets a half-transparent dark overlay in night mode.
	 */
	private FrameLayout frameLayout;

	/**
	 * 顶部红包用户信息
	 */
	private LinearLayout llHeader;

	/**
	 * 领取详情
	 */
	private LinearLayout llFooter;

	/**
	 * 标题栏关闭按钮
	 */
	private LinearLayout tvBack;
	private TextView tvBackIcon;
	private TextView tvTitle;

	/**
	 * 请求出错区域
	 */
	private LinearLayout llQueryErr;

	private LinearLayout llTitleBar;

	private ListView lvDetail;

	/**
	 * 查看自己的红包记录入口
	 */
	private TextView tvMyRecord;

	private String masterRedPackageId;

	/**
	 * 服务端返回的详情实体
	 */
	private RedPackageDetail detailModel;

	/************************布局的控件*****************************/
	private ImageView imgIcon;

	private TextView tvOwner;

	private TextView tvComment;

	private TextView tvLuckyMoney;

	private TextView tvDetail;

    /**
     * C2C抢包成功提示区域
     */
    private LinearLayout tvGrabSuccessTip;

	/**
	 * 异步分别处理各种类型的展示
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Created as a field on the main thread with the no-argument constructor, so the handler
		// runs on the main looper and view updates from the request callbacks happen there.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case QUERY_SUCCESS_SHOW:
				showSuccessView();
				break;
			case QUERY_ERR_SHOW:
				showErrView();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first because initViews looks up views in this layout, and
		// initViews must come before initData because the request callbacks use those views.
		setContentView(R.layout.bd_im_red_packet_grab_detail);
		applyImmersion();
		initViews();
		initData();
	}

	private void initViews() {
		lvDetail = (ListView) findViewById(R.id.bd_im_redpckt_grabdetail);
		tvBack = (LinearLayout) findViewById(R.id.bd_im_redpckt_close);
		tvBackIcon = (TextView) findViewById(R.id.bd_im_reddetail_back_left);
		tvTitle = (TextView) findViewById(R.id.bd_im_redpckt_title);
		// Header and footer are inflated with no parent and stay detached until showSuccessView
		// adds them to the list.
		llHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bd_im_red_packet_grabdetail_header, null);
		llFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bd_im_red_packet_grabdetail_footer, null);
		llQueryErr = (LinearLayout) findViewById(R.id.bd_im_redpckt_grabdetail_err);
		llTitleBar = (LinearLayout) findViewById(R.id.bd_im_redpckt_grabdetail_root);

		/////change systemBar////////////
		changeSystemBar();
		
		tvMyRecord = (TextView) llFooter.findViewById(R.id.bd_im_redpckt_detail_myrecord);
        tvGrabSuccessTip = (LinearLayout) llFooter.findViewById(R.id.bd_im_redpckt_detail_grabc2csuccesstip);


		imgIcon = (ImageView) llHeader.findViewById(R.id.bd_im_redpckt_grabdetail_icon);
		tvOwner = (TextView) llHeader.findViewById(R.id.bd_im_redpckt_tv_owner);
		tvComment = (TextView) llHeader.findViewById(R.id.bd_im_redpckt_tv_comment);
		tvLuckyMoney = (TextView) llHeader.findViewById(R.id.bd_im_redpckt_tv_money);
		tvDetail = (TextView) llHeader.findViewById(R.id.bd_im_redpckt_tv_detail);

		// The error panel stays hidden until a QUERY_ERR_SHOW message or a missing model reveals
		// it.
		llQueryErr.setVisibility(View.GONE);

		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GrabRedPacketDetailActivity.this.finish();
			}
		});

		tvMyRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The JSON payload is handed to the host loader unchanged; the day and night
				// variants differ only in action bar color and back button style parameters.
				String url = "";
				if (ThemeManager.getThemeMode()== ThemeManager.ThemeMode.NIGHT){
					url = "{\"mode\":\"0\",\"intent\":\"intent:#Intent;component=com.baidu.searchbox/.lightbrowser.LightBrowserActivity;S.bdsb_light_start_url=http%3A%2F%2Fmbd.baidu.com/webpage?type=redpacket&action=index;B.bdsb_append_param=true;S.showtitlebar=1;S.showtoolbar=0;S.extra_actionbar_color_str=%23191919;B.create_menu_key=0;end\",\"min_v\":\"16789248\"}";

				}else{
					url = "{\"mode\":\"0\",\"intent\":\"intent:#Intent;component=com.baidu.searchbox/.lightbrowser.LightBrowserActivity;S.bdsb_light_start_url=http%3A%2F%2Fmbd.baidu.com/webpage?type=redpacket&action=index;B.bdsb_append_param=true;S.showtitlebar=1;S.showtoolbar=0;S.extra_actionbar_color_str=%23d12420;S.extra_actionbar_back_btn_style=light;B.create_menu_key=0;end\",\"min_v\":\"16789248\"}";

				}
				PluginHostFactory.getInstance().loadUrlUseSearchBox(GrabRedPacketDetailActivity.this, url);
			}
		});
        frameLayout = (FrameLayout) findViewById(R.id.bd_im_redpackt_grab_framelayout);
		// The overlay is added last, so it is drawn above the frame's other children; #7F000000 is
		// black at about half opacity.
		if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
			TextView textView = new TextView(this);
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			textView.setBackgroundColor(Color.parseColor("#7F000000"));
			frameLayout.addView(textView);
		}
		onThemeChanged();
	}

	/**
	 * Swaps the back icon and title color for the theme-specific resources; any exception is
	 * printed and the layout defaults stay.
	 */
	private void onThemeChanged() {
		try {
			if (tvBackIcon != null) {
				Drawable backDrawable = ContextCompat.getDrawable(this,
						ThemeManager.getCurrentThemeRes(this, R.drawable.bd_im_reddetail_back));
				tvBackIcon.setBackground(backDrawable);
			}
			if (tvTitle != null) {
				int textColor = ContextCompat.getColor(this,
						ThemeManager.getCurrentThemeRes(this, R.color.bd_im_redpckt_detail_textcolor));
				tvTitle.setTextColor(textColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使系统导航条与自定义导航条一体，仅4.4及以上的设备才生效
	 *
	 */
	private void changeSystemBar() {
		// Only on API 19 and up: the status bar turns translucent, so the title bar grows by the
		// status bar height and is padded by the same amount. For example, a 48px bar with a 24px
		// status bar becomes 72px with 24px top padding, keeping its content below the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = Utils.getSysStatusBarHeight(getApplicationContext());
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) llTitleBar.getLayoutParams();
			params.height = params.height + statusBarHeight;
			llTitleBar.setPadding(0, statusBarHeight, 0, 0);
			llTitleBar.setLayoutParams(params);
		}
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Empty strings are ignored, leaving masterRedPackageId unchanged.
			String id = intent.getStringExtra(RED_PACKAGE_ID_KEY);
			if (!TextUtils.isEmpty(id)) {
				masterRedPackageId = id;
			}
		}

		String uk = PluginHostFactory.getInstance().getUserId(getApplicationContext());
		long userID = 0;
		try {
			// A non-numeric or null user id sends no query; the error view shows instead.
			userID = Long.parseLong(uk);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(QUERY_ERR_SHOW);
			return;
		}
		// Categories other than C2C and GROUP send -1 as the chat type.
		int chatType = -1;
		if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {// 单聊
			chatType = RedPackageType.SINGLEPACKET.getValue();
		} else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {// 群聊
			chatType = RedPackageType.GROUPPACKET.getValue();
		} else {// 其他
			chatType = -1;
		}
		
		long loginUserId = userID;
		QueryRedPacketInfo query = new QueryRedPacketInfo(this, loginUserId, chatType, masterRedPackageId);
		query.request(new HttpBase.IResultListener() {

			@Override
			public void onSuccess(int statusCode, String responseString) {
				// Dismisses the shared ToastDialog before handling any result.
				ToastDialog.getInstance().dismiss();
				// Status 0 and 200 both count as success; any other code toasts the code joined to
				// the body (e.g. 500 and "busy" give "500busy") and shows the error panel.
				if (statusCode == 0 || statusCode == 200) {
					// A success status with an empty body changes nothing, so neither the list
					// content nor the error panel is shown.
					if (!TextUtils.isEmpty(responseString)) {
						try {
							JSONObject json = new JSONObject(responseString);
							// getInt throws when error_code is missing or not numeric, which lands
							// in the catch below and shows the error panel.
							int error_code = json.getInt("error_code");
							String error_msg = json.optString("error_msg");
							if (error_code == 0) {
								// The model is stored before the message is posted, because
								// showSuccessView reads detailModel when the message is handled.
								detailModel = new RedPackageDetail(responseString);
								mHandler.sendEmptyMessage(QUERY_SUCCESS_SHOW);
							} else{
								// 未知错误
								if (error_code == RedPacketStatus.E_REDPACKET_UNKNOWN.getValue()) {
								    showToast(error_msg);
								} else if(error_code == RedPacketStatus.E_REDPACKET_SERVER_UNAVAILABLE.getValue()) {
									showToast(getResources().getString(R.string.bd_im_red_packet_errtype2));
								} else {
								    showToast(statusCode + responseString);
									mHandler.sendEmptyMessage(QUERY_ERR_SHOW);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast(statusCode + responseString);
							mHandler.sendEmptyMessage(QUERY_ERR_SHOW);
						}
					}
				} else {
					showToast(statusCode + responseString);
					mHandler.sendEmptyMessage(QUERY_ERR_SHOW);
				}
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				// Failures toast the status and body joined by a dash, e.g. "404-not found", and
				// show the error panel.
				showToast(statusCode + "-" + responseString);
				mHandler.sendEmptyMessage(QUERY_ERR_SHOW);
			}
			
		});

	}

	private void showErrView() {
		lvDetail.setVisibility(View.GONE);
		llQueryErr.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the header from the sender, then chooses the detail line by three things: whether the
	 * current user sent the packet, the packet type and its state. It then attaches the header,
	 * footer and receiver list. A null model shows the error panel instead.
	 */
	private void showSuccessView() {
		lvDetail.setVisibility(View.VISIBLE);
		llQueryErr.setVisibility(View.GONE);
		ArrayList<RecvUserInfo> grabInfos = null;
		if (detailModel != null) {

			// The cast assumes getReceivers returns an ArrayList.
			grabInfos = (ArrayList<RecvUserInfo>) detailModel.getReceivers();

			/*********************** 头像 *****************************/
			UserInfo sender = detailModel.getSender();
			if (sender != null) {
				ImageLoader.getInstance().displayImage(sender.getAvatar(), imgIcon,
						IMPluginApplication.getImageOptions4My());

				/*********************** 昵称 *****************************/
				String name = sender.getName();
				if (isNotEmpty(name)) {
					tvOwner.setText(name);
				} else {
					LogcatUtil.e(TAG, "*HB* grabdetail sender name is empty!!!");
				}

				/*********************** 感谢话语 *****************************/
				String comment = detailModel.getComment();
				if (isNotEmpty(comment)) {
					tvComment.setText(comment);
				} else {
					LogcatUtil.e(TAG, "*HB* grabdetail comment is empty!!!");
				}

				int pckNum = detailModel.getPckNum();
				// 需要除以100
				String originMoney = parseMoney(MONEY_PATTERN,
						BigDecimal.valueOf(((double) detailModel.getPckAmount()) / 100));

				String grabMoney = parseMoney(MONEY_PATTERN,
						BigDecimal.valueOf(((double) detailModel.getGrabAmount()) / 100));

				// 我抢到的金额
				double myGrabAmount = ((double) detailModel.getMyGrabAmount()) / 100;
				String myGrabAmountStr = parseMoney(MONEY_PATTERN, BigDecimal.valueOf(myGrabAmount));

				int grabCount = detailModel.getGrabCount();// 已领取个数
				int pckType = detailModel.getPckType();
				int state = detailModel.getStat();

				// True when the sender's id equals the logged-in user id, as parsed in
				// isMyRedPackage.
				if (isMyRedPackage(sender.getBduid())) {// 点击的是自己发出去的红包
					// 我领到了多少钱 不显示
					tvLuckyMoney.setVisibility(View.INVISIBLE);
					tvDetail.setVisibility(View.VISIBLE);
                    tvGrabSuccessTip.setVisibility(View.GONE);
					if (pckType == RedPackageType.SINGLEPACKET.getValue()) {// 如果是单聊红包
						if (state == RedPacketState.UNGRAB.getValue()) {
							tvDetail.setText("红包金额" + originMoney + "元，等待对方领取");
						} else if (state == RedPacketState.GRABING.getValue()) {
							tvDetail.setText("红包金额" + originMoney + "元，等待对方领取");
						} else if (state == RedPacketState.GRABED.getValue()) {
							tvDetail.setText("1个红包共" + originMoney + "元");
						} else if (state == RedPacketState.EXPIRED.getValue()) {
							tvDetail.setText("红包金额" + originMoney + "元，对方未领取，已过期");
						} else {
							tvDetail.setText("1个红包共-" + originMoney + "-元");
						}
					} else if (pckType == RedPackageType.GROUPPACKET.getValue()) {// 如果是群聊红包
						if (state == RedPacketState.UNGRAB.getValue()) {
							tvDetail.setText(pckNum + "个红包共" + originMoney + "元，等待大家领取");
						} else if (state == RedPacketState.GRABING.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText("已领取" + grabCount + "/" + pckNum + "个，共" + grabMoney + "/" + originMoney + "元");
						} else if (state == RedPacketState.GRABED.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText(pckNum + "个红包共" + originMoney + "元，"
									+ getGrabTimeFormat(detailModel.getStartTime(), detailModel.getEndTime()) + "被抢光");
						} else if (state == RedPacketState.EXPIRED.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText("已领取" + grabCount + "/" + pckNum + "个，共" + grabMoney + "/" + originMoney + "元，已过期");
						} else {
							tvDetail.setText(pckNum + "个红包共-" + originMoney + "-元");
						}
					}
				} else {// 点击的是别人发出去的红包
					if (pckType == RedPackageType.SINGLEPACKET.getValue()) {// 如果是单聊红包
						// For someone else's single packet the receiver list is dropped, so the
						// adapter has no rows. The detail line is hidden, so the texts set below
						// do not show.
						grabInfos = null;
						tvDetail.setVisibility(View.GONE);
						if (state == RedPacketState.UNGRAB.getValue()) {
							tvDetail.setText("红包金额" + originMoney + "元，等待领取");
						} else if (state == RedPacketState.GRABING.getValue()) {
							tvDetail.setText("红包金额" + originMoney + "元，等待领取");
						} else if (state == RedPacketState.GRABED.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
                            // The grab-success tip in the footer appears only once the single
                            // packet is in the GRABED state.
                            tvGrabSuccessTip.setVisibility(View.VISIBLE);
							tvDetail.setText("1个红包共" + originMoney + "元");
						} else if (state == RedPacketState.EXPIRED.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText("红包金额" + originMoney + "元，已过期");
						} else {
							tvDetail.setText("1个红包共-" + originMoney + "-元");
							LogcatUtil.e(TAG, "*HB* grabdetail unknow pckstat =" + state + ", server response err!!!");
						}
					} else if (pckType == RedPackageType.GROUPPACKET.getValue()) {// 如果是群聊红包
						tvGrabSuccessTip.setVisibility(View.GONE);
						tvDetail.setVisibility(View.VISIBLE);
						if (state == RedPacketState.UNGRAB.getValue()) {
							tvDetail.setText(pckNum + "个红包共" + originMoney + "元，等待大家领取");
						} else if (state == RedPacketState.GRABING.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText("已领取" + grabCount + "/" + pckNum + "个，共" + grabMoney + "/" + originMoney + "元");
						} else if (state == RedPacketState.GRABED.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText(pckNum + "个红包共" + originMoney + "元，"
									+ getGrabTimeFormat(detailModel.getStartTime(), detailModel.getEndTime()) + "被抢光");
						} else if (state == RedPacketState.EXPIRED.getValue()) {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText("已领取" + grabCount + "/" + pckNum + "个，共" + grabMoney + "/" + originMoney + "元，已过期");
						} else {
							showMyGrabLuckyMoney(myGrabAmount, myGrabAmountStr);
							tvDetail.setText(pckNum + "个红包共-" + originMoney + "-元");
							LogcatUtil.e(TAG, "*HB* grabdetail unknow pckstat =" + state + ", server response err!!!");
						}
					}
				}

				// Header and footer are added here, once per successful query, before the adapter
				// is set.
				lvDetail.addHeaderView(llHeader);

				lvDetail.addFooterView(llFooter);

				// A null list gives the adapter a count of 0, so only the header and footer
				// appear.
				GrabDetailAdapter adapter = new GrabDetailAdapter(this, grabInfos);

				lvDetail.setAdapter(adapter);
			}
		} else {
			lvDetail.setVisibility(View.GONE);
			llQueryErr.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示自己为抢到的金额
	 * 
	 */
	private void showMyGrabLuckyMoney(double myGrabAmount, String myGrabAmountStr) {
		// A zero or negative amount hides the text with INVISIBLE, so its space in the header
		// layout is kept.
		if (myGrabAmount > 0) {
			tvLuckyMoney.setVisibility(View.VISIBLE);
			tvLuckyMoney.setText(getAmountSpannableStr(myGrabAmountStr));
		} else {
			tvLuckyMoney.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Backs the receiver list; each row shows a receiver's avatar, name, grab time, amount and a
	 * best-luck badge.
	 */
	class GrabDetailAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<RecvUserInfo> mDatas;

		public GrabDetailAdapter(Context context, ArrayList<RecvUserInfo> datas) {
			mContext = context;
			mDatas = datas;
		}

		@Override
		public int getCount() {
			// A null list reports no rows, so getView is not asked for positions.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row for every position and fills it from the receiver at that
			// position.
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bd_im_red_packet_grabdetail_item, null);
			holder.imgIcon = (ImageView) convertView.findViewById(R.id.bd_im_redpckt_grabdetail_icon);
			holder.tvNname = (TextView) convertView.findViewById(R.id.bd_im_redpckt_grabdetailitem_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.bd_im_redpckt_grabdetailitem_time);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.bd_im_redpckt_grabdetailitem_money);
			holder.tvLucky = (LinearLayout) convertView.findViewById(R.id.bd_im_redpckt_grabdetailitem_lucky);
			convertView.setTag(holder);

			RecvUserInfo temp = mDatas.get(position);
			holder.tvNname.setText(temp.getmReceiverName());
			// Receiver timestamps are in seconds and are converted inside formatTimeline.
			holder.tvTime.setText(formatTimeline(temp.getmCreateTime()));

			double moneyD = temp.getmAmount();
			moneyD = moneyD / 100;
			String formateMoney = parseMoney(MONEY_PATTERN, BigDecimal.valueOf(moneyD));
			holder.tvMoney.setText(formateMoney + "元");

			// Only the value 1 shows the badge; INVISIBLE keeps the row layout the same for all
			// receivers.
			if (temp.getmIsLuckiest() == 1) {
				holder.tvLucky.setVisibility(View.VISIBLE);
			} else {
				holder.tvLucky.setVisibility(View.INVISIBLE);
			}

			ImageLoader.getInstance().displayImage(temp.getmReceiverUrl(), holder.imgIcon,
					IMPluginApplication.getImageOptions4My());
			return convertView;
		}

		class ViewHolder {
			private ImageView imgIcon;
			private TextView tvNname;
			private TextView tvTime;
			private TextView tvMoney;
			private LinearLayout tvLucky;
		}

	}

	/**
	 * 获取领取时间
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	private String getGrabTimeFormat(long startTime, long endTime) {
		// Treats the difference as seconds and rounds up to the next whole unit. For example, 45
		// gives "45秒", 61 gives ceil(1.02)=2 "分钟内", 3600 gives 60 "分钟内", 3601 gives 2 "小时内", and
		// 90000 gives 2 "天内". A zero or negative difference returns "".
		String result = "";
		long totalsencond = endTime - startTime;
		try {
			if (totalsencond <= 60 && totalsencond > 0) {
				result = totalsencond + "秒";
			} else if (totalsencond > 60 && totalsencond <= 3600) {
				result = (int) Math.ceil(totalsencond / 60.0) + "分钟内";
			} else if (totalsencond > 3600 && totalsencond <= 24 * 3600) {
				result = (int) Math.ceil(totalsencond / 3600.0) + "小时内";
			} else if (totalsencond > 24 * 3600) {
				result = (int) Math.ceil(totalsencond / (24 * 3600.0)) + "天内";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 设置抢到的金额，数字部分放大显示
	 * 
	 * @param amountStr
	 * @return
	 */
	private SpannableString getAmountSpannableStr(String amountStr) {
		// The span covers every character except the trailing 元, so only the number is drawn at
		// 52sp. For example, "1.50元" has length 5 and the span covers indices 0 to 4, that is
		// "1.50".
		String initMoneyStr = amountStr + "元";
		// 获取文本长度
		int textLength = initMoneyStr.length();
		SpannableString moneyStr = new SpannableString(initMoneyStr);

		// 设置SpannableString风格
		// 字体大小
		moneyStr.setSpan(new AbsoluteSizeSpan(Utils.sp2px(getApplicationContext(), 52)), 0, textLength - 1,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return moneyStr;
	}

	/**
	 * 判断是否为空字符串
	 * 
	 * @param str
	 * @return
	 */
	private boolean isNotEmpty(String str) {
		// Null and "" both count as empty.
		if (TextUtils.isEmpty(str)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断是否为自己发出的红包
	 * 
	 * @param bduid
	 * @return
	 */
	private boolean isMyRedPackage(long bduid) {
		// If the host user id is null or not numeric, userID stays 0, so only a bduid of 0
		// matches.
		String uk = PluginHostFactory.getInstance().getUserId(getApplicationContext());
		long userID = 0;
		try {
			userID = Long.parseLong(uk);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return bduid == userID;

    }

	/**
	 * 格式化金额
	 * @param pattern
	 * @param formatMoney
	 * @return
	 */
	public String parseMoney(String pattern, BigDecimal formatMoney) {
		// A new DecimalFormat is built per call with the default locale's symbols and HALF_EVEN
		// rounding, so 0.125 prints as 0.12.
		String result = "";
		DecimalFormat df = new DecimalFormat(pattern);
		result = df.format(formatMoney);
		return result;
	}

	/**
	 * 接口上NS返回红包领取详情时间戳为秒，需要*1000
	 * 
	 * @param timeline
	 * @return 格式化的时间字符串，根据时间差大小返回不同的格式
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTimeline(long timeline) {
		// Timestamps of 0 or below return "". Otherwise the time is compared with now in the
		// device's default time zone: the same day shows HH:mm, the same year but another day
		// shows MM-dd HH:mm, and another year shows the full yyyy-MM-dd HH:mm.
		String formatStr = "yyyy-MM-dd HH:mm";
		String result = "";
		// 如果时间戳不为空，开始格式化
		if (timeline > 0) {
			long timelineMilis = timeline * 1000;
			try {
				SimpleDateFormat oldSdf = new SimpleDateFormat(formatStr);
				Date toFormatDate = new Date(timelineMilis);
				// 获取需要格式化的时间
				Calendar formatCd = Calendar.getInstance();
				formatCd.setTime(toFormatDate);
				Calendar curCd = Calendar.getInstance();
				curCd.setTime(new Date());
				if (formatCd.get(Calendar.YEAR) == curCd.get(Calendar.YEAR)) {
					if (formatCd.get(Calendar.DAY_OF_YEAR) == curCd.get(Calendar.DAY_OF_YEAR)) {
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

						result = sdf.format(toFormatDate);
					} else {
						SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

						result = sdf.format(toFormatDate);
					}
				} else {

					result = oldSdf.format(toFormatDate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * @param timeline
	 * @return 格式为"MM月dd日 HH:mm"的时间字符串
	 */
	private String formatTimeToMMDDHHmm(long timeline) {
		String format = "MM月dd日 HH:mm";
		String result = "";
		long timelineMilis = timeline * 1000;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date toFormatDate = new Date(timelineMilis);
			result = sdf.format(toFormatDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
