/*
 * Shows a user profile page: a collapsing header with name, avatar, gender, age, city,
 * constellation, signature and counts, above a pager of list tabs. An empty authId means the
 * signed-in user's own page, with edit and settings controls and three tabs; a non-empty authId
 * gives two tabs and follow and message controls. onActivityCreated builds the tabs and asks
 * MyPresenter for data, which comes back through showData or updateInfo into the shared myDataBean
 * that every view update reads. Event-bus handlers, registered in onCreateView and unregistered in
 * onDestroyView, patch myDataBean in place or request a fresh load, and the isUpdateUserInfo flag
 * keeps refresh requests from overlapping. Tab fragments are found again by the
 * FragmentPagerAdapter tag, using the container id that the adapter records in viewId.
 */
package com.baidu.xifan.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.sumeru.implugin.ui.activity.ActivityMain;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ActionType;
import com.baidu.xifan.core.share.ShareBottomSheetDialog;
import com.baidu.xifan.core.share.ShareContentFactory;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.libutils.commonview.SlidingTabLayout;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.ui.event.CollectPoiSuccessEvent;
import com.baidu.xifan.ui.event.CollectSuccessEvent;
import com.baidu.xifan.ui.event.DeleteSuccessEvent;
import com.baidu.xifan.ui.event.DiggSuccessEvent;
import com.baidu.xifan.ui.event.FollowSuccessEndEvent;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.event.SwitchPageEvent;
import com.baidu.xifan.ui.event.UpdateBirthdayEvent;
import com.baidu.xifan.ui.event.UpdateCityEvent;
import com.baidu.xifan.ui.event.UpdateGenderEvent;
import com.baidu.xifan.ui.event.UpdateSignatureEvent;
import com.baidu.xifan.ui.event.UpdateUserInfoEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.login.UpdateHeadEvent;
import com.baidu.xifan.ui.login.UpdateNameEvent;
import com.baidu.xifan.ui.personalcenter.PersonalCenterActivity;
import com.baidu.xifan.ui.widget.AppDialogWithPicture;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;
import com.baidu.xifan.util.Utils;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as the view for MyPresenter (showData, updateInfo, showError) and as the single click
 * listener for the header controls, telling them apart by view id in onClick.
 */
