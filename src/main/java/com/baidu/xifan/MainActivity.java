/*
 * Hosts the app's bottom-tab shell: a TabLayout of five pages whose fragments are created on first
 * use, added into R.id.content under a tag taken from the page name, and then only shown or
 * hidden. Tab selection updates currentPage and lastPage, writes tab-click logs and blocks the
 * message and my pages when LoginHelper reports no login, while the publish tab only opens a
 * selector and jumps back to the previous tab. New intents that carry a publish result switch to
 * the attention page and pass the result to its fragment. Bus events and the message presenter
 * supply badge counts, which are stored in KvStorge and summed into the message badge, and login
 * events start or stop tip polling and IM.
 */
package com.baidu.xifan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.searchbox.common.util.UiThreadUtil;
import com.baidu.searchbox.publisher.base.UgcUBCUtils;
import com.baidu.searchbox.publisher.controller.IPublisherManagerInterface;
import com.baidu.searchbox.publisher.controller.PublisherManagerFactory;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.push.XifanPushManager;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.core.ubc.XifanUbcUtils;
import com.baidu.xifan.im.ImSdkManager;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.BaseModel;
import com.baidu.xifan.model.PublishResult;
import com.baidu.xifan.model.message.MessageTipsBean;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.event.AttentionRefreshEvent;
import com.baidu.xifan.ui.event.ChosenTabReselectEvent;
import com.baidu.xifan.ui.login.LoginEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.message.IMessageView;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.message.im.ConcernedUsersCacheManager;
import com.baidu.xifan.ui.message.MessagePresenter;
import com.baidu.xifan.ui.message.RxMessageTipsInterval;
import com.baidu.xifan.ui.message.event.MessageStartEvent;
import com.baidu.xifan.ui.message.event.MessageTipsEvent;
import com.baidu.xifan.ui.mission.MissionView;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.publish.ISelectorParent;
import com.baidu.xifan.ui.publish.PublishSelectorPopWindow;
import com.baidu.xifan.ui.publish.util.PublishUtils;
import com.baidu.xifan.ui.video.VideoUtils;
import com.baidu.xifan.ui.videocapture.VideoPublishData;
import com.baidu.xifan.util.AppUpdateUtils;
import com.baidu.xifan.util.MainNetworkServiceProvider;
import com.baidu.xifan.util.PermissionUtils;
import com.baidu.xifan.util.Utils;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Routed activity that is also the message view, mission view and publish-selector parent, so the
 * presenter and the publish pop-up call back into it.
 */
@Route(path = "/route/main")
public class MainActivity extends BaseDaggerActivity implements IMessageView, MissionView, ISelectorParent {

    /**
     * Delay in milliseconds between onCreate and the storage permission request.
     */
    private static final long INIT_DELAY_TIME = 1000;

    @Inject
    Bus bus;
    @Inject
    MessagePresenter messagePresenter;
    @Inject
    LocationManager locationManager;
    @Inject
    StrategyLog mLog;
    @Inject
    ThunderLog mThunderLog;
    @Inject
    LogHelper mLogHelper;
    /**
     * Sends the login-status report and is handed to MainNetworkServiceProvider in onCreate, which
     * is cleared again in onDestroy.
     */
    @Inject
    NetworkService mService;

    /**
     * Bound by ButterKnife in onCreate, so it is null before that call.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Message-tab badge, looked up in setupViews; several methods use it without a null check, so
     * they depend on setupViews having run.
     */
    private TextView tipsView;
    private TextView tipsAttentionView;

    /**
     * currentPage is the tab being shown and lastPage the one before it; publish, a failed login
     * check and publish results use lastPage to return to or to hide the previous page.
     */
    private Page currentPage = Page.PAGE_CHOSEN;
    private Page lastPage = Page.PAGE_CHOSEN;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastClickTime;
    /**
     * Most recent login-status request, disposed in onDestroy.
     */
    private Disposable mDisposable;

    /**
     * Set by getFragment each time the message fragment is created or found, and null until then,
     * so badge updates skip the fragment until the message tab is first opened.
     */
    private MessageFragment mMessageFragment;

    /**
     * 0:型二(首页)  1:推荐tab页面 2:关注tab页面
     */
    int mShowPageIndex;

    /**
     * Created while the activity is being constructed on the main thread, so delayed tasks run on
     * the main looper.
     */
    private Handler mHandler = new Handler();
    private RxMessageTipsInterval rxMessageTipsInterval;

