/*
 * Fills CardVideoFragment's injected fields from seven providers. injectMembers sets the
 * base-class child fragment injector, mLog and mThunderLog through
 * BaseDaggerFragment_MembersInjector. It then sets the fragment's own presenter, comment
 * presenter, network service, strategy log and share manager through the static setters below.
 * These setters can write package-private fields because they are in the same package as the
 * fragment.
 */
package com.baidu.xifan.ui.detail;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.comment.CommentPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CardVideoFragment_MembersInjector implements MembersInjector<CardVideoFragment>  {
    
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    /**
     * A single provider feeds two fields of type StrategyLog: the base-class mLog and the
     * fragment's own mStrategyLog.
     */
    private final Provider<StrategyLog> mLogAndMStrategyLogProvider;
    private final Provider<ThunderLog> mThunderLogProvider;
    private final Provider<CardDetailPresenter> mPresenterProvider;
    private final Provider<CommentPresenter> mCommentPresenterProvider;
    private final Provider<NetworkService> mNetworkServiceProvider;
    private final Provider<ShareManager> mShareManagerProvider;
    
    public CardVideoFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<StrategyLog> mLogAndMStrategyLogProvider, Provider<ThunderLog> mThunderLogProvider, Provider<CardDetailPresenter> mPresenterProvider, Provider<CommentPresenter> mCommentPresenterProvider, Provider<NetworkService> mNetworkServiceProvider, Provider<ShareManager> mShareManagerProvider) {  
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.mLogAndMStrategyLogProvider = mLogAndMStrategyLogProvider;
        this.mThunderLogProvider = mThunderLogProvider;
        this.mPresenterProvider = mPresenterProvider;
        this.mCommentPresenterProvider = mCommentPresenterProvider;
        this.mNetworkServiceProvider = mNetworkServiceProvider;
        this.mShareManagerProvider = mShareManagerProvider;
    }
    
    /**
     * Static factory that takes the same providers, in the same order, as the constructor.
     */
    public static MembersInjector<CardVideoFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<StrategyLog> mLogAndMStrategyLogProvider, Provider<ThunderLog> mThunderLogProvider, Provider<CardDetailPresenter> mPresenterProvider, Provider<CommentPresenter> mCommentPresenterProvider, Provider<NetworkService> mNetworkServiceProvider, Provider<ShareManager> mShareManagerProvider) {  
        return new CardVideoFragment_MembersInjector(childFragmentInjectorProvider, mLogAndMStrategyLogProvider, mThunderLogProvider, mPresenterProvider, mCommentPresenterProvider, mNetworkServiceProvider, mShareManagerProvider);
    }
    
    
    @Override
          
    public void injectMembers(CardVideoFragment instance) {  
        BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogAndMStrategyLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMCommentPresenter(instance, mCommentPresenterProvider.get());
    injectMNetworkService(instance, mNetworkServiceProvider.get());
    injectMStrategyLog(instance, mLogAndMStrategyLogProvider.get());
    injectMShareManager(instance, mShareManagerProvider.get());
      }
  
      
  /**
   * Assigns the CardDetailPresenter field, the first of the fragment's own setters that
   * injectMembers calls.
   */
  public static void injectMPresenter(CardVideoFragment instance, CardDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

      
  /**
   * Assigns the CommentPresenter field, the second of the fragment's own setters.
   */
  public static void injectMCommentPresenter(CardVideoFragment instance, CommentPresenter mCommentPresenter) {
    instance.mCommentPresenter = mCommentPresenter;
  }

      
  /**
   * Assigns the NetworkService field, the third in order.
   */
  public static void injectMNetworkService(CardVideoFragment instance, NetworkService mNetworkService) {
    instance.mNetworkService = mNetworkService;
  }

      
  /**
   * Assigns the fragment's own StrategyLog field, which is separate from the base-class mLog but
   * fed by the same provider.
   */
  public static void injectMStrategyLog(CardVideoFragment instance, StrategyLog mStrategyLog) {
    instance.mStrategyLog = mStrategyLog;
  }

      
  /**
   * Assigns the ShareManager field, the last one set in injectMembers.
   */
  public static void injectMShareManager(CardVideoFragment instance, ShareManager mShareManager) {
    instance.mShareManager = mShareManager;
  }

  }
