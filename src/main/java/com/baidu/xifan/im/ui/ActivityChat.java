/*
 * Hosts a single chat screen and sets it up from the JSON in the launch intent. init clears the
 * shared static ChatInfo fields, then initByType picks a one-to-one, group, smart or
 * public-account chat and starts an asynchronous lookup through PluginHostFactory. Those lookups
 * post static Runnable classes to mHandler, and the runnables fill ChatInfo, add the chat and
 * input fragments through initFragment and set the title. The fragments report back through
 * IUpdateChatState, whose events are also turned into handler messages, so view changes run on the
 * handler's thread. A login watcher with a timeout runnable re-runs init once the host reports
 * login state 3, and shows a retry layout if the timeout passes first. Lifecycle callbacks forward
 * JSON events to PluginInvoker's listener, re-check storage permissions and re-apply theme
 * colours.
 */
package com.baidu.xifan.im.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.DuPaBInfoMsg;
import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.chatuser.UserStatus;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.searchbox.permission.DangerousPermissionManager;
import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.sumeru.implugin.PluginInvoker;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.imagechooser.SelectUtil;
import com.baidu.sumeru.implugin.manager.TaskManager;
import com.baidu.sumeru.implugin.net.upload.AsyncUploadManager;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.api.ApiUtils;
import com.baidu.sumeru.implugin.statistic.StatisticsManager;
import com.baidu.sumeru.implugin.subscribe.SubscribeInfo;
import com.baidu.sumeru.implugin.subscribe.SubscribeManagerImpl;
import com.baidu.sumeru.implugin.ui.activity.ActivityPaSetting;
import com.baidu.sumeru.implugin.ui.fragment.ChatFragment;
import com.baidu.sumeru.implugin.ui.fragment.InputFragment;
import com.baidu.sumeru.implugin.ui.fragment.observer.IMenuListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.app.IMSubscribeDialog;
import com.baidu.sumeru.implugin.ui.material.app.IMTopDialog;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.material.widget.GroupPoster;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.PluginConstant;
import com.baidu.sumeru.implugin.util.SearchBoxUtil;
import com.baidu.sumeru.implugin.util.Utils;
import com.baidu.sumeru.implugin.util.image.ImagePathManager;
import com.baidu.sumeru.implugin.util.xml.PrefConstants;
import com.baidu.sumeru.implugin.util.xml.PrefUtils;
import com.baidu.ubc.Flow;
import com.baidu.ubc.UBC;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the back listener for InputFragment, as the menu listener that swaps the input panel
 * for the menu and back, and as the theme listener whose onThemeChanged re-resolves colours. It
 * also registers itself on the event bus in onCreate so follow events can reach onEventMainThread.
 */
