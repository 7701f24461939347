/*
 * Drives a chat screen's bottom input bar: a text box, a hold-to-talk audio button, an emoji panel
 * and a "more" panel, chosen by the static mMode value that inputSwitchMode turns into keyboard,
 * panel and icon changes. Typed text, images returned from other activities and recorded audio are
 * each built into a chat message whose category and chat type come from the static ChatInfo, then
 * passed to the send listener that SendMsgManager holds under this fragment's key. A global-layout
 * listener measures the soft keyboard's height and stores it in preferences, so the emoji panel
 * and a short-lived placeholder view can take the same height, and MyHandler later removes the
 * placeholder. A draft is loaded when the view is built and saved or deleted on pause, and
 * onResume re-applies the current mode and the theme's colours and icons.
 */
package com.baidu.sumeru.implugin.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.android.imsdk.pubaccount.QuickReply;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.searchbox.permission.DangerousPermissionManager;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.manager.TaskManager;
import com.baidu.sumeru.implugin.net.upload.UploadToBosObject;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.statistic.StatisticsManager;
import com.baidu.sumeru.implugin.ui.fragment.observer.IOnGestureListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.ISendMsgListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.app.IMGroupTipDialog;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.material.widget.ImageButtonText;
import com.baidu.sumeru.implugin.ui.material.widget.emojicon.EmojiconGridFragment;
import com.baidu.sumeru.implugin.ui.material.widget.emojicon.emoji.Emojicon;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.Utils;
import com.baidu.sumeru.implugin.util.audio.AudioRecords;
import com.baidu.sumeru.implugin.util.image.ImageCompressUtil;
import com.baidu.sumeru.implugin.util.image.ImagePathManager;
import com.baidu.sumeru.implugin.util.xml.PrefConstants;
import com.baidu.sumeru.implugin.util.xml.PrefUtils;
import com.baidu.xifan.im.ui.ActivityChat;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入框
 */
