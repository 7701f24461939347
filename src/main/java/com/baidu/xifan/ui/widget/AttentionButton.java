/*
 * A follow/unfollow button for one user, whose look (text, colors, loader colors) is driven by the
 * user's followState through bind. A click, once a user and a NetworkService are set, shows a
 * loader, posts the opposite follow state on the io thread and handles the reply on the main
 * thread. On success it updates the user, rebinds and posts follow events. Other registered
 * buttons showing the same authId pick up these events and rebind. The bus registration and the
 * request disposal are tied to the LifecycleOwner passed to setDataSource, so that call is needed
 * both for clicks to work and for events to be received.
 */
package com.baidu.xifan.ui.widget;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.network.ServerException;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.libutils.commonview.RotaryLine;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.event.FollowSuccessEndEvent;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AttentionButton extends FrameLayout implements DefaultLifecycleObserver {

    /**
     * Source tags compared with mSource in bind (author styling) and attentionLog (which log to
     * write).
     */
    public static final String XIFAN_AUTHOR = "xifan_author";
    public static final String XIFAN_FANS = "xifan_fans";
    public static final String XIFAN_FANS_REMIND = "xifan_fansremind";
    public static final String XIFAN_FOLLOW = "xifan_follow";
    public static final String XIFAN_TOPIC_DETAIL = "xifan_topic_detail";
    public static final String XIFAN_SEARCH_RESULT = "xifan_searchresult";
    public static final String XIFAN_MEDIA_DETAIL = "xifan_mediadetail";
    public static final String XIFAN_LOC_DETAIL = "xifan_locdetail";
    public static final String XIFAN_MINI_VIDEO = "xifan_minivideo";

    protected UserBean mUser;
    protected String mSource;
    /**
     * Optional binding: a layout without this view leaves it null, so every use is null-checked.
     */
    @BindView(R.id.tv_follow)
    @Nullable
    TextView mTextView;
    @BindColor(R.color.loading_rotary_line_color)
    int greenColor;
    @BindColor(R.color.loading_rotary_circle_color)
    int whiteColor;
    @BindView(R.id.attention_loading_view)
    @Nullable
    RotaryLine mRotaryLine;
    private NetworkService mService;
    /**
     * The in-flight follow request, disposed in onDestroy; each click overwrites it.
     */
    private Disposable mDisposable;
    private String mCurrentPage;
    private String mFrom;
    private FeedNote mFeedNote;

    public AttentionButton(Context context) {
        super(context, null);
    }

    public AttentionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs only if setDataSource received a non-null owner; otherwise the button never joins the
     * event bus.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        registerEvent();
    }

    /**
     * Children are inflated here, so a button built with the Java constructors and never inflated
     * from XML has no bound views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateView();
        setOnClickListener((view) -> onClick());
    }

    /**
     * Protected so subclasses can use another layout, as long as they bind with ButterKnife the
     * same way.
     */
    protected void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.template_attation_button, this, true);
        ButterKnife.bind(this);
    }

    public void setDataSource(NetworkService service, LifecycleOwner owner) {
        mService = service;
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    public void setLogParams(String from) {
        setLogParams(from, "");
    }

    /**
     * mFrom is stored after LogHelper.getLogFrom maps it, and sendThunderLog and attentionLog
     * compare against that mapped value.
     */
    public void setLogParams(String from, String currentPage) {
        mCurrentPage = currentPage;
        mFrom = LogHelper.getLogFrom(from);
    }

    public void setFeedNote(FeedNote feedNote) {
        mFeedNote = feedNote;
    }

    /**
     * Returns without logging when no user is bound or no service is set. When the login check
     * fails, no request is sent, but both logs below are still written.
     */
    public void onClick() {
        if (mUser == null || mService == null) {
            return;
        }
        if (LoginHelper.isLoginAndAutoLogin()) {
            showLoading();

            if (mTextView != null) {
                setText("");
            }

            // Requests the opposite of the current state: 1 (follow) when the user is not
            // followed, 0 otherwise.
            mDisposable = mService.postFollowOper(mUser.authId, !mUser.isFollowed() ? 1 : 0, mUser.type,
                            mUser.thirdId, mSource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe(followWrapperBean -> {
                        // mUser is changed in place, so every holder of the same UserBean sees the
                        // new followState.
                        mUser.setFollowedClicked(true);
                        mUser.followState = followWrapperBean.getData().getFollowState();
                        bind(mUser, mSource);
                        onAttentionSuccess();
                        EventBus.get().post(new FollowSuccessEvent(mUser));
                        EventBus.get().post(new FollowSuccessEndEvent(mUser));
                    }, throwable -> {
                        // Server errno 13003 shows the attention_failed_max message; every other
                        // error goes to RxPresenter.accept.
                        if (throwable instanceof ServerException && ((ServerException) throwable).errno == 13003) {
                            ToastUtils.showToast(XifanApplication.getContext(),
                                    XifanApplication.getContext().getResources().getString(R.string.attention_failed_max));
                        } else {
                            RxPresenter.accept(throwable);
                        }
                        // Rebinding on failure restores the label cleared before the request and
                        // hides the loader.
                        bind(mUser, mSource);
                    });
        }
        // Runs right after the request is issued, before any reply, so isFollowed still gives the
        // pre-click state. Example: with an unfollowed user, the thunder flag is "1" and a
        // search-result click logs "concern_user".
        attentionLog();
        sendThunderLog(mUser.isFollowed() ? "0" : "1");
    }

    /**
     * "sink" page wins over the topic check. The topic branch reads mFeedNote.getThunderNid, so
     * setFeedNote must come before clicks when mFrom is "topic".
     */
    private void sendThunderLog(String isFollowTopic) {
        ThunderLog thunderLog = XifanApplication.from(getContext()).getThunderLog();
        if (TextUtils.equals(mCurrentPage, "sink")) {
            thunderLog.clickLog("10521", "immersive", "follow_click", mFeedNote);
        } else if (TextUtils.equals(mFrom, "topic")) {
            thunderLog.topicFollowClick("10562", "topic_page", "follow_click", mFeedNote.getThunderNid(), isFollowTopic);
        }
    }

    /**
     * Sources other than search result, media detail, location detail and mini video write no
     * action log. The detail log also needs a non-empty mFrom and a FeedNote with a nid.
     */
    private void attentionLog() {

        if (XIFAN_SEARCH_RESULT.equals(mSource)) {
            XifanApplication.from(getContext()).getLog().userActionSearchResultClick(mUser.isFollowed() ? "not_concern_user" : "concern_user");
        } else if (XIFAN_MEDIA_DETAIL.equals(mSource) || XIFAN_LOC_DETAIL.equals(mSource)
                || XIFAN_MINI_VIDEO.equals(mSource)) {
            if (!TextUtils.isEmpty(mFrom) && mFeedNote != null && !TextUtils.isEmpty(mFeedNote.mNid)) {
                XifanApplication.from(getContext()).getLog().userActionDetailInteractionOp(mFeedNote.mNid, mUser.isFollowed() ? "not_concern" : "concern", mFrom, mCurrentPage);
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Disposing first drops a pending reply so it cannot rebind after the owner is destroyed.
        RxUtils.dispose(mDisposable);
        unRegisterEvent();
    }

    /**
     * followState 0 and 2 show the unfollowed style, 1 followed, 3 mutual. Any other value hides
     * the button. In every case the loader is hidden at the end.
     */
    public void bind(UserBean user, String source) {
        mUser = user;
        mSource = source;
        this.setVisibility(View.VISIBLE);
        switch (mUser.followState) {
            case 0:
            case 2:
                // Author source flips the loader colors relative to the followed cases so the
                // spinner contrasts with the purple background.
                if (XIFAN_AUTHOR.equals(source)) {
                    setTxtAndDrawableBgProperty(R.color.white, R.drawable.attention_button_purple_radio_shape);
                    if (mRotaryLine != null) {
                        mRotaryLine.setRotaryCircleColor(greenColor);
                        mRotaryLine.setLoadingRotaryLineColor(whiteColor);
                    }
                } else {
                    setTxtAndDrawableBgProperty(R.color.color_unfollow, R.drawable.attention_button_black_radio_shape);
                }
                setText("关注");
                break;
            case 1:
                if (XIFAN_AUTHOR.equals(source) && mRotaryLine != null) {
                    mRotaryLine.setRotaryCircleColor(whiteColor);
                    mRotaryLine.setLoadingRotaryLineColor(greenColor);
                }
                setTxtAndDrawableBgProperty(R.color.color_followed, R.drawable.attention_button_gray_radio_shape);
                setText("已关注");
                break;
            case 3:
                if (XIFAN_AUTHOR.equals(source) && mRotaryLine != null) {
                    mRotaryLine.setRotaryCircleColor(whiteColor);
                    mRotaryLine.setLoadingRotaryLineColor(greenColor);
                }
                setTxtAndDrawableBgProperty(R.color.color_mutual_followed, R.drawable.attention_button_gray_radio_shape);
                setText("相互关注");
                break;
            default:
                this.setVisibility(View.GONE);
        }
        hideLoading();
    }

    private void showLoading() {
        if (mRotaryLine != null) {
            mRotaryLine.setVisibility(VISIBLE);
            mRotaryLine.startAnimate();
        }
    }

    private void hideLoading() {
        if (mRotaryLine != null) {
            mRotaryLine.setVisibility(GONE);
            mRotaryLine.stopAnimate();
        }
    }

    private void setText(String content) {
        if (mTextView != null) {
            mTextView.setText(content);
        }
    }

    /**
     * Here bgColorId is a color resource and the background is a flat color; the variant below
     * takes a drawable.
     */
    protected void setTxtAndColorBgProperty(int textColorId, @ColorRes int bgColorId) {
        if (mTextView != null) {
            mTextView.setTextColor(getResources().getColorStateList(textColorId));
            mTextView.setBackgroundColor(getResources().getColor(bgColorId));
        }
    }

    protected void setTxtAndDrawableBgProperty(int textColorId, @DrawableRes int bgColorId) {
        if (mTextView != null) {
            mTextView.setTextColor(getResources().getColorStateList(textColorId));
            mTextView.setBackground(getResources().getDrawable(bgColorId));
        }
    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    /**
     * Matches by authId, so several buttons showing the same user all update. The button that
     * posted the event receives it too and simply rebinds again.
     */
    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        if (event != null && event.mBean != null && !TextUtils.isEmpty(event.mBean.authId) && mUser != null) {
            if (TextUtils.equals(event.mBean.authId, mUser.authId)) {
                mUser.followState = event.mBean.followState;
                bind(mUser, mSource);
            }
        }
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }

    /**
     * Subclass hook, called after the success rebind and before the follow events are posted.
     */
    protected void onAttentionSuccess() {
    }
}
