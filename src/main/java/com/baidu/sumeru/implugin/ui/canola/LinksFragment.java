/*
 * Hosts a four-tab contacts screen. A ViewPager pages through LinksFriendFragment,
 * LinksGroupFragment, LinksPaFragment and MCastFragment, and four text tabs both jump to a page
 * and mark the current one. A tab click calls setCurrentItem, the pager reports onPageSelected,
 * and changeBackground repaints the tabs.
 */
package com.baidu.sumeru.implugin.ui.canola;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.fragment.AbstractFragment;

import java.util.Arrays;
import java.util.List;

public class LinksFragment extends AbstractFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private View mMainView;
	// tab 标签
	private TextView mTab1, mTab2, mTab3, mTab4;
	// 内容区域
	private ViewPager mViewPager;
	// 好友/群组fragment
	private Fragment mFriendFragment, mGroupFragment;
	private Fragment mPaFragment;
	private Fragment mMCastFragment;


	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.bd_im_canola_links, null);
		initView();
		// Runs after initView because initFragment calls changeBackground, which dereferences the
		// tab views bound there.
		initFragment();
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
	 * 初始化view
	 */
	private void initView() {
		mViewPager = (ViewPager) mMainView.findViewById(R.id.bd_im_links_pager);
		mViewPager.addOnPageChangeListener(this);
		mTab1 = (TextView) mMainView.findViewById(R.id.bd_im_links_tab1);
		mTab2 = (TextView) mMainView.findViewById(R.id.bd_im_links_tab2);
		mTab3 = (TextView) mMainView.findViewById(R.id.bd_im_links_tab3);
		mTab4 = (TextView) mMainView.findViewById(R.id.bd_im_links_tab4);
		// 事件绑定
		mTab1.setOnClickListener(this);
		mTab2.setOnClickListener(this);
		mTab3.setOnClickListener(this);
		mTab4.setOnClickListener(this);
	}

	/**
	 * 初始化fragment
	 */
	private void initFragment() {
		mFriendFragment = new LinksFriendFragment();
		mGroupFragment = new LinksGroupFragment();
		mPaFragment = new LinksPaFragment();
		mMCastFragment = new MCastFragment();
		// fragment适配器
		MainPagerAdapter mPagerAdapter = new MainPagerAdapter(getChildFragmentManager(),
				Arrays.asList(mFriendFragment,mGroupFragment,mPaFragment,mMCastFragment));
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(0);
		// Called directly because setting item 0 on a pager already at item 0 does not fire
		// onPageSelected; without this the first tab would start unhighlighted.
		changeBackground(0);
	}

	/**
	 * Only changes the page; the highlight follows from onPageSelected. Clicking the tab of the
	 * page already shown changes nothing.
	 */
	@Override
	public void onClick(View view) {
		// 切换tab
		if (view.getId() == R.id.bd_im_links_tab1) {
			mViewPager.setCurrentItem(0);
		} else if (view.getId() == R.id.bd_im_links_tab2) {
			mViewPager.setCurrentItem(1);
		} else if (view.getId() == R.id.bd_im_links_tab3) {
			mViewPager.setCurrentItem(2);
		} else if (view.getId() == R.id.bd_im_links_tab4) {
			mViewPager.setCurrentItem(3);
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float offset, final int index) {
	}

	@Override
	public void onPageSelected(final int position) {
		switch (position) {
		case 0:
			changeBackground(0);
			break;
		case 1:
			changeBackground(1);
			break;
		case 2:
			changeBackground(2);
			break;
		case 3:
			changeBackground(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts all four colours as transparent, then puts the highlight value in the selected slot
	 * only; for index 2, only mTab3 gets it. An index outside 0 to 3 returns before any repaint,
	 * so the previous highlight stays.
	 */
	private void changeBackground(int index) {
		String[] color = { "#00000000", "#00000000", "#00000000", "#00000000" };
		if (index < 0 || index >= 4) {
			return;
		}
		color[index] = "#33000000";
		mTab1.setBackgroundColor(Color.parseColor(color[0]));
		mTab2.setBackgroundColor(Color.parseColor(color[1]));
		mTab3.setBackgroundColor(Color.parseColor(color[2]));
		mTab4.setBackgroundColor(Color.parseColor(color[3]));
	}

	/**
	 * fragment适配器
	 */
	class MainPagerAdapter extends FragmentStatePagerAdapter {
		// 初始化fragments
		private List<Fragment> fragments;

		/**
		 * Keeps the given list itself. getItem hands back those same instances by index, and
		 * getCount is the list size, here 4.
		 */
		public MainPagerAdapter(final FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.fragments = list;
		}

		@Override
		public Fragment getItem(final int index) {
			return this.fragments.get(index);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}
	}

}