public class InputFragment extends AbstractFragment implements TextWatcher,
        View.OnClickListener, View.OnTouchListener, IOnGestureListener, EmojiconGridFragment
                .OnEmojiconClickedListener, AudioRecords.IOnOutTimerListener {

    private ImageButton mBtnBack;

    private EditText mInputTxt;    // 输入框
    /**
     * Serves as both the plus button and the send button: updateInputRightBtnState shows the send
     * label when the box holds non-blank text, and onClick then sends that text instead of opening
     * the more panel.
     */
    private ImageButtonText mMoreInputBtn;
    private ImageButton mAudioInputBtn;
    private ImageButton mEmojiInputBtn;

    private ShowMoreFragment mFragmentMore;
    private EmojiconsFragment mFragmentEmoji;

    /**
     * Values held in mMode. NORMAL raises the keyboard, ENTRY hides the keyboard and every panel,
     * SHOW_MORE and EMOJI open their panel, and AUDIO swaps the text row for the hold-to-talk row.
     * Because mMode is static, it is shared by every instance and outlives any one fragment.
     */
    private static final int MODE_NORMAL = 0; // 普通
    private static final int MODE_SHOW_MORE = 1;
    private static final int MODE_AUDIO = 2;
    private static final int MODE_ENTRY = 3;
    private static final int MODE_EMOJI = 4;   //emojimode

    // 当前输入模式，初始为收起键盘状态
    private static int mMode = MODE_ENTRY;

    /**
     * Message codes that MyHandler acts on. SWITCH_DELAY_TIME is the delay in milliseconds between
     * asking for the keyboard and delivering HIDE_KEYBOARD.
     */
    private static final int HIDE_KEYBOARD = 1;
    private static final int SHOW_QUICK_REPLY = 2;
    private static final int SHOW_TOAST = 3;
    private static final int REFRESH_QUICK_REPLY = 4;
    private static final int SWITCH_DELAY_TIME = 600;

    /**
     * Fetched again from SendMsgManager with mKey before each use, so each send goes to whatever
     * listener is registered under that key at that moment.
     */
    private ISendMsgListener mMsgListener;
    private RelativeLayout mAudioLayout;
    private RelativeLayout mInputLayout;
    private RelativeLayout mBackLayout;
    private RelativeLayout mInputLayoutRoot;
    private TextView mAudioBtn;
    /**
     * Created on the first press of the audio button, with this fragment as its time-out listener,
     * and reused by every later recording.
     */
    private AudioRecords mRecord;
    /**
     * Set by dimMode; onThemeChanged reads it to choose the dim icons and input background over
     * the normal ones.
     */
    private boolean mDimStatus = false;

    private View mSpaceLine;
    private View mSpaceLineEmoj;
    private View mShowMoreLayout;
    private View mShowMoreTopLine;
    private View mShowEmojLayout;
    private View mShowKeyBoardLayout;
    private LinearLayout mInputPan;

    /**
     * The last bottom inset worked out by the layout listener, in pixels, after the navigation bar
     * and status bar corrections. It is compared with each new value to spot navigation-bar
     * changes and to skip repeated layouts.
     */
    private int mPreviousHeight = 0;
    /**
     * Keyboard height read back from the CURRENT_KEYBOARD_HEIGHT preference; displayKeyBoardSpace
     * sizes its placeholder with it.
     */
    private int mKeyboardHeight = 0;
    /**
     * True only while the keyboard placeholder is visible; HIDE_KEYBOARD does nothing unless it is
     * set.
     */
    private boolean mKeyBoardLayoutShowing = false;
    /**
     * Set only after audioStart runs with the permission granted, and cleared on release, cancel,
     * time-out or a missing permission, so audioMsgFactory is reached once per recording.
     */
    private boolean mIsTouchClick = false; // 标志是否正在录音
    /**
     * Both panel heights are kept so that updateDialogLayout can place toasts just above whichever
     * panel is open.
     */
    private int mShowMoreLayoutHeight;  //显示+面板更多的高度
    private int mShowEmojiLayoutHeight;  //显示emoji面板的高度
    /**
     * Set at the end of initView, even when the child-fragment transaction failed. showMenuInput
     * waits on it, and enableVersionUnSupported does nothing until it is true.
     */
    private boolean mInitComplete = false;

    private LinearLayout mRootLayout;
    /**
     * Key under which SendMsgManager stores the send listener; copied from the "key" argument, and
     * left empty when that argument is absent.
     */
    private String mKey = "";

    private IBackListener backListener;

    //因为有些手机更改了状态栏的高度，默认用55
    private int mStatusHeight = 55;

    /**
     * Inflated root. The keyboard layout listener is attached to it, and isNeedReduceStatusHeight
     * measures it.
     */
    private View mMainView;

    /**
     * Changes only when the inset matches the navigation-bar patterns tested in onGlobalLayout; on
     * any other inset it keeps its last value.
     */
    private boolean hasNavigationBar = false;
    /**
     * Passed on to ShowMoreFragment when the more panel is created.
     */
    private ActivityChat.IUpdateChatState mIUpdateChatState;
    /**
     * Runs the fragment's posted work while holding the fragment only through a SoftReference, and
     * returns at once when that reference has been cleared.
     */
    static class MyHandler extends Handler {
        private final SoftReference<InputFragment> inputFragmentSoftReference;

        private MyHandler(InputFragment fragment) {
            this.inputFragmentSoftReference = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (this.inputFragmentSoftReference.get() == null) {
                return;
            }
            // Each case calls get() again. Any exception raised by a step, such as a view that no
            // longer exists, is caught and only logged.
            try {
                switch (msg.what) {
                    case HIDE_KEYBOARD:
                        // Hides the placeholder that normalModeUtil showed 600 ms earlier, and
                        // puts the window back to adjustResize so the layout resizes around the
                        // keyboard itself.
                        if (this.inputFragmentSoftReference.get().mKeyBoardLayoutShowing) {
                            this.inputFragmentSoftReference.get().displayKeyBoardSpace(false);
                            if (this.inputFragmentSoftReference.get().mActivity != null &&
                                    this.inputFragmentSoftReference.get().mActivity.getWindow() != null)
                                this.inputFragmentSoftReference.get().mActivity.getWindow()
                                        .setSoftInputMode(WindowManager.LayoutParams
                                                .SOFT_INPUT_ADJUST_RESIZE);
                            this.inputFragmentSoftReference.get().mKeyBoardLayoutShowing = false;
                        }
                        break;
                    case SHOW_QUICK_REPLY:
                        if (this.inputFragmentSoftReference.get().mFragmentQuickReply != null) {
                            this.inputFragmentSoftReference.get().mFragmentQuickReply.setData(
                                    this.inputFragmentSoftReference.get().mQuickReply,
                                    this.inputFragmentSoftReference.get().mIClickPaQuickReplyListener);
                            this.inputFragmentSoftReference.get().mQuickReplyLayout.setVisibility(View.VISIBLE);
                            // arg1 of 1 slides the layout up from one full height of its own below
                            // its place (a Y delta of 1.0 relative to itself) to its place over
                            // 200 ms; arg1 of 0 shows it at once.
                            if (msg.arg1 == 1) {
                                TranslateAnimation translateAnimation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 1.0f,
                                        Animation.RELATIVE_TO_SELF, 0.0f);
                                translateAnimation.setDuration(200);
                                this.inputFragmentSoftReference.get().mQuickReplyLayout.startAnimation(translateAnimation);
                            }
                        }
                        break;
                    case SHOW_TOAST:
                        // obj carries the toast text; a null or empty string shows nothing.
                        String text = (String) msg.obj;
                        if (!TextUtils.isEmpty(text)) {
                            ToastDialog.getInstance().showCenterToast(
                                    this.inputFragmentSoftReference.get().getContext(), text);
                        }
                        break;
                    case REFRESH_QUICK_REPLY:
                       // Hides the quick-reply row and fetches the replies again; the row is shown
                       // only when the new result has buttons.
                       this.inputFragmentSoftReference.get().refreshQuickReply();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogcatUtil.e("InputFragment", "fragment had destroyed");
            }
        }
    }

    /**
     * When set, both back controls call it instead of finishing the activity.
     */
    public interface IBackListener{
        void onBackClick();
    }

    /**
     * Replaces any listener set earlier; passing null brings back the finish-the-activity
     * behaviour.
     */
    public void setBackListener(IBackListener listener) {
        this.backListener = listener;
    }
    /**
     * 快捷回复数据
     */
    private QuickReply mQuickReply;
    /**
     * 显示快捷回复界面
     */
    private FrameLayout mQuickReplyLayout;
    /**
     * Created and added only for DUZHAN chats; SHOW_QUICK_REPLY does nothing while it is null.
     */
    private QuickReplyFragment mFragmentQuickReply;
    /**
     * Error 0 does nothing. The codes 54000 to 54003 show the bd_im_pa_menu_expired text and then
     * fetch the replies again. Any other code shows the server-error text. Every case goes through
     * mHandler messages instead of touching views from the callback.
     */
    private PluginHostFactory.IPluginClickQuickReplyListener mIClickPaQuickReplyListener =
            new PluginHostFactory.IPluginClickQuickReplyListener() {

        @Override
        public void onClickQuickReply(int errno) {
            switch (errno) {
                case 0:
                    break;
                case 54000:
                case 54001:
                case 54002:
                case 54003:
                    mHandler.obtainMessage(SHOW_TOAST, mActivity.getResources()
                            .getString(R.string.bd_im_pa_menu_expired)).sendToTarget();
                    mHandler.sendEmptyMessage(REFRESH_QUICK_REPLY);
                    break;
                default:
                    mHandler.obtainMessage(SHOW_TOAST,
                            mActivity.getResources()
                                    .getString(R.string.bd_im_pa_menu_server_error)).sendToTarget();
            }
        }
    };

    /**
     * Takes the state callback that is later handed to ShowMoreFragment. newInstance is the path
     * that also sets the listener key.
     */
    public InputFragment(ActivityChat.IUpdateChatState iUpdateChatState){
        this.mIUpdateChatState = iUpdateChatState;
    }
    /**
     * Stores the key in the argument bundle; the setArguments override below copies it into mKey
     * at once.
     */
    public static InputFragment newInstance(String key, ActivityChat.IUpdateChatState iUpdateChatState) {
        InputFragment fragment = new InputFragment(iUpdateChatState);
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the key while the arguments are being set, so mKey is filled before onCreate. A bundle
     * without "key" leaves it as the empty string.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.mKey = args.getString("key", "");
        }
    }

    /**
     * Built during field initialisation, together with the fragment, so messages can be posted
     * from onCreate onward.
     */
    @SuppressLint("HandlerLeak")
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Registers this fragment as SendMsgManager's gesture listener, so outside gestures reach
     * onGestureListener and collapse the bar. It also registers for emoji clicks; onDestroy undoes
     * that. mActivity must be set here, because initView and every mode method read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendMsgManager.getInstance().setGestureListener(this);
        mActivity = (FragmentActivity) getTargetActivity();
        // Height of the bar itself. It is added to the keyboard or panel height whenever the toast
        // position is updated.
        mChatBottomBarHeight = (int) mActivity.getResources().getDimension(R.dimen.bd_im_chat_bottom_bar);
        EmojiconGridFragment.onRegisterListener(this);
    }

    /**
     * The order matters: initView creates the views and child fragments, getDraft may fill the box
     * and switch mode, and dimMode then runs. Only ChatInfo.mStatus 3 leaves the bar editable, and
     * inputSwitchMode also does nothing for any other status.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.mMainView = inflater.inflate(
                R.layout.bd_im_chat_fragment_input, null);
        initView(mMainView);

        getDraft();

        //对于PA  0未关注，1加入群或关注，2已关注隐藏黑名单状态，3已关注展示黑名单状态
        dimMode(ChatInfo.mStatus == 3 ? false : true);

        return mMainView;
    }

    /**
     * The status bar height is read first, because isNeedReduceStatusHeight compares the inset
     * with twice that height. Its result is fixed for the whole life of the layout listener.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusHeight = Utils.getStatusBarHeight(mActivity);
        checkKeyboardHeight(mMainView, isNeedReduceStatusHeight());
    }

    /**
     * Finds every view, wires the listeners, sets the plus-button tip and adds the more, emoji
     * and, for DUZHAN chats, quick-reply child fragments in a single transaction.
     */
    private void initView(View view) {
        mEmojiInputBtn = (ImageButton) view.findViewById(R.id.bd_im_chat_emoji_btn);
        mInputLayoutRoot = (RelativeLayout) view.findViewById(R.id.bd_im_chat_bottom_layout);
        mSpaceLine = view.findViewById(R.id.bd_im_input_top_space_line);
        ((RelativeLayout) view.findViewById(R.id.bd_im_chat_emoji_layout)).setOnClickListener(this);
        mBtnBack = (ImageButton) view.findViewById(R.id.bd_im_chat_backLL);
        mQuickReplyLayout = (FrameLayout) view.findViewById(R.id.bd_im_input_quick_reply_layout);
        mRootLayout = (LinearLayout) view.findViewById(R.id.bd_im_input_root_layout);
        mBtnBack.setOnClickListener(this);

        mAudioInputBtn = (ImageButton) view.findViewById(R.id.bd_im_chat_audio_btn);
        mAudioInputBtn.setVisibility(View.VISIBLE);
        mAudioInputBtn.setOnClickListener(this);
        // isHideAudio is true only for DUZHAN chats whose page info has subset type 21.
        if(isHideAudio()){
            mAudioInputBtn.setVisibility(View.GONE);
            // The button's slot holds its word too: the word goes with the button.
            ((View) mAudioInputBtn.getParent()).setVisibility(View.GONE);
        }

        mMoreInputBtn = (ImageButtonText) view.findViewById(
                R.id.bd_im_chat_input_right_btn);

        // The tip stays on until the KEY_FIRST_SHOWMORE preference becomes true. It is never
        // turned on in DUZHAN chats, or in group chats whose group type is 2.
        if ((!PrefUtils.getPrefBoolean(mActivity.getApplicationContext(),
                PrefConstants.KEY_FIRST_SHOWMORE, false))
                && (ChatInfo.mChatCategory != ChatInfo.ChatCategory.GROUP
                || ChatInfo.mGroupType != 2)
                && (ChatInfo.mChatCategory != ChatInfo.ChatCategory.DUZHAN)) {
            mMoreInputBtn.setTipOn(true);
        }
        mMoreInputBtn.setOnClickListener(this);
        mInputTxt = (EditText) view.findViewById(R.id.bd_im_chat_input_txt);
        // Starting without focus keeps the keyboard down until the user touches the box.
        mInputTxt.clearFocus();
        mInputTxt.setOnTouchListener(this);
        mInputTxt.setBackgroundResource(R.drawable.bd_im_input_edit_bg);

        mAudioLayout = (RelativeLayout) view
                .findViewById(R.id.bd_im_chat_input_audio_background);
        mAudioBtn = (TextView) view.findViewById(R.id.bd_im_chat_input_audio);
        mAudioBtn.setOnTouchListener(this);

        mInputLayout = (RelativeLayout) view
                .findViewById(R.id.bd_im_chat_input_background);
        mBackLayout = (RelativeLayout) view
                .findViewById(R.id.bd_im_chat_back_layout);
        mBackLayout.setOnClickListener(this);
        mShowMoreLayout = view.findViewById(R.id.bd_im_chat_showmore_layout);
        mShowMoreTopLine = view.findViewById(R.id.bottom_more_view);
        mSpaceLineEmoj = view.findViewById(R.id.bottom_emoji_view);
        mShowEmojLayout = view.findViewById(R.id.bd_im_chat_showemoji_layout);
        mShowKeyBoardLayout = view
                .findViewById(R.id.bd_im_chat_keyborad_layout);
        mInputPan = (LinearLayout) view.findViewById(R.id.bd_im_chat_input_layout);
        // SMART chats hide the whole input row, so none of its buttons can be reached.
        if (ChatInfo.ChatCategory.SMART == ChatInfo.mChatCategory) {
            mInputPan.setVisibility(View.GONE);
        } else {
            mInputPan.setVisibility(View.VISIBLE);
        }
        // The transaction is committed with commitAllowingStateLoss, so it does not throw when the
        // activity's state has already been saved. Any exception is logged and recorded through
        // setCrashRecord, and initView still continues.
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            mFragmentMore = ShowMoreFragment.newInstance(mIUpdateChatState);
            // A red-packet click clears the first-time tip in the same way a plus-button click
            // does, and sets the preference so the tip stays off.
            mFragmentMore.setmRedPacketItemClickListener(new ShowMoreFragment.RedPacketItemClickListener() {
                @Override public void onRedpacketClick() {
                    if ((!PrefUtils.getPrefBoolean(mActivity.getApplicationContext(),
                            PrefConstants.KEY_FIRST_SHOWMORE, false))) {
                        PrefUtils.setPrefBoolean(mActivity.getApplicationContext(),
                                PrefConstants.KEY_FIRST_SHOWMORE, true);
                        mMoreInputBtn.setTipOn(false);
                    }
                }
            });
            mFragmentEmoji = EmojiconsFragment.newInstance();
            ft.add(R.id.bd_im_showmore, mFragmentMore).show(mFragmentMore);
            ft.add(R.id.bd_im_showemoji, mFragmentEmoji).show(mFragmentEmoji);
            // The quick-reply row starts hidden; it appears only through SHOW_QUICK_REPLY once
            // replies with buttons arrive.
            mQuickReplyLayout.setVisibility(View.GONE);
            if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) {
                mFragmentQuickReply = QuickReplyFragment.newInstance();
                ft.add(R.id.bd_im_chat_quick_reply_layout, mFragmentQuickReply).show
                        (mFragmentQuickReply);
                getQuickReplies();
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            PluginHostFactory.getInstance().setCrashRecord(mActivity, e);
        }
        mInitComplete = true;
    }

    /**
     * 需要隐藏语音
     * @return
     */
    private boolean isHideAudio() {
        // Checks mPainfo for null first, so a DUZHAN chat without page info keeps its audio
        // button.
        return ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN
                && ChatInfo.mPainfo != null && ChatInfo.mPainfo.getSubsetType() == 21;
    }

    /**
     * Returns without a request when isCuidLogin is true. The callback always overwrites
     * mQuickReply, but it posts SHOW_QUICK_REPLY only when the button list is non-empty, so an
     * empty or null result leaves the row hidden.
     */
    private void getQuickReplies(){
        if (PluginHostFactory.getInstance().isCuidLogin(getContext())) {
            return;
        }
        PluginHostFactory.getInstance().getQuickReply(getContext(),
                ChatInfo.mPaid, new PluginHostFactory.IPluginGetQuickReplyListener() {
                    @Override
                    public void onGetQuickReply(QuickReply result,
                            boolean newest) {
                        mQuickReply = result;
                        if (mQuickReply != null && mQuickReply.getButtonList() != null
                                && mQuickReply.getButtonList().size() > 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = SHOW_QUICK_REPLY;
                            message.arg1 = newest ? 0 : 1; // 1 时展示时播放动画
                            message.sendToTarget();
                        }
                    }

                });
    }

    /**
     * 等待 初始化完成后再进行菜单的编辑状态显示
     */
    public void showMenuInput() {
        // The queued task checks mInitComplete every 10 ms until initView has finished, then posts
        // message code 0. An interrupt is only logged, and the loop goes on.
        TaskManager.getInstance(getContext()).addTaskRequest(new Runnable() {
            @Override
            public void run() {
                while (!mInitComplete) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        LogcatUtil.e(TAG, e.getMessage() + "");
                    }
                }
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    // 草稿存在则显示
    private void getDraft() {
        // Group chats use draft category 1 and every other chat uses 0, the same split SaveDraft
        // uses when it deletes. A draft that is not a TextMsg fails the cast; the exception is
        // logged and recorded, and the box stays empty.
        try {
            ChatMsg draftMsg = null;
            if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
                draftMsg = PluginHostFactory.getInstance().getDraftMsg(
                        mActivity.getApplicationContext(), 1, ChatInfo.mContacter);
            } else {
                draftMsg = PluginHostFactory.getInstance().getDraftMsg(
                        mActivity.getApplicationContext(), 0, ChatInfo.mContacter);
            }
            if (draftMsg != null) {
                String msg = ((TextMsg) draftMsg).getText();
                mInputTxt.setText(msg);
                // Puts the cursor after the restored text so typing continues at its end.
                mInputTxt.setSelection(msg.length());
                // 当获取到草稿后，需要将原草稿删除
                if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP)
                    PluginHostFactory.getInstance().deleteDraftMsg(
                            mActivity.getApplicationContext(), 1, ChatInfo.mContacter);
                else
                    PluginHostFactory.getInstance().deleteDraftMsg(
                            mActivity.getApplicationContext(), 0, ChatInfo.mContacter);
                // Entry mode keeps the keyboard down, so a restored draft does not raise the
                // keyboard on its own.
                mMode = MODE_ENTRY;
                inputSwitchMode();
            }
        } catch (Exception e) {
            Log.e(TAG, "getDraft info excepation", e);
            PluginHostFactory.getInstance().setCrashRecord(mActivity, e);
        }
    }

    // 当输入框中有参数时，保存为草稿
    private void SaveDraft() {
        // Any non-empty text, including text that is only spaces, is saved, because this check
        // does not trim. An empty box deletes any stored draft instead, so clearing the box and
        // leaving removes the old draft.
        String inputTxt = mInputTxt.getText().toString();
        if (!TextUtils.isEmpty(inputTxt)) {
            try {
                TextMsg msg = new TextMsg();
                msg.setContacter(ChatInfo.mContacter);

                msg.setFromUser(ChatInfo.mMyUK);
                msg.setText(inputTxt);

                // Falls back to the string "0" when no user id is available; the id is looked up
                // twice.
                msg.setSenderUid(PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext())
                        != null ? PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext()) :"0");
                // Message time is in whole seconds: for example, 1,700,000,000,123 ms becomes
                // 1,700,000,000.
                msg.setMsgTime(System.currentTimeMillis() / 1000);
                // C2C gives category 0 and chat type 0, GROUP gives 1 and 3, DUZHAN gives 0 and 7.
                // Any other category keeps the message's defaults. The same mapping is repeated in
                // uploadImgMsg, onClick and audioMsgFactory.
                if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {
                    msg.setCategory(0);
                    msg.setChatType(0);
                    msg.setContacterBduid(""+ChatInfo.mUid);
                } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
                    msg.setCategory(1);
                    msg.setChatType(3);
                    msg.setContacterBduid(""+ChatInfo.mUid);
                } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) {
                    msg.setCategory(0);
                    msg.setChatType(7);
                    msg.setContacterBduid(""+ChatInfo.mUid);
                }
                PluginHostFactory.getInstance()
                        .saveAsDraftMsg(mActivity.getApplicationContext(), msg);
            } catch (Exception e) {
                Log.e(TAG, "SaveDraft info excepation" + e.getMessage());
                PluginHostFactory.getInstance().setCrashRecord(mActivity, e);
            }
        } else {
            if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
                PluginHostFactory.getInstance().deleteDraftMsg(mActivity.getApplicationContext(),
                        1, ChatInfo.mContacter);
            } else {
                PluginHostFactory.getInstance().deleteDraftMsg(mActivity.getApplicationContext(),
                        0, ChatInfo.mContacter);
            }
        }
    }

    /**
     * The text watcher is attached only between onResume and onPause, so text set while paused
     * does not go through afterTextChanged. onThemeChanged also runs inputSwitchMode, which
     * re-applies the current mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogcatUtil.d(TAG, "onResume " + mDimStatus);
        mInputTxt.addTextChangedListener(this);
        onThemeChanged();
    }

    /**
     * The watcher is removed before the draft is saved, and the bar then collapses, so the saved
     * text is what the user typed before leaving.
     */
    @Override
    public void onPause() {
        super.onPause();
        mInputTxt.removeTextChangedListener(this);
        SaveDraft();
        hideInputShow();
    }

    @Override
    public void onStop() {
        // Collapses before the base class stops, while the views still exist.
        hideInputShow();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting always begins collapsed, unless the bar is in audio mode, which hideInputShow
        // leaves untouched.
        hideInputShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only hiding collapses the bar; becoming visible again keeps whatever mode was left.
        if (hidden == true) {
            hideInputShow();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Undoes the static emoji registration made in onCreate.
        super.onDestroy();
        EmojiconGridFragment.onUnRegisterListener();
    }

    /**
     * Clears focus in every case, but leaves audio mode as it is, so a hold-to-talk layout
     * survives pauses and gestures. Every other mode falls back to ENTRY. Exceptions, such as
     * views that do not exist yet, are only logged.
     */
    public void hideInputShow() {
        try {
            if (mInputTxt != null) {
                mInputTxt.clearFocus();
            }

            if (mMode == MODE_AUDIO) {
                return;
            }

            mMode = MODE_ENTRY;
            LogcatUtil.e(TAG, "mMode : " + mMode);
            inputSwitchMode();
        } catch (Exception e) {
            LogcatUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 判断输入法的弹出收起
     *
     * @param parentLayout 主面板
     */
    private void checkKeyboardHeight(final View parentLayout
            , final boolean needReduceStatusHeight) {

        // Worked example: root height 2000, visible bottom 1100 and bar height 120 give an inset
        // of 900. If a bar was found earlier this becomes 780, and if the status correction
        // applies with a status height of 55 it becomes 670. Since 670 is over 100 and differs
        // from the previous value, it is stored as the keyboard height.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = parentLayout.getRootView().getHeight();
                // The inset is the part of the root view below the visible window frame: the
                // keyboard, plus the navigation bar when one is present.
                int difference = screenHeight - r.bottom;
                int bothInt = Utils.getBottomBarHeight(mActivity.getApplicationContext());
                // A bar is assumed when the inset equals the bar height, or grew by exactly that
                // much since the last layout. No bar is assumed when the inset is zero, or shrank
                // by exactly the bar height. Any other inset keeps the earlier decision.
                if (difference == bothInt || difference - mPreviousHeight == bothInt) { // 有虚拟按键
                    hasNavigationBar = true;
                } else if (difference == 0 || difference - mPreviousHeight == -bothInt) {// 无虚拟键
                    hasNavigationBar = false;
                }
                if (hasNavigationBar) { // 有虚拟按键
                    difference = difference - bothInt;
                }
                // Subtracts twice the status height only when onViewCreated found an idle inset of
                // exactly that size.
                if(needReduceStatusHeight){
                    difference-=mStatusHeight*2;
                }

                // 获取软键盘的高度
                 if (difference > 100) {
                    // An unchanged height returns here, before mPreviousHeight or the toast
                    // position is touched.
                    if (mPreviousHeight == difference) {
                        return;
                    }
                    PrefUtils.setPrefInt(mActivity.getApplicationContext(),
                            PrefConstants.CURRENT_KEYBOARD_HEIGHT, difference);
                    LogcatUtil.d(TAG, "difference write to xml:" + difference);
                    // A new height over 100 that follows an earlier height over 100 means the
                    // keyboard itself changed size, so the emoji panel's current page is reset.
                    if (mPreviousHeight > 100) {
                        LogcatUtil.d(TAG, "resize of Keyboard");
                        changeFragment();
                    }
                }
                // Insets of 100 or less are also recorded, so the next real keyboard height always
                // counts as a change.
                mPreviousHeight = difference;
                 // The toast is repositioned here only in NORMAL and ENTRY; the other mode methods
                 // position it themselves.
                 if (mMode == MODE_NORMAL || ((mMode == MODE_ENTRY) )) {
                     if (mKeyBoardShowState) {
                         mKeyboardHeight = PrefUtils.getPrefInt(
                                 mActivity.getApplicationContext(),
                                 PrefConstants.CURRENT_KEYBOARD_HEIGHT, 0);
                         // While a keyboard request is pending, the first inset over 100 clears
                         // the pending flag and places the toast above that inset. Until then, the
                         // stored height is used instead of the small current inset.
                         boolean res = difference > 100;
                         mKeyBoardShowState = res ? false : true;
                         int height = difference > 100 ? difference : mKeyboardHeight;
                         ToastDialog.getInstance().updateDialogLayout(
                                 height + mChatBottomBarHeight);
                     } else {
                         ToastDialog.getInstance().updateDialogLayout(
                                 difference + mChatBottomBarHeight);
                     }
                 }
            }
        });

    }

    /**
     * 是否需要修正状态栏高度
     *
     * @return true-则修正状态栏高度
     */
    private boolean isNeedReduceStatusHeight() {
        // Example: with a status height of 63, an inset of exactly 126 returns true. Any other
        // value, or a missing root view, returns false.
        if(mMainView != null ){
            Rect r = new Rect();
            mMainView.getWindowVisibleDisplayFrame(r);
            int screenHeight = mMainView.getRootView().getHeight();
            int padding = screenHeight - r.bottom;
            if(padding == mStatusHeight * 2){
                return true;
            }
        }
        return false;
    }

    /**
     * 键盘尺寸改变时，重置表情面板的当前页
     */
    private void changeFragment() {
        // Reached only from the layout listener, when the stored keyboard height moves from one
        // value above 100 to another.
        mFragmentEmoji.resetCurrentPage();
    }

    /**
     * 键盘展示占位行
     *
     * @param show
     */
    private void displayKeyBoardSpace(boolean show) {
        // Shows the placeholder only when the window is not already in adjustResize mode. It is
        // sized to mKeyboardHeight as last read by the layout listener, and HIDE_KEYBOARD removes
        // it 600 ms later. Any other call hides it.
        if (mActivity == null) {
            return;
        }
        int softInputMode = mActivity.getWindow().getAttributes().softInputMode;
        if (show && softInputMode != (WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE)) {
            if (mShowKeyBoardLayout != null) {
                ViewGroup.LayoutParams params = mShowKeyBoardLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = mKeyboardHeight;
                mShowKeyBoardLayout.setLayoutParams(params);
                mShowKeyBoardLayout.setVisibility(View.VISIBLE);
            }
            mKeyBoardLayoutShowing = true;
        } else {

            if (mShowKeyBoardLayout != null) {
                mShowKeyBoardLayout.setVisibility(View.GONE);
            }
            mKeyBoardLayoutShowing = false;
        }
    }

    /**
     * 展示Emoji图标或者更多功能的view
     *
     * @param showEmoji
     */
    private void displayEmojiOrMore(boolean showEmoji, boolean showMore) {
        // Emoji panel: with a stored keyboard height of, for example, 670, the panel is 670 px
        // high and the window switches to adjustNothing. With a stored height of 100 or less, the
        // bd_im_more_width dimension is used. adjustNothing stays set until HIDE_KEYBOARD restores
        // adjustResize.
        if (showEmoji && mShowEmojLayout != null) {
            ViewGroup.LayoutParams params = mShowEmojLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            //emoji面板高度 = 键盘遮罩高度
            mKeyboardHeight = PrefUtils.getPrefInt(mActivity.getApplicationContext(), PrefConstants
                    .CURRENT_KEYBOARD_HEIGHT, 0);
            if(mKeyboardHeight > 100){
                params.height =  mKeyboardHeight;
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }else{
                params.height =  (int)mActivity.getResources().getDimension(R.dimen.bd_im_more_width);
            }
            // Kept so that emojiMode can place the toast above the panel.
            mShowEmojiLayoutHeight = params.height;
            mShowEmojLayout.setLayoutParams(params);
            mShowEmojLayout.setVisibility(View.VISIBLE);
        } else {
            if (mShowEmojLayout != null) {
                mShowEmojLayout.setVisibility(View.GONE);
            }
        }
        // Turning one panel on with the other off hides the other panel, so at most one of them is
        // visible after each call.
        if (showMore && mShowMoreLayout != null) {
            ViewGroup.LayoutParams params = mShowMoreLayout.getLayoutParams();
            mKeyboardHeight = PrefUtils.getPrefInt(mActivity.getApplicationContext(), PrefConstants
                    .CURRENT_KEYBOARD_HEIGHT, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(mKeyboardHeight > 100){
                params.height =  mKeyboardHeight;
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }else{
                params.height =  (int)mActivity.getResources().getDimension(R.dimen.bd_im_more_width);
            }
            // This overrides the height picked just above, so the more panel always ends at
            // bd_im_more_height. Only the switch to adjustNothing remains from that branch.
            params.height =  (int)mActivity.getResources().getDimension(R.dimen.bd_im_more_height);
            mShowMoreLayoutHeight = params.height;
            mShowMoreLayout.setLayoutParams(params);
            mShowMoreLayout.setVisibility(View.VISIBLE);
        } else {
            if (mShowMoreLayout != null) {
                mShowMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the DATA column of the first row for the given Uri, and closes the cursor in every
     * case. A null cursor or an empty result throws to the caller instead of returning null.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    /**
     * Request 100 uploads the file behind the Uri kept by SendMsgManager; request 101 uploads
     * every path returned by Matisse, one message each. Every result, including cancels and other
     * codes, ends by simulating a right-button click: that closes an open more panel to entry
     * mode, but in normal or emoji mode with non-blank text it sends that text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "upload images ---> " + "requestCode: " + requestCode + "  resultCode:" + resultCode);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Uri mUri = SendMsgManager.getInstance().getmUri();
            Log.d(TAG, "upload images --->");
            if (mUri != null) {
                Log.d(TAG, "upload images ---> " + mUri.toString());
                uploadImgMsg(getRealPathFromUri(mActivity, mUri));
            }
        }else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            List<String> pathResult = Matisse.obtainPathResult(data);
            if (pathResult == null || pathResult.size() == 0) {
                return;
            }
            for (String path : pathResult) {
                uploadImgMsg(path);
            }
        }
        onClick(mMoreInputBtn);
    }

    /**
     * Builds the image message on the calling thread, with its size set only when both sides are
     * positive, progress 1, status 1 and the original path as the local URL. A background task
     * then writes a compressed copy to the cache directory and sends the message from that worker
     * thread.
     */
    private void uploadImgMsg(final String filePath){
        final ImageMsg msg = new ImageMsg();
        int[] wh = Utils.getImageWidthHeight(filePath);
        if (wh != null && wh.length == 2) {
            if (wh[0] > 0 && wh[1] > 0) {
                msg.setImgWH(wh[0], wh[1]);
            }
        }
        msg.setContacter(ChatInfo.mContacter);
        msg.setFromUser(ChatInfo.mMyUK);
        msg.setProgress(1);
        msg.setLocalUrl(filePath);
        msg.setStatus(1);
        msg.setSenderUid(PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext())
                != null ? PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext()) :"0");
        if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {
            msg.setCategory(0);
            msg.setChatType(0);
            msg.setContacterBduid(""+ChatInfo.mUid);
        } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
            msg.setCategory(1);
            msg.setChatType(3);
            msg.setContacterBduid(""+ChatInfo.mUid);
        } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) {
            msg.setCategory(0);
            msg.setChatType(7);
            msg.setContacterBduid(""+ChatInfo.mUid);
        }
        msg.setMsgTime(System.currentTimeMillis() / 1000);
        setStarGroupMsgExt(msg);
        new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                long time = System.currentTimeMillis();
                Bitmap bitmap = ImageCompressUtil.getBitmapFromPath(mActivity.getApplicationContext()
                        , filePath, 250);
                String imgName = null;
                String[] inputArray = filePath.split("/");
                // Example: "/sdcard/pic/a.b.jpg" gives "a.b.jpg", and splitting on dots keeps only
                // "a", so the copy is written as "a" with no extension. An empty path gives an
                // empty name, and nothing is written or sent.
                if (inputArray.length > 0) {
                    imgName = inputArray[inputArray.length - 1];
                }
                if (TextUtils.isEmpty(imgName)) {
                    return null;
                }
                if (imgName.contains(".")) {
                    imgName = imgName.split("\\.")[0];
                }
                String picPath = ImagePathManager.getCacheDir().getAbsolutePath()
                        + File.separator + imgName;
                // The compressed file is written, but the message keeps the original path set
                // before the task started.
                ImageCompressUtil.bitmap2File(bitmap, new File(picPath));
                long endTime = System.currentTimeMillis();
                LogcatUtil.d(TAG, "Compress show picture " + (endTime - time) + " path:" + picPath);
                mMsgListener = SendMsgManager.getInstance().getListener(mKey);
                if (mMsgListener != null) {
                    mMsgListener.onSendMsg(msg);
                }
                return null;
            }
        }.execute(0, 0, 0);
    }
    /**
     * SendMsgManager calls this on outside gestures; it collapses the bar, except in audio mode.
     */
    @Override
    public void onGestureListener() {
        hideInputShow();
    }

    /**
     * Handles two views. The audio button starts recording on press and restores its look on
     * release or cancel; the text box switches to NORMAL mode on release. While recording, release
     * sends the audio and movement updates the cancel state. Every other case returns false, so
     * the view's own touch handling still runs.
     */
    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.d(TAG, "onTouch " + event.getAction());

        if (v.getId() == R.id.bd_im_chat_input_audio) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    //【统计】录音icon点击
                    StatisticsManager.getInstance(getContext()).add("416", "imputvoice_click");
                    // A user who must log in is sent to login, and true is returned, so no
                    // recording starts for this press.
                    if (ChatInfo.needLogin(getContext())) {
                        login();
                        return true;
                    }

                    mAudioBtn
                            .setBackgroundResource(ThemeManager.getCurrentThemeRes(mActivity,
                                    R.drawable.bd_im_input_audio_pressed));
                    mAudioBtn.setText(getResources().getString(
                            R.string.bd_im_audio_recording));
                    // Swiping out of the chat is turned off for as long as the button is held.
                    setSlideAble(false);
                    break;
                case MotionEvent.ACTION_UP:
                    mAudioBtn.setText(getResources().getString(
                            R.string.bd_im_audio_normal));
                    setSlideAble(true);

                    try {
                        mAudioBtn
                                .setBackgroundDrawable(ContextCompat.getDrawable(mActivity,
                                        ThemeManager.getCurrentThemeRes(mActivity,
                                                R.drawable.bd_im_chat_audio)));
                        mAudioBtn.setTextColor(ContextCompat.getColor(mActivity,
                                ThemeManager.getCurrentThemeRes(mActivity,
                                        R.color.bd_im_Chat_txt)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    mAudioBtn.setText(getResources().getString(
                            R.string.bd_im_audio_normal));
                    setSlideAble(true);
                    try {
                        mAudioBtn
                                .setBackgroundDrawable(ContextCompat.getDrawable(mActivity,
                                        ThemeManager.getCurrentThemeRes(mActivity,
                                                R.drawable.bd_im_chat_audio)));
                        mAudioBtn.setTextColor(ContextCompat.getColor(mActivity,
                                ThemeManager.getCurrentThemeRes(mActivity,
                                        R.color.bd_im_Chat_txt)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A cancelled gesture discards the recording through audioCancel instead of
                    // sending it.
                    if (mIsTouchClick) {
                        mIsTouchClick = false;

                    }
                    if (mRecord != null)
                        mRecord.audioCancel();
                    LogcatUtil.d(TAG, "audio is cancel!!");
                    break;
                default:
                    break;
            }

            // Starts only when no recording is running. Any voice playback is stopped through the
            // listener before recording begins.
            if (!mIsTouchClick && event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mRecord == null)

                    mRecord = new AudioRecords(mActivity, this);
                 // 停止播放语音
                mMsgListener = SendMsgManager.getInstance().getListener(mKey);
                if (mMsgListener != null) {
                    mMsgListener.onStopAudio();
                }
                record();

            }
        } else if (v.getId() == R.id.bd_im_chat_input_txt) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //【统计】输入框点击
                StatisticsManager.getInstance(getContext()).add("416", "inputbox_click");
                // Without account authority, the touch is consumed, and the mode stays as it was;
                // login is opened only when one is needed.
                if (!ChatInfo.enableAccountAuthority(getContext())) {
                    if (ChatInfo.needLogin(getContext())) {
                        login();
                    }
                    return true;
                }
                mMode = MODE_NORMAL;
                inputSwitchMode();
            }
        }

        // Runs for any touched view once recording has started, because the flag is shared rather
        // than tied to the audio button.
        if (mIsTouchClick) { // 录音监听
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    mIsTouchClick = false;
                    audioMsgFactory();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX();
                    float y = event.getRawY();
                    int[] mapResult = new int[2];
                    mAudioBtn.getLocationInWindow(mapResult);

                    int btnWidth = mAudioBtn.getWidth();
                    int btnHeight = mAudioBtn.getHeight();

                    // Example: a button at (100, 1800) that is 300 by 120 px, with 20 dp equal to
                    // 60 px, keeps the recording for x between 100 and 400 and y between 1740 and
                    // 1980, bounds not included. Any point outside marks it for cancelling.
                    int spaceInt = Utils.dip2px(mActivity, 20);
                    if (x > mapResult[0]
                            && x < (mapResult[0] + btnWidth)
                            && y > (mapResult[1] - spaceInt)
                            && y < (mapResult[1] + btnHeight + spaceInt)) {

                        mRecord.audioInCancelArea(false);
                    } else {
                        mRecord.audioInCancelArea(true);
                    }
                    return true;
            }
        }
        return false;
    }

    private void record() {
        // Without RECORD_AUDIO, the flag stays false, so the release does not send, and a host
        // dialog asks for it. If every permission is agreed, the system request follows. mRecord
        // must already exist, as onTouch ensures.
        String[] permissionCodes = {Manifest.permission.RECORD_AUDIO};
        if (!PluginHostFactory.getInstance().isPermissionGroupGranted(getTargetActivity(),
                permissionCodes)) {
            mIsTouchClick = false;
            PluginHostFactory.getInstance().requestPermissionsDialog(
                    "plugin_im_send_audiomsg",getTargetActivity(), permissionCodes,
                    new DangerousPermissionManager.RequestPermissionCallBack() {
                        @Override
                        public void requestResult(String key, Boolean isAgree) {
                        }

                        @Override
                        public void isShow(String s, Boolean aBoolean) {

                        }

                        @Override
                        public void isAllAgree(Boolean isAllAgree) {
                            if (isAllAgree) {
                                requestPermission();
                            }
                        }
                    });
        } else {
            mRecord.audioStart();
            mIsTouchClick = true;
        }
    }

    private void requestPermission() {
        // Below API level 23 nothing is requested. Otherwise the activity asks with request code
        // 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mIsTouchClick = false;
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            mActivity.requestPermissions(permissions, 20);
        }
    }

    @Override
    public void onClick(View v) {

        // Applies to every click, including back. In group type 2 chats, isPermit 1 shows a dialog
        // and isPermit 2 dims the bar, and both stop here.
        if (ChatInfo.mGroupType == 2) {
            mMoreInputBtn.setTipOn(false);

            if (ChatInfo.isPermit == 1) {
                new IMGroupTipDialog(mActivity, R.string.bd_im_group_permit).show();
                return;
            } else if (ChatInfo.isPermit == 2) {
                dimMode(true);
                return;
            }
        }

        if (R.id.bd_im_chat_input_right_btn == v.getId()) {

            if ((!PrefUtils.getPrefBoolean(mActivity.getApplicationContext(),
                    PrefConstants.KEY_FIRST_SHOWMORE, false))) {
                PrefUtils.setPrefBoolean(mActivity.getApplicationContext(),
                        PrefConstants.KEY_FIRST_SHOWMORE, true);
                mMoreInputBtn.setTipOn(false);
            }

            String inputTxt = mInputTxt.getEditableText().toString();
            // In audio or more mode, or with blank text, the button toggles the more panel:
            // SHOW_MORE goes to ENTRY, and any other mode goes to SHOW_MORE.
            if (mMode == MODE_AUDIO || mMode == MODE_SHOW_MORE || TextUtils.isEmpty(inputTxt.trim())) {
                //【统计】加号点击添加按钮
                if (mMode != MODE_SHOW_MORE) {
                    StatisticsManager.getInstance(getContext()).add("416", "tuneup_click");
                    mMode = MODE_SHOW_MORE;
                } else {
                    mMode = MODE_ENTRY;
                }
                inputSwitchMode();
                return;
            }

            // The text is read before the box is cleared. Clearing goes through afterTextChanged,
            // which turns the send label back into the plus image.
            mInputTxt.setText("");
            TextMsg msg = new TextMsg();
            msg.setContacter(ChatInfo.mContacter);
            msg.setFromUser(ChatInfo.mMyUK);
            msg.setText(inputTxt);
            msg.setStatus(1);
            msg.setSenderUid(PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext())
                    != null ? PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext()) :"0");
            if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {
                msg.setCategory(0);
                msg.setChatType(0);
                msg.setContacterBduid(""+ChatInfo.mUid);
            } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
                msg.setCategory(1);
                msg.setChatType(3);
                msg.setContacterBduid(""+ChatInfo.mUid);
            } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) {
                msg.setCategory(0);
                msg.setChatType(7);
                msg.setContacterBduid(""+ChatInfo.mUid);
            }
            msg.setMsgTime(System.currentTimeMillis() / 1000);
            // For group type 2 chats this replaces the chat type set above with 4 and adds the
            // profile data.
            setStarGroupMsgExt(msg);
            mMsgListener = SendMsgManager.getInstance().getListener(mKey);
            if (mMsgListener != null) {
                mMsgListener.onSendMsg(msg);
            }

        } else if (R.id.bd_im_chat_audio_btn == v.getId()) {
            //【统计】录音点击 start
            StatisticsManager.getInstance(getContext()).add("416", "voiceicon_click");
            // Needing login opens login and leaves the mode unchanged; otherwise the button
            // toggles between AUDIO and NORMAL.
            if (ChatInfo.needLogin(getContext())) {
                login();
                return;
            }
            //【统计】录音点击 end
            if (mMode != MODE_AUDIO) {

                mMode = MODE_AUDIO;
            } else {
                mMode = MODE_NORMAL;
            }
            inputSwitchMode();
        } else if (R.id.bd_im_chat_back_layout == v.getId()) {
            if (backListener != null) {
                backListener.onBackClick();
            } else {
                // With no back listener, the activity is told to finish, and then the bar
                // collapses.
                getActivity().finish();
                hideInputShow();
            }
        }
        else if (R.id.bd_im_chat_emoji_layout == v.getId()) {
            //【统计】表情
            StatisticsManager.getInstance(getContext()).add("416", "emoticon_image");
            // The emoji button checks account authority the same way the text box does, then
            // toggles between EMOJI and NORMAL.
            if (!ChatInfo.enableAccountAuthority(getContext())) {
                if (ChatInfo.needLogin(getContext())) {
                    login();
                }
                return;
            }
            if (mMode != MODE_EMOJI) {
                mMode = MODE_EMOJI;
            } else {
                mMode = MODE_NORMAL;
            }
            inputSwitchMode();
        } else if (R.id.bd_im_chat_backLL == v.getId()) {
            if (backListener != null) {
                backListener.onBackClick();
            } else {
                getActivity().finish();
                hideInputShow();
            }
        }
    }

    @Override
    public void outTimerListener() {
        // Called by the recorder when its time limit is reached. The flag is cleared before
        // sending, so the release that follows takes no action and the clip is not sent twice.
        if (mIsTouchClick) {
            mIsTouchClick = false;
            audioMsgFactory();
        }

    }

    private void audioMsgFactory() {
        AudioMsg msg = new AudioMsg();
        Pair<String, Integer> params = null;
        try {
            // audioStop yields the file path and the duration. When it throws, the recorder is put
            // in the cancel state, and nothing is sent. A null result also sends nothing.
            params = mRecord.audioStop();
        } catch (Exception e) {
            LogcatUtil.e(TAG, "audio question" + e.getMessage());
            mRecord.audioInCancelArea(true);
            return;
        }

        if (params == null) {
            return;
        }

        final String url = params.first;

        msg.setContacter(ChatInfo.mContacter);
        msg.setFromUser(ChatInfo.mMyUK);

        // The content holds the AMR format and the duration taken from the recorder's result.
        msg.setContent("msg", UploadToBosObject.FORMAT_AMR, params.second);
        msg.setLocalUrl(url);
        msg.setSenderUid(PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext())
                != null ? PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext()) :"0");
        if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {
            msg.setCategory(0);
            msg.setChatType(0);
            msg.setContacterBduid(""+ChatInfo.mUid);
        } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
            msg.setCategory(1);
            msg.setChatType(3);
            msg.setContacterBduid(""+ChatInfo.mUid);
        } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN) {
            msg.setCategory(0);
            msg.setChatType(7);
            msg.setContacterBduid(""+ChatInfo.mUid);
        }
        msg.setMsgTime(System.currentTimeMillis() / 1000);
        setStarGroupMsgExt(msg);
        mMsgListener = SendMsgManager.getInstance().getListener(mKey);
        if (mMsgListener != null) {
            mMsgListener.onSendMsg(msg);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Called after every edit, including setText calls, for as long as the watcher is attached.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateInputRightBtnState(s);
    }

    /**
     * Set in onCreate from the target activity; almost every method depends on it.
     */
    private FragmentActivity mActivity;

    private int mChatBottomBarHeight;

    /**
     * Does nothing unless ChatInfo.mStatus is 3. Every mode except ENTRY tells the listener
     * onSelectEndMsg, and an unknown value is treated as NORMAL. The method always ends by
     * refreshing the right button from the current text.
     */
    private void inputSwitchMode() {
        if (ChatInfo.mStatus != 3) {
            // 对于PA，不展现编辑框相关信息
            return;
        }

        // 是草稿的信息不弹键盘
        switch (mMode) {
            case MODE_NORMAL:
                normalModeUtil(true);
                mMsgListener = SendMsgManager.getInstance().getListener(mKey);
                if (mMsgListener != null) {
                    mMsgListener.onSelectEndMsg();
                }
                break;
            case MODE_SHOW_MORE:
                showMoreMode();
                mMsgListener = SendMsgManager.getInstance().getListener(mKey);
                if (mMsgListener != null) {
                    mMsgListener.onSelectEndMsg();
                }
                break;
            case MODE_AUDIO:
                audioMode();
                mMsgListener = SendMsgManager.getInstance().getListener(mKey);
                if (mMsgListener != null) {
                    mMsgListener.onSelectEndMsg();
                }
                break;
            case MODE_ENTRY:
                normalModeUtil(false);
                break;
            case MODE_EMOJI:
                emojiMode();
                mMsgListener = SendMsgManager.getInstance().getListener(mKey);
                if (mMsgListener != null) {
                    mMsgListener.onSelectEndMsg();
                }
                break;
            default:
                normalModeUtil(true);
                break;
        }
        updateInputRightBtnState(mInputTxt.getText().toString());
    }

    /**
     * Set by normalModeUtil; true means the keyboard was requested and the layout listener has not
     * yet seen an inset over 100.
     */
    private boolean mKeyBoardShowState;

    /**
     * normal模式弹出键盘，entry模式收起键盘
     */
    private void normalModeUtil(boolean bKeyboard) {
        // Both modes close the panels, show the text row, hide the audio row and reset both icons.
        // Only the keyboard case shows the placeholder and schedules HIDE_KEYBOARD 600 ms later.
        if (mEmojiInputBtn != null) {
            mEmojiInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                    R.drawable.bd_im_emoji_status));
        }

        if (bKeyboard) {
            Utils.showKeyboard(mActivity, mInputTxt);
            displayKeyBoardSpace(true);
            mHandler.sendEmptyMessageDelayed(HIDE_KEYBOARD, SWITCH_DELAY_TIME);
        } else {
            Utils.hideKeyboard(mActivity, mInputTxt);
            displayKeyBoardSpace(false);
        }
        displayEmojiOrMore(false, false);
        if (mInputLayout != null) {
            mInputLayout.setVisibility(View.VISIBLE);
        }
        if (mAudioLayout != null) {
            mAudioLayout.setVisibility(View.GONE);
        }

        if (mAudioInputBtn != null) {
            mAudioInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                    R.drawable.bd_im_speech_status));
        }

        mKeyBoardShowState = bKeyboard;
    }

    /**
     * For chats where isHideAudio is true, the text row stays and the audio row stays hidden, so
     * only the icon changes. The toast sits just above the bar.
     */
    private void audioMode() {
        Utils.hideKeyboard(mActivity, mInputTxt);
        displayKeyBoardSpace(false);
        displayEmojiOrMore(false, false);
        mInputLayout.setVisibility(isHideAudio()?View.VISIBLE:View.GONE);
        mAudioLayout.setVisibility(isHideAudio()?View.GONE:View.VISIBLE);
        mAudioInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                R.drawable.bd_im_input_icon_status));
        mEmojiInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                R.drawable.bd_im_emoji_status));
        ToastDialog.getInstance().updateDialogLayout(mChatBottomBarHeight);
    }

    /**
     * displayEmojiOrMore runs before the toast update, so mShowMoreLayoutHeight holds the height
     * of the panel just shown.
     */
    private void showMoreMode() {
        Utils.hideKeyboard(mActivity, mInputTxt);
        displayKeyBoardSpace(false);
        displayEmojiOrMore(false, true);
        mInputLayout.setVisibility(View.VISIBLE);
        mAudioLayout.setVisibility(View.GONE);
        mAudioInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                R.drawable.bd_im_speech_status));
        mEmojiInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                R.drawable.bd_im_emoji_status));
        ToastDialog.getInstance().updateDialogLayout(mShowMoreLayoutHeight + mChatBottomBarHeight);
    }

    /**
     * As in showMoreMode, the emoji height is set before the toast position is computed. The emoji
     * icon shows the keyboard image, so the next tap reads as going back to typing.
     */
    private void emojiMode() {
        Utils.hideKeyboard(mActivity, mInputTxt);
        displayKeyBoardSpace(false);
        displayEmojiOrMore(true, false);
        mInputLayout.setVisibility(View.VISIBLE);
        mAudioLayout.setVisibility(View.GONE);
        mAudioInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                R.drawable.bd_im_speech_status));
        mEmojiInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                R.drawable.bd_im_input_icon_status));
        ToastDialog.getInstance().updateDialogLayout(
                mShowEmojiLayoutHeight + mChatBottomBarHeight);
    }

    /**
     * 暗灰模式，不可编辑
     */
    private void dimMode(boolean bDim) {

        // Only true changes the views: the bar collapses, the text is cleared, and the box and
        // both buttons stop taking clicks and focus. false only records the flag, and nothing is
        // enabled again.
        LogcatUtil.d(TAG, "dimMode " + bDim);
        mDimStatus = bDim;
        if (bDim) {

            normalModeUtil(false);
            mAudioInputBtn.setImageResource(R.drawable.bd_im_speech_dim);
            mAudioInputBtn.setClickable(false);
            mAudioInputBtn.setFocusable(false);

            mInputTxt.setText("");
            mInputTxt.clearFocus();
            mInputTxt.setEnabled(false);
            mInputTxt.setFocusable(false);
            mInputTxt.setBackgroundResource(ThemeManager.getCurrentThemeRes(mActivity,
                    R.drawable.bd_im_input_edit_dimbg));

            mMoreInputBtn.setBackgroundResource(0);
            mMoreInputBtn.setText("");
            mMoreInputBtn.setImageResource(R.drawable.bd_im_show_more_dim);
            mMoreInputBtn.setClickable(false);
            mMoreInputBtn.setFocusable(false);

            mEmojiInputBtn.setImageResource(R.drawable.bd_im_emoji_dim);
            mEmojiInputBtn.setClickable(false);
            mEmojiInputBtn.setFocusable(false);
        }
    }

    /**
     * 根据编辑框中内容是否为空，做相应分支处理
     *
     * @param content
     */
    private void updateInputRightBtnState(CharSequence content) {

        // More and audio modes always show the plus image. Otherwise blank or space-only text
        // shows the plus image, and any other text shows the send label, with grey text in night
        // mode and white otherwise.
        if (mMoreInputBtn != null) {
            mMoreInputBtn.setBackgroundResource(0);

            if (mMode == MODE_SHOW_MORE || mMode == MODE_AUDIO) {
                mMoreInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                        R.drawable.bd_im_show_more_status));
                mMoreInputBtn.setText("");
            } else {
                if (TextUtils.isEmpty(content.toString().trim())) {
                    mMoreInputBtn.setText("");
                    mMoreInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(mActivity,
                            R.drawable.bd_im_show_more_status));
                } else {
                    mMoreInputBtn.setTipOn(false);
                    mMoreInputBtn.setImageDrawable(null);
                    mMoreInputBtn.setBackgroundResource(ThemeManager.getCurrentThemeRes(mActivity,
                            R.drawable.bd_im_send_btn_bg));
                    mMoreInputBtn.setTextSize(getResources().getDimension(R.dimen.bd_im_right_btn_text_size));

                    if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
                        mMoreInputBtn.setColor(Color.parseColor("#808080"));
                    } else {
                        mMoreInputBtn.setColor(Color.parseColor("#ffffff"));
                    }
                    mMoreInputBtn.setText(getString(R.string.bd_im_conversation_send));
                }
            }
        }
    }

    public boolean isShowMoreStatus() {
        // True whenever a panel, either more or emoji, covers the keyboard area.
        return mMode == MODE_SHOW_MORE || mMode == MODE_EMOJI;
    }

    /**
     * 刷新快捷回复按钮
     */
    private void refreshQuickReply() {
        // Hides the row first, so stale replies disappear even when the new fetch finds none.
        mQuickReplyLayout.setVisibility(View.GONE);
        getQuickReplies();
    }

    /**
     * 版本不支持时置为不可编辑
     */
    public void enableVersionUnSupported() {
        // A call before initView finishes is ignored, and is not repeated later.
        if (mInitComplete) {
            dimMode(true);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into the text box, which then updates the right button through
        // the text watcher.
        EmojiconsFragment.input(mInputTxt, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mInputTxt);
    }

    /**
     * 添加 星座 群扩展字段
     * @param msg
     */
    private void setStarGroupMsgExt(ChatMsg msg) {
        // Only for group type 2 chats. A user id that does not parse leaves uid at 0. The name is
        // the member nickname, then ChatInfo.nickname, then displayname. Tags are added only when
        // age or constellation is non-empty, for example ["20", "Leo"]. A JSONException still
        // stores whatever fields were put before it.
        if (ChatInfo.mGroupType == 2) {
            String userId = PluginHostFactory.getInstance().getUserId(mActivity);
            long uid = 0;
            try {
                uid = Long.valueOf(userId);
            } catch (Exception e) {
                LogcatUtil.e(TAG, "transfer build to long value exception");
            }
            String nickName = PluginHostFactory.getInstance().getMemberNickName(mActivity,
                    String.valueOf(ChatInfo.mContacter), uid);
            LogcatUtil.d(TAG, "nickname " + nickName + " " + ChatInfo.mContacter + " " + uid);
            JSONObject object = new JSONObject();
            try {
                object.put("sex", ChatInfo.sexuality);
                object.put("portrait", ChatInfo.mMyHead);
                if (!TextUtils.isEmpty(nickName)) {
                    object.put("name", nickName);
                } else if (!TextUtils.isEmpty(ChatInfo.nickname)) {
                    object.put("name", ChatInfo.nickname);
                } else {
                    object.put("name", ChatInfo.displayname);
                }
                object.put("isVip", ChatInfo.vip);
                JSONArray array = new JSONArray();
                if (!TextUtils.isEmpty(ChatInfo.ages)) { // 年龄
                    array.put(ChatInfo.ages);
                }
                if (!TextUtils.isEmpty(ChatInfo.constellatory)) { // 星座
                    array.put(ChatInfo.constellatory);
                }
                if (array.length() > 0) {
                    object.put("tags", array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            msg.setStarContentExtra(object.toString());
            msg.setChatType(4);
        }

    }

    /**
     * 各种控件根据主题模式改变背景或图片
     */
    private void onThemeChanged() {
        // inputSwitchMode runs first, so each resume re-applies the current mode, for example
        // raising the keyboard again in NORMAL. The views are then recoloured, and the more-button
        // image is changed only while the text is blank, so an active send label stays. Any
        // exception skips the remaining steps.
        LogcatUtil.d(TAG, "onThemeChanged " + mDimStatus);
        inputSwitchMode();
        try {
            if (mRootLayout != null) {
                mRootLayout.setBackgroundColor(ContextCompat.getColor(mActivity,
                        ThemeManager.getCurrentThemeRes(mActivity, R.color.chat_list_bg_color)));
            }

            if (mInputLayoutRoot != null) {
                mInputLayoutRoot.setBackgroundColor(ContextCompat.
                        getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.color.bd_im_menu_background)));
            }
            if (mQuickReplyLayout != null) {
                mQuickReplyLayout.setBackgroundColor(ContextCompat.
                        getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.color.bd_im_menu_background)));
            }

            if (mSpaceLine != null) {
                mSpaceLine.setBackgroundColor(ContextCompat.
                        getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.color.bd_im_chat_line_bottom)));
            }

            if (mBtnBack != null) {
                mBtnBack.setImageResource(ThemeManager.getCurrentThemeRes(
                        mActivity, R.drawable.bd_im_back_status));
            }

            if (mAudioInputBtn != null) {
                if (mDimStatus) {
                    mAudioInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_speech_dim));
                } else if (mMode == MODE_AUDIO) {
                    mAudioInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_input_icon_status));
                } else {
                    mAudioInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_speech_status));
                }
            }
            if (mEmojiInputBtn != null) {
                if (mDimStatus) {
                    mEmojiInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_emoji_dim));
                } else {
                    mEmojiInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_emoji_status));
                }
            }
            if (mMoreInputBtn != null && TextUtils.isEmpty(mInputTxt.getText().toString().trim())) {
                if (mDimStatus) {
                    mMoreInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_show_more_dim));
                } else {
                    mMoreInputBtn.setImageResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_show_more_status));
                }
            }
            if (mInputTxt != null) {
                if (mDimStatus) {
                    mInputTxt.setBackgroundResource(ThemeManager.getCurrentThemeRes(
                            mActivity, R.drawable.bd_im_input_edit_dimbg));
                } else {
                    mInputTxt.setBackgroundDrawable(ContextCompat
                            .getDrawable(mActivity, ThemeManager.getCurrentThemeRes(
                                    mActivity, R.drawable.bd_im_input_edit_bg)));
                }
                mInputTxt.setTextColor(ContextCompat
                        .getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.color.bd_im_Chat_txt)));
            }

            if (mShowMoreLayout != null) {
                mShowMoreLayout.setBackgroundColor(ContextCompat
                        .getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.color.bd_im_more_background)));
            }

            if (mShowMoreTopLine != null) {
                mShowMoreTopLine.setBackgroundColor(ContextCompat
                        .getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.color.bd_im_more_top_line)));
            }

            if (mSpaceLineEmoj != null) {
                mSpaceLineEmoj.setBackgroundColor(ContextCompat
                        .getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity,R.color.bd_im_more_top_line)));
            }
            if (mAudioBtn != null) {
                mAudioBtn.setBackgroundDrawable(ContextCompat
                        .getDrawable(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.drawable.bd_im_chat_audio)));
                mAudioBtn.setTextColor(ContextCompat
                        .getColor(mActivity, ThemeManager.getCurrentThemeRes(
                                mActivity, R.color.bd_im_Chat_txt)));

            }
        } catch (Exception e) {
            LogcatUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 设置是否可滑动退出
     */

    private void setSlideAble(boolean slideAble) {

        // Does nothing unless the host activity is an ActivityChat; onTouch turns sliding off when
        // the audio button is pressed and back on at release or cancel.
        if(mActivity == null || !(mActivity instanceof ActivityChat)){
            return;
        }

        ((ActivityChat) mActivity).setSlideAble(slideAble);

    }
}
