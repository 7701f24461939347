/*
 * Fills the fields of an AttentionFragment from ten Dagger providers. injectMembers first sets the
 * fields owned by the base fragment classes through those classes' own injectors. It then sets the
 * fragment's presenters and network service through the static helpers below. These helpers write
 * the fields directly, so those fields cannot be private. Two providers serve two fields each: the
 * StrategyLog provider supplies both mLog and the strategy log, and the NetworkService provider
 * supplies both mService and mNetworkService.
 */
package com.baidu.xifan.ui.attention;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseCardListFragment_MembersInjector;
import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.CommentPublishPresenter;
import com.baidu.xifan.ui.publish.biz.PublishImagePresenter;
import com.baidu.xifan.ui.publish.biz.PublishVideoPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Providers are stored unresolved, so each value is taken from the graph only when injectMembers
 * runs.
 */
public final class AttentionFragment_MembersInjector implements MembersInjector<AttentionFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<StrategyLog> mLogProvider;

    private final Provider<ThunderLog> mThunderLogProvider;

    private final Provider<ShareManager> shareManagerProvider;

    private final Provider<NetworkService> mServiceProvider;

    private final Provider<CommentPresenter> commentPresenterProvider;

    private final Provider<CommentPublishPresenter> commentPublishPresenterProvider;

    private final Provider<AttentionPresenter> attentionPresenterProvider;

    private final Provider<PublishImagePresenter> publishImagePresenterProvider;

    private final Provider<PublishVideoPresenter> publishVideoPresenterProvider;

    /**
     * Every parameter has a distinct type, so a misordered call fails to compile rather than
     * wiring the wrong object into a field.
     */
    public AttentionFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<StrategyLog> logProvider,
            Provider<ThunderLog> thunderLogProvider,
            Provider<ShareManager> shareManagerProvider,
            Provider<NetworkService> mServiceProvider,
            Provider<CommentPresenter> commentPresenterProvider,
            Provider<CommentPublishPresenter> commentPublishPresenterProvider,
            Provider<AttentionPresenter> attentionPresenterProvider,
            Provider<PublishImagePresenter> publishImagePresenterProvider,
            Provider<PublishVideoPresenter> publishVideoPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.mLogProvider = logProvider;
        this.mThunderLogProvider = thunderLogProvider;
        this.shareManagerProvider = shareManagerProvider;
        this.mServiceProvider = mServiceProvider;
        this.commentPresenterProvider = commentPresenterProvider;
        this.commentPublishPresenterProvider = commentPublishPresenterProvider;
        this.attentionPresenterProvider = attentionPresenterProvider;
        this.publishImagePresenterProvider = publishImagePresenterProvider;
        this.publishVideoPresenterProvider = publishVideoPresenterProvider;
    }

    /**
     * Static entry point that passes all ten providers unchanged, in the same order, to the
     * constructor.
     */
    public static MembersInjector<AttentionFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<StrategyLog> mLogProvider,
            Provider<ThunderLog> mThunderLogProvider,
            Provider<ShareManager> shareManagerProvider,
            Provider<NetworkService> mServiceProvider,
            Provider<CommentPresenter> commentPresenterProvider,
            Provider<CommentPublishPresenter> commentPublishPresenterProvider,
            Provider<AttentionPresenter> attentionPresenterProvider,
            Provider<PublishImagePresenter> publishImagePresenterProvider,
            Provider<PublishVideoPresenter> publishVideoPresenterProvider) {
        return new AttentionFragment_MembersInjector(
                childFragmentInjectorProvider,
                mLogProvider,
                mThunderLogProvider,
                shareManagerProvider,
                mServiceProvider,
                commentPresenterProvider,
                commentPublishPresenterProvider,
                attentionPresenterProvider,
                publishImagePresenterProvider,
                publishVideoPresenterProvider);
    }

    @Override
    public void injectMembers(AttentionFragment instance) {
        // Base-class fields are written first, from BaseDaggerFragment's injector and then
        // BaseCardListFragment's, so the fragment's own fields are written last.
        BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
        BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
        BaseCardListFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
        BaseCardListFragment_MembersInjector.injectMService(instance, mServiceProvider.get());
        // The StrategyLog provider is asked a second time. Each get() is a separate call, so
        // whether mLog and the strategy log hold one instance depends on how that provider is
        // scoped.
        BaseCardListFragment_MembersInjector.injectStrategyLog(instance, mLogProvider.get());
        BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, commentPresenterProvider.get());
        BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, commentPublishPresenterProvider.get());
        injectMAttentionPresenter(instance, attentionPresenterProvider.get());
        injectMPublishImagePresenter(instance, publishImagePresenterProvider.get());
        injectMPublishVideoPresenter(instance, publishVideoPresenterProvider.get());
        // In the same way, mService and mNetworkService come from two separate get() calls on one
        // provider.
        injectMNetworkService(instance, mServiceProvider.get());
    }

    /**
     * These helpers are public and static so that an injector for a subclass of AttentionFragment
     * can set these fields, the same way this class sets its base-class fields.
     */
    public static void injectMNetworkService(AttentionFragment instance, NetworkService mNetworkService) {
        instance.mNetworkService = mNetworkService;
    }

    public static void injectMAttentionPresenter(AttentionFragment instance, AttentionPresenter mAttentionPresenter) {
        instance.mAttentionPresenter = mAttentionPresenter;
    }

    public static void injectMPublishImagePresenter(AttentionFragment instance, PublishImagePresenter mPublishImagePresenter) {
        instance.mPublishImagePresenter = mPublishImagePresenter;
    }

    public static void injectMPublishVideoPresenter(AttentionFragment instance, PublishVideoPresenter mPublishVideoPresenter) {
        instance.mPublishVideoPresenter = mPublishVideoPresenter;
    }
}