public class MyFragment extends BaseDaggerFragment implements View.OnClickListener, MyView {
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_head)
    UserHeadLayout headLayout;
    @BindView(R.id.iv_title_head)
    UserHeadLayout headTitleLayout;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_my_title)
    TextView nameTitleView;
    @BindView(R.id.tv_name)
    TextView nameView;
    @BindView(R.id.tv_my_attention)
    AttentionButton attentionView;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_setting)
    ImageView settingImageview;
    @BindView(R.id.tv_my_edit)
    TextView edit;
    @BindView(R.id.tv_zan_count)
    TextView zanView;
    @BindView(R.id.tv_attention_count)
    TextView attentionTextView;
    @BindView(R.id.tv_like_count)
    TextView likeView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.personal_head_temp_view)
    View headTempView;
    @BindView(R.id.iv_share)
    ImageView shareView;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ll_title)
    LinearLayout layout_title;

    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_xingzuo)
    TextView tvConstellation;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_signature)
    TextView tvSignature;

    @BindView(R.id.ll_info_personal)
    LinearLayout llLable;
    @BindView(R.id.ll_age_sex)
    LinearLayout llAgeSex;
    @BindView(R.id.iv_msg)
    ImageView mMsgImageView;
    @BindView(R.id.tv_send_msg)
    TextView mSendMsgTextView;
    @BindView(R.id.publish_guide)
    LottieAnimationView mPublishGuideImageView;

    /**
     * Built fresh on each showZanDialog call and set back to null by its dismiss listener.
     */
    private AppDialogWithPicture zanTipsDialog;
    /**
     * Half of the app bar's total scroll range. It is computed once, after layout, and sets where
     * the collapsed title starts to fade in.
     */
    private float maxOffset;
    private CommonTabPagerAdapter pagerAdapter;
    /**
     * Tab titles shared with the pager adapter. The adapter reads its size once, while
     * getPageTitle reads entries live, so updateTabLayout and updateEvent can change titles in
     * place but never the page count.
     */
    private List<String> tabs;
    /**
     * Latest profile from the presenter. It is null until the first showData or updateInfo, and
     * the event handlers below change its fields directly.
     */
    private FeedDataList.FeedData myDataBean;
    /**
     * Created on the first edit click by a non-"ugc" user and reused after that.
     */
    private AppDialog editTipsDialog;

    /**
     * Empty or null selects the own-profile layout. PERSONAL_NONE skips the first request, and
     * updateEvent can replace the value while the fragment is alive.
     */
    private String authId;
    /**
     * Set only by updateEvent. Once set, back and the back arrow post SwitchPageEvent.showVideo()
     * instead of finishing the activity, and tab counts are refreshed for a non-empty authId.
     */
    private boolean isFromImmerse;

    /**
     * Gets status-bar-height padding in onCreateView when the host activity is full screen.
     */
    @BindView(R.id.fl_my)
    FrameLayout myContainer;

    @Inject
    MyPresenter myPresenter;
    @Inject
    NetworkService mService;
    @Inject
    ShareManager mShareManager;
    @Inject
    StrategyLog strategyLog;

    /**
     * Kept across onDestroyView, so the inflated layout and its state are reused when the
     * fragment's view is created again.
     */
    private View rootView;

    /**
     * Stores authId in a field rather than in arguments, so onSaveInstanceState and
     * onActivityCreated have to carry it across recreation themselves.
     */
    public static Fragment create(String authId) {
        MyFragment fragment = new MyFragment();
        fragment.authId = authId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A cached view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
        }

        // Binding and event registration run on every view creation, paired with the unregister in
        // onDestroyView so the fragment is registered at most once.
        ButterKnife.bind(this, rootView);
        EventBus.get().register(this);
        if (Utils.isFullScreen(Utils.getActivity(getContext()))) {
            Utils.setPaddingStatusBarHeight(myContainer);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // viewId is saved with authId so that getFragmentByPosition can rebuild page tags after a
        // restore, before the adapter has instantiated any page again.
        outState.putString("authId", authId);
        outState.putInt("viewId", viewId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Values restored here override anything set by create(), and this must happen before
        // authId drives the layout choices below.
        if (savedInstanceState != null) {
            authId = savedInstanceState.getString("authId");
            viewId = savedInstanceState.getInt("viewId");
        }
        myPresenter.attachView(this);
        mShareManager.attach(this);
        // Starts with two tabs. The third (collect) is added only on the own-profile branch, which
        // is why tabs.set(2, ...) elsewhere is guarded by an empty authId.
        tabs = new ArrayList<>();
        tabs.add(getString(R.string.my_content));
        tabs.add(getString(R.string.my_like));
        attentionView.setDataSource(mService, this);

        // Viewing by authId hides edit and settings. The follow button and message icon stay
        // hidden when MyUtils.isMe says the id is the signed-in user's; onUserInfoUpdated refines
        // them later.
        if (!TextUtils.isEmpty(authId)) {
            edit.setVisibility(View.GONE);
            settingImageview.setVisibility(View.GONE);
            if (MyUtils.isMe(authId)) {
                attentionView.setVisibility(View.GONE);
                mMsgImageView.setVisibility(View.GONE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
                mMsgImageView.setVisibility(View.VISIBLE);
            }
            back.setVisibility(View.VISIBLE);
        } else {
            attentionView.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
            settingImageview.setVisibility(View.VISIBLE);
            mMsgImageView.setVisibility(View.GONE);
            mSendMsgTextView.setVisibility(View.GONE);
            tabs.add(getString(R.string.my_collect));
            back.setVisibility(View.INVISIBLE);
        }
        // The adapter fixes its page count from tabs.size() here, so the list must be complete
        // before this line.
        pagerAdapter = new CommonTabPagerAdapter(getChildFragmentManager(), tabs);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps every page of a two- or three-page pager alive, so
        // getFragmentByPosition can find each one by tag.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewpager);
        tabLayout.updateTabSelection(0);
        pagerAdapter.notifyDataSetChanged();
        setListener();
        // Counts and actions stay disabled and the placeholder header shows until the first result
        // arrives in showData or updateInfo.
        enableButtons(false);
        headTempView.setVisibility(View.VISIBLE);
        // PERSONAL_NONE.equals is null-safe, so a null authId still sends a request, while the
        // sentinel value leaves the page on its placeholder.
        if (!PERSONAL_NONE.equals(authId)) {
            myPresenter.requestData(authId);
        }
    }

    private void setListener() {
        headLayout.setOnClickListener(this);
        settingImageview.setOnClickListener(this);
        edit.setOnClickListener(this);
        mSendMsgTextView.setOnClickListener(this);
        mMsgImageView.setOnClickListener(this);

        back.setOnClickListener(this);
        llAttention.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llZan.setOnClickListener(this);
        // Routes the follow button's own listener to the same dispatcher, where it takes the
        // tv_my_attention branch.
        attentionView.setOnClickListener(this::onClick);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Inside PersonalCenterActivity, swipe-to-finish is allowed only while the first
                // tab is showing, so it is re-evaluated on each page change.
                if (getActivity() != null && getActivity() instanceof PersonalCenterActivity) {
                    ((PersonalCenterActivity) getActivity()).setSlideAble(isCanSlideFinish());
                }
                checkPublishGuideStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Posted so it runs after layout, when getTotalScrollRange() has its real value; maxOffset
        // is only filled in if still 0, so later views keep the first value.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                if (maxOffset == 0) {
                    maxOffset = appBarLayout.getTotalScrollRange() / 2;
                }
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Title alpha stays 0 until the bar has scrolled past maxOffset, then
                        // grows as 1 - (2*max - |offset|)/max. With a range of 400, max is 200; an
                        // offset of -300 gives 1 - 100/200 = 0.5, and -400 gives 1.
                        if (Math.abs(verticalOffset) <= maxOffset) {
                            layout_title.setAlpha(0f);
                        } else if (Math.abs(verticalOffset) == maxOffset) {
                            layout_title.setAlpha(1f);
                        } else {
                            float counts = (2 * maxOffset - Math.abs(verticalOffset)) / maxOffset;
                            layout_title.setAlpha(1 - counts);
                        }
                        return;
                    }
                });

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes what onActivityCreated and onCreateView set up. Clearing the handler drops a
        // pending hasChangeHead reset; rootView itself is kept for reuse.
        if (myPresenter != null) {
            myPresenter.detachView();
        }
        if (mShareManager != null) {
            mShareManager.detach();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.get().unregister(this);
    }

    /**
     * While hasChangeHead is true, a freshly picked local avatar is on screen, and loading the
     * server avatar would replace it, so the load is skipped.
     */
    private void updateHeadView(UserHeadLayout headLayout) {
        if (myDataBean.userinfo == null || getActivity() == null) {
            return;
        }
        if (!hasChangeHead) {
            headLayout.loadHeaderImgAttr(true,
                    myDataBean.userinfo.avatar,
                    myDataBean.userinfo.vip,
                    myDataBean.userinfo.vipUrl);
        }

    }

    @Override
    public void showData(FeedDataList feedList) {
        try {
            myDataBean = feedList.feedData;
            if (myDataBean == null) {
                return;
            }
            headTempView.setVisibility(View.GONE);
            updateUserInfo();
            updateTabLayout();
            enableButtons(true);
        } catch (Exception e) {
            e.printStackTrace();
            showError(e.getMessage());
        }
    }

    /**
     * Only these five controls depend on loaded data; edit, settings and back stay clickable and
     * do their own null checks in onClick.
     */
    private void enableButtons(boolean isEnable) {
        attentionView.setEnabled(isEnable);
        shareView.setEnabled(isEnable);
        llZan.setEnabled(isEnable);
        llLike.setEnabled(isEnable);
        llAttention.setEnabled(isEnable);
    }

    /**
     * True while a presenter updateUserInfo request is in flight. updateInfoEvent and
     * updateListDataWhenPageShow skip new requests while it is set, and only updateInfo resets it.
     */
    private boolean isUpdateUserInfo = false;

    @Override
    public void updateInfo(FeedDataList feedList) {
        isUpdateUserInfo = false;
        if (feedList == null || feedList.feedData == null) {
            return;
        }
        myDataBean = feedList.feedData;
        updateUserInfo();
        if (TextUtils.isEmpty(authId) || isFromImmerse) {
            updateTabLayout();
        }
        if (headTempView.getVisibility() == View.VISIBLE) {
            headTempView.setVisibility(View.GONE);
            enableButtons(true);
        }
    }

    /**
     * Each title is the label followed by the count, for example label plus "25". Since tabs is
     * the adapter's list, notifyDataSetChanged on the tab strip picks up the new text, and the
     * current tab is reselected so its highlight stays.
     */
    public void updateTabLayout() {
        if (myDataBean.statistic == null || tabLayout == null) {
            return;
        }
        tabs.set(0, (getString(R.string.my_content) + myDataBean.statistic.contentCount));
        tabs.set(1, (getString(R.string.my_like) + myDataBean.statistic.likeCount));
        // Index 2 exists only when the tabs were built for the own profile.
        if (TextUtils.isEmpty(authId)) {
            tabs.set(2, (getString(R.string.my_collect) + myDataBean.statistic.collectCount));
        }

        tabLayout.notifyDataSetChanged();
        tabLayout.updateTabSelection(tabLayout.getCurrentTab());
    }

    private void updateUserInfo() {
        if (myDataBean.userinfo != null) {
            nameTitleView.setText(myDataBean.userinfo.nickname);
            nameView.setText(myDataBean.userinfo.nickname);
        }
        // Another user's profile binds the follow button to that user; the own profile instead
        // stores name, avatar URLs and authId through MyUtils for use elsewhere.
        if (!TextUtils.isEmpty(authId)) {
            attentionView.bind(myDataBean.userinfo, "xifan_author");
        } else if (myDataBean.userinfo != null) {
            MyUtils.setUserName(myDataBean.userinfo.nickname);
            MyUtils.setUserHeadUrl(myDataBean.userinfo.avatar);
            MyUtils.setUserBigHeadUrl(myDataBean.userinfo.bigAvatar);
            MyUtils.setUserAuthId(myDataBean.userinfo.authId);
        }
        if (myDataBean.statistic != null) {
            // The three counts are shown as given: user likes on the like badge, fans on llLike
            // and follows on llAttention.
            zanView.setText(myDataBean.statistic.userLikeCount);
            likeView.setText(myDataBean.statistic.fansCount);
            attentionTextView.setText(myDataBean.statistic.followCount);
        }
        updateSex();
        // The age shown is MyUtils.getAge(birth) followed by the suffix 岁 (years).
        if (myDataBean.userinfo != null && !TextUtils.isEmpty(myDataBean.userinfo.birth)) {
            tvAge.setText(MyUtils.getAge(myDataBean.userinfo.birth) + "岁");
            tvAge.setVisibility(View.VISIBLE);
        } else {
            tvAge.setVisibility(View.GONE);
        }
        if (myDataBean.userinfo != null && !TextUtils.isEmpty(myDataBean.userinfo.city)) {
            tvCity.setText(myDataBean.userinfo.city);
            tvCity.setVisibility(View.VISIBLE);
        } else {
            tvCity.setVisibility(View.GONE);
        }
        if (myDataBean.userinfo != null && !TextUtils.isEmpty(myDataBean.userinfo.constellation)) {
            tvConstellation.setText(myDataBean.userinfo.constellation);
            tvConstellation.setVisibility(View.VISIBLE);
        } else {
            tvConstellation.setVisibility(View.GONE);
        }
        // These run after age, city and constellation visibility is set, because hideLabelGroup
        // decides the label row from those visibilities.
        updateSignature();
        updateAgeSexBg();
        hideLabelGroup();
        // Both avatar views take the same data; updateHeadView skips both during the hasChangeHead
        // window.
        updateHeadView(headTitleLayout);
        updateHeadView(headLayout);
        if (myDataBean.userinfo != null) {
            onUserInfoUpdated(myDataBean.userinfo.authId);
        }

    }

    /**
     * Acts only when the given id matches this page's authId, so a follow event about another user
     * does nothing here. Own page or missing user info hides all social controls. Non-"ugc" users
     * get only the follow button, with the message icon INVISIBLE so it still takes up space.
     * "ugc" users get a message icon showing the follow state.
     */
    private void onUserInfoUpdated(String authId) {
        if (TextUtils.isEmpty(this.authId) || !this.authId.equals(authId)) {
            return;
        }
        if (MyUtils.isMe(this.authId) || myDataBean.userinfo == null) {
            attentionView.setVisibility(View.GONE);
            mSendMsgTextView.setVisibility(View.GONE);
            mMsgImageView.setVisibility(View.GONE);
            return;
        }
        if (!"ugc".equalsIgnoreCase(myDataBean.userinfo.type)) {
            attentionView.setVisibility(View.VISIBLE);
            mSendMsgTextView.setVisibility(View.GONE);
            mMsgImageView.setVisibility(View.INVISIBLE);
        } else {
            mMsgImageView.setVisibility(View.VISIBLE);
            // Not followed: follow button plus message icon. Followed: a send-message button
            // instead, with the icon showing one-way or mutual follow.
            if (myDataBean.userinfo.isUnFollow()) {
                attentionView.setVisibility(View.VISIBLE);
                mSendMsgTextView.setVisibility(View.GONE);
                mMsgImageView.setImageResource(R.drawable.iv_user_state_msg);
            } else {
                attentionView.setVisibility(View.GONE);
                mSendMsgTextView.setVisibility(View.VISIBLE);
                if (myDataBean.userinfo.isOneWayFollowed()) {
                    mMsgImageView.setImageResource(R.drawable.iv_user_state_followed);
                } else if (myDataBean.userinfo.isMutualFollowed()) {
                    mMsgImageView.setImageResource(R.drawable.iv_user_state_mutual_followed);
                }
            }
        }

    }

    /**
     * The age/sex pill hides only when birth is empty and gender is 2, the value for which
     * updateSex hides the icon. For example, empty birth with gender 1 keeps it visible for the
     * sex icon.
     */
    private void updateAgeSexBg() {
        if (myDataBean.userinfo != null) {
            if (!(TextUtils.isEmpty(myDataBean.userinfo.birth) && myDataBean.userinfo.gender == 2)) {
                llAgeSex.setVisibility(View.VISIBLE);
            } else {
                llAgeSex.setVisibility(View.GONE);
            }
        } else {
            llAgeSex.setVisibility(View.GONE);
        }
        hideLabelGroup();
    }

    /**
     * The whole label row is hidden only when all three of its groups are GONE.
     */
    private void hideLabelGroup() {
        if (llAgeSex.getVisibility() == View.GONE && tvCity.getVisibility() == View.GONE && tvConstellation.getVisibility() == View.GONE) {
            llLable.setVisibility(View.GONE);
        } else {
            llLable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no signature, the placeholder text differs between the own profile and someone else's.
     */
    private void updateSignature() {
        if (myDataBean.userinfo != null && !TextUtils.isEmpty(myDataBean.userinfo.sign)) {
            tvSignature.setText(myDataBean.userinfo.sign);
        } else {
            tvSignature.setText(getString(TextUtils.isEmpty(authId) ? R.string.my_not_signature_tips : R.string.other_not_signature_tips));
        }
    }

    /**
     * Gender 1 shows the man icon, 0 the woman icon, and 2 or missing user info hides it. Any
     * other value leaves the icon as it was.
     */
    private void updateSex() {
        if (myDataBean.userinfo != null && myDataBean.userinfo.gender != 2) {
            if (myDataBean.userinfo.gender == 1) {
                if (ivSex.getVisibility() == View.GONE) {
                    ivSex.setVisibility(View.VISIBLE);
                }
                ivSex.setImageResource(R.drawable.my_gender_man);
            } else if (myDataBean.userinfo.gender == 0) {
                if (ivSex.getVisibility() == View.GONE) {
                    ivSex.setVisibility(View.VISIBLE);
                }
                ivSex.setImageResource(R.drawable.my_gender_woman);
            }
        } else {
            ivSex.setVisibility(View.GONE);
        }
    }

    /**
     * The message is not shown; the page only falls back to the placeholder header.
     */
    @Override
    public void showError(@NonNull String message) {
        headTempView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless LoginHelper reports a login. With an authId it opens a chat with that
     * user's decoded id, using empty nickname and avatar if the profile has not loaded; without
     * one it opens the IM main screen.
     */
    private void sendMsgClicked() {
        if (LoginHelper.isLoginAndAutoLogin()) {
            if (!TextUtils.isEmpty(authId)) {
                String nickName = "";
                String avatar = "";
                if (null != myDataBean && null != myDataBean.userinfo) {
                    nickName = myDataBean.userinfo.nickname;
                    avatar = myDataBean.userinfo.avatar;
                }
                IMUtils.invokerChat(getActivity(), IMUtils.api_decode_uid(authId), nickName, avatar, 0, "2");
            } else {
                startActivity(new Intent(getActivity(), ActivityMain.class));
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Branches that need profile data return early until myDataBean is loaded, and most
        // successful branches record the action through logClick.
        if (v.getId() == R.id.iv_head) {
            if (myDataBean == null || myDataBean.userinfo == null) {
                return;
            }
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(myDataBean.userinfo.bigAvatar);
            // Opens the big avatar in the image viewer as a single-item list.
            ARouter.getInstance().build("/route/image/detail")
                    .withStringArrayList("imageUrls", imageUrls)
                    .withInt("from", 1002)
                    .navigation(getContext());

            logClick("image");
        } else if (v.getId() == R.id.iv_setting) {
            ARouter.getInstance().build("/route/my_setting").navigation(getContext());
            logClick("setting");
        } else if (v.getId() == R.id.tv_send_msg) {
            sendMsgClicked();
        } else if (v.getId() == R.id.tv_my_edit) {
            if (myDataBean == null || myDataBean.userinfo == null) {
                return;
            }
            // Only "ugc" users can edit their info; others get a one-button notice. The edit
            // screen receives the current values so it can prefill its fields.
            if (!"ugc".equals(myDataBean.userinfo.type)) {
                if (editTipsDialog == null) {
                    AppDialog.AppDialogParams appDialogParams = new AppDialog.AppDialogParams();
                    appDialogParams.mBtnCount = 1;
                    appDialogParams.mOkListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editTipsDialog.dismiss();
                        }
                    };
                    appDialogParams.mContent = getResources().getString(R.string.baijia_user_tips);
                    appDialogParams.mOkText = getResources().getString(R.string.confirm);
                    editTipsDialog = new AppDialog.Builder(getActivity()).create(appDialogParams);
                }
                editTipsDialog.show();
            } else {
                ARouter.getInstance().build("/route/my_edit_info")
                        .withString("head_url", myDataBean.userinfo.avatar)
                        .withString("name", myDataBean.userinfo.nickname)
                        .withString("signature", myDataBean.userinfo.sign)
                        .withInt("sex", myDataBean.userinfo.gender)
                        .withString("birthday", myDataBean.userinfo.birth)
                        .withString("region", myDataBean.userinfo.city)
                        .navigation(getContext());
            }
            logClick("edit");
        } else if (v.getId() == R.id.iv_back) {
            // Same rule as onBackPressed: in immersive mode, go back to the video page instead of
            // closing the activity.
            if (isFromImmerse) {
                EventBus.get().post(SwitchPageEvent.showVideo());
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.ll_attention) {
            if (myDataBean == null || myDataBean.userinfo == null) {
                return;
            }
            // The follow list gets authId (empty for the own profile) plus the user's type and
            // third-party id.
            ARouter.getInstance().build("/route/my_attention_list")
                    .withBoolean("isAttention", true)
                    .withString("auth_id", authId)
                    .withString("user_type", myDataBean.userinfo.type)
                    .withString("third_id", myDataBean.userinfo.thirdId)
                    .navigation(getContext());
            logClick("concern");
        } else if (v.getId() == R.id.ll_like) {
            if (myDataBean == null || myDataBean.userinfo == null) {
                return;
            }
            // The ll_like row holds the fan count, so it opens the fan list with isAttention
            // false.
            ARouter.getInstance().build("/route/message/fanlist")
                    .withBoolean("isAttention", false)
                    .withString("auth_id", authId)
                    .withString("user_type", myDataBean.userinfo.type)
                    .withString("third_id", myDataBean.userinfo.thirdId)
                    .withString("route", "/fanslist")
                    .navigation(getContext());
            logClick("fans");
        } else if (v.getId() == R.id.ll_zan) {
            // The like-count dialog needs only statistics, not user info.
            if (myDataBean == null || myDataBean.statistic == null) {
                return;
            }
            showZanDialog();
            logClick("like");
        } else if (v.getId() == R.id.tv_my_attention) {
            if (getActivity() == null || attentionView == null) {
                return;
            }
            // The follow button toggles only after a login check. iv_msg below calls the same
            // toggle without a login check once the user is already followed.
            if (LoginHelper.isLoginAndAutoLogin()) {
                attentionView.onClick();
            }

        } else if (v.getId() == R.id.iv_msg) {
            if (myDataBean == null || myDataBean.userinfo == null) {
                return;
            }
            // For a user not yet followed, the icon acts as a message button; otherwise it toggles
            // the follow state through attentionView.
            if (myDataBean.userinfo.isUnFollow()) {
                sendMsgClicked();
                return;
            }
            if (getActivity() == null || attentionView == null) {
                return;
            }
            attentionView.onClick();
        }
    }

    /**
     * Builds a new dialog on each call. Text depends on own or other profile and on whether
     * userLikeCount is the string "0". For example, an own count of "12" gives my_zan_has + "12" +
     * my_zan_has_append. The dismiss listener clears the field, so the OK handler always dismisses
     * the dialog that is showing.
     */
    private void showZanDialog() {
        AppDialogWithPicture.AppDialogParams appDialogParams = new AppDialogWithPicture.AppDialogParams();
        appDialogParams.mBtnCount = 1;
        appDialogParams.mTipsCount = 1;
        appDialogParams.mOkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zanTipsDialog.dismiss();
            }
        };
        if (TextUtils.isEmpty(authId)) {
            if ("0".equals(myDataBean.statistic.userLikeCount)) {
                appDialogParams.mContent = getResources().getString(R.string.my_zan_no);
                appDialogParams.mTipsOneText = getResources().getString(R.string.my_zan_no_tips);
            } else {
                appDialogParams.mContent = getResources().getString(R.string.my_zan_has) + myDataBean.statistic.userLikeCount + getResources().getString(R.string.my_zan_has_append);
                appDialogParams.mTipsOneText = getResources().getString(R.string.my_zan_has_append_tips);
            }
        } else {
            if ("0".equals(myDataBean.statistic.userLikeCount)) {
                appDialogParams.mContent = getResources().getString(R.string.other_zan_no);
                appDialogParams.mTipsOneText = getResources().getString(R.string.other_zan_no_tips);
            } else {
                appDialogParams.mContent = getResources().getString(R.string.other_zan_has) + myDataBean.statistic.userLikeCount + getResources().getString(R.string.other_zan_has_append);
                appDialogParams.mTipsOneText = getResources().getString(R.string.other_zan_has_append_tips);
            }
        }
        appDialogParams.resId = R.drawable.my_zan_tips_ic;
        appDialogParams.mOkText = getResources().getString(R.string.confirm);
        zanTipsDialog = new AppDialogWithPicture.Builder(getActivity()).create(appDialogParams);
        zanTipsDialog.show();
        zanTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                zanTipsDialog = null;
            }
        });
    }

    @OnClick(R.id.iv_share)
    public void onShareClick() {
        // Sharing needs shareInfo from the loaded profile, so the click does nothing before data
        // arrives.
        if (myDataBean == null || myDataBean.shareInfo == null) {
            return;
        }
        new ShareBottomSheetDialog.Builder(getActivity())
                .actionType(ShareManager.createShareMoreActionTypes())
                .itemClickListener((dialog, resId, userData) -> {
                    ShareContentFactory shareContentFactory = shareContentFactory();
                    // Each platform item maps to one ActionType on the same content; copy-URL
                    // copies the raw url. Any tap, including an unmatched id, closes the sheet.
                    switch (resId) {
                        case R.id.id_share_wechat_session:
                            mShareManager.share(shareContentFactory, ActionType.WECHAT_SESSION);
                            break;
                        case R.id.id_share_wechat_timeline:
                            mShareManager.share(shareContentFactory, ActionType.WECHAT_TIMELINE);
                            break;
                        case R.id.id_share_qq:
                            mShareManager.share(shareContentFactory, ActionType.QQ);
                            break;
                        case R.id.id_share_qzone:
                            mShareManager.share(shareContentFactory, ActionType.QZONE);
                            break;
                        case R.id.id_share_weibo:
                            mShareManager.share(shareContentFactory, ActionType.WEIBO);
                            break;
                        case R.id.id_share_more:
                            mShareManager.share(shareContentFactory, ActionType.MORE);
                            break;
                        case R.id.id_menu_copy_url:
                            mShareManager.copyUrl(myDataBean.shareInfo.url);
                            break;
                    }
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    /**
     * Null share fields become empty strings before they reach the builder. Call only after
     * checking that shareInfo is non-null, as onShareClick does.
     */
    public ShareContentFactory shareContentFactory() {
        return ShareContentFactory.newBuilder()
                .context(getActivity())
                .shareUrl(Strings.nullToEmpty(myDataBean.shareInfo.url))
                .picUrl(Strings.nullToEmpty(myDataBean.shareInfo.imageUrl))
                .title(Strings.nullToEmpty(myDataBean.shareInfo.title))
                .content(Strings.nullToEmpty(myDataBean.shareInfo.content))
                .shareType(4)
                .build();
    }

    /**
     * Read by PersonalCenterActivity through onPageSelected: swipe-to-finish is allowed only on
     * the first tab.
     */
    public boolean isCanSlideFinish() {
        return viewpager.getCurrentItem() == 0;
    }

    /**
     * True between onResume and onPause; updateEvent ignores author switches while the page is not
     * in front.
     */
    private boolean isFront = false;
    /**
     * Runs the delayed hasChangeHead reset; its pending callbacks are cleared in onDestroyView.
     */
    Handler handler = new Handler();

    @Subscribe
    public void updateNameEvent(UpdateNameEvent e) {
        // The nameTitleView check covers events that arrive before the views are bound.
        if (e == null || myDataBean == null || myDataBean.userinfo == null || nameTitleView == null) {
            return;
        }
        myDataBean.userinfo.nickname = e.displayName;
        nameTitleView.setText(myDataBean.userinfo.nickname);
        nameView.setText(myDataBean.userinfo.nickname);
    }

    /**
     * True for 3000 ms after a local avatar change, during which updateHeadView leaves both avatar
     * views alone.
     */
    private boolean hasChangeHead = false;

    @Subscribe
    public void updateHeadUrlEvent(UpdateHeadEvent e) {
        // Loads the picked file into both avatar views at once, then clears the event's file. The
        // 3000 ms window stops a profile refresh from replacing the image during that time.
        if (e == null || myDataBean == null || myDataBean.userinfo == null || headLayout == null || handler == null) {
            return;
        }
        hasChangeHead = true;
        NetImgUtils.getInstance(getContext()).displayCircleImage(e.file, headLayout.getHeader(), getResources().getDrawable(R.drawable.my_head_default_ic));
        NetImgUtils.getInstance(getContext()).displayCircleImage(e.file, headTitleLayout.getHeader(), getResources().getDrawable(R.drawable.my_head_default_ic));
        e.file = null;

        handler.postDelayed(() -> hasChangeHead = false, 3000);
    }

    @Subscribe
    public void attentionEvent(FollowSuccessEvent e) {
        // Follow, collect, like, POI collect and delete events all lead to the same refresh, which
        // updateInfoEvent limits to the own profile.
        updateInfoEvent();
    }

    @Subscribe
    public void attentionEndEvent(FollowSuccessEndEvent e) {
        // Recomputes the follow and message controls from the event's user; onUserInfoUpdated
        // ignores it unless that user is this page's author.
        onUserInfoUpdated(e.mBean.authId);
    }

    @Subscribe
    public void collectEvent(CollectSuccessEvent e) {
        updateInfoEvent();
    }

    @Subscribe
    public void diggSuccessEvent(DiggSuccessEvent e) {
        updateInfoEvent();
    }

    @Subscribe
    public void collectPoiEvent(CollectPoiSuccessEvent e) {
        updateInfoEvent();
    }

    @Subscribe
    public void deleteEvent(DeleteSuccessEvent e) {
        updateInfoEvent();
    }

    @Subscribe
    public void updateEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        // Only while in front and with both ids non-empty, the page switches to another author:
        // immersive mode turns on, authId is replaced, and titles lose their counts. No request is
        // sent here; the next visibility or resume refresh loads the new author.
        if (!isFront || updateUserInfoEvent.bean == null || TextUtils.isEmpty(updateUserInfoEvent.bean.authId) || TextUtils.isEmpty(authId)) {
            return;
        }
        isFromImmerse = true;
        authId = updateUserInfoEvent.bean.authId;
        headTempView.setVisibility(View.VISIBLE);
        enableButtons(false);
        tabs.set(0, (getString(R.string.my_content)));
        tabs.set(1, (getString(R.string.my_like)));
        tabLayout.updateTabSelection(0);
        tabLayout.notifyDataSetChanged();
        // Expands the header so the new author's profile starts fully open.
        appBarLayout.setExpanded(true);
    }

    @Override
    protected boolean onBackPressed() {
        // Consumes back in immersive mode by posting the video-page switch.
        if (isFromImmerse) {
            EventBus.get().post(SwitchPageEvent.showVideo());
            return true;
        }
        return super.onBackPressed();
    }

    @Subscribe
    public void updateSignatureEvent(UpdateSignatureEvent e) {
        if (myDataBean == null || myDataBean.userinfo == null) {
            return;
        }
        myDataBean.userinfo.sign = e.signature;
        updateSignature();
    }

    @Subscribe
    public void updateGenderEvent(UpdateGenderEvent e) {
        if (myDataBean == null || myDataBean.userinfo == null) {
            return;
        }
        // Gender changes only affect the pill and the sex icon; updateAgeSexBg reads the new field
        // value, so the assignment must come first.
        myDataBean.userinfo.gender = e.gender;
        updateAgeSexBg();
        updateSex();
    }

    @Subscribe
    public void updateBirthdayEvent(UpdateBirthdayEvent e) {
        if (myDataBean == null || myDataBean.userinfo == null) {
            return;
        }
        // Age and constellation are both derived from the new birth date, and both views are
        // forced visible.
        myDataBean.userinfo.birth = e.birth;
        updateAgeSexBg();
        if (tvAge.getVisibility() == View.GONE) {
            tvAge.setVisibility(View.VISIBLE);
        }
        tvAge.setText(MyUtils.getAge(e.birth) + "岁");
        if (tvConstellation.getVisibility() == View.GONE) {
            tvConstellation.setVisibility(View.VISIBLE);
        }
        tvConstellation.setText(MyUtils.getConstellation(e.birth));
    }

    @Subscribe
    public void updateCityEvent(UpdateCityEvent e) {
        if (myDataBean == null || myDataBean.userinfo == null) {
            return;
        }
        myDataBean.userinfo.city = e.city;
        // hideLabelGroup runs afterwards so the label row reappears if the city was its only
        // visible group.
        if (tvCity.getVisibility() == View.GONE) {
            tvCity.setVisibility(View.VISIBLE);
        }
        tvCity.setText(e.city);
        hideLabelGroup();
    }

    private void updateInfoEvent() {
        // Runs only for the own profile and only when no request is already in flight.
        if (!TextUtils.isEmpty(authId) || myPresenter == null || isUpdateUserInfo) {
            return;
        }
        isUpdateUserInfo = true;
        myPresenter.updateUserInfo(authId);
    }


    /**
     * Called by the parent pager. Hiding the page stops the publish guide. Without loaded data,
     * only an immersive page refreshes. With data, another author's page, or an own page whose
     * cached authId matches the session and has stored user info, gets a light refresh; otherwise
     * (for example, after an account switch) the header resets and every tab list reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            hidePublishGuide();
            return;
        }
        if (myDataBean == null || myDataBean.userinfo == null || myPresenter == null) {
            if (isFromImmerse) {
                updateListDataWhenPageShow();
            }
        } else {
            String sessionAuthId = MyUtils.getUserAuthId();
            if (!TextUtils.isEmpty(authId) || (sessionAuthId.equals(myDataBean.userinfo.authId) && MyUtils.getUserInfo() != null)) {
                updateListDataWhenPageShow();
            } else {
                headTempView.setVisibility(View.VISIBLE);
                enableButtons(false);
                myPresenter.requestData(authId);
                updateTabListData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only if the page is visible. The own profile refreshes lists and info; another
        // author's page refreshes info only and marks the request as in flight.
        if (isVisible()) {
            if (TextUtils.isEmpty(authId)) {
                updateListDataWhenPageShow();
            } else if (myPresenter != null) {
                isUpdateUserInfo = true;
                myPresenter.updateUserInfo(authId);
            }
        }
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        hidePublishGuide();
    }

    /**
     * Asks each tab list to update, then requests user info unless a request is already in flight.
     * getFragment returns a newly created fragment when no page with that tag exists, so the null
     * check never skips a position.
     */
    private void updateListDataWhenPageShow() {
        if (myPresenter == null || pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            MyCollectListFragment fragment = getFragment(i);
            if (fragment != null) {
                fragment.updateList();
            }
        }
        if (!isUpdateUserInfo) {
            myPresenter.updateUserInfo(authId);
            isUpdateUserInfo = true;
        }
    }

    /**
     * Clears and force-reloads each tab list, used when the cached profile belongs to a different
     * account.
     */
    private void updateTabListData() {
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            MyCollectListFragment fragment = getFragment(i);
            if (fragment != null) {
                fragment.clearData();
                fragment.requestData(true);
            }
        }
    }

    /**
     * Id of the pager container, captured in instantiateItem and saved with the instance state; it
     * stays 0 until a page has been instantiated.
     */
    private int viewId = 0;

    // FragmentPagerAdapter tags its pages as "android:switcher:<containerId>:<itemId>"
    private Fragment getFragmentByPosition(int position) {
        // FragmentPagerAdapter's default item id is the position, so a container id of 42 and
        // position 1 give "android:switcher:42:1".
        String viewTag = "android:switcher:" + viewId + ":" + position;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(viewTag);
        return fragment;
    }

    /**
     * Returns the tagged page if it is a MyCollectListFragment, filling in authId and type by
     * position when its type is empty. Otherwise it creates a new one: position 0 is content, 1 is
     * like, and anything else is collect. It is also the adapter's getItem, so the pager's first
     * creation goes through the same mapping.
     */
    private MyCollectListFragment getFragment(int position) {
        Fragment fragment = getFragmentByPosition(position);
        boolean isT = false;
        if (fragment == null || !(isT = (fragment instanceof MyCollectListFragment))) {
            if (position == 0) {
                fragment = MyCollectListFragment.create("content", authId);
            } else if (position == 1) {
                fragment = MyCollectListFragment.create("like", authId);
            } else {
                fragment = MyCollectListFragment.create("collect", authId);
            }
        } else if (isT) {
            MyCollectListFragment collectListFragment = (MyCollectListFragment) fragment;
            if (TextUtils.isEmpty(collectListFragment.getType())) {
                collectListFragment.setAuthId(authId);
                switch (position) {
                    case POSITION_CONTENT:
                        collectListFragment.setType("content");
                        break;
                    case POSITION_LIKE:
                        collectListFragment.setType("like");
                        break;
                    case POSITION_COLLECT:
                        collectListFragment.setType("collect");
                        break;
                    default:
                        break;
                }
            }
        }
        return (MyCollectListFragment) fragment;
    }

    /**
     * Positions follow the tab order built in onActivityCreated; POSITION_COLLECT exists only on
     * the own profile.
     */
    public static final int POSITION_CONTENT = 0;
    public static final int POSITION_LIKE = 1;
    public static final int POSITION_COLLECT = 2;
    /**
     * Passed as authId to skip the first data request. Being non-empty, it also selects the
     * other-user layout.
     */
    public static final String PERSONAL_NONE = "personal_none";

    /**
     * The guide can appear only on the content tab, and only if that tab's list fragment asks for
     * it; any other tab hides it.
     */
    private void checkPublishGuideStatus(int position) {
        if (POSITION_CONTENT == position) {
            Fragment fragment = getFragment(position);
            if (null != fragment && fragment instanceof MyCollectListFragment) {
                if (((MyCollectListFragment) fragment).shouldShowPublishGuide()) {
                    showPublishGuide();
                } else {
                    hidePublishGuide();
                }
            }
        } else {
            hidePublishGuide();
        }

    }

    void hidePublishGuide() {
        // Like showPublishGuide, this is a no-op on another author's page; the animation is
        // cancelled before the view is hidden.
        if (!TextUtils.isEmpty(authId)) {
            return;
        }
        if (null == mPublishGuideImageView || View.GONE == mPublishGuideImageView.getVisibility()) {
            return;
        }

        if (mPublishGuideImageView.isAnimating()) {
            mPublishGuideImageView.cancelAnimation();
        }

        mPublishGuideImageView.setVisibility(View.GONE);
    }

    void showPublishGuide() {
        if (!TextUtils.isEmpty(authId)) {
            return;
        }
        if (null == mPublishGuideImageView) {
            return;
        }
        mPublishGuideImageView.setVisibility(View.VISIBLE);
        mPublishGuideImageView.playAnimation();
    }

    /**
     * Logging is skipped if injection has not supplied StrategyLog.
     */
    private void logClick(String action) {
        if (strategyLog != null) {
            strategyLog.userActionPersonalClick(action);
        }
    }

    /**
     * Page count is frozen at construction, while titles are read live from the shared tabs list.
     */
    class CommonTabPagerAdapter extends FragmentPagerAdapter {
        private List<String> list;
        private int PAGE_COUNT;

        public CommonTabPagerAdapter(FragmentManager fragmentManager, List<String> list) {
            super(fragmentManager);
            PAGE_COUNT = list.size();
            this.list = list;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records the real container id so getFragmentByPosition can build the same tags the
            // base class uses.
            if (viewId != container.getId()) {
                viewId = container.getId();
            }
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // Delegates to getFragment; the base class calls this only when the manager holds no
            // fragment under the page's tag.
            return getFragment(position);
        }


        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }
}
