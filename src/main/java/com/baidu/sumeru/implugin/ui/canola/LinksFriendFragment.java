/*
 * Lists chat users in a ListView; tapping a row calls invokerChat with that user's name and buid.
 * initData asks the plugin host for the profiles of a fixed list of twelve ids. That callback and
 * the add-friend callback store results in mChatUsers and post to mHandler, which rebuilds the
 * adapter. Group creation from the checked users goes to BIMGroupManager, and its success is
 * posted to mHandler too. mAdapter stays null until the first list arrives, so the create-group
 * button does nothing before then.
 */
package com.baidu.sumeru.implugin.ui.canola;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.CreateResultInfo;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ShowListAdapter;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.fragment.AbstractFragment;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import java.util.ArrayList;

public class LinksFriendFragment extends AbstractFragment implements View.OnClickListener {
	// 上下文
	private FragmentActivity mActivity;
	// 变量定义
	private View mMainView;
	// 联系人数组
	private ArrayList<ChatUser> mChatUsers = null;
	// 列表及适配器
	private ListView mListView;
	private ShowListAdapter<ChatUser> mAdapter;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.bd_im_canola_links_page, null);
		// Read before initData, which passes mActivity to the host.
		mActivity = (FragmentActivity) getTargetActivity();
		
		// 初始化view
		this.initView();
		// 加载数据
		this.initData();
		return mMainView;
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
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化子View
	 */

	private void initView() {
		mListView = (ListView) mMainView.findViewById(R.id.bd_im_listview);
		Button button1 = (Button) mMainView.findViewById(R.id.bd_im_button1);
		Button button2 = (Button) mMainView.findViewById(R.id.bd_im_button2);
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		// Both buttons are forced visible. onClick routes button1 to group creation and button2 to
		// the add-friend dialog.
		button2.setOnClickListener(this);
		// 绑定事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The user comes from the adapter at that position. Its buid becomes a string by
				// concatenation with an empty string.
				ChatUser user = (ChatUser) parent.getItemAtPosition(position);
				invokerChat(0, 0, user.getUserName(), ""+ user.getBuid());
			}
		});
	}

	// 0：刷新列表，1：建群成功，2：添加好友失败
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (mChatUsers != null) {
					// A fresh adapter is made on every refresh, wrapping the current mChatUsers
					// list.
					mAdapter = new ShowListAdapter<ChatUser>(mActivity, 0,
							mChatUsers);
					mListView.setAdapter(mAdapter);
				}
				break;
			case 1:
				ToastDialog.getInstance().showToast(mActivity.getApplicationContext(),msg.obj + "创建群成功，请在群组中查看");
				// msg.obj is the group id set in funcCreateGroup's callback; it is shown in the
				// toast and passed to invokerChat as a string.
				invokerChat(1,3,null,String.valueOf(msg.obj));
				break;
			case 2:
				// msg.obj is the text built in the add-friend callback: code, then " | ", then
				// message. For example, it starts with "0 | " when the lookup succeeded but
				// returned no user.
				String code = msg.obj.toString();
				Toast.makeText(mActivity.getApplicationContext(), "添加好友失败 " + code,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 获取数据
	 */
	private void initData() {

		ArrayList<Long> uids = new ArrayList<Long>();
		uids.add(Long.valueOf(170985216));
		uids.add(Long.valueOf(1292289335));
		uids.add(Long.valueOf(878466918));
		uids.add(Long.valueOf(1205747743));
		uids.add(Long.valueOf(1808944474));
		uids.add(Long.valueOf(2134400198));
		uids.add(Long.valueOf(36592105));
		uids.add(Long.valueOf(57513414));
		uids.add(Long.valueOf(601688350));
		uids.add(Long.valueOf(1094368815));
		uids.add(Long.valueOf(2183448534l));
		uids.add(Long.valueOf(2201860478l));
		
		
		// mChatUsers is replaced only by a non-empty result; an error or an empty list leaves it
		// unchanged and posts nothing.
		PluginHostFactory.getInstance().getUsersProfiles(mActivity, uids, false,
				new PluginHostFactory.IpluginGetUsersProfileListener() {
					@Override
					public void onGetUsersProfileBatchResult(int errCode,
							String errMsg, ArrayList<Long> requestUids,
							ArrayList<ChatUser> listUser) {
						if(listUser!=null&&listUser.size()>0){
							mChatUsers = listUser;
							mHandler.sendEmptyMessage(0);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bd_im_button1) {
			// With no adapter there is no checked selection to read, so the click is ignored.
			if (mAdapter != null) {
				ArrayList<ChatUser> user = (ArrayList<ChatUser>) mAdapter
						.getCheckUser();
				funcCreateGroup(user);
			}
		} else if (v.getId() == R.id.bd_im_button2) {
			final EditText inputServer = new EditText(getActivity());
			inputServer.setHint("输入用户buid");
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("添加好友").setIcon(android.R.drawable.ic_dialog_info)
					.setView(inputServer).setNegativeButton("Cancel", null);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String inputName = inputServer.getText().toString();

					ArrayList<Long> buids = new ArrayList<Long>();
					try {
						// Input that is not a whole number, including empty input, is logged and
						// ends the click without a lookup.
						buids.add(Long.valueOf(inputName));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						return;
					}

					PluginHostFactory.getInstance().getUsersProfiles(mActivity, buids, false,
							new PluginHostFactory.IpluginGetUsersProfileListener() {
								@Override
								public void onGetUsersProfileBatchResult(
										int errCode, String errMsg,
										ArrayList<Long> requestUids,
										ArrayList<ChatUser> listUser) {
									LogUtils.d(TAG, "ABC get user " + requestUids + "  " + errMsg + " " + errCode);
									// Success means a zero code and at least one user. In that
									// case only the first returned user is appended, and the list
									// is created if the initial load never filled it. Every other
									// outcome posts message 2.
									if (errCode == 0) {
										if (listUser != null && listUser.size() > 0) {
											LogUtils.d(TAG, "get user name " + listUser.get(0).getUserName());
											if (mChatUsers == null) {
												mChatUsers = new ArrayList<ChatUser>();
											}
											mChatUsers.add(listUser.get(0));
											mHandler.sendEmptyMessage(0);
										} else {
											Message msg = new Message();
											msg.what = 2;
											msg.obj = errCode + " | " + errMsg;
											mHandler.sendMessage(msg);
										}
									} else {
										Message msg = new Message();
										msg.what = 2;
										msg.obj = errCode + " | " + errMsg;
										mHandler.sendMessage(msg);
									}

								}
							});

				}
			});
			builder.show();

		}

	}

	private void funcCreateGroup(ArrayList<ChatUser> user) {

		ArrayList<String> buids = new ArrayList<String>();
		// A null selection shows a toast and stops. Otherwise each checked user's buid is turned
		// into a string for createGroup.
		if (user == null) {
			LogcatUtil.e(TAG, "no chice any users");
			ToastDialog.getInstance().showToast(mActivity.getApplicationContext(),"还没选择用户");
			return;
		}

		for (int i = 0; i < user.size(); i++) {
			ChatUser u = user.get(i);
			buids.add(String.valueOf(u.getBuid()));
		}

		BIMGroupManager.createGroup(mActivity, 1, null, buids,
				new BIMValueCallBack<CreateResultInfo>() {
					@Override
					public void onResult(int errCode, String errMsg,
							CreateResultInfo data) {
						LogcatUtil.i(TAG, "group -- code:" + errCode + " msg:" + errMsg);
						if (data != null) {
							LogcatUtil.i(TAG, "data:" + data.toString());
						}
						// A success with null data posts nothing, and errors are only logged, so
						// neither case produces a toast.
						if (errCode == 0) {
							if (data != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.obj = data.groupid;
								mHandler.sendMessage(msg);
							}
						}
					}

				});

	}

}
