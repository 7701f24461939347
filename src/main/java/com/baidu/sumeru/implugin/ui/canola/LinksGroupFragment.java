/*
 * Shows a list of group ids and, on request, one detail row per group, with every UI update going
 * through a Handler. initData seeds the id list and posts message 0. The first button fetches the
 * joined group ids into mData; the second asks for details of whatever ids mData holds and posts
 * message 2 on success. Both SDK callbacks only store results and post a message, and the Handler
 * rebuilds the ListView adapter. Tapping a row opens a chat for the id at that position in mData.
 */
package com.baidu.sumeru.implugin.ui.canola;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ShowListAdapter;
import com.baidu.sumeru.implugin.ui.fragment.AbstractFragment;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.Utils;

import java.util.ArrayList;

public class LinksGroupFragment extends AbstractFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View mMainView;
	private FragmentActivity mActivity;
	private ListView mListView;
	/**
	 * mData holds group id strings and backs the plain list; mDetailData holds the formatted text
	 * rows that message 2 builds.
	 */
	private ArrayList<String> mData, mDetailData = null;
	private ArrayList<GroupInfo> mGroupInfo = null;
	private ShowListAdapter<String> mAdapter;
	/**
	 * Created with no explicit Looper, so it runs on the Looper of the thread that constructs the
	 * fragment. Message 0 shows mData, message 1 shows msg.obj as a toast, and message 2 renders
	 * mGroupInfo.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {// handler 处理msg
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 群列表
				mAdapter = new ShowListAdapter<String>(mActivity, 1, mData);
				mListView.setAdapter(mAdapter);
				break;
			case 1:
				ToastDialog.getInstance().showToast(mActivity.getApplicationContext(),
						msg.obj.toString());
				break;



			case 2: // 列表详细信息

				// Reached when message 2 arrives before any successful detail fetch. It reposts as
				// message 1 so the toast goes through the same path, and it returns without
				// touching the list.
				if (mGroupInfo == null) {
					Message msg1 = new Message();
					msg1.what = 1;
					msg1.obj = "没有群详细信息";
					mHandler.sendMessage(msg1);
					return;
				}

				mDetailData.clear();
				for (int i = 0; i < mGroupInfo.size(); i++) {
					GroupInfo info = mGroupInfo.get(i);

					// Each group becomes one line; for example, an id of 135811 yields a row
					// starting "135811 name:", followed by the other fields in this fixed order.
					String str = "" + info.getGroupId();
					str += " name:" + info.getGroupName();
					str += " desc:" + info.getDescription();
					str += " time:" + Utils.getTime(mActivity, info.getCreateTime());
					str += " buid:" + info.getBuid();
					str += " uk:" + info.getUk();
					str += " num:" + info.getNum();
					str += " state:" + info.getState();
					mDetailData.add(str);
				}
				// The list switches to an adapter over the detail rows.
				mAdapter = new ShowListAdapter<String>(mActivity, 1, mDetailData);
				mListView.setAdapter(mAdapter);
				break;
			default:
				break;
			}

		};
	};

	/**
	 * 获取view
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contains, Bundle savedInstanceState) {
		// Inflated without a parent, so layout params declared on the root element are not
		// applied.
		mMainView = inflater.inflate(R.layout.bd_im_canola_links_page, null);
		mActivity = (FragmentActivity) getTargetActivity();
		// initView must run first, because the message posted by initData sets an adapter on
		// mListView.
		initView();
		initData();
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
	 * 初始化控件
	 */
	private void initView() {

		mListView = (ListView) mMainView.findViewById(R.id.bd_im_listview);



		Button b1 = (Button) mMainView.findViewById(R.id.bd_im_button1);
		Button b2 = (Button) mMainView.findViewById(R.id.bd_im_button2);
		b1.setVisibility(View.VISIBLE);
		b2.setVisibility(View.VISIBLE);
		b1.setText("获取加入群列表");
		b2.setText("获取加入群信息");
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);

		mListView.setOnItemClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if(mDetailData == null){
			mDetailData = new ArrayList<String>();
		}
		// With no ids yet, one fixed id is inserted so that the list and a detail request have
		// something to work on before the first fetch.
		if (mData == null || mData.size() == 0) {
			mData = new ArrayList<String>();
			mData.add("135811");
		}
		mHandler.sendEmptyMessage(0);

	}

	/**
	 * 获取群列表
	 *
	 */
	private void funcGroupList() {
		BIMGroupManager.getGroupList(mActivity, new BIMValueCallBack<ArrayList<String>>() {

			@Override
			public void onResult(int errorCode, String msg, ArrayList<String> data) {
				LogcatUtil.i(TAG, "group -- code:" + errorCode + " msg:" + msg);
				// A failure is only logged and the list keeps its previous contents. On success
				// the ids are copied into the existing mData list, which replaces the seeded id.
				if (errorCode == 0) {
					mData.clear();
					for (int i = 0; i < data.size(); i++) {
						mData.add(data.get(i));
					}
					mDetailData = data;
					mHandler.sendEmptyMessage(0);
				}
			}
		});
	}

	/**
	 * 获取群详细信息
	 */
	private void funcGroupInfo() {

		if (mData == null) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "先获取群列表";
			mHandler.sendMessage(msg);
			return;
		}

		// Details are requested for every id currently in mData, which is the seeded id until a
		// list fetch succeeds.
		BIMGroupManager.getGroupInfo(mActivity, mData, new BIMValueCallBack<ArrayList<GroupInfo>>() {
			@Override
			public void onResult(int errorCode, String msg, ArrayList<GroupInfo> data) {
				LogcatUtil.i(TAG, "group -- code:" + errorCode + " msg:" + msg);
				if (data != null) {
					LogcatUtil.i(TAG, "data:" + data.toString());
				}

				// The result is stored before message 2 is posted so that the Handler reads it on
				// its own thread.
				if (errorCode == 0) {
					mGroupInfo = data;
					mHandler.sendEmptyMessage(2);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bd_im_button1) {
			funcGroupList(); // 群列表
		} else if (v.getId() == R.id.bd_im_button2) {
			funcGroupInfo(); // 群信息
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used as an index into mData, so it is range-checked before the read.
		if (mData != null && position >= 0 && position < mData.size()) {
			invokerChat(1, 3, null, mData.get(position));
		}
	}
}