public class ActivityChat extends BaseActivity implements InputFragment.IBackListener, IMenuListener,
        ThemeManager.OnThemeChangeListener {
    private static final String TAG = "ActivityChat";
    protected TextView mUserStatus;
    protected LinearLayout mOpenManParent;
    private TextView mOpenMan;
    protected TextView mEnterPa;
    protected TextView mSubTitleTv;
    /**
     * Starting unread count handed to the chat fragment when it is created. Only public-account
     * and star-group setup fill it, each capped at 200, and showUnreadMsgs shows its banner only
     * when the value is above 8.
     */
    private int mUnreadCount = 0;
    private ChatFragment mChatFragment;
    private FragmentManager mFragmentManager;
    private InputFragment mInputFragment;
    private TextView mSmartSetting;
    private View mSpaceLineView;
    private View mInputView;
    private RelativeLayout mTitleRoot;
    private Animation mAnimationIn;
    private Animation mAnimationOut;
    private GroupInfo mGroupInfo;
    private String mIcon;
    private String mPaTitle;
    /**
     * Becomes 0 once a setup runnable has a usable own id and has built the fragments, or when
     * UserNoSupport runs; it is 1 at start and after GetUserInfoFailed. onDestroy, onBackClick and
     * the settings click touch the fragments and the dialog only when it is 0.
     */
    private int mChatStatus = 1;
    private TextView mTitleTV;
    private ImageView mErrorImage;
    /**
     * Transaction from the most recent initFragment call, which onDestroy uses to detach both
     * fragments. It stays null if no setup runnable reached initFragment, and onDestroy then skips
     * that step.
     */
    private FragmentTransaction mTransaction;
    private ChatUser mUserInfo;
    private PaInfo mPaInfo;
    /**
     * Key that ties both fragments to this conversation. It holds the user, group or
     * public-account id as text and is set in initByType before initFragment reads it. Smart chats
     * do not set it, so on a first launch it stays empty.
     */
    private String mListenerKey = "";
    /**
     * URL from the public-account launch JSON. It is sent in the info message that onResume and
     * onPause send for subtype 7 accounts.
     */
    protected String mAddr = "";
    private long mPaid;
    private long mGroupid;
    private String mNickName;
    private ImageView mNewMsgsTip;
    private ImageView mNewMsgsTipUp;
    private LinearLayout mUnreadMsgsLayout;
    private TextView mUnreadMsgTxt;
    private GroupPoster mGroupPoster;
    private TextView mPosterSwitch;
    private Animation mPosterAnimationIn;
    private Animation mPosterAnimationOut;
    private TextView mSettingTip;
    private UserStatus mOnlineStatus;
    private String mAvatar;
    private static final String PA_SUBSCRIB_SUCC_ACTION = "com.baidu.channel.subscribe";
    /**
     * Overall budget in milliseconds for one login-and-sync attempt, measured from mLoginedTime.
     * getLeftTime caps the remaining part of it at 7000.
     */
    private static final int ALL_TIME_OUT = 10000;
    /**
     * Delay before mTimeOutRunnable fires while login is still being waited for or retried.
     */
    private static final int SINGLE_TIME_OUT = 7000;
    /**
     * Start of the current login attempt. loginOver and the retry button set it, and getLeftTime
     * measures elapsed time from it.
     */
    private long mLoginedTime;
    /**
     * Set in onCreate when either host check reports a cuid or incomplete login. onResume compares
     * it with the current login to decide whether to restart the chat through loginOver.
     */
    public boolean mIsCuidOrIncompleteLogin = false;

    /**
     * Callback handed to both fragments and to the group poster. Each event becomes a handler
     * message or a group-info fetch whose result is posted to the handler, so the views change on
     * the handler's thread rather than on the caller's.
     */
    private IUpdateChatState mUpdateChatState = new IUpdateChatState() {
        @Override
        public void onTitleChange() {
            updateTitle();
        }

        @Override
        public void onInputStatuChange(int flag) {
            // Only INPUT_NOT_SHOW has an effect: it switches the screen into the unsupported state
            // through MSG_NOTIFY_NO_SUPPORT. INPUT_SHOW is ignored.
            if (flag == INPUT_NOT_SHOW) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_NO_SUPPORT);
            }
        }

        @Override
        public void onGroupNumberChange() {
            updateTitle();
        }

        @Override
        public void onFinishChat() {
            mHandler.sendEmptyMessage(MSG_NOTIFY_QUIT);
        }

        @Override
        public void onNewMsgsTip() {
            mHandler.sendEmptyMessage(MSG_NEW_MSGS_TIP_SHOW);
        }

        @Override
        public void onPosterChanged(boolean show) {
            // The show flag travels as arg1, 1 to slide the poster in and 0 to slide it out. The
            // MSG_POSTER_CHANGED case reads it.
            Message message = new Message();
            message.what = MSG_POSTER_CHANGED;
            message.arg1 = show ? 1 : 0;
            mHandler.sendMessage(message);
        }

        // Fetches the group named by ChatInfo.mContacter again. An empty list keeps the previous
        // mGroupInfo, and the title runnable is posted only when the callback's first argument is
        // 0 and some group info is held. No error toast is shown here, unlike renameTitle.
        private void updateTitle() {
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(String.valueOf(ChatInfo.mContacter));
            PluginHostFactory.getInstance().getGroupInfo(getApplicationContext(), arrayList,
                    new PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupInfo>>() {
                        @Override
                        public void onResult(int i, String s, ArrayList<GroupInfo> arr) {
                            if (arr.size() > 0) {
                                mGroupInfo = arr.get(0);
                            }
                            if (i == 0 && mGroupInfo != null) {
                                mHandler.post(mGroupReNameTitleRunnable);
                            }
                        }
                    });
        }
    };

    /**
     * Events that the fragments and the group poster raise back to the activity. The
     * implementation in this class turns each one into handler work.
     */
    public interface IUpdateChatState {
        void onTitleChange();

        void onInputStatuChange(int num);

        void onGroupNumberChange();

        void onFinishChat();

        void onNewMsgsTip();

        void onPosterChanged(boolean show);

    }

    /**
     * Flag values passed to onInputStatuChange.
     */
    public static final int INPUT_NOT_SHOW = 0;
    public static final int INPUT_SHOW = 1;

    private static final int CHAT_SUCCESS = 0;
    private static final int CHAT_FAILED = 1;
    /**
     * Message codes handled by MyHander. The 1001–1010 range and the small codes 1–3 and 5–8 never
     * overlap, so each code selects exactly one case.
     */
    private static final int MSG_UNREAD_TIP_DISMISS = 1001;
    private static final int MSG_NEW_MSGS_TIP_SHOW = 1002;
    private static final int MSG_NEW_MSGS_TIP_DISMISS = 1003;
    private static final int MSG_SETTINGS_TIP_DISMISS = 1004;
    private static final int MSG_POSTER_CHANGED = 1005;
    private static final int MSG_NOTIFY_GET_USERINFO_FAILED = 1006;
    private static final int MSG_NOTIFY_LOGINING = 1007;
    private static final int MSG_NOTIFY_SYNC_MSG = 1008;
    private static final int MSG_REINIT = 1009;
    private static final int MSG_SHOW_LOADING = 1010;
    private static final int MSG_TIP_HOED = 500;


    private static final int MSG_NOTIFY_NO_SUPPORT = 1;
    private static final int MSG_NOTIFY_SUBSCIRBE = 2;
    private static final int MSG_NOTIFY_NONET = 3;
    private static final int MSG_ADD_USER_SUBSCIRBE = 8;
    /**
     * arg1 values for MSG_NOTIFY_SUBSCIRBE, not message codes.
     */
    private static final int SUBSCRIBE_FAIL = 0;
    private static final int SUBSCRIBE_SUCCESS = 1;
    private static final int MSG_NOTIFY_QUIT = 5;
    private static final int MSG_SHOW_SUBSCIRBE = 6;
    private static final int MSG_SHOW_USER_SUBSCIRBE = 7;

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it uses the
     * looper of the thread that constructs the activity. Every posted runnable and message in this
     * class runs there.
     */
    private MyHander mHandler = new MyHander(this);

    /**
     * One instance of each static runnable is created with the activity and reused on every post.
     * Each one reaches the activity through a SoftReference and returns at once if the reference
     * has been cleared.
     */
    private UserStatusRunnable mUserStatusRunnable = new UserStatusRunnable(this);
    private UserRunnable mUserRunnable = new UserRunnable(this);
    private UserNoSupport mUserNoSupport = new UserNoSupport(this);
    private GetUserInfoFailed mGetUserInfoFailed = new GetUserInfoFailed(this);
    private GroupReNameTitleRunnable mGroupReNameTitleRunnable = new GroupReNameTitleRunnable(this);
    private GroupRunnable mGroupRunnable = new GroupRunnable(this);
    InputRunnable mInputRunnable = new InputRunnable(this);
    MenuRunnable mMeunRunnable = new MenuRunnable(this);
    private PaRunnable mPaRunnable = new PaRunnable(this);
    private SmartRunnable mSmartRunnable = new SmartRunnable(this);

    private ViewGroup mTipsContainerView;
    private FrameLayout mErrorLayout;
    private FrameLayout mRetryLayout;
    private String mErrorString;
    private IMSubscribeDialog mSubscribeDialog;

    private long mLastContactor = -1L;
    /**
     * Launch type from the previous init, or -1 before any type has been parsed. init compares it
     * with the new type to decide whether to clear the old messages and title, and
     * shouldSendDuPaBInfoMsg requires it to be 80.
     */
    private int mLastCategory = -1;
    /**
     * Timing flow that one-to-one and public-account setup begin when StatisticsManager returns a
     * non-empty event name. onDestroy ends it.
     */
    private Flow duFlow;
    /**
     * The other user's id from the launch JSON for one-to-one chats. It feeds the fragment key,
     * the profile lookup, the support check and the follow dialog.
     */
    private long mUserBduid;
    /**
     * The partner's profile from the runtime context's getUserInfo. It drives the title, the
     * avatar and the follow tip, and is passed to the user settings screen. It stays null until
     * that lookup returns a user.
     */
    private UserBean mCurrentChatUser;
    private LinearLayout mContainer;
    private TextView mBackLL;
    /**
     * Set when mTimeOutRunnable fires while the login state is not 3. retryLogin returns at once
     * while it is set, and only the retry button clears it.
     */
    private boolean mLoginTimeOut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering at the very start lets FollowSuccessEvent reach onEventMainThread for the
        // whole life of the activity. onDestroy unregisters it.
        EventBus.get().register(this);
        setContentView(R.layout.bd_im_chat_activity_layout);
        mContainer = (LinearLayout) findViewById(R.id.bd_im_chat_root);
        mTipsContainerView = (ViewGroup) findViewById(R.id.fl_tips_container);
        // ThemeManager's mode is global, so it is set before any themed resource is resolved. If
        // the host call throws, only the root background is left at its layout default.
        try {
            if (PluginHostFactory.getInstance().isNightMode()) {
                ThemeManager.setThemeMode(ThemeManager.ThemeMode.NIGHT);
                mContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.bd_im_more_background_night));
            } else {
                ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
                mContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.bd_im_more_background));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On API 23 and later, write storage is requested at start with request code 22.
        // onRequestPermissionsResult then finishes the screen on denial, or goes on to
        // checkWritePermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 22);
            }
        }
        // The animations must exist before init, because onShowMenu and InputRunnable start them
        // on mInputView.
        initAnimMeun();
        init(getIntent());
        // Records the login kind seen at creation. onResume calls loginOver if this flag is set
        // and either host check now returns false, or the login state is neither 0 nor 3.
        if (PluginHostFactory.getInstance().isCuidLogin(this) ||
                PluginHostFactory.getInstance().isIncompleteLogin()) {
            mIsCuidOrIncompleteLogin = true;
        }

    }

    /**
     * Restarts the chat after the login kind changed. It stamps the attempt start, clears the
     * shown messages, and then, by login state, retries login (2), re-runs init through MSG_REINIT
     * (3), or waits for state changes (any other value). In every case it first arms
     * mTimeOutRunnable; right after the stamp, state 3 gets min(10000 − 0, 7000) = 7000 ms.
     */
    private void loginOver() {
        mLoginedTime = System.currentTimeMillis();
        int loginState = PluginHostFactory.getInstance().getLoginState(this);
        LogcatUtil.d(TAG, "loginOver loginState: " + loginState);
        if (mChatFragment != null) {
            mChatFragment.clearMsg();
        }
        switch (loginState) {
            case 2:
                mHandler.postDelayed(mTimeOutRunnable, SINGLE_TIME_OUT);
                retryLogin();
                break;
            case 3:
                mHandler.postDelayed(mTimeOutRunnable, getLeftTime());
                mRetryLayout.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(MSG_REINIT);
                break;
            default:
                mHandler.postDelayed(mTimeOutRunnable, SINGLE_TIME_OUT);
                listenLoginStatus();
                break;
        }
    }

    /**
     * Returns the part of the 10000 ms budget not yet used since mLoginedTime, capped at 7000.
     * Example: 2500 ms after the stamp, 7500 remains and is capped to 7000; 4000 ms after, it
     * returns 6000.
     */
    private long getLeftTime() {
        long netTime = (System.currentTimeMillis() - mLoginedTime);
        long leftTime = ALL_TIME_OUT - netTime;
        if (leftTime > 7000) {
            return 7000;
        } else {
            return leftTime;
        }
    }

    /**
     * Retry button. It restarts the budget and clears the timeout flag before doing anything else,
     * because retryLogin returns early while mLoginTimeOut is set. At state 3 it cancels the
     * pending timeout, re-arms it with the remaining time and runs init directly; otherwise it
     * arms a 7000 ms timeout and retries login.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int loginState = PluginHostFactory.getInstance().getLoginState(ActivityChat.this);
            mLoginedTime = System.currentTimeMillis();
            mLoginTimeOut = false;
            if (loginState == 3) {
                mHandler.removeCallbacks(mTimeOutRunnable);
                mHandler.postDelayed(mTimeOutRunnable, getLeftTime());
                mRetryLayout.setVisibility(View.GONE);
                init(getIntent());
            } else {
                mHandler.postDelayed(mTimeOutRunnable, SINGLE_TIME_OUT);
                retryLogin();
            }
        }
    };

    /**
     * Runs when the armed delay passes. If the host is not at login state 3, it marks the timeout
     * and shows the retry layout with input disabled; at state 3 it only hides the sync indicator.
     * The state-3 paths remove the pending copy before re-posting, so only the newer deadline
     * fires.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            LogcatUtil.d(TAG, "mTimeOutRunnable run ");
            if (PluginHostFactory.getInstance()
                    .getLoginState(ActivityChat.this) != 3) {
                mLoginTimeOut = true;
                initLoginFailedView();
            } else {
                initSyncFailedView();
            }
        }
    };

    /**
     * Shows the loading state and asks the host to log in again. Both result callbacks are empty,
     * so the outcome is seen only through the state listener, the timeout runnable or a later
     * onResume.
     */
    private void retryLogin() {
        LogcatUtil.d(TAG, "retryLogin timeout " + mLoginTimeOut);
        if (mLoginTimeOut) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        PluginHostFactory.getInstance().retryLogin(ActivityChat.this,
                new PluginHostFactory.IPluginLoginListener() {
                    @Override
                    public void onLoginResult(int i, String s) {
                    }

                    @Override
                    public void onLogoutResult(int i, String s, int i1) {

                    }
                });
    }

    /**
     * Login failure view: hides the sync indicator, disables input through
     * enableVersionUnSupported and shows the retry layout that mRetryListener handles.
     */
    private void initLoginFailedView() {
        if (mChatFragment != null) {
            mChatFragment.showSync(false);
        }
        if (mInputFragment != null) {
            mInputFragment.enableVersionUnSupported();
        }
        mRetryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * At login state 3 the timeout only stops the sync indicator; input and the retry layout stay
     * as they are.
     */
    private void initSyncFailedView() {
        if (mChatFragment != null) {
            mChatFragment.showSync(false);
        }
    }

    /**
     * Shows the loading state and registers for host login-state changes. State 3 re-arms the
     * timeout with the remaining budget and re-initialises through MSG_REINIT. State 2 retries
     * login, which is skipped after a timeout. Any other state only logs and waits for the next
     * change.
     */
    private void listenLoginStatus() {
        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        LogcatUtil.d(TAG, "listenLoginStatus ");
        PluginHostFactory.getInstance().setLoginStateChangedListener(this,
                new PluginHostFactory.IPluginLoginStateChangedListener() {
                    @Override
                    public void onLoginStateChanged(int status) {
                        LogcatUtil.d(TAG, "listenLoginStatus onLoginStateChanged state: " + status);
                        switch (status) {
                            case 3:
                                mHandler.removeCallbacks(mTimeOutRunnable);
                                mHandler.postDelayed(mTimeOutRunnable, getLeftTime());
                                mHandler.sendEmptyMessage(MSG_REINIT);
                                break;
                            case 2:
                                retryLogin();
                                break;
                            default:
                                LogcatUtil.d(TAG, "waitting");
                                break;
                        }
                    }
                });
    }

    /**
     * Factory hook used only by initFragment, so a subclass can supply its own ChatFragment built
     * from the same key, callback and starting unread count.
     */
    protected ChatFragment initChatFragment(String key, IUpdateChatState state, int initialCount) {
        return ChatFragment.newInstance(key, state, initialCount);
    }

    /**
     * Shows the unread banner only when more than 8 messages are unread, for example 9 or the cap
     * of 200. Tapping it asks the chat fragment to select by that count and slides it out;
     * otherwise MSG_UNREAD_TIP_DISMISS hides it after 5 seconds.
     */
    protected void showUnreadMsgs() {
        if (mUnreadCount <= 8) {
            return;
        }
        // The layout and its text are looked up and filled only on the first call, so a later call
        // keeps the text written by the first one.
        if (mUnreadMsgsLayout == null) {
            mUnreadMsgsLayout = (LinearLayout)findViewById(R.id.bd_im_chat_unread_msgs_layout);
            mUnreadMsgTxt = (TextView)findViewById(R.id.bd_im_chat_unread_msgs_txt);
            mUnreadMsgTxt.setText(mUnreadCount + getString(R.string.bd_im_alert_unread_msgs));
        }
        mNewMsgsTipUp = (ImageView) findViewById(R.id.bd_im_chat_unread_msgs_up);
        // Theme resources are resolved again on every call so the banner follows the current day
        // or night mode. A failure only leaves the previous look and is printed.
        try {
            mNewMsgsTipUp.setImageDrawable(ContextCompat.getDrawable(this, ThemeManager
                    .getCurrentThemeRes(this, R.drawable.bd_im_chat_unread_msgs_icon)));
            mUnreadMsgTxt.setTextColor(ContextCompat.getColor(this,
                    ThemeManager.getCurrentThemeRes(this, R.color.bd_im_chat_unread_msgs_color)));
            mUnreadMsgsLayout.setBackgroundResource(
                    ThemeManager.getCurrentThemeRes(this, R.drawable.bd_im_chat_unread_msgs_background));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUnreadMsgsLayout.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.bd_im_slip_in_from_right));
        mUnreadMsgsLayout.setVisibility(View.VISIBLE);
        mUnreadMsgsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatFragment.selectUnreadMsg(mUnreadCount);
                mUnreadMsgsLayout.setAnimation(AnimationUtils.loadAnimation(ActivityChat.this,
                        R.anim.bd_im_slip_out_from_right));
                mUnreadMsgsLayout.setVisibility(View.INVISIBLE);
            }
        });
        mHandler.sendEmptyMessageDelayed(MSG_UNREAD_TIP_DISMISS, 5000);
    }

    /**
     * Finds the new-message arrow and sets its click handler only on the first call, then fades
     * the arrow in if it is not already visible. Removing the pending dismiss before posting a new
     * one restarts the 10 second timer each time new messages arrive.
     */
    private void showNewMsgsTip() {
        if (mNewMsgsTip == null) {
            mNewMsgsTip = (ImageView)findViewById(R.id.bd_im_chat_new_msgs_tip);
            try {
                mNewMsgsTip.setImageDrawable(ContextCompat.getDrawable(this,
                        ThemeManager.getCurrentThemeRes(this, R.drawable.bd_im_chat_new_msgs)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNewMsgsTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChatFragment.onSelectEndMsg();
                    mNewMsgsTip.startAnimation(AnimationUtils.loadAnimation(ActivityChat.this,
                            R.anim.bd_im_disappear_out));
                    mNewMsgsTip.setVisibility(View.INVISIBLE);
                }
            });
        }
        if (mNewMsgsTip.getVisibility() != View.VISIBLE) {
            mNewMsgsTip.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.bd_im_disappear_in));
            mNewMsgsTip.setVisibility(View.VISIBLE);
        }
        mHandler.removeMessages(MSG_NEW_MSGS_TIP_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_NEW_MSGS_TIP_DISMISS, 10000);
    }

    /**
     * Called only for star groups, from initGroupData, after mGroupid is set. It binds the poster
     * to the group id and the update callback, loads the slide animations that MSG_POSTER_CHANGED
     * plays, and shows the switch that asks the poster to open.
     */
    private void initPoster() {
        mPosterSwitch = (TextView)findViewById(R.id.bd_im_chat_open_poster);
        mGroupPoster = (GroupPoster)findViewById(R.id.bd_im_chat_group_poster);
        mGroupPoster.init(mUpdateChatState, String.valueOf(mGroupid));
        mPosterAnimationIn = AnimationUtils.loadAnimation(this, R.anim.bd_im_slip_in_from_top);
        mPosterAnimationOut = AnimationUtils.loadAnimation(this, R.anim.bd_im_slip_out_from_top);
        mPosterSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupPoster.switchPoster(true);
            }
        });
        mPosterSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogcatUtil.d(TAG, "new intent" + intent.toString());
        init(intent);
    }

    @Override
    public void onDestroy() {
        // The fragments exist only after a setup runnable reached initFragment, so detaching them
        // and marking messages read happen only with status 0 and a stored transaction.
        if (mChatStatus == 0) {
            if (mTransaction != null) {
                mTransaction.detach(mChatFragment);
                mTransaction.detach(mInputFragment);
                markAllReadOnDestroy();
            }
        }
        // Releases the shared send, upload and image-selection helpers and ends the timing flow.
        // Any Throwable is logged and recorded with the host instead of escaping onDestroy.
        try {
            SendMsgManager.realseListener();
            AsyncUploadManager.releaseInstance();
            SelectUtil.clearSelectedImags();
            if (duFlow != null) {
                duFlow.end();
            }
        } catch (Throwable t) {
            LogcatUtil.e(TAG, t.getMessage());
            PluginHostFactory.getInstance().setCrashRecord(this, t);
        }

        ToastDialog.getInstance().dismiss();
        LogcatUtil.d(TAG, "mChatCategory " + ChatInfo.mChatCategory
                + " mOnlineStatus " + mOnlineStatus);
        // Only one-to-one chats whose online status was actually fetched broadcast it on close.
        if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C && mOnlineStatus != null) {
            noticeSessionState();
        }
        EventBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Hook a subclass can override to change what happens to unread messages when the screen
     * closes. Here it marks them all read.
     */
    protected void markAllReadOnDestroy() {
        markAllRead();
    }

    /**
     * Marks the current conversation read through the host, with arguments chosen by the category
     * stored in ChatInfo. Smart chats pass the fixed values 17 and 17L instead of the contact, and
     * any other category does nothing.
     */
    protected void markAllRead() {
        switch (ChatInfo.mChatCategory) {
            case B2C:
                PluginHostFactory.getInstance()
                        .setAllMsgRead(getApplicationContext(), 0, ChatInfo.mContacter, true);
                break;
            case C2C:
                PluginHostFactory.getInstance()
                        .setAllMsgRead(getApplicationContext(), 0, ChatInfo.mContacter, false);
                break;
            case GROUP:
                PluginHostFactory.getInstance()
                        .setAllMsgRead(getApplicationContext(), 1, ChatInfo.mContacter, false);
                break;
            case DUZHAN:
                PluginHostFactory.getInstance()
                        .setAllMsgRead(getApplicationContext(), 0, ChatInfo.mContacter, false);
                break;
            case SMART:
                PluginHostFactory.getInstance()
                        .setAllMsgRead(getApplicationContext(), 17, 17L, false);
                break;
            default:
                break;
        }
    }

    /**
     * Handles every numbered message for the activity. It holds the activity through a
     * SoftReference and drops messages after the referent is cleared; an exception in any case is
     * caught and logged as a destroyed activity.
     */
    static class MyHander extends Handler {
        private final SoftReference<ActivityChat> mActivity;

        private MyHander(ActivityChat activity) {
            super();
            mActivity = new SoftReference<ActivityChat>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case MSG_NOTIFY_NO_SUPPORT:
                        LogcatUtil.d(TAG, "current is no support");
                        // Unsupported state: hides the settings entry, sets the shared status to
                        // 10 and disables input in both fragments that exist.
                        mActivity.get().mOpenManParent.setVisibility(View.INVISIBLE);
                        ChatInfo.mStatus = 10;
                        if (mActivity.get().mInputFragment != null) {
                            mActivity.get().mInputFragment.enableVersionUnSupported();
                        }
                        if (mActivity.get().mChatFragment != null) {
                            mActivity.get().mChatFragment.enableVersionUnSupported();
                        }
                        break;
                    case MSG_NOTIFY_NONET:
                        ToastDialog.getInstance().showToast(mActivity.get().getApplicationContext(),
                                mActivity.get().getString(R.string.bd_im_zhida_fail_net_tip));
                        break;
                    case MSG_NOTIFY_SUBSCIRBE:
                        // On success it records the subscription, schedules a status refresh
                        // through SubscribeRunnable one second later, shows the success toast and
                        // closes the dialog. If a third id exists, it broadcasts URL-encoded JSON;
                        // for a third id "42" that is {"sign":"media_42","relation":1}.
                        if (msg.arg1 == SUBSCRIBE_SUCCESS) {
                            try {
                                SubscribeInfo.setHasSub(true);
                                postDelayed(new SubscribeRunnable(mActivity), 1000);
                                ToastDialog.getInstance()
                                        .showSubscribeToast(mActivity.get().getApplicationContext(),
                                        mActivity.get().getString(R.string.bd_im_zhida_success_tip));
                                if (mActivity.get().mSubscribeDialog != null) {
                                    mActivity.get().mSubscribeDialog.dismiss();
                                }
                                final String thirdId = SubscribeInfo.getThirdid();
                                if (!TextUtils.isEmpty(thirdId)) {
                                    JSONObject object = new JSONObject();
                                    object.put("sign", "media_" + thirdId);
                                    object.put("relation", 1);
                                    PluginHostFactory.getInstance().sendAPSBroadcast(
                                            mActivity.get().getApplicationContext(),
                                            PA_SUBSCRIB_SUCC_ACTION, URLEncoder.encode(
                                                    object.toString(), "UTF-8"
                                            ));
                                } else {
                                    LogcatUtil.e(TAG, "sendAPSBroadcast thirdId is empty!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure msg.obj is read as the server's JSON text. Only errno
                            // 800200 with a non-empty errmsg shows that message; any other code,
                            // an empty message or a parse error shows the generic failure string.
                            String s = null;
                            String data = (String)msg.obj;
                            int errorCode = 0;
                            JSONObject object;
                            try {
                                object = new JSONObject(data);
                                errorCode = object.optInt("errno");
                                s = object.optString("errmsg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (errorCode == 800200 && !TextUtils.isEmpty(s)) {
                                ToastDialog.getInstance().showCenterToast(
                                        mActivity.get().getApplicationContext(), s);
                            } else {
                                ToastDialog.getInstance().showCenterToast(
                                        mActivity.get().getApplicationContext(),
                                        mActivity.get().getString(R.string.bd_im_subscribe_fail_tip));
                            }
                        }
                        break;
                    // Finishes the activity when a fragment calls onFinishChat.
                    case MSG_NOTIFY_QUIT:
                        LogcatUtil.d(TAG, "AAA 1 ");
                        mActivity.get().finish();
                        LogcatUtil.d(TAG, "AAA 2 ");
                        break;
                    case MSG_SHOW_SUBSCIRBE:
                        // Parses the subscription JSON built by getSubscribeStatus into
                        // SubscribeInfo and copies its notify flag into the shared PaInfo. It then
                        // caches the data in preferences under the public-account id. A missing
                        // bundle parses the empty string instead.
                        String paSubscribeData = "";
                        boolean isUpdate = false;
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            paSubscribeData = bundle.getString("subscribe_data");
                            isUpdate = bundle.getBoolean("update_subscribe", false);
                        }
                        SubscribeInfo.toModel(paSubscribeData);
                        ChatInfo.mPainfo.setMsgNotify(SubscribeInfo.isNeedNotify());
                        if (SubscribeInfo.isSubscribed()
                                || !isUpdate || ChatInfo.mPainfo.getSubsetType() == 21) {
                            if (mActivity.get().mSubscribeDialog != null) {
                                mActivity.get().mSubscribeDialog.isDialogShowing();
                            }
                        }
                        if (SubscribeInfo.getData() != null) {
                            PrefUtils.setPrefString(mActivity.get().getApplicationContext(),
                                    String.valueOf(mActivity.get().mPaid), SubscribeInfo.getData().toString());
                        }
                        break;
                    case MSG_NEW_MSGS_TIP_SHOW:
                        mActivity.get().showNewMsgsTip();
                        break;
                    case MSG_NEW_MSGS_TIP_DISMISS:
                        // Fades the new-message arrow out only if it is still visible, so after a
                        // click has already hidden it this case changes nothing.
                        if (mActivity.get().mNewMsgsTip != null
                                && mActivity.get().mNewMsgsTip.getVisibility() == View.VISIBLE) {
                            mActivity.get().mNewMsgsTip.setAnimation(AnimationUtils.loadAnimation(mActivity.get(),
                                    R.anim.bd_im_disappear_out));
                            mActivity.get().mNewMsgsTip.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MSG_UNREAD_TIP_DISMISS:
                        // Hides the unread banner only if it is still visible, so after the
                        // banner's own click has hidden it this case changes nothing.
                        if (mActivity.get().mUnreadMsgsLayout != null
                                && mActivity.get().mUnreadMsgsLayout.getVisibility() == View.VISIBLE) {
                            mActivity.get().mUnreadMsgsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity.get(),
                                    R.anim.bd_im_slip_out_from_right));
                            mActivity.get().mUnreadMsgsLayout.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MSG_POSTER_CHANGED:
                        // Skipped until initPoster has found the switch view. An arg1 of 1 slides
                        // the poster in; any other value slides it out and removes it from layout.
                        if (mActivity.get().mPosterSwitch != null) {
                            if (msg.arg1 == 1) {
                                mActivity.get().mGroupPoster.startAnimation(mActivity.get().mPosterAnimationIn);
                                mActivity.get().mGroupPoster.setVisibility(View.VISIBLE);
                            } else {
                                mActivity.get().mGroupPoster.startAnimation(mActivity.get().mPosterAnimationOut);
                                mActivity.get().mGroupPoster.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case MSG_SETTINGS_TIP_DISMISS:
                        // Hides the settings tip only while it is visible.
                        if (mActivity.get().mSettingTip != null
                                && mActivity.get().mSettingTip.getVisibility() == View.VISIBLE) {
                            mActivity.get().mSettingTip.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case MSG_ADD_USER_SUBSCIRBE:
                        // An arg1 of 0 shows the success text and closes the follow dialog; any
                        // other value shows the failure text and leaves the dialog open.
                        if (msg.arg1 == 0) {
                            ToastDialog.getInstance().showCenterToast(
                                    mActivity.get(), "关注成功");
                            mActivity.get().mSubscribeDialog.dismiss();
                        } else {
                            ToastDialog.getInstance().showCenterToast(
                                    mActivity.get(), "关注失败");
                        }
                        break;
                    case MSG_SHOW_USER_SUBSCIRBE:
                        break;
                    case MSG_NOTIFY_GET_USERINFO_FAILED:
                        // The profile lookup failed: hides the settings entry, sets the shared
                        // status to 11, disables input and shows the error layout over the chat.
                        mActivity.get().mOpenManParent.setVisibility(View.INVISIBLE);
                        ChatInfo.mStatus = 11;
                        if (mActivity.get().mInputFragment != null) {
                            mActivity.get().mInputFragment.enableVersionUnSupported();
                        }
                        mActivity.get().mErrorLayout.setVisibility(View.VISIBLE);
                        break;
                    case MSG_REINIT:
                        // Login is usable again: hides the sync and retry views and repeats init
                        // with the current intent, which binds the views again and reruns the
                        // type-specific setup.
                        if (mActivity.get().mChatFragment != null) {
                            mActivity.get().mChatFragment.showSync(false);
                        }
                        mActivity.get().mRetryLayout.setVisibility(View.GONE);
                        mActivity.get().init(mActivity.get().getIntent());
                        break;
                    case MSG_SHOW_LOADING:
                        // Shows the sync indicator and disables input while login is pending.
                        // MSG_REINIT or the timeout runnable turns the indicator off later.
                        if (mActivity.get().mChatFragment != null) {
                            mActivity.get().mChatFragment.showSync(true);
                        }
                        if (mActivity.get().mInputFragment != null) {
                            mActivity.get().mInputFragment.enableVersionUnSupported();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogcatUtil.e(TAG, "activity had destroyed");
            }

        }
    }

    /**
     * Sends the fetched UserStatus as the "user_state" extra of an ordinary broadcast, to any
     * receiver registered for that action. It is called only from onDestroy.
     */
    private void noticeSessionState() {
        Intent intent = new Intent("com.baidu.android.imsdk.notice.userstate");
        intent.putExtra("user_state", mOnlineStatus);
        sendBroadcast(intent);
        LogcatUtil.d(TAG, "noticeSessionState com.baidu.android.imsdk.notice.userstate");
    }

    @Override
    public void onResume() {
        LogcatUtil.d(TAG, "onResume--->");
        super.onResume();
        // The permission checks run on every resume. Refusing the host's explanation dialog leads
        // to onBackPressed, which finishes the screen.
        checkStoragePermission();
        PluginHostFactory.getInstance().setForgroundState(true);
        // renameTitle fetches the group again, so a name change made while the screen was hidden
        // shows on return.
        renameTitle();
        // Lifecycle events reach the plugin invoker as JSON such as
        // {"type":"lifecycle","method":"onResume"}. onStart, onPause and onStop send the same
        // shape.
        if (PluginInvoker.mInvokeListener != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "lifecycle");
                object.put("method", "onResume");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginInvoker.mInvokeListener.onExecute(object.toString());
        }
        // The theme mode is read from the host again, so a day or night switch made while paused
        // is applied by the onThemeChanged call that follows.
        if (PluginHostFactory.getInstance().isNightMode()) {
            ThemeManager.setThemeMode(ThemeManager.ThemeMode.NIGHT);
        } else {
            ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
        }
        onThemeChanged();
        int loginState = PluginHostFactory.getInstance().getLoginState(this);
        LogcatUtil.d(TAG, "<---onResume mIsCuidOrIncompleteLogin: "
                + mIsCuidOrIncompleteLogin + " loginState: " + loginState);
        // && binds tighter than ||, so with the flag set, loginOver runs if either host check
        // fails, or the state is neither 0 nor 3. Example: state 2 with both checks still true
        // restarts. Otherwise, an open subscribe dialog in a public-account chat gets its status
        // refreshed.
        if (mIsCuidOrIncompleteLogin && (!PluginHostFactory.getInstance().isCuidLogin(this)
                || !PluginHostFactory.getInstance().isIncompleteLogin()
                || loginState != 0 && loginState != 3)) {
            loginOver();
        } else if (mSubscribeDialog != null && mSubscribeDialog.isDialogShowing()
                && ChatInfo.ChatCategory.DUZHAN == ChatInfo.mChatCategory) {
            getSubscribeStatus(mPaid, true);
        }

        // Entering a subtype 7 public account sends the info message with userAction 1, which also
        // carries location and IP; onPause sends 0 without them.
        if (shouldSendDuPaBInfoMsg()) {
            sendDuPaBInfoMsg(mAddr, 1);
        }
    }

    /**
     * Asks for read storage through the host's explanation dialog. Agreeing there issues the
     * system request with code 22, whose grant moves on to write in onRequestPermissionsResult. If
     * read is already granted, it goes straight to checkWritePermission; refusing the dialog
     * leaves the screen.
     */
    private void checkStoragePermission() {
        final String[] readPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!PluginHostFactory.getInstance().isPermissionGroupGranted(this, readPermission)) {
            PluginHostFactory.getInstance().requestPermissionsDialog(
                    "plugin_im_read_file_msg", this, readPermission,
                    new DangerousPermissionManager.RequestPermissionCallBack() {
                        @Override
                        public void isAllAgree(Boolean isAllAgree) {
                            if (!isAllAgree) {
                                onBackPressed();
                            } else {
                                requestStoragePermission(readPermission, 22);
                            }
                        }

                        @Override
                        public void isShow(String s, Boolean aBoolean) {
                        }

                        @Override
                        public void requestResult(String s, Boolean aBoolean) {
                        }
                    });
        } else {
            checkWritePermission();
        }
    }

    /**
     * Same pattern for write storage, with request code 23. When write is already granted, nothing
     * happens.
     */
    private void checkWritePermission() {
        final String[] writePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PluginHostFactory.getInstance().isPermissionGroupGranted(this, writePermission)) {
            PluginHostFactory.getInstance().requestPermissionsDialog(
                    "plugin_im_send_file_msg", this, writePermission,
                    new DangerousPermissionManager.RequestPermissionCallBack() {
                        @Override
                        public void isAllAgree(Boolean isAllAgree) {
                            if (!isAllAgree) {
                                onBackPressed();
                            } else {
                                requestStoragePermission(writePermission, 23);
                            }

                        }

                        @Override
                        public void isShow(String s, Boolean aBoolean) {
                        }

                        @Override
                        public void requestResult(String s, Boolean isAgree) {
                        }
                    });
        }
    }

    /**
     * Runtime permission requests exist only from API 23, so earlier versions skip the call and
     * depend on permissions granted at install.
     */
    private void requestStoragePermission(String[] permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permission, requestCode);
        }
    }

    @Override
    protected void onStop() {
        LogcatUtil.d(TAG, "onStop--->");
        super.onStop();
        if (PluginInvoker.mInvokeListener != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "lifecycle");
                object.put("method", "onStop");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginInvoker.mInvokeListener.onExecute(object.toString());
        }
        LogcatUtil.d(TAG, "<---onStop");
    }

    /**
     * Works only for group chats whose contact id is above 0. It fetches the group again and keeps
     * the old info if the list is empty. It then posts the title runnable when the first callback
     * argument is 0 and info is held, or shows the read-error toast otherwise.
     */
    private void renameTitle() {
        if (ChatInfo.mContacter > 0) {
            if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(String.valueOf(ChatInfo.mContacter));
                PluginHostFactory.getInstance().getGroupInfo(getApplicationContext(), arrayList,
                        new PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupInfo>>() {
                            @Override
                            public void onResult(int i, String s, ArrayList<GroupInfo> arr) {
                                if (arr.size() > 0) {
                                    mGroupInfo = arr.get(0);
                                }
                                if (i == 0 && mGroupInfo != null) {
                                    mHandler.post(mGroupReNameTitleRunnable);
                                } else {
                                    showToast(R.string.bd_im_read_error);
                                }
                            }
                        });
            } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) {
                LogUtils.d(TAG, "just make code style shut up! please delete!");
            }
        }
    }

    @Override
    protected void onStart() {
        LogcatUtil.d(TAG, "onStart--->");
        super.onStart();
        if (PluginInvoker.mInvokeListener != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "lifecycle");
                object.put("method", "onStart");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginInvoker.mInvokeListener.onExecute(object.toString());
        }
        LogcatUtil.d(TAG, "<---onStart");
    }

    @Override
    public void onPause() {
        LogcatUtil.d(TAG, "onPause--->");
        super.onPause();
        PluginHostFactory.getInstance().setForgroundState(false);
        if (PluginInvoker.mInvokeListener != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "lifecycle");
                object.put("method", "onPause");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginInvoker.mInvokeListener.onExecute(object.toString());
        }

        if (shouldSendDuPaBInfoMsg()) {
            sendDuPaBInfoMsg(mAddr, 0);
        }
        LogcatUtil.d(TAG, "<----onPause");
    }

    /**
     * Back goes through onBackClick so the input panel and the follow dialog close before the
     * screen finishes.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The base class still dispatches every key, but the caller is told false whether or not
        // the key was handled.
        super.dispatchKeyEvent(event);
        return false;
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 22 and 23 are the storage requests. A denied first result shows a toast and
        // finishes the screen. A grant, or an empty result array, on 22 continues with the write
        // check.
        if (requestCode == 22) {
            if (grantResults.length > 0 && grantResults[0]
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(),
                        "缺少需要的权限，不能进入聊天", Toast.LENGTH_LONG).show();
                this.finish();
            } else {
                checkWritePermission();
            }
        } else if (requestCode == 23) {
            if (grantResults.length > 0 && grantResults[0]
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(),
                        "缺少需要的权限，不能进入聊天", Toast.LENGTH_LONG).show();
                this.finish();
            }
        } else if (requestCode == 21) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String uri = ImagePathManager.localDcimMediaFileUri();
                // An empty DCIM path shows the not-mounted toast instead of opening the camera.
                if (!TextUtils.isEmpty(uri)) {
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.ImageColumns.DATA, uri);

                    Uri imageCaptureUri;
                    try {
                        imageCaptureUri = getContentResolver().insert(MediaStore.Images.
                                Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e1) {

                        try {
                            File file = new File(uri);
                            imageCaptureUri = Uri.fromFile(file);
                        } catch (Exception e2) {
                            return;
                        }

                    }
                    SendMsgManager.getInstance().setmUri(imageCaptureUri);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
                    startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(this, "Sdcard not mounted,pls check!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, this.getResources().getText(
                        R.string.bd_im_take_photo_request_permission_explain), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 20) {
            // Code 20 only logs a denied audio request; a grant needs no action here.
            if (grantResults.length > 0 && grantResults[0]
                    != PackageManager.PERMISSION_GRANTED) {
                LogcatUtil.e(TAG, "no permission to record audio!!!");
            }
        }
    }

    /**
     * Runs on create, on a new intent, from the retry button and from MSG_REINIT. It binds the
     * views, clears the shared ChatInfo fields, parses the invoker JSON and hands off to
     * initByType. Any exception is logged and recorded with the host, and the theme is applied
     * again unless the JSON has no type.
     */
    private void init(Intent intent) {
        initViews();
        ApiUtils.setBaseHost(this);
        String params = intent.getStringExtra(PluginConstant.INVOKER_JSON);
        LogcatUtil.i(TAG, "invoke : " + params);
        // These statics are shared with the fragments and the runnables, so they are reset before
        // every setup to keep values from the previous conversation out.
        ChatInfo.mContacter = -1;
        ChatInfo.mMyUK = -1;
        ChatInfo.mAppid = -1;
        ChatInfo.mUid = -1;
        ChatInfo.mMyHead = "";
        ChatInfo.mOtherHead = "";
        ChatInfo.mGroupType = -1;
        ChatInfo.isPermit = 0;
        mUserStatus.setVisibility(View.GONE);
        long contactor = 0;
        try {
            JSONObject json = new JSONObject(params);
            int type = -1;
            if (json.has(PluginConstant.INVOKER_TYPE)) {
                type = json.getInt(PluginConstant.INVOKER_TYPE);
            }

            if (type == -1) {
                LogcatUtil.e(TAG, "invoke error -1");
                return;
            }
            // Types 80 and 16 carry the contact in "paid", all others in the uid field. A missing
            // value falls back to "-1"; text that is not a number throws into the catch.
            if (type != 80 && type != 16) {
                contactor = Long.parseLong(json.optString(PluginConstant.INVOKER_UID, "-1"));
            } else {
                contactor = Long.parseLong(json.optString("paid", "-1"));
            }
            LogcatUtil.i(TAG, "invoke : " + params);
            // A different earlier type clears the shown messages and title before the new setup,
            // and so does a contactor that differs from mLastContactor.
            if (mLastCategory != -1 && (mLastCategory != type ||
                    (mLastCategory == type && mLastContactor != contactor))) {
                if (mChatFragment != null) {
                    mChatFragment.clearMsg();
                }
                if (mTitleTV != null) {
                    mTitleTV.setText("");
                }
            }
            // Recorded before initByType, so shouldSendDuPaBInfoMsg sees the type even if the
            // setup below throws.
            mLastCategory = type;
            initByType(type, json);
        } catch (Exception e) {
            LogcatUtil.i(TAG, "Exception : " + e.getMessage());
            Log.e(TAG, e.getMessage() + "");
            PluginHostFactory.getInstance().setCrashRecord(this, e);
        }
        onThemeChanged();


    }

    /**
     * Maps the launch type to a chat category and starts its setup: 0 one-to-one, 2 and 11 group,
     * 17 smart, 80 public account. 10000 finishes the screen, and any other type, 16 included,
     * does nothing. It is protected so a subclass can add types.
     */
    protected void initByType(int type, JSONObject json) throws Exception {
        switch (type) {
            case 0:
                ChatInfo.mChatCategory = ChatInfo.ChatCategory.C2C;
                try {
                    ChatInfo.mInvokeSource = json.optInt("invokeSource");
                    // Each field read is inside this catch, so a missing name or avatar keeps what
                    // was read before the failure and setup goes on.
                    mUserBduid = Long.parseLong(json.getString(PluginConstant.INVOKER_UID));
                    mNickName = json.getString(PluginConstant.INVOKER_NAME);
                    mAvatar = json.getString(PluginConstant.INVOKER_AVATAR);
                } catch (Exception e) {
                    LogcatUtil.e(TAG, "init uid and name error");
                }
                // Only one-to-one chats show the online-status line and the settings entry; init
                // hid the status line before this.
                mUserStatus.setVisibility(View.VISIBLE);
                mListenerKey = String.valueOf(mUserBduid);
                mOpenManParent.setVisibility(View.VISIBLE);
                parameterUser(mUserBduid);
                break;
            case 2:
            case 11:
                // type 11 opens a star group
                if (type == 11) {
                    ChatInfo.mGroupType = 2;
                }
                ChatInfo.mChatCategory = ChatInfo.ChatCategory.GROUP;
                try {
                    // A missing or non-numeric id keeps the previous mGroupid, which is 0 on first
                    // launch, and parameterGroup then rejects it with the read-error toast.
                    mGroupid = Long.parseLong(json.getString(PluginConstant.INVOKER_UID));
                    mNickName = json.getString(PluginConstant.INVOKER_NAME);
                } catch (Exception e) {
                    LogcatUtil.e(TAG, "init appid error");
                }
                LogcatUtil.i(TAG, "mGroupid : " + mGroupid);
                LogcatUtil.i(TAG, "mNickName : " + mNickName);
                mListenerKey = String.valueOf(mGroupid);
                parameterGroup(mGroupid);
                break;
            case 17:
                ChatInfo.mChatCategory = ChatInfo.ChatCategory.SMART;
                initSmart(json);
                break;
            case 80:
                ChatInfo.mChatCategory = ChatInfo.ChatCategory.DUZHAN;
                initPA(json);
                // mAddr is set after initPA, before onResume sends the first info message. An
                // absent "url" keeps the previous value.
                if (json.has("url")) {
                    mAddr = json.getString("url");
                }
                break;
            case 10000:
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the public-account id and title. On a parse error, mPaid keeps its previous value (0
     * at first), which parameterPa rejects with the read-error toast.
     */
    protected void initPA(JSONObject json) {
        try {
            mPaid = Long.parseLong(json.getString("paid"));
            mPaTitle = json.getString("title");
            ChatInfo.mInvokeSource = json.optInt("invokeSource");
            ChatInfo.mPaid = mPaid;
        } catch (Exception e) {
            LogcatUtil.e(TAG, "init appid error");
        }
        mListenerKey = String.valueOf(mPaid);
        parameterPa(mPaid);
    }

    /**
     * Sends an info message to the public account with the URL, a timestamp in whole seconds and,
     * for userAction 1, the local IP and a "lat:lng" location. Example: "12.5:34.5" gives latitude
     * "12.5" and longitude "34.5". The send result is ignored, and any exception, such as from a
     * location without ":", is logged.
     */
    private void sendDuPaBInfoMsg(String url, int userAction) {
        long timeStamp = System.currentTimeMillis() / 1000;
        String latitude = "";
        String longitude = "";
        String ip = "";
        try {
            // location and IP are only sent when entering the chat
            if (userAction == 1) {
                ip = Utils.getLocalIP();
                String location = Utils.getLocation(this);
                String[] split = location.split(":");
                if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                    latitude = split[0];
                    longitude = split[1];
                }
            }
            DuPaBInfoMsg duPaBInfoMsg = new DuPaBInfoMsg(url, timeStamp, latitude,
                    longitude, ip, userAction);
            duPaBInfoMsg.setContacter(mPaid);

            PluginHostFactory.getInstance().sendMessage(this, duPaBInfoMsg,
                    new PluginHostFactory.IPluginSendMessageListener() {
                        @Override
                        public void onSendMessageResult(int i, ChatMsg chatMsg) {

                        }
                    });

        } catch (Exception e) {
            LogUtils.e(TAG, "sendDuPaBInfoMsg :", e);
        }
    }

    /**
     * Reads the title and icon that the title bar and the settings screen use. parameterSmart runs
     * even when they are missing.
     */
    private void initSmart(JSONObject json) {
        try {
            mPaTitle = json.getString("title");
            mIcon = json.getString("icon");
            ChatInfo.mInvokeSource = json.optInt("invokeSource");
        } catch (Exception e) {
            LogcatUtil.e(TAG, "init appid error");
        }
        parameterSmart();
    }


    /**
     * Finds the title-bar and error views and wires the back, settings and retry clicks. It runs
     * on every init, so the error and retry layouts are hidden each time. It is protected so a
     * subclass can bind more views.
     */
    protected void initViews() {
        mBackLL = (TextView) findViewById(R.id.bd_im_chat_backLL);
        mBackLL.setOnClickListener(v -> finish());
        mTitleRoot = (RelativeLayout) findViewById(R.id.bd_im_chat_title_root);
        mUserStatus = (TextView) findViewById(R.id.bd_im_chat_user_status);
        mSpaceLineView = findViewById(R.id.bd_im_chat_cell_space_line);
        mOpenMan = (TextView) findViewById(R.id.bd_im_chat_open_main);
        mSmartSetting = (TextView) findViewById(R.id.bd_im_chat_open_setting);
        mOpenManParent = (LinearLayout) findViewById(R.id.bd_im_chat_open_main_click_parent);
        mOpenManParent.setOnClickListener(mOpenManListener);
        mTitleTV = (TextView) findViewById(R.id.bd_im_chat_title);
        mSubTitleTv = (TextView) findViewById(R.id.bd_im_chat_subtitle);
        mInputView = findViewById(R.id.bd_im_chat_main_input);

        mErrorLayout = (FrameLayout) findViewById(R.id.bd_im_chat_main_error_content);
        mErrorImage = (ImageView) findViewById(R.id.bd_im_chat_main_error_image);
        mErrorLayout.setVisibility(View.GONE);
        mRetryLayout = (FrameLayout) findViewById(R.id.bd_im_chat_main_retry_content);
        mRetryLayout.setVisibility(View.GONE);
        findViewById(R.id.bd_im_chat_main_retry_button).setOnClickListener(mRetryListener);
    }

    /**
     * Adds the input fragment to the input container and the chat fragment to the content area in
     * one transaction, both keyed by mListenerKey; checkInputFragment runs just before the adds.
     * commitAllowingStateLoss lets the commit go through after onSaveInstanceState without
     * throwing, and the commit is skipped while the activity is finishing.
     */
    protected void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        mChatFragment = initChatFragment(mListenerKey, mUpdateChatState, mUnreadCount);
        mInputFragment = InputFragment.newInstance(mListenerKey, mUpdateChatState);

        mInputFragment.setBackListener(this);

        checkInputFragment();

        mTransaction.add(R.id.bd_im_chat_main_input, mInputFragment).show(mInputFragment);
        mTransaction.add(R.id.bd_im_chat_main_content, mChatFragment).show(mChatFragment);

        LogcatUtil.i(TAG, "initFragment : ");
        if (!isFinishing()) {
            try {
                mTransaction.commitAllowingStateLoss();
                LogcatUtil.i(TAG, "mTransaction.commitAllowingStateLoss() : ");
            } catch (Exception e) {
                LogcatUtil.e(TAG, "e :" + e);
            }

        }
    }

    /**
     * Empty hook that runs after both fragments are created and before they are added, so a
     * subclass can adjust the input fragment.
     */
    protected void checkInputFragment() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onThemeChanged() {
        LogcatUtil.d(TAG, "onThemeChanged----");
        try {
            if (mTitleRoot != null) {
                mTitleRoot.setBackgroundColor(ContextCompat.getColor(this, ThemeManager
                        .getCurrentThemeRes(this, R.color.bd_im_chat_background)));
            }

            if (mSpaceLineView != null) {
                mSpaceLineView.setBackgroundColor(ContextCompat.getColor(this, ThemeManager
                        .getCurrentThemeRes(this, R.color.bd_im_chat_line_title)));
            }
            if (mSmartSetting != null) {
                mSmartSetting.setTextColor(ContextCompat.getColor(this, ThemeManager
                        .getCurrentThemeRes(this, R.color.color_666666)));
            }
            if (mEnterPa != null) {
                mEnterPa.setBackgroundColor(ContextCompat.getColor(this, ThemeManager
                        .getCurrentThemeRes(this, R.color.bd_im_chat_background)));
            }
            if (mSubTitleTv != null) {
                mSubTitleTv.setTextColor(ContextCompat.getColor(this, ThemeManager
                        .getCurrentThemeRes(this, R.color.bd_im_chat_title)));
            }
            if (mTitleTV != null) {
                mTitleTV.setTextColor(ContextCompat.getColor(this, ThemeManager
                        .getCurrentThemeRes(this, R.color.bd_im_chat_title)));
            }
            if (mPosterSwitch != null) {
                mPosterSwitch.setBackgroundResource(ThemeManager.getCurrentThemeRes(this,
                        R.drawable.bd_im_chat_poster_show));
            }
            if (mOpenMan != null) {
                mOpenMan.setBackgroundResource(ThemeManager
                        .getCurrentThemeRes(this, R.drawable.bd_im_pople));
            }
            if (mErrorImage != null) {
                mErrorImage.setImageResource(ThemeManager
                        .getCurrentThemeRes(this, R.drawable.bd_im_not_login));
            }
            if (mUserStatus != null) {
                if (mOnlineStatus != null && mOnlineStatus.isOnline()) {
                    mUserStatus.setTextColor(ContextCompat.getColor(this,
                            ThemeManager.getCurrentThemeRes(this, R.color.bd_im_chat_user_online_text)));
                } else {
                    mUserStatus.setTextColor(ContextCompat.getColor(this,
                            ThemeManager.getCurrentThemeRes(this, R.color.bd_im_chat_user_offline_text)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAnimMeun() {
        mAnimationIn = AnimationUtils.loadAnimation(this, R.anim.bd_im_fragment_in_from_bottom);
        mAnimationOut = AnimationUtils.loadAnimation(this, R.anim.bd_im_fragment_out_to_bottom);
    }

    /**
     * Starts one-to-one setup. It hides the poster switch and the subtitle, rejects id 0 with a
     * toast, then fetches the profile. A profile leads to a status request and UserRunnable; an
     * empty result posts UserNoSupport; a nonzero first argument posts GetUserInfoFailed.
     */
    private void parameterUser(long uic) {
        if (mPosterSwitch != null && mPosterSwitch.getVisibility() != View.INVISIBLE) {
            mPosterSwitch.setVisibility(View.INVISIBLE);
        }
        mSubTitleTv.setVisibility(View.GONE);
        if (uic == 0) {
            mUserInfo = null;
            showToast(R.string.bd_im_read_error);
            return;
        }

        ArrayList<Long> uids = new ArrayList<Long>();
        uids.add(Long.valueOf(uic));
        PluginHostFactory.getInstance().getUsersProfiles(getApplicationContext(), uids, false,
                new PluginHostFactory.IpluginGetUsersProfileListener() {
                    @Override
                    public void onGetUsersProfileBatchResult(int i, String s,
                                                             ArrayList<Long> arrayList1,
                                                             ArrayList<ChatUser> arrayList2) {

                        if (i == 0) {
                            if (arrayList2 != null && arrayList2.size() > 0) {
                                mUserInfo = arrayList2.get(0);
                            }
                            if (mUserInfo != null) {
                                ArrayList<Long> arrayList = new ArrayList<Long>();
                                arrayList.add(Long.valueOf(mUserInfo.getUk()));
                                PluginHostFactory.getInstance().getUserStatus(
                                        getApplicationContext(), arrayList,
                                        new PluginHostFactory.IPluginGetUserStatusListener() {
                                            @Override
                                            public void onGetUsersStatusResult(int i, String s,
                                                    ArrayList<UserStatus> arrayList1) {
                                                // The status is stored only when exactly one entry
                                                // comes back; UserStatusRunnable then shows it on
                                                // the handler's thread.
                                                if (i == 0 && arrayList1.size() == 1) {
                                                    mOnlineStatus = arrayList1.get(0);
                                                    mHandler.post(mUserStatusRunnable);
                                                }
                                            }
                                        }
                                );
                                // UserRunnable is posted right after the status request is issued,
                                // so it does not wait for the status result.
                                mHandler.post(mUserRunnable);
                            } else {
                                mHandler.post(mUserNoSupport);
                            }
                        } else {
                            mHandler.post(mGetUserInfoFailed);
                        }
                    }


                }
        );

        // Begins the timing flow that onDestroy ends; any Throwable from statistics is only
        // logged.
        try {
            String eventName = StatisticsManager
                    .getInstance(getApplicationContext()).getPaCommStr("542", "chat_flow_time");
            if (!TextUtils.isEmpty(eventName)) {
                duFlow = UBC.beginFlow("542", eventName);
            }
        } catch (Throwable e) {
            LogcatUtil.e(TAG, e.getMessage());
        }


    }

    /**
     * Fills ChatInfo from the fetched ChatUser and is called only from UserRunnable, after
     * parameterUser stored mUserInfo. The own display name comes from the host's login JSON, and a
     * parse failure is recorded. The launch avatar wins over the profile icon, and the
     * conversation is marked read at once.
     */
    private void initUserData() {
        String result = PluginHostFactory.getInstance()
                .getLoginUserInfo(getApplicationContext());
        LogcatUtil.d(TAG, "initUserData get login userinfo " + result);
        try {
            JSONObject jsObj = new JSONObject(result);
            ChatInfo.displayname = jsObj.optString("displayName");
        } catch (JSONException e) {
            PluginHostFactory.getInstance().setCrashRecord(this, e);
            e.printStackTrace();
        }
        ChatInfo.mMyHead = PluginHostFactory.getInstance().getUserHeadUrl();
        ChatInfo.mContacter = mUserInfo.getUk();
        ChatInfo.mUid = mUserInfo.getBuid();
        ChatInfo.mStatus = 3;
        ChatInfo.mContacterName = mUserInfo.getUserName();
        if (!TextUtils.isEmpty(mAvatar)) {
            ChatInfo.mOtherHead = mAvatar;
        } else {
            ChatInfo.mOtherHead = mUserInfo.getIconUrl();
        }
        PluginHostFactory.getInstance().setAllMsgRead(getApplicationContext(), 0,
                ChatInfo.mContacter, false);
        if (LogcatUtil.isDebugMode()) {
            LogcatUtil.i(TAG, "uk:" + ChatInfo.mMyUK);
            LogcatUtil.i(TAG, "header:" + ChatInfo.mMyHead);
            LogcatUtil.i(TAG, "" + mUserInfo.toString());
        }
    }

    /**
     * Shows the member-count subtitle, drops any old group info, rejects ids of 0 or below and
     * fetches the group. GroupRunnable is posted only when the first callback argument is 0 and a
     * group came back; otherwise a read-error toast is shown.
     */
    private void parameterGroup(long guid) {
        mSubTitleTv.setVisibility(View.VISIBLE);
        mGroupInfo = null;
        if (guid <= 0) {
            showToast(R.string.bd_im_read_error);
            return;
        }
        ArrayList<String> g_ids = new ArrayList<String>();
        g_ids.add(String.valueOf(guid));
        PluginHostFactory.getInstance().getGroupInfo(getApplicationContext(), g_ids,
                new PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupInfo>>() {
                    @Override
                    public void onResult(int i, String s, ArrayList<GroupInfo> arr) {
                        LogcatUtil.d(TAG, "parameterGroup " + i + s);
                        if (arr != null && arr.size() > 0) {
                            mGroupInfo = arr.get(0);
                            LogcatUtil.d(TAG, "STAR set group type as "
                                    + mGroupInfo.getType() + " " + mGroupInfo.toString());
                        }
                        if (i == 0 && mGroupInfo != null) {
                            mHandler.post(mGroupRunnable);
                        } else {
                            showToast(R.string.bd_im_read_error);
                        }
                    }
                });
    }

    /**
     * Completes group setup after the fragments exist. The contact becomes the numeric group id,
     * or 0 if the id is not a number. The name comes from the launch nick name or else the group.
     * The own profile fields come from the host's login JSON, whose missing keys fall back to the
     * optString and optInt defaults.
     */
    private void initGroupData() {
        LogcatUtil.d(TAG, "set group type as " + mGroupInfo.getType()
                + "  groupname=" + mGroupInfo.getGroupName());
        ChatInfo.mContacter = 0;
        try {
            ChatInfo.mContacter = Long.parseLong(mGroupInfo.getGroupId());
        } catch (Exception e) {
            LogcatUtil.d(TAG, "exception");
            PluginHostFactory.getInstance().setCrashRecord(this, e);
        }
        if (mNickName != null) {
            ChatInfo.mContacterName = mNickName;
        } else {
            ChatInfo.mContacterName = mGroupInfo.getGroupName();
        }
        String result = PluginHostFactory.getInstance()
                .getLoginUserInfo(getApplicationContext());
        LogcatUtil.d(TAG, "initGroupData get login userinfo " + result);
        try {
            JSONObject json = new JSONObject(result);
            ChatInfo.ages = json.optString("agelevel");
            ChatInfo.constellatory = json.optString("horoscope");
            ChatInfo.sexuality = json.optInt("gender", 1);
            ChatInfo.vip = json.optInt("isVip", 0);
            ChatInfo.displayname = json.optString("displayName");
            ChatInfo.mMyHead = json.optString("avatar");
            ChatInfo.nickname = json.optString("nickname");
            LogcatUtil.d(TAG, "getLoginUserInfo head url is " + ChatInfo.mMyHead);
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse json login user info error");
            e.printStackTrace();
        }

        // Star groups take the brief as the permit flag, then show the unread banner and set up
        // the poster.
        if (ChatInfo.mGroupType == 2) {//star
            ChatInfo.isPermit = mGroupInfo.getBrief();
            showUnreadMsgs();
            initPoster();
            if (!checkSettingTip()) {
                mGroupPoster.switchPoster(false);
            }
        } else {
            // Other groups replace the avatar just read from the login JSON with the host's head
            // URL.
            ChatInfo.mMyHead = PluginHostFactory.getInstance().getUserHeadUrl();
        }
        ChatInfo.mStatus = 3;
        PluginHostFactory.getInstance().setAllMsgRead(getApplicationContext(),
                1, ChatInfo.mContacter, false);
        if (LogcatUtil.isDebugMode()) {
            LogcatUtil.i(TAG, "uk:" + ChatInfo.mMyUK);
            LogcatUtil.i(TAG, "" + mGroupInfo.toString());
        }
    }

    // refreshes the c2c user's profile at most every 43200 seconds
    private void updataC2CInfo(final long uid) {
        if (Utils.isTimeToUpdate(getApplicationContext(), 43200L, PrefConstants.KEY_UID_TIME,
                String.valueOf(uid))) {
            ArrayList<Long> uids = new ArrayList<Long>();
            uids.add(Long.valueOf(uid));
            PluginHostFactory.getInstance().getUsersProfiles(getApplicationContext(), uids, true,
                    new PluginHostFactory.IpluginGetUsersProfileListener() {
                        @Override
                        public void onGetUsersProfileBatchResult(int i, String s,
                                                                 ArrayList<Long> arrayList1,
                                                                 ArrayList<ChatUser> arrayList2) {
                            // The refresh time is stored whatever the result, so a failed fetch
                            // also waits the full interval before the next try.
                            Utils.timeUpdate(getApplicationContext(), System.currentTimeMillis() / 1000,
                                    PrefConstants.KEY_UID_TIME, String.valueOf(uid));
                            LogcatUtil.d(TAG, "updata c2c user info");
                        }
                    });
        }
    }

    /**
     * The public account's subscription as the chat service holds it: a chat with it follows it,
     * its third id is its account id, its type its kind, its notices its info's switch.
     */
    private void getSubscribeStatus(long paid, final boolean isDialogShow) {
        // Uses only the PaInfo the host already holds; without one, no message is sent.
        PaInfo pa = PluginHostFactory.getInstance().getPaInfo(getApplicationContext(), paid);
        if (pa == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Builds JSON such as {"type":"7","third_id":"123","notify":1,"is_subscribe":1} and
            // hands it to MSG_SHOW_SUBSCIRBE, which parses it on the handler's thread.
            data.put("type", String.valueOf(pa.getSubtype())).put("third_id", String.valueOf(paid))
                    .put("notify", pa.isMsgNotify() ? 1 : 0).put("is_subscribe", 1);
        } catch (JSONException e) {
            return;
        }
        Message msg = mHandler.obtainMessage(MSG_SHOW_SUBSCIRBE);
        Bundle bundle = new Bundle();
        bundle.putString("subscribe_data", data.toString());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Shows the entry that opens the account's URL, rejects ids of 0 or below, then uses the
     * cached PaInfo or fetches it. Either way, PaRunnable finishes setup on the handler's thread.
     */
    private void parameterPa(long paid) {
        mSubTitleTv.setVisibility(View.GONE);
        mEnterPa = (TextView) findViewById(R.id.bd_im_chat_pa_enter);
        mEnterPa.setVisibility(View.VISIBLE);
        mEnterPa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry does nothing until PaRunnable has stored a PaInfo with a non-empty URL
                // in ChatInfo.
                if (ChatInfo.mPainfo != null
                        && !TextUtils.isEmpty(ChatInfo.mPainfo.getUrl())) {
                    PluginHostFactory.getInstance().loadCommandUri(ActivityChat.this,
                            SearchBoxUtil.createCommanUri(ChatInfo.mPainfo.getUrl()));
                    StatisticsManager.getInstance(ActivityChat.this).add("416",
                            "intoHomePage_click");
                }
            }
        });
        if (paid <= 0) {
            mPaInfo = null;
            showToast(R.string.bd_im_read_error);
            return;
        }

        mPaInfo = PluginHostFactory.getInstance().getPaInfo(getApplicationContext(), paid);

        if (mPaInfo == null) {
            PluginHostFactory.getInstance().getPaInfo(getApplicationContext(), paid,
                    new IMPluginManager.IPluginGetPaInfoListener() {
                        @Override
                        public void onGetPaInfoListener(int resultCode, PaInfo paInfo) {
                            LogUtils.d("FXF", "get painfo " + paInfo + " thread " + Thread.currentThread().getId());
                            mPaInfo = paInfo;
                            mHandler.post(mPaRunnable);

                        }
                    });
        } else {
            mHandler.post(mPaRunnable);
        }

        try {
            String eventName = StatisticsManager
                    .getInstance(getApplicationContext()).getPaCommStr("542", "chat_flow_time");
            if (!TextUtils.isEmpty(eventName)) {
                duFlow = UBC.beginFlow("542", eventName);
            }
        } catch (Throwable e) {
            LogcatUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Posted one second after a successful subscribe; it rebuilds the subscription data from the
     * local PaInfo and sends it through the handler.
     */
    static class SubscribeRunnable implements Runnable {
        private final SoftReference<ActivityChat> activityChatSoftReference;

        private SubscribeRunnable(SoftReference<ActivityChat> activityChatSoftReference) {
            this.activityChatSoftReference = activityChatSoftReference;
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }

            activityChatSoftReference.get().getSubscribeStatus(activityChatSoftReference.get().mPaid, false);
        }
    }

    /**
     * Finishes public-account setup on the handler's thread. With an own id it stores the account
     * in ChatInfo, loads the unread count, builds the fragments and loads the subscription state.
     * The title falls back from the launch title to the account nick name, and subset type 21
     * relabels the entry with the smart tip text.
     */
    static class PaRunnable implements Runnable {

        private final SoftReference<ActivityChat> activityChatSoftReference;

        private PaRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }
            try {
                ChatInfo.mMyUK = PluginHostFactory.getInstance()
                        .getUK(activityChatSoftReference.get().getApplicationContext());
                LogUtils.d(TAG, "parunnable ---> " + ChatInfo.mMyUK);
                // -1 is the value init resets the id to, so it means no own id is available; the
                // screen then shows only the login error toast.
                if (ChatInfo.mMyUK != -1) {
                    activityChatSoftReference.get().mChatStatus = 0;
                    ChatInfo.mMyHead = PluginHostFactory.getInstance().getUserHeadUrl();

                    LogUtils.d(TAG, "parunnable -->1");
                    ChatInfo.mContacter = activityChatSoftReference.get().mPaInfo.getPaId();

                    ChatInfo.mPainfo = activityChatSoftReference.get().mPaInfo;
                    if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) {
                        activityChatSoftReference.get().mUnreadCount = PluginHostFactory.getInstance()
                                .getNewMsgCount(activityChatSoftReference.get(), activityChatSoftReference.get().mPaid);
                        // The count is capped for the chat fragment, for example 350 unread
                        // becomes 200 while 150 stays.
                        if (activityChatSoftReference.get().mUnreadCount > 200) {
                            activityChatSoftReference.get().mUnreadCount = 200;
                        }
                    }
                    ChatInfo.mStatus = 3;

                    activityChatSoftReference.get().initFragment();
                    activityChatSoftReference.get().getSubscribeStatus(activityChatSoftReference.get().mPaid, true);
                } else {
                    activityChatSoftReference.get().showToast(R.string.bd_im_zhida_login_error);
                }
                activityChatSoftReference.get().mPaTitle = TextUtils.isEmpty(activityChatSoftReference.get().mPaTitle)
                        ? activityChatSoftReference.get().mPaInfo.getNickName() : activityChatSoftReference.get().mPaTitle;
                activityChatSoftReference.get().mTitleTV.setText(String.valueOf(activityChatSoftReference.get().mPaTitle));

                if (ChatInfo.mPainfo.getSubsetType() == 21) {
                    activityChatSoftReference.get().mEnterPa.setText(activityChatSoftReference.get().getString(R.string.bd_im_chat_smart_tip));
                }

                activityChatSoftReference.get().showUnreadMsgs();
            } catch (Exception e) {
                LogcatUtil.e(TAG, "activity had destroyed");
            }
        }
    }

    /**
     * Finishes one-to-one setup. With an own id it fills ChatInfo, builds the fragments and checks
     * whether the partner is supported. It then sets the title from the launch name or the profile
     * and starts the runtime profile lookup that drives the follow tip.
     */
    static class UserRunnable implements Runnable {

        private final SoftReference<ActivityChat> activityChatSoftReference;

        private UserRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }

            try {
                ChatInfo.mMyUK = PluginHostFactory.getInstance()
                        .getUK(activityChatSoftReference.get().getApplicationContext());
                if (ChatInfo.mMyUK != -1) {
                    activityChatSoftReference.get().mChatStatus = 0;
                    activityChatSoftReference.get().initUserData();
                    activityChatSoftReference.get().initFragment();

                    activityChatSoftReference.get().checkC2cVersion(activityChatSoftReference.get().mUserBduid);
                } else {
                    activityChatSoftReference.get().showToast(R.string.bd_im_zhida_login_error);
                }

                if (activityChatSoftReference.get().mNickName != null) {
                    activityChatSoftReference.get().mTitleTV.setText(String.valueOf(activityChatSoftReference.get().mNickName));
                } else if (activityChatSoftReference.get().mUserInfo != null) {
                    activityChatSoftReference.get().mTitleTV.setText(
                            String.valueOf(activityChatSoftReference.get().mUserInfo.getUserName()));
                }
                activityChatSoftReference.get().getUserInfo();
            } catch (Exception e) {
                LogcatUtil.e(TAG, "activity had destroyed");
            }

        }
    }

    /**
     * Shows the online line: online text in the online colour, otherwise elapsed seconds since
     * getLastOnlineTime in milliseconds. Under 60 shows fixed text, under 3600 minutes, under
     * 86400 hours, under 604800 days. A time of 0, a negative gap or anything older shows the
     * 7-day text. Example: 5400 s gives 1 hour by integer division.
     */
    static class UserStatusRunnable implements Runnable {
        private final SoftReference<ActivityChat> activityChatSoftReference;

        private UserStatusRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }

            try {
                if (activityChatSoftReference.get().mOnlineStatus != null) {
                    boolean isOnline = activityChatSoftReference.get().mOnlineStatus.isOnline();
                    long time = activityChatSoftReference.get().mOnlineStatus.getLastOnlineTime();
                    if (isOnline) {
                        activityChatSoftReference.get().mUserStatus.setTextColor(ContextCompat.getColor(activityChatSoftReference.get(),
                                ThemeManager.getCurrentThemeRes(activityChatSoftReference.get(), R.color.bd_im_chat_user_online_text)));
                        activityChatSoftReference.get().mUserStatus.setText(activityChatSoftReference.get().getResources().
                                getString(R.string.bd_im_chat_user_online));
                    } else {
                        long elapsed = (System.currentTimeMillis() - time) / 1000;
                        String lastOnlineFormat = activityChatSoftReference.get().getResources().getString(R.string.bd_im_chat_user_online_info);
                        if (time == 0) {
                            activityChatSoftReference.get().mUserStatus.setText(String.format(lastOnlineFormat, "7天"));
                        } else {
                            if (elapsed >= 0) {
                                if (elapsed < 60) {//时间差为1分钟内
                                    activityChatSoftReference.get().mUserStatus.setText("刚刚在线");
                                } else if (elapsed >= 60 && elapsed < 60 * 60) {//时间差为1小时内
                                    activityChatSoftReference.get().mUserStatus.setText(String.format(lastOnlineFormat, String.valueOf((int) (elapsed / 60)).concat("分钟")));
                                } else if (elapsed >= 60 * 60 && elapsed < 60 * 60 * 24) {//时间差为1天内
                                    activityChatSoftReference.get().mUserStatus.setText(String.format(lastOnlineFormat, String.valueOf((int) (elapsed / (60 * 60))).concat("小时")));
                                } else if (elapsed >= 60 * 60 * 24 && elapsed < 60 * 60 * 24 * 7) {//时间差为1周内
                                    activityChatSoftReference.get().mUserStatus.setText(String.format(lastOnlineFormat, String.valueOf((int) (elapsed / (60 * 60 * 24))).concat("天")));
                                } else {
                                    activityChatSoftReference.get().mUserStatus.setText(String.format(lastOnlineFormat, "7天"));
                                }
                            } else {
                                activityChatSoftReference.get().mUserStatus.setText(String.format(lastOnlineFormat, "7天"));
                            }
                        }
                        activityChatSoftReference.get().mUserStatus.setTextColor(ContextCompat.getColor(activityChatSoftReference.get(),
                                ThemeManager.getCurrentThemeRes(activityChatSoftReference.get(), R.color.bd_im_chat_user_offline_text)));
                    }
                }
            } catch (Exception e) {
                LogcatUtil.e(TAG, "activity had destroyed");
            }

        }
    }


    /**
     * Smart chats hide the account entry and the people icon, show the settings text and set the
     * title from the launch JSON, then post SmartRunnable. The "673" show event is counted on
     * every setup.
     */
    private void parameterSmart() {
        mSubTitleTv.setVisibility(View.GONE);
        mEnterPa = (TextView) findViewById(R.id.bd_im_chat_pa_enter);
        mEnterPa.setVisibility(View.INVISIBLE);
        mSmartSetting.setVisibility(View.VISIBLE);
        mOpenMan.setVisibility(View.GONE);
        mTitleTV.setText(mPaTitle);
        mHandler.post(mSmartRunnable);
        StatisticsManager.getInstance(this).add("673", "show");
    }

    /**
     * Reports whether the host holds a draft for the current conversation, querying with 1 for
     * groups and 0 otherwise. Any exception is recorded and counts as no draft.
     */
    private boolean getDraft() {
        try {
            if ((ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP
                    ? PluginHostFactory.getInstance().getDraftMsg(getApplicationContext(),
                            1, ChatInfo.mContacter)
                    : PluginHostFactory.getInstance().getDraftMsg(getApplicationContext(),
                            0, ChatInfo.mContacter)) != null) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "getDraft info excepation" + e.getMessage());
            PluginHostFactory.getInstance().setCrashRecord(this, e);
        }
        return false;
    }

    /**
     * Sets the title after a rename or a member change. Star groups show the group name, falling
     * back to the launch nick name. Other groups also show the member count in parentheses, for
     * example "(12)". Their blank names fall back to the nick name or to the generic group label.
     */
    static class GroupReNameTitleRunnable implements Runnable {

        private final SoftReference<ActivityChat> activityChatSoftReference;

        private GroupReNameTitleRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }
            try {
                ChatInfo.mMyUK = PluginHostFactory.getInstance()
                        .getUK(activityChatSoftReference.get().getApplicationContext());
                String paname = null;
                if (activityChatSoftReference.get().mGroupInfo != null) {
                    paname = activityChatSoftReference.get().mGroupInfo.getGroupName();
                }

                if (ChatInfo.mGroupType == 2) {//star
                    if (paname == null || "".equals(paname.trim())) {
                        if (activityChatSoftReference.get().mNickName != null) {
                            activityChatSoftReference.get().mTitleTV
                                    .setText(String.valueOf(activityChatSoftReference.get().mNickName));
                        } else if (activityChatSoftReference.get().mGroupInfo != null) {
                            activityChatSoftReference.get().mTitleTV.setText(String.valueOf(paname));
                        }
                    } else {
                        activityChatSoftReference.get().mTitleTV.setText(String.valueOf(paname));
                    }
                } else if (paname == null || "".equals(paname.trim())) {
                    if (activityChatSoftReference.get().mNickName != null) {
                        activityChatSoftReference.get().mTitleTV.setText(String.valueOf(activityChatSoftReference.get().mNickName));
                        activityChatSoftReference.get().mSubTitleTv.setText("("
                                + activityChatSoftReference.get().mGroupInfo.getNum() + ")");
                    } else if (activityChatSoftReference.get().mGroupInfo != null) {
                        activityChatSoftReference.get().mTitleTV.setText("群聊");
                        activityChatSoftReference.get().mSubTitleTv.setText("("
                                + activityChatSoftReference.get().mGroupInfo.getNum() + ")");
                    }
                } else {
                    activityChatSoftReference.get().mTitleTV.setText(String.valueOf(paname));
                    activityChatSoftReference.get().mSubTitleTv.setText("("
                            + activityChatSoftReference.get().mGroupInfo.getNum() + ")");
                }
            } catch (Exception e) {
                LogcatUtil.e(TAG, "activity had destroyed");
            }

        }
    }

    /**
     * Finishes group setup, then sets the title the same way as GroupReNameTitleRunnable. A star
     * type chosen at launch (11) is kept; otherwise the server's type decides. Star groups load
     * their unread count, capped at 200, before the fragments are built, so the chat fragment
     * receives it.
     */
    static class GroupRunnable implements Runnable {

        private final SoftReference<ActivityChat> activityChatSoftReference;

        private GroupRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }
            try {
                ChatInfo.mMyUK = PluginHostFactory.getInstance()
                        .getUK(activityChatSoftReference.get().getApplicationContext());
                LogcatUtil.i(TAG, "mMyUK : " + ChatInfo.mMyUK);
                if (ChatInfo.mMyUK != -1) {
                    activityChatSoftReference.get().mChatStatus = 0;
                    if (ChatInfo.mGroupType != 2) {
                        ChatInfo.mGroupType = activityChatSoftReference.get().mGroupInfo.getType();
                    }
                    if (ChatInfo.mGroupType == 2) {
                        activityChatSoftReference.get().mUnreadCount = PluginHostFactory.getInstance()
                                .getGroupUnread(activityChatSoftReference.get(),
                                        String.valueOf(activityChatSoftReference.get().mGroupid));
                        if (activityChatSoftReference.get().mUnreadCount > 200) {
                            activityChatSoftReference.get().mUnreadCount = 200;
                        }
                    }
                    // initGroupData runs after the fragments exist; its star path shows the unread
                    // banner, whose click calls into mChatFragment.
                    activityChatSoftReference.get().initFragment();
                    activityChatSoftReference.get().initGroupData();

                } else {
                    activityChatSoftReference.get().showToast(R.string.bd_im_zhida_login_error);
                }

                String paname = null;
                if (activityChatSoftReference.get().mGroupInfo != null) {
                    paname = activityChatSoftReference.get().mGroupInfo.getGroupName();
                }

                if (ChatInfo.mGroupType == 2) {
                    if (paname == null || "".equals(paname.trim())) {
                        if (activityChatSoftReference.get().mNickName != null) {
                            activityChatSoftReference.get().mTitleTV.setText(String.valueOf(activityChatSoftReference.get().mNickName));
                        } else if (activityChatSoftReference.get().mGroupInfo != null) {
                            activityChatSoftReference.get().mTitleTV.setText(String.valueOf(paname));
                        }
                    } else {
                        activityChatSoftReference.get().mTitleTV.setText(String.valueOf(paname));
                    }
                } else if (paname == null || "".equals(paname.trim())) {
                    if (activityChatSoftReference.get().mNickName != null) {
                        activityChatSoftReference.get().mTitleTV.setText(String.valueOf(activityChatSoftReference.get().mNickName));
                        activityChatSoftReference.get().mSubTitleTv.setText("("
                                + activityChatSoftReference.get().mGroupInfo.getNum() + ")");
                    } else if (activityChatSoftReference.get().mGroupInfo != null) {
                        // Here paname is null or blank, so the title shows the generic group label.
                        activityChatSoftReference.get().mTitleTV.setText("群聊");
                        activityChatSoftReference.get().mSubTitleTv.setText("("
                                + activityChatSoftReference.get().mGroupInfo.getNum() + ")");
                    }
                } else {
                    activityChatSoftReference.get().mTitleTV.setText(String.valueOf(paname));
                    activityChatSoftReference.get().mSubTitleTv.setText("("
                            + activityChatSoftReference.get().mGroupInfo.getNum() + ")");
                }
            } catch (NullPointerException e) {

            }

        }
    }

    /**
     * Posted 100 ms after mAnimationOut ends, once onShowInput has set its listener. It makes the
     * input panel visible and slides it in.
     */
    static class InputRunnable implements Runnable {

        private final SoftReference<ActivityChat> activityChatSoftReference;

        private InputRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);

        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }

            try {
                activityChatSoftReference.get().mInputView.setVisibility(View.VISIBLE);
                activityChatSoftReference.get().mInputView
                        .startAnimation(activityChatSoftReference.get().mAnimationIn);
            } catch (NullPointerException e) {

            }


        }
    }

    /**
     * Posted 100 ms after the slide-out in onShowMenu. It turns the already invisible input panel
     * GONE, which also frees its layout space.
     */
    static class MenuRunnable implements Runnable {

        private final SoftReference<ActivityChat> activityChatSoftReference;

        private MenuRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }
            try {
                activityChatSoftReference.get().mInputView.setVisibility(View.GONE);
            } catch (Exception e) {
                LogcatUtil.e(TAG, "activity had destroyed");
            }

        }
    }

    /**
     * Smart setup: with an own id it loads the cached smart entries and builds the fragments;
     * otherwise it shows the login error toast.
     */
    static class SmartRunnable implements Runnable {

        private final SoftReference<ActivityChat> activityChatSoftReference;

        private SmartRunnable(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }

            ChatInfo.mMyUK = PluginHostFactory.getInstance()
                    .getUK(activityChatSoftReference.get().getApplicationContext());
            LogUtils.d(TAG, "SmallRunnable myuk ---> " + ChatInfo.mMyUK);
            if (ChatInfo.mMyUK != -1) {
                activityChatSoftReference.get().mChatStatus = 0;
                SubscribeManagerImpl.getInstance(activityChatSoftReference.get()).getCacheSmartInfos();
                activityChatSoftReference.get().initFragment();
            } else {
                activityChatSoftReference.get().showToast(R.string.bd_im_zhida_login_error);
            }
        }
    }

    /**
     * The profile call failed. It still builds the fragments but sets mChatStatus to 1, so
     * onDestroy neither detaches nor marks read. It then shows the launch nick name and sends
     * MSG_NOTIFY_GET_USERINFO_FAILED.
     */
    static class GetUserInfoFailed implements Runnable {
        private final SoftReference<ActivityChat> activityChatSoftReference;

        private GetUserInfoFailed(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }
            try {
                ChatInfo.mMyUK = PluginHostFactory.getInstance()
                        .getUK(activityChatSoftReference.get().getApplicationContext());
                activityChatSoftReference.get().mChatStatus = 1;
                activityChatSoftReference.get().initFragment();

                if (activityChatSoftReference.get().mNickName != null) {
                    activityChatSoftReference.get().mTitleTV
                            .setText(String.valueOf(activityChatSoftReference.get().mNickName));
                }
                activityChatSoftReference.get().mHandler.sendEmptyMessage(MSG_NOTIFY_GET_USERINFO_FAILED);
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * No profile came back. It builds the fragments with status 0, sets the title from the launch
     * name and switches to the unsupported state through MSG_NOTIFY_NO_SUPPORT.
     */
    static class UserNoSupport implements Runnable {
        private final SoftReference<ActivityChat> activityChatSoftReference;

        private UserNoSupport(ActivityChat activityChat) {
            activityChatSoftReference = new SoftReference<ActivityChat>(activityChat);
        }

        @Override
        public void run() {
            if (activityChatSoftReference.get() == null) {
                return;
            }
            try {
                ChatInfo.mMyUK = PluginHostFactory.getInstance()
                        .getUK(activityChatSoftReference.get().getApplicationContext());
                activityChatSoftReference.get().mChatStatus = 0;

                activityChatSoftReference.get().initFragment();

                if (activityChatSoftReference.get().mNickName != null) {
                    activityChatSoftReference.get().mTitleTV
                            .setText(String.valueOf(activityChatSoftReference.get().mNickName));
                }
                activityChatSoftReference.get().mHandler.sendEmptyMessage(MSG_NOTIFY_NO_SUPPORT);
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Shows a string resource in the top dialog for 1500 ms on the UI thread. An id of 0 or below,
     * or an empty string, shows nothing.
     */
    private void showToast(int resid) {
        mErrorString = null;
        if (resid > 0) {
            mErrorString = getString(resid);
        }
        if (!TextUtils.isEmpty(mErrorString)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IMTopDialog.getInstance().show(ActivityChat.this, 0, mErrorString, 1500);
                }
            });
        }
    }

    /**
     * Settings button. By category it opens user settings with the partner's id and runtime
     * profile, the host's group page (8 for star groups, 6 otherwise), or the public-account
     * settings. Missing info shows the read-error toast. When the click gets past those checks, an
     * active chat also hides the input panel.
     */
    private View.OnClickListener mOpenManListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (ChatInfo.mChatCategory) {
                case C2C:
                    if (mUserInfo == null) {
                        showToast(R.string.bd_im_read_error);
                        return;
                    }
                    Intent intent;
                    try {
                        intent = new Intent(ActivityChat.this, ActivityUserSetting.class);
                        intent.putExtra("userinfo", mUserInfo.getUk());
                        intent.putExtra("user", mCurrentChatUser);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case GROUP:
                    if (mGroupInfo == null) {
                        showToast(R.string.bd_im_read_error);
                        return;
                    }

                    JSONObject json = new JSONObject();
                    try {
                        json.put("key_contactid", ChatInfo.mContacter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (ChatInfo.mGroupType == 2) {
                        LogcatUtil.d(TAG, "loadSearchBoxUi to star group ");
                        PluginHostFactory.getInstance().loadSearchBoxUi(
                                json.toString(), 8);
                    } else {
                        PluginHostFactory.getInstance().loadSearchBoxUi(
                                json.toString(), 6);
                    }
                    break;
                case SMART:
                    intent = new Intent(ActivityChat.this, ActivityPaSetting.class);
                    intent.putExtra("title", mPaTitle);
                    intent.putExtra("icon", mIcon);
                    startActivity(intent);
                    break;
                case DUZHAN:
                    if (ChatInfo.mPainfo == null) {
                        showToast(R.string.bd_im_read_error);
                    } else {
                        intent = new Intent(ActivityChat.this, ActivityPaSetting.class);
                        startActivity(intent);
                    }
                    StatisticsManager.getInstance(getApplicationContext()).add("417",
                            "setting_click");
                    break;

                default:
                    break;
            }
            if (mChatStatus == 0 && mInputFragment != null)
                mInputFragment.hideInputShow();

        }
    };

    /**
     * Called from the input fragment and from onBackPressed. With an active chat, it closes the
     * input panel and removes the follow dialog immediately before finishing.
     */
    @Override
    public void onBackClick() {
        if (mChatStatus == 0) {
            if (mInputFragment != null)
                mInputFragment.hideInputShow();
            if (mSubscribeDialog != null)
                mSubscribeDialog.dismissImmediate();
        }
        finish();
    }

    /**
     * Slides the input panel out. When the animation ends, the panel becomes invisible and
     * MenuRunnable sets it GONE 100 ms later. This listener replaces any listener that onShowInput
     * set on the same shared animation.
     */
    @Override
    public void onShowMenu() {
        mInputView.startAnimation(mAnimationOut);
        mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mInputView.setVisibility(View.INVISIBLE);
                mHandler.postDelayed(mMeunRunnable, 100);
            }
        });

    }

    /**
     * Starts no animation itself; it only replaces the listener on mAnimationOut. The panel
     * therefore comes back 100 ms after the next run of that animation ends.
     */
    @Override
    public void onShowInput() {
        mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.postDelayed(mInputRunnable, 100);
            }
        });
    }

    /**
     * Returns false in every case, so initGroupData calls switchPoster(false) on every star-group
     * setup.
     */
    private boolean checkSettingTip() {
        return false;
    }

    /**
     * Encodes the partner's id with IMUtils.api_encode_uid and asks the runtime context for the
     * profile. A null user stops here; otherwise it stores the profile, refreshes the follow tip
     * and updates the title and avatar.
     */
    private void getUserInfo() {
        String chatUserId = String.valueOf(IMUtils.api_encode_uid(mUserInfo.getBuid()));
        XifanBaseRuntime.getXifanContext().getUserInfo(chatUserId, user -> {
            if (user == null) {
                return;
            }
            mCurrentChatUser = user;
            getUserProfiles();
            checkFollowStatus();
            updateViewByUserInfo();
        });
    }

    private void getUserProfiles() {
    }

    private void showFollowTips() {
        showSubscribeTip(0);
    }

    /**
     * Returns if a dialog of the same type is already showing. Otherwise it builds a new dialog in
     * the tips container, whose completion callback checks the follow state again.
     */
    private void showSubscribeTip(int type) {
        if (mSubscribeDialog != null && mSubscribeDialog.isDialogShowing()
                && mSubscribeDialog.getCurShowTip() == type) {
            return;
        }
        mSubscribeDialog = new IMSubscribeDialog(this, mTipsContainerView, type, mUserBduid);
        mSubscribeDialog.show(mCurrentChatUser, () -> checkFollowStatus());
    }

    private void hideFollowTips() {
        if (mSubscribeDialog != null && mSubscribeDialog.isDialogShowing()) {
            mSubscribeDialog.dismiss();
        }
    }

    /**
     * True only for launch type 80 with a PaInfo of subtype 7, the case that onResume and onPause
     * report.
     */
    private boolean shouldSendDuPaBInfoMsg() {
        return 80 == mLastCategory && mPaInfo != null
                && mPaInfo.getSubtype() == 7;
    }

    /**
     * Skips the server check when preferences already mark this id as supported; otherwise it
     * queries on a TaskManager task. When i is 0, status 0 switches the screen to unsupported and
     * status 1 caches support, so later opens skip the call.
     */
    private void checkC2cVersion(long uid) {
        if (!isC2cSupport(String.valueOf(uid))) {
            IMPluginManager.IpluginGetOtherUserInfoListener listener =
                    new IMPluginManager.IpluginGetOtherUserInfoListener() {
                        @Override
                        public void onGetOtherUserInfo(int i, int status) {
                            LogcatUtil.i(TAG, "current user status:" + i + "result" + status);
                            if (i == 0 && status == 0) {
                                mHandler.sendEmptyMessage(MSG_NOTIFY_NO_SUPPORT);
                            } else if (i == 0 && status == 1) {
                                saveC2cSupportUid(String.valueOf(uid), true);
                            }
                        }
                    };
            TaskManager.getInstance(this).addTaskRequest(new Runnable() {
                @Override
                public void run() {
                    PluginHostFactory.getInstance()
                            .getOtherUserInfoFromServer(String.valueOf(uid), listener);
                }
            });
        }
    }

    /**
     * Reads the JSON map from id to boolean stored under USER_VERSION_INFO. Missing data, a
     * missing id or bad JSON all count as not supported. Example: {"123":true} makes "123"
     * supported.
     */
    private boolean isC2cSupport(String id) {
        String data = PrefUtils.getPrefString(getApplicationContext(),
                PrefConstants.USER_VERSION_INFO, null);
        boolean supported = false;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.has(id)) {
                    supported = obj.getBoolean(id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogcatUtil.i(TAG, "is support IM:" + supported + " data:" + data);
        return supported;
    }

    /**
     * Adds or overwrites one id in that map and writes the map back. If the stored JSON fails to
     * parse, the old text is written back unchanged.
     */
    private void saveC2cSupportUid(String id, boolean status) {
        JSONObject obj;
        String data = PrefUtils.getPrefString(getApplicationContext(),
                PrefConstants.USER_VERSION_INFO, null);

        if (!TextUtils.isEmpty(data)) {
            try {
                obj = new JSONObject(data);
                obj.put(id, status);
                data = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                obj = new JSONObject();
                obj.put(id, status);
                data = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PrefUtils.setPrefString(getApplicationContext(), PrefConstants.USER_VERSION_INFO, data);
    }

    /**
     * Applies the runtime profile over the launch values. A changed non-empty nick name becomes
     * the title. A changed non-empty avatar becomes ChatInfo.mOtherHead, and the chat list is
     * redrawn.
     */
    private void updateViewByUserInfo() {
        if (mCurrentChatUser == null) {
            return;
        }
        if (!TextUtils.isEmpty(mCurrentChatUser.nickname)
                && !TextUtils.equals(mNickName, mCurrentChatUser.nickname)) {
            mNickName = mCurrentChatUser.nickname;
            mTitleTV.setText(mNickName);
        }
        if (!TextUtils.isEmpty(mCurrentChatUser.avatar)
                && !TextUtils.equals(mAvatar, mCurrentChatUser.avatar)) {
            mAvatar = mCurrentChatUser.avatar;
            ChatInfo.mOtherHead = mAvatar;
            if (mChatFragment != null) {
                mChatFragment.notifyDataSetChanged();
            }
        }
    }

    /**
     * Forwards every result to the input fragment, including the camera capture started with
     * request code 100. The fragment is null if no setup runnable has built it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mInputFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A follow event from elsewhere in the app updates the partner's follow state only when its
     * non-empty authId matches the current partner; the tip is then refreshed.
     */
    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        if (event != null && event.mBean != null && !TextUtils.isEmpty(event.mBean.authId)
                && mCurrentChatUser != null
                && TextUtils.equals(event.mBean.authId, mCurrentChatUser.authId)) {
            mCurrentChatUser.followState = event.mBean.followState;
            checkFollowStatus();
        }
    }

    /**
     * Shows the follow tip for a partner who is not followed and hides it otherwise. Each caller
     * reaches it only after mCurrentChatUser has been set.
     */
    private void checkFollowStatus() {
        if (mCurrentChatUser.isUnFollow()) {
            showFollowTips();
        } else {
            hideFollowTips();
        }
    }
}
