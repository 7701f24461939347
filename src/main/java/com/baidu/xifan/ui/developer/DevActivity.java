/*
 * Developer options screen that shows one of three debug fragments under a tab bar. onCreate
 * builds one tab per Page in pageList order. Selecting a tab maps its position back to a Page and
 * calls showFragment. showFragment reuses the fragment already added under the page's tag or
 * creates a new one, then hides the other page fragments and shows or adds the chosen one in a
 * single transaction.
 */
package com.baidu.xifan.ui.developer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 开发者选项页
 */
@Route(path = "/router/developer")
public class DevActivity extends BaseDaggerActivity {
    @BindView(R.id.tab_debug)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    CommonToolbar mCommonToolbar;
    private List<Page> pageList;

    /**
     * Each constant carries its tab title, and its name also serves as the fragment tag.
     */
    public enum Page {
        PAGE_ENVIRONMENT("环境配置"),
        PAGE_INFORMATION("基本信息"),
        PAGE_SETTINGS("调试设置");

        private final String title;

        Page(String title) {
            this.title = title;
        }

        public String title() {
            return title;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        ButterKnife.bind(this);
        mCommonToolbar.setupToolbar(v -> onBackPressed());
        mCommonToolbar.setTitle(R.string.app_name);
        // Tab positions index into this list, so its order must match the tabs added below, one
        // for one.
        pageList = Lists.newArrayList(Page.PAGE_ENVIRONMENT, Page.PAGE_INFORMATION, Page.PAGE_SETTINGS);
        for (Page page : pageList) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(page.title());
            // Tabs are added unselected, so the listener registered next is the one that handles
            // the first selection.
            mTabLayout.addTab(tab, false);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(pageList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting tab 0 after the listener exists fires onTabSelected, which shows the
        // environment page.
        mTabLayout.getTabAt(0).select();
    }

    private String getFragmentTagName(Page page) {
        // String.valueOf on an enum returns its name, for example PAGE_SETTINGS, which is unique
        // per page.
        return String.valueOf(page);
    }

    private Fragment getFragment(Page page) {
        // Looking up by tag first reuses a fragment from an earlier tap or from restored state, so
        // no duplicate is added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTagName(page));
        if (fragment == null) {
            switch (page) {
                case PAGE_SETTINGS:
                    fragment = new DebugSettings();
                    break;
                case PAGE_INFORMATION:
                    fragment = new DebugInformation();
                    break;
                // PAGE_ENVIRONMENT falls through to here.
                default:
                    fragment = new DebugEnvironment();
                    break;
            }
        }
        return fragment;
    }

    private void showFragment(Page page) {
        Fragment fragment = getFragment(page);
        if (fragment == null) {
            return;
        }
        // Tapping the page that is already visible does nothing.
        if (fragment.isVisible()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(fragmentManager, ft, page);
        // An added but hidden fragment is shown again. Otherwise the fragment is added into
        // fl_debug with its tag, so the next lookup finds it.
        if (fragment.isAdded()) {
            ft.show(fragment);
            fragment.setUserVisibleHint(true);
        } else {
            ft.add(R.id.fl_debug, fragment, getFragmentTagName(page));
        }
        // Commits synchronously, so the next findFragmentByTag already sees the change. It also
        // does not throw if the activity state has already been saved.
        ft.commitNowAllowingStateLoss();
    }

    private void hideFragments(FragmentManager fragmentManager,
                               FragmentTransaction ft,
                               Page page) {
        // Every page other than the target is hidden if it is added, and gets
        // setUserVisibleHint(false). Fragments under other tags are left as they are.
        for (Page p : pageList) {
            if (p == page) {
                continue;
            }
            Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTagName(p));
            if (fragment != null && fragment.isAdded()) {
                fragment.setUserVisibleHint(false);
                ft.hide(fragment);
            }
        }
    }
}