    /**
     * Turns a Page into its tab position and selects that tab, which fires the tab listener; a
     * page that is not in pageList is ignored.
     */
    private final PageController pageController = new PageController() {
        @Override
        public void showPage(Page page) {
            if (pageList.indexOf(page) == -1) {
                return;
            }
            tabLayout.getTabAt(pageList.indexOf(page)).select();
        }
    };

    /**
     * Tab order: position i of the TabLayout is pageList.get(i). It is null until setupViews runs.
     */
    private List<Page> pageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife must bind tabLayout before setupViews, and setupViews must
        // build pageList before selectShowPage, which does nothing while either one is null.
        super.onCreate(savedInstanceState);
        setSlideAble(false);
        Utils.setFullScreen(getWindow(), true);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        bus.register(this);
        rxMessageTipsInterval = new RxMessageTipsInterval(this);
        rxMessageTipsInterval.register(this);
        messagePresenter.attachView(this);
        setupViews();
        selectShowPage(getIntent());
        MyUtils.setSignature();
        delayInit();
        ImSdkManager.getInstance(getApplicationContext()).init();
        MainNetworkServiceProvider.inject(mService);
        setUgcUbcConfig();
    }

    private void setUgcUbcConfig() {
        //设置假的ubc,禁止所有资源上传的ubc回传
        IPublisherManagerInterface ipmi = PublisherManagerFactory.get();
        // The config is set on the publisher manager that the factory returns, so it applies to
        // every later publisher upload.
        UgcUBCUtils.UbcConfig config = new UgcUBCUtils.UbcConfig();
        config.isValidUbc = false;
        ipmi.setUbcConfig(config);
    }

    private void delayInit() {
        // Storage permissions are requested one second after start instead of during onCreate.
        if (mHandler != null) {
            mHandler.postDelayed(() -> checkStoragePerms(), INIT_DELAY_TIME);
        }
    }

    /**
     * If every permission is granted, this starts locating, checks for an app update and starts
     * the push service. If write-storage is denied, it only starts locating. A rationale shows the
     * push-related explanation string.
     */
    private void checkStoragePerms() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(this, perms, new PermissionUtils.PermissionCallback() {
            @Override
            public void onAllGranted() {
                if (locationManager != null && bus != null) {
                    locationManager.startLocate(MainActivity.this,
                            86400000L,
                            new LocationResult.LocationResultHandler() {
                                @Override
                                public void onLocationChanged(LocationResult locationResult) {
                                    // Location results go out on the bus, so any subscribed screen
                                    // receives them.
                                    bus.post(locationResult);
                                }
                            });
                }
                AppUpdateUtils.getInstance().setActivity(MainActivity.this).checkAppUpdate();
                XifanPushManager.getInstance().startPushService();
            }

            @Override
            public void shouldShowRationale() {
                PermissionUtils.showRequestPermissionRationale(MainActivity.this,
                        R.string.request_storage_permission_for_push);
            }

            @Override
            public void onPermissionDeny(String perm) {
                // Only a write-storage denial starts locating; a read-only denial leaves location,
                // update and push unstarted.
                if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, perm)) {
                    if (locationManager != null && bus != null) {
                        locationManager.startLocate(MainActivity.this,
                                86400000L,
                                new LocationResult.LocationResultHandler() {
                                    @Override
                                    public void onLocationChanged(LocationResult locationResult) {
                                        bus.post(locationResult);
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MessageFragment.needRefreshList is a static flag set from outside; the list is reloaded
        // only when the message tab is showing, and the flag is cleared so the reload runs once.
        if (currentPage == Page.PAGE_MESSAGE && mMessageFragment != null) {
            if (MessageFragment.needRefreshList) {
                mMessageFragment.getUsersSessionAndUpdateUI(true);
                MessageFragment.needRefreshList = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate and stops the logging threads and the pending
        // login-status request.
        super.onDestroy();
        bus.unregister(this);
        rxMessageTipsInterval.unRegister();
        messagePresenter.detachView();
        //退出时将所有视频静音
        VideoUtils.isMute = true;

        //销毁日志线程
        mThunderLog.dispose();
        mLog.dispose();

        XifanUbcUtils.getInstance().dispose();
        RxUtils.dispose(mDisposable);
        MainNetworkServiceProvider.setNull();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents are checked in this order: a publish result, goto page 4, goto page 2 with a
        // video result, and finally the default page choice.
        int publishResult = intent.getIntExtra("publish_act_key", -1);
        if (publishResult != -1) {
            // If the publish key is set but the parcel is missing, control falls through to the
            // goto-page checks.
            PublishResult result = intent.getParcelableExtra("publish_result");
            if (result != null) {
                // lastPage is updated first because processPublishTask hides the fragment of
                // lastPage before it shows attention.
                lastPage = currentPage;
                processPublishTask(result);
                // Only start page 0 sets the log tab to attention; any other value leaves the log
                // tab unchanged.
                switch (intent.getIntExtra("publish_start_page", 0)) {
                    case 0://插入关注
                        mLogHelper.setLogTab(Page.PAGE_ATTENTION);
                        break;
                }
                return;
            }
        }

        if (intent.getIntExtra("key_goto_page", -1) == 4) {
            // showFragment displays the fragment directly; showPage then selects the tab, and the
            // tab listener applies its own login check to PAGE_MY.
            showFragment(Page.PAGE_MY);
            showPage(Page.PAGE_MY);
            return;
        }

        // With goto page 2 and no video parcel, lastPage is already updated and control falls
        // through to selectShowPage.
        if (intent.getIntExtra("key_goto_page", -1) == 2) {
            lastPage = currentPage;
            VideoPublishData result = intent.getParcelableExtra("video_publish_result");
            if (result != null) {
                processVideoPublishTask(result);
                return;
            }
        }

        selectShowPage(intent);

    }

    /**
     * Shows attention only when mShowPageIndex equals PAGE_INDEX_ATTENTION (2) and resets the
     * index to 0, so the next call shows the chosen tab; any other index shows chosen.
     */
    private void selectShowPage(Intent intent) {
        if (pageList != null && tabLayout != null) {
            if (mShowPageIndex == Page.PAGE_INDEX_ATTENTION) {
                showPage(Page.PAGE_ATTENTION);
                //每次返回首页都展示一次推荐页面
                mShowPageIndex = 0;
            } else {
                showPage(Page.PAGE_CHOSEN);
            }
        }
    }

    /**
     * Any Page posted on the bus selects that tab through pageController.
     */
    @Subscribe
    public void showPage(Page page) {
        pageController.showPage(page);
    }

    private void setupViews() {
        // The tabs are added in this order, and tab positions index into this list.
        pageList = Lists.newArrayList(Page.PAGE_CHOSEN, Page.PAGE_ATTENTION, Page.PAGE_PUBLISH, Page.PAGE_MESSAGE, Page.PAGE_MY);

        int pageSize = pageList.size();
        for (int i = 0; i < pageSize; i++) {
            // Tabs are added unselected, so the listener does not fire here; the first selection
            // comes from selectShowPage.
            tabLayout.addTab(createTabWithCustomView(pageList.get(i).layoutId()), i, false);
            if (pageList.get(i) == Page.PAGE_MESSAGE) {
                // Each badge view is looked up right after its tab's custom view is added, because
                // the lookup searches the views already inside tabLayout.
                tipsView = tabLayout.findViewById(R.id.tv_message_tips);
            }
            if (pageList.get(i) == Page.PAGE_ATTENTION) {
                tipsAttentionView = tabLayout.findViewById(R.id.tv_attention_tips);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Publish never stays the current page, so it is never recorded as lastPage.
                if (currentPage != Page.PAGE_PUBLISH) {
                    lastPage = currentPage;
                }
                int index = tab.getPosition();
                currentPage = pageList.get(index);
                logFeedTabClick();

                if (currentPage == Page.PAGE_ATTENTION) {
                    showFragment(Page.PAGE_ATTENTION);
                } else if (currentPage == Page.PAGE_PUBLISH) {
                    // Opens the publish selector and then selects the previous tab again, which
                    // re-enters this listener. For example, from attention: lastPage becomes
                    // attention and currentPage becomes publish. The nested call keeps lastPage,
                    // sets currentPage back to attention, skips logging because the two pages
                    // match, and finds the fragment already visible. The next line repeats that
                    // assignment.
                    publish();
                    tabLayout.getTabAt(pageList.indexOf(lastPage)).select();
                    currentPage = lastPage;
                } else if (currentPage == Page.PAGE_MESSAGE) {
                    // Without login, selecting the previous tab re-enters this listener, which
                    // makes that tab current again and records the message page as lastPage.
                    if (LoginHelper.isLoginAndAutoLogin()) {
                        showFragment(currentPage);
                    } else {
                        tabLayout.getTabAt(pageList.indexOf(lastPage)).select();
                    }
                } else if (currentPage == Page.PAGE_MY) {
                    if (LoginHelper.isLoginAndAutoLogin()) {
                        showFragment(currentPage);
                    } else {
                        tabLayout.getTabAt(pageList.indexOf(lastPage)).select();
                    }
                } else {
                    showFragment(Page.PAGE_CHOSEN);
                }

                // Selecting attention while its badge is visible is handled like a reselect, so
                // the fragment gets its reselect call.
                if (currentPage == Page.PAGE_ATTENTION && tipsAttentionView.getVisibility() == View.VISIBLE) {
                    AttentionFragment fragment = getAttentionFragment();
                    if (fragment != null) {
                        fragment.onTabReselect();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                if (pageList.get(index) == currentPage) {
                    if (currentPage == Page.PAGE_CHOSEN) {
                        bus.post(new ChosenTabReselectEvent());
                    } else if (currentPage == Page.PAGE_ATTENTION) {
                        AttentionFragment fragment = getAttentionFragment();
                        if (fragment != null) {
                            fragment.onTabReselect();
                        }
                    }
                }
            }
        });
    }

    private TabLayout.Tab createTabWithCustomView(@LayoutRes int layoutId) {
        TabLayout.Tab tab = tabLayout.newTab();
        // Inflated with tabLayout as parent only for layout params; attachToRoot is false because
        // the tab attaches the view itself.
        tab.setCustomView(getLayoutInflater().inflate(layoutId, tabLayout, false));
        return tab;
    }

    private void publish() {
        PublishSelectorPopWindow.launch(this, this, null);
    }

    /**
     * Returns early when the fragment is already visible, so the log tab is not updated in that
     * case. Otherwise it hides every other page, then shows or adds this one in a single
     * transaction.
     */
    private void showFragment(Page page) {
        Fragment toShow = getFragment(page);
        if (toShow == null) {
            return;
        }
        if (toShow.isVisible()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(getSupportFragmentManager(), ft, page);
        if (toShow.isAdded()) {
            ft.show(toShow);
            toShow.setUserVisibleHint(true);
        } else {
            // Adding with the page tag lets later findFragmentByTag calls find the same instance
            // instead of creating a new one.
            ft.add(R.id.content, toShow, getFragmentTagName(page));
        }

        // Commits synchronously so isAdded and isVisible are correct on the next call, and is
        // allowed even after the state has been saved.
        ft.commitNowAllowingStateLoss();
        mLogHelper.setLogTab(page);
    }

    /**
     * Hides each added fragment except the excluded page and clears its user-visible hint, so only
     * the shown fragment reports itself visible.
     */
    private void hideFragments(FragmentManager manager, FragmentTransaction ft, Page exclusion) {
        for (Page i : pageList) {
            if (i == exclusion) {
                continue;
            }
            Fragment old = manager.findFragmentByTag(getFragmentTagName(i));
            if (old != null && old.isAdded()) {
                old.setUserVisibleHint(false);
                ft.hide(old);
            }
        }
    }

    private String getFragmentTagName(Page i) {
        // The tag is the enum constant name, for example "PAGE_CHOSEN".
        return String.valueOf(i);
    }

    /**
     * Returns the fragment tagged with this page, or a new one that has not been added yet.
     * PAGE_PUBLISH has no case of its own and falls to the default, which creates a
     * ChosenFragment.
     */
    private Fragment getFragment(Page page) {
        final FragmentManager manager = getSupportFragmentManager();
        Fragment newInstance = manager.findFragmentByTag(getFragmentTagName(page));
        if (newInstance == null) {
            switch (page) {
                case PAGE_CHOSEN:
                    newInstance = ChosenFragment.create();
                    break;
                case PAGE_ATTENTION:
                    newInstance = AttentionFragment.create();
                    break;
                case PAGE_MESSAGE:
                    newInstance = MessageFragment.create();
                    mMessageFragment = (MessageFragment) newInstance;
                    break;
                case PAGE_MY:
                    newInstance = MyFragment.create("");
                    break;
                default:
                    newInstance = ChosenFragment.create();
                    break;
            }
        } else {
            // Keeps mMessageFragment pointing at the instance the fragment manager holds, for
            // example one restored under its tag after the activity is recreated.
            if (page == Page.PAGE_MESSAGE && mMessageFragment != newInstance && newInstance instanceof MessageFragment) {
                mMessageFragment = (MessageFragment) newInstance;
            }
        }
        return newInstance;
    }

    @Override
    public void navigation(int type) {
        PublishUtils.launchPublish(this, type, 0);
        mLogHelper.setLogTab(Page.PAGE_PUBLISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request code 100 sets the log tab back to lastPage.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 100) {
            mLogHelper.setLogTab(lastPage);
        }
    }

    private ChosenFragment getChosenFragment() {
        Fragment chosenFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTagName(Page.PAGE_CHOSEN));
        if (!(chosenFragment instanceof ChosenFragment)) {
            chosenFragment = ChosenFragment.create();
        }
        return (ChosenFragment) chosenFragment;
    }

    /**
     * Returns the tagged attention fragment, or a new instance that has not been added; it never
     * returns null.
     */
    private AttentionFragment getAttentionFragment() {
        Fragment attentionFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTagName(Page.PAGE_ATTENTION));
        if (!(attentionFragment instanceof AttentionFragment)) {
            attentionFragment = AttentionFragment.create();
        }
        return (AttentionFragment) attentionFragment;
    }

    /**
     * Hides the lastPage fragment, then gives the result to attention. A fragment not yet added
     * gets the result in its arguments and is added; an added one receives it directly and is
     * shown if its visible hint is false. The attention tab is then selected unless it is already
     * current.
     */
    private void processPublishTask(PublishResult result) {
        AttentionFragment targetFragment = getAttentionFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment old = getSupportFragmentManager().findFragmentByTag(getFragmentTagName(lastPage));
        if (old != null && old.isAdded()) {
            old.setUserVisibleHint(false);
            ft.hide(old);
        }

        if (!targetFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("publish_result", result);
            targetFragment.setArguments(bundle);
            ft.add(R.id.content, targetFragment, getFragmentTagName(Page.PAGE_ATTENTION)).commitNowAllowingStateLoss();
        } else {
            targetFragment.processPublishTask(result);
            if (!targetFragment.getUserVisibleHint()) {
                ft.show(targetFragment).commitNowAllowingStateLoss();
                targetFragment.setUserVisibleHint(true);
            }
        }

        if (currentPage != Page.PAGE_ATTENTION) {
            tabLayout.getTabAt(pageList.indexOf(Page.PAGE_ATTENTION)).select();
        }
    }

    /**
     * Same steps as processPublishTask for a video result; the parcel uses its own argument key,
     * and an added fragment receives the result with false as its second argument.
     */
    private void processVideoPublishTask(VideoPublishData result) {
        AttentionFragment targetFragment = getAttentionFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment old = getSupportFragmentManager().findFragmentByTag(getFragmentTagName(lastPage));
        if (old != null && old.isAdded()) {
            old.setUserVisibleHint(false);
            ft.hide(old);
        }

        if (!targetFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("video_publish_result", result);
            targetFragment.setArguments(bundle);
            ft.add(R.id.content, targetFragment, getFragmentTagName(Page.PAGE_ATTENTION)).commitNowAllowingStateLoss();
        } else {
            targetFragment.processVideoPublishTask(result, false);
            if (!targetFragment.getUserVisibleHint()) {
                ft.show(targetFragment).commitNowAllowingStateLoss();
                targetFragment.setUserVisibleHint(true);
            }
        }

        if (currentPage != Page.PAGE_ATTENTION) {
            tabLayout.getTabAt(pageList.indexOf(Page.PAGE_ATTENTION)).select();
        }
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        // Type 0 restarts tip polling and logs into IM. Type 2 stops polling, clears the stored
        // attention note list, hides both badges and zeroes the counts. Other types change
        // nothing.
        // The followed users are the account's: the next message list asks for the new one's.
        ConcernedUsersCacheManager.getInstance().setNeedRefresh(true);
        if (event.loginType == 0) {
            if (rxMessageTipsInterval != null) {
                rxMessageTipsInterval.onCreate(this);
            }
            ImSdkManager.getInstance(this).loginIM();
        } else if (event.loginType == 2) {
            if (rxMessageTipsInterval != null) {
                rxMessageTipsInterval.unRegister();
            }
            KvStorge.getInstance(XifanApplication.getContext()).setValue("key_attention_note_list", "");
            tipsView.setVisibility(View.INVISIBLE);
            tipsAttentionView.setVisibility(View.INVISIBLE);
            ImSdkManager.getInstance(this).logoutIM();
            updateMessageAllUnreadCountLogout();
        }
        // Called for every login type, but it sends a request only for types 0 and 2.
        postLoginStatus(event.loginType);
    }

    private void postLoginStatus(int loginType) {
        if (loginType == 0 ||
                loginType == 2) {
            // Type 0 reports 1 and type 2 reports 0. The request runs on the io scheduler, passes
            // through the server-exception consumer, and its result and errors are otherwise
            // ignored.
            mDisposable = mService.postLoginStatus((loginType == 0 ? 1 : 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe(new Consumer<BaseModel>() {
                        @Override
                        public void accept(BaseModel baseModel) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }


    @Subscribe
    public void messageStartEvent(MessageStartEvent event) {
        if (messagePresenter == null) {
            return;
        }
        // Action 1 fetches message tips and action 0 detaches the presenter's view; a null event
        // or any other action does nothing.
        if (event != null && event.action == 1) {
            messagePresenter.getMessageTips();
        }
        if (event != null && event.action == 0) {
            messagePresenter.detachView();
        }
    }

    @Override
    public void getMessageTips(MessageTipsBean messageTipsBean) {
        // Stores the comment, like and follow counts and rebuilds the message badge from them; the
        // attention badge is shown only when newContent is positive.
        if (messageTipsBean != null && messageTipsBean.getData().getState() != null) {
            KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_comment_count", messageTipsBean.getData().getState().getComment());
            KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_like_count", messageTipsBean.getData().getState().getZan());
            KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_fans_count", messageTipsBean.getData().getState().getFollow());
            updateMessageAllUnreadCount();
            if (messageTipsBean.getData().getNewContent() > 0) {
                tipsAttentionView.setVisibility(View.VISIBLE);
            } else {
                tipsAttentionView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe
    public void updatTipsEvent(MessageTipsEvent event) {
        // Any non-null tips event rebuilds the message badge from the stored counts.
        if (event == null) {
            return;
        }
        updateMessageAllUnreadCount();
    }

    /**
     * On logout, the fragment's message data is cleared if it exists and the three stored counts
     * are set to zero, so later badge rebuilds add nothing from them.
     */
    public void updateMessageAllUnreadCountLogout() {
        if (mMessageFragment != null) {
            mMessageFragment.clearMessageData();
        }
        KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_comment_count", 0);
        KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_like_count", 0);
        KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_fans_count", 0);
        tipsView.setVisibility(View.INVISIBLE);
    }

    public void updateMessageAllUnreadCount() {
        int imUnreadMesCount = 0;
        if (mMessageFragment != null) {
            // IM unread messages come from the message fragment's adapter and count as 0 before
            // that fragment exists.
            imUnreadMesCount = mMessageFragment.getUnreadCountByAdapter();
        }
        updateMessageAllUnreadCount(imUnreadMesCount);
    }

    public void updateMessageAllUnreadCount(final int imUnreadMesCount) {
        // Runs on the UI thread because it changes views. The badge shows the sum of the three
        // stored counts and the IM count: 0 hides it, 1 to 9 shows the number, 10 to 99 also
        // switches to the wide background (for example 3+4+2+1 = 10 shows "10"), and larger sums
        // show "99+".
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int commentTipsCount = KvStorge.getInstance(XifanApplication.getContext()).getInt("key_message_comment_count");
                int likeTipsCount = KvStorge.getInstance(XifanApplication.getContext()).getInt("key_message_like_count");
                int fansTipsCount = KvStorge.getInstance(XifanApplication.getContext()).getInt("key_message_fans_count");
                if (mMessageFragment != null) {
                    mMessageFragment.updateMessageUnreadCount(commentTipsCount, likeTipsCount, fansTipsCount);
                }
                int allCount = commentTipsCount + likeTipsCount + fansTipsCount + imUnreadMesCount;
                if (allCount == 0) {
                    tipsView.setVisibility(View.INVISIBLE);
                } else if (allCount > 0 && allCount <= 9) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(String.valueOf(allCount));
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setBackgroundResource(R.drawable.message_tips_count_more_back_ground);
                    if (allCount >= 10 && allCount <= 99) {
                        tipsView.setText(String.valueOf(allCount));
                    } else {
                        tipsView.setText("99+");
                    }
                }
            }
        });
    }

    @Subscribe
    public void updateAttentionEvent(AttentionRefreshEvent event) {
        // An attention refresh event hides the attention badge.
        if (tipsAttentionView != null) {
            tipsAttentionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2500 ms exits. For example, a press at t shows the toast,
            // and a press at t+1000 sees a gap of 1000, so it ends the tab log and finishes; a
            // press at t+3000 shows the toast again.
            if (System.currentTimeMillis() - lastClickTime > 2500) {
                ToastUtils.showToast(this, R.string.toast_exit);
                lastClickTime = System.currentTimeMillis();

            } else {
                //有退出日志，或者关闭日志，尽快保存
                mLogHelper.endTabLog();
                System.gc();
                finish();
                overridePendingTransition(-1, R.anim.fade_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 日志记录
     */
    private void logFeedTabClick() {
        // Returns early when the tab did not change, which is what happens in the nested
        // selections that jump back to the previous tab.
        if (mLog == null || (currentPage == lastPage)) {
            return;
        }

        //是否存在红点
        boolean hasReddot = (currentPage == Page.PAGE_MESSAGE && tipsView != null && tipsView.getVisibility() == View.VISIBLE)
                || (currentPage == Page.PAGE_ATTENTION && tipsAttentionView != null && tipsAttentionView.getVisibility() == View.VISIBLE);

        mLog.userActionFeedTabClick(LogHelper.getTabName(currentPage), LogHelper.getTabName(lastPage), hasReddot ? 1 : 0);

        // Publish has no branch here, so a click on the publish tab writes only the strategy log.
        if (currentPage == Page.PAGE_ATTENTION) {
            mThunderLog.focusTabClick(LogHelper.getTabName(lastPage), hasReddot ? 1 : 0);
        } else if (currentPage == Page.PAGE_MESSAGE) {
            mThunderLog.messageTabClick(LogHelper.getTabName(lastPage), hasReddot ? 1 : 0);
        } else if (currentPage == Page.PAGE_MY) {
            mThunderLog.personalTabClick(LogHelper.getTabName(lastPage), hasReddot ? 1 : 0);
        } else if (currentPage == Page.PAGE_CHOSEN) {
            mThunderLog.chosenTabClick(LogHelper.getTabName(lastPage));
        }
    }

    /**
     * Bottom tabs: each constant holds a title, a normal tab layout and a red-dot layout. The enum
     * name also serves as the fragment tag.
     */
    public enum Page {

        PAGE_CHOSEN("推荐", R.layout.layout_tab_home, R.layout.layout_tab_home_red),
        PAGE_ATTENTION("关注", R.layout.layout_tab_attention, R.layout.layout_tab_attention_red),
        PAGE_PUBLISH("发布", R.layout.layout_tab_publish, R.layout.layout_tab_publish_red),
        PAGE_MESSAGE("消息", R.layout.layout_tab_message, R.layout.layout_tab_message_red),
        PAGE_MY("我", R.layout.layout_tab_my, R.layout.layout_tab_my_red);

        private final String title;
        private @LayoutRes
        int layoutId;
        private @LayoutRes
        int layoutIdRed;

        Page(String title, @LayoutRes int layoutId, @LayoutRes int layoutIdRed) {
            this.title = title;
            this.layoutId = layoutId;
            this.layoutIdRed = layoutIdRed;
        }

        public String title() {
            return title;
        }

        public @LayoutRes
        int layoutId() {
            return layoutId;
        }

        public @LayoutRes
        int layoutIdRed() {
            return layoutIdRed;
        }

        /**
         * Index values compared against mShowPageIndex; selectShowPage checks
         * PAGE_INDEX_ATTENTION.
         */
        public static final int PAGE_INDEX_CHOSEN = 1;
        public static final int PAGE_INDEX_ATTENTION = 2;
        public static final int PAGE_INDEX_MY = 4;
    }

    /**
     * Callback that switches the visible tab to a given page.
     */
    public interface PageController {

        void showPage(Page page);
    }

}
