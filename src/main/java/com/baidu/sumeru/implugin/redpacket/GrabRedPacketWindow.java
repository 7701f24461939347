/*
 * Shows a received red packet in a popup, lets the current user open it, and reports the result.
 * The constructor stores fields from the RedPackMsg and the caller's error code, and inflates the
 * layout. initView binds the views and calls initAnim to prepare the animations, and initUI then
 * picks the card's state from errCode and the chat category in ChatInfo. Tapping the open button
 * calls startGrabAnim and then handleGrab. handleGrab parses the current user's id, and
 * openRedPackage sends a GrabOpenRedPacketRequest. Its callback stops the bouncing logo and then
 * opens GrabRedPacketDetailActivity, updates the card in place, or shows a toast. Closing always
 * goes through selfFinish, which needs the context to be a FragmentActivity.
 */
package com.baidu.sumeru.implugin.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.RedPackMsg;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.api.GrabOpenRedPacketRequest;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketStatus;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.material.util.AnimationUtil;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * IM红包抢红包页面
 */
public class GrabRedPacketWindow extends PopupWindow implements View.OnClickListener {
    
    private static final String TAG = "GrabRedPacketWindow";
    
    /**
     * Card views. The outer container closes the window when tapped. rlAnimContainer holds the
     * open button and is visible only while the packet can still be opened.
     */
    private RelativeLayout rlViewContainer;
    private RelativeLayout rlAnimContainer;
    private FrameLayout flRedPacktRoot;
    private FrameLayout flRedPacktRootContainer;
    private LinearLayout llRedPcktContainer;
    private Button btnClose;
    private ImageView imgSenderIcon;
    private TextView tvSenderName;
    private TextView tvRedPcktType;
    private TextView tvRedPcktComment;
    /**
     * Despite its prefix this is a LinearLayout. Tapping it opens the detail activity for this
     * packet.
     */
    private LinearLayout tvDetail;
    /**
     * Overlay that is made visible only in the night theme.
     */
    private TextView cover;
    
    /**
     * Views used by the open animation. The logo row slides right while the button scales, then
     * tvLogoBg bounces until a result arrives.
     */
    private LinearLayout llGrabContainter;
    private FrameLayout grabRoot;
    private TextView tvLogo;
    private TextView tvLogoBg;
    private TextView fakebg;
    private TextView tvTxt;
    
    /**
     * Built once in initAnim and reused on each tap. The listener on rootScaleAnim hides the
     * button and starts upDownLogoTransAnim.
     */
    private Animation rootScaleAnim;
    private Animation logoTransAnim;
    private Animation animBtnPressDown;
    private Animation animBtnPressUp;
    private Animation fakeLogoTransAnim;
    private Animation upDownLogoTransAnim;
    
    private TextView btnOpen;
    
    private Context mContext;
    
    private View mContentView;
    
    /**
     * Pixel distances derived in initAnim from layout param widths, not from measured sizes.
     */
    private int logoMoveLen;
    private int fakeLogoMoveLen;
    
    /**
     * Stays "" when the message is null; openRedPackage sends it as the master packet id.
     */
    private String mRedPacketId = "";
    
    private RedPackMsg redPackMsg = null;
    /**
     * Status handed in by the caller and compared with RedPacketStatus values in initUI. The
     * default of -1 is kept only when the message is null.
     */
    private int errCode = -1;
    private String senderAvatar = "";
    /**
     * Compared with the host's current user id to decide whether the detail link is shown.
     */
    private String senderUid = "";
    
    public GrabRedPacketWindow(Context context, int width, int height,
            RedPackMsg msg, int errcode, String senderIconUrl) {
        super(width, height);
        this.mContext = context;
        // Inflated with no parent. Because there is no root, the root view's layout params in the
        // XML are not applied.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.bd_im_red_packet_grab, null);
        setContentView(mContentView);
        // Focusable plus outside-touchable lets taps outside the content reach the popup, and the
        // background drawable set below is what PopupWindow relies on for outside dismissal.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(mContext, R.color.bd_im_redpckt_grab_trsp)));
        redPackMsg = msg;
        // The id, error code, avatar and sender id are copied only for a non-null message.
        // Otherwise they keep their defaults and a close is requested.
        if (redPackMsg != null) {
            mRedPacketId = redPackMsg.getRedPacketId();
            this.errCode = errcode;
            this.senderAvatar = senderIconUrl;
            senderUid = redPackMsg.getSenderUid();
        } else {
            LogcatUtil.e(TAG, "*HB* redPackMsg is null!");
            selfFinish();
        }
        
        // initView must come before initUI, because initUI writes into the views it binds. initUI
        // repeats the null check and returns early with a toast.
        initView();
        initUI();
    }
    
    private void initView() {
        rlViewContainer = (RelativeLayout) mContentView
                .findViewById(R.id.bd_im_redpckt_grab_container);
        rlAnimContainer = (RelativeLayout) mContentView.findViewById(R.id.bd_im_grab_animroot);
        flRedPacktRoot = (FrameLayout) mContentView.findViewById(R.id.bd_im_redpckt_grab_root);
        flRedPacktRootContainer = (FrameLayout) mContentView
                .findViewById(R.id.bd_im_redpckt_grab_subcontainer);
        llRedPcktContainer = (LinearLayout) mContentView
                .findViewById(R.id.bd_im_redpckt_grab_background);
        btnClose = (Button) mContentView.findViewById(R.id.bd_im_redpckt_grab_close);
        btnOpen = (TextView) mContentView.findViewById(R.id.bd_im_redpckt_tv_grab);
        tvDetail = (LinearLayout) mContentView.findViewById(R.id.bd_im_redpckt_tv_grabshow);
        imgSenderIcon = (ImageView) mContentView.findViewById(R.id.bd_im_redpckt_grab_icon);
        tvSenderName = (TextView) mContentView.findViewById(R.id.bd_im_redpckt_tv_name);
        tvRedPcktType = (TextView) mContentView.findViewById(R.id.bd_im_redpckt_tv_grabtip);
        tvRedPcktComment = (TextView) mContentView.findViewById(R.id.bd_im_redpckt_tv_grabcomment);
        cover = (TextView) mContentView.findViewById(R.id.bd_im_redpckt_grab_cover);
        
        // All four clickable views share onClick, which dispatches on the view id.
        rlViewContainer.setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        
        // 抢红包动画
        grabRoot = (FrameLayout) mContentView.findViewById(R.id.grab_root);
        llGrabContainter = (LinearLayout) mContentView
                .findViewById(R.id.bd_im_redpckt_tv_grablogo);
        btnOpen = (TextView) mContentView.findViewById(R.id.bd_im_redpckt_tv_grab);
        tvLogo = (TextView) mContentView.findViewById(R.id.baidulogo);
        tvLogoBg = (TextView) mContentView.findViewById(R.id.logobg);
        fakebg = (TextView) mContentView.findViewById(R.id.fakebg);
        tvTxt = (TextView) mContentView.findViewById(R.id.bd_im_grab_txttip);
        
        btnOpen.setOnClickListener(this);
        // Night theme is read once at construction. A later theme switch does not update an open
        // window.
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }
        
        // initAnim reads the layout params of views bound above, so it has to run after them.
        initAnim();
    }
    
    private void initAnim() {
        FrameLayout.LayoutParams btnParams = (FrameLayout.LayoutParams) btnOpen
                .getLayoutParams();
        RelativeLayout.LayoutParams logoBgParams = (RelativeLayout.LayoutParams) tvLogoBg.getLayoutParams();
        LinearLayout.LayoutParams logoParams = (android.widget.LinearLayout.LayoutParams) tvLogo
                .getLayoutParams();
        // Widths come from layout params, so they are pixels only when the XML gives fixed sizes.
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) would enter the sums as is. With a 200px button
        // and a 40px logo, logoMoveLen = 100 + 40 = 140.
        logoMoveLen = btnParams.width / 2 + logoParams.width;
        // Half the button minus half the logo background. With a 200px button and a 60px
        // background, fakeLogoMoveLen = 100 - 30 = 70.
        fakeLogoMoveLen = btnParams.width / 2 - logoBgParams.width / 2;
        
        animBtnPressDown = AnimationUtil.loadAnimation(mContext,
                R.anim.bd_im_anim_redpckt_grab_pressdown);
        animBtnPressUp = AnimationUtil.loadAnimation(mContext,
                R.anim.bd_im_anim_redpckt_grab_pressup);
        rootScaleAnim = AnimationUtil.loadAnimation(mContext,
                R.anim.bd_im_anim_redpckt_grab_root);
        // fillAfter keeps the scaled state after the end. The end listener then clears it and
        // hides the button.
        rootScaleAnim.setFillAfter(true);
        
        // The arguments are fromX, toX, fromY, toY deltas in pixels. getLeft is read before the
        // popup has been laid out, so it is 0 here and the row slides from 0 to logoMoveLen. Y
        // stays at 1px throughout.
        logoTransAnim = new TranslateAnimation(tvLogo.getLeft(), tvLogo.getLeft()
                + logoMoveLen, 1.0f, 1.0f);
        logoTransAnim.setDuration(420L);
        logoTransAnim.setFillAfter(true);
        
        // The fake background moves left by fakeLogoMoveLen in 180ms, running alongside the 420ms
        // logo slide.
        fakeLogoTransAnim = new TranslateAnimation(tvLogoBg.getLeft(), tvLogoBg.getLeft()
                - fakeLogoMoveLen, 1.0f, 1.0f);
        fakeLogoTransAnim.setDuration(180L);
        fakeLogoTransAnim.setFillAfter(true);
        
        // Moves up 90px and back, forever. REVERSE makes every other pass run backwards. Only
        // clearAnimation in stopAnim ends it.
        upDownLogoTransAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -90.0f);
        upDownLogoTransAnim.setDuration(350L);
        upDownLogoTransAnim.setRepeatMode(Animation.REVERSE);
        upDownLogoTransAnim.setRepeatCount(Animation.INFINITE);
        
        // Posting with a zero delay defers the start out of the constructor, to when the view's
        // queue runs the task.
        flRedPacktRootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation scaleShowAnim = AnimationUtil.loadAnimation(mContext,
                        R.anim.bd_im_anim_redpckt_show);
                flRedPacktRootContainer.startAnimation(scaleShowAnim);
            }
        }, 0L);
        
        // The same show animation is loaded again as a separate instance, so the inner root scales
        // in together with its container.
        flRedPacktRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation scaleShowAnim = AnimationUtil.loadAnimation(mContext,
                        R.anim.bd_im_anim_redpckt_show);
                flRedPacktRoot.startAnimation(scaleShowAnim);
            }
        }, 0L);
    }
    
    private void initUI() {
        // A null message or E_GET_VALUE_ERR ends here with a toast and a close. Nothing else on
        // the card is filled in.
        if (redPackMsg == null
                || errCode == RedPacketStatus.E_GET_VALUE_ERR.getValue()) {
            // 文本提示后关闭页面
            showToast(RedPacketStatus.E_GET_VALUE_ERR.getDesc());
            selfFinish();
            return;
        }
        // 发送者头像
        ImageLoader.getInstance().displayImage(senderAvatar, imgSenderIcon,
                IMPluginApplication.getImageOptions4My());
        LogcatUtil.d(TAG, "*HB* grabui sender icon = " + senderAvatar);
        // 发送者名字
        String senderName = redPackMsg.getSendName();
        if (!TextUtils.isEmpty(senderName)) {
            tvSenderName.setText(senderName);
        } else {
            LogcatUtil.e(TAG, "*HB* grabact name is null!!!!");
        }
        // 红包类型提示
        tvRedPcktType.setVisibility(View.VISIBLE);
        if (ChatInfo.ChatCategory.C2C == ChatInfo.mChatCategory) {
            tvRedPcktType.setText(mContext.getResources().getString(
                    R.string.bd_im_red_packetgrab_tip));
        } else if (ChatInfo.ChatCategory.GROUP == ChatInfo.mChatCategory) {
            tvRedPcktType.setText(mContext.getResources()
                    .getString(R.string.bd_im_red_packetgrab_tipgrop));
        }
        // Only GrabSuccess passed in by the caller shows the open button. For example,
        // E_REDPACKET_EXPIRED takes the else branch, which hides the button and shows the timeout
        // text.
        if (errCode == RedPacketStatus.GrabSuccess.getValue()) { // 可以抢红包
            if (ChatInfo.ChatCategory.C2C == ChatInfo.mChatCategory) {
                tvTxt.setText("拆红包");
            } else if (ChatInfo.ChatCategory.GROUP == ChatInfo.mChatCategory) {
                tvTxt.setText("抢红包");
            }
            // 发送者本人可查看详情
            if (!TextUtils.isEmpty(senderUid) && senderUid
                    .equals(PluginHostFactory.getInstance().getUserId(mContext))) {
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.INVISIBLE);
            }
            // 显示开始拆红包操作
            rlAnimContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(redPackMsg.getWish())) {
                tvRedPcktComment.setText(redPackMsg.getWish());
            } else {
                LogcatUtil.e(TAG, "*HB* grabact getWish is null!!!!");
            }
        } else {
            // Every other status hides the open button. The visibility of the detail link is
            // decided again below.
            rlAnimContainer.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(senderUid) && senderUid
                    .equals(PluginHostFactory.getInstance().getUserId(mContext))) {
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                tvDetail.setVisibility(View.INVISIBLE);
            }
            if (errCode == RedPacketStatus.E_REDPACKET_EXPIRED.getValue()) {
                // 红包过期
                tvRedPcktComment.setText(mContext.getResources()
                        .getString(R.string.bd_im_red_packetgrab_timeouttip));
            } else if (errCode == RedPacketStatus.E_REDPACKET_NO_SUB_REDPACKET.getValue()) {
                // 手慢了
                tvRedPcktComment.setText(mContext.getResources()
                        .getString(R.string.bd_im_red_packetgrab_failed));
                // For the "too slow" case the detail link is shown to every user, overriding the
                // sender check just above.
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                // An unrecognised code leaves the comment text as the layout defines it.
                LogcatUtil.e(TAG, "*HB* grabact unknow errcode=" + errCode);
            }
        }
    }
    
    /**
     * 显示提示
     * 
     * @param txt 提示文字
     */
    private void showToast(final String txt) {
        // If the context is not a FragmentActivity, the cast throws and the exception is caught
        // and printed, so no toast appears. runOnUiThread lets this be called from any thread.
        if (mContext != null) {
            try {
                ((FragmentActivity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        ToastDialog.getInstance().showCenterToast(mContext,
                                txt);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 关闭当前页面
     */
    private void selfFinish() {
        // Same cast rule as showToast: with a non-FragmentActivity context nothing is dismissed.
        if (mContext != null) {
            try {
                ((FragmentActivity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // Dismisses only while the activity is alive. A popup that is not showing
                        // yet is dismissed once its content is attached.
                        if (!((FragmentActivity) mContext).isFinishing()) {
                            if (isShowing()) {
                                dismiss();
                            } else {
                                mContentView.addOnAttachStateChangeListener(
                                        new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {
                                        // The listener removes itself so the deferred dismiss
                                        // happens only once.
                                        v.removeOnAttachStateChangeListener(this);
                                        // Posting waits until the attach pass completes. The
                                        // checks are then repeated because the activity may have
                                        // finished in the meantime.
                                        v.post(new Runnable() {
                                            public void run() {
                                                if (!((FragmentActivity) mContext).isFinishing()
                                                        && isShowing()) {
                                                    dismiss();
                                                }
                                            }
                                        });
                                    }
                                    
                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                    }
                                });
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // The view id selects the action. The background container and the close button do the
        // same thing.
        if (v != null) {
            int viewId = v.getId();
            if (viewId == R.id.bd_im_redpckt_grab_container) {
                selfFinish();
            } else if (viewId == R.id.bd_im_redpckt_tv_grabshow) {
                // 查看详情页面
                Intent intent = new Intent(mContext, GrabRedPacketDetailActivity.class);
                // The detail page is keyed by the master packet id from the message, and the popup
                // closes after starting it.
                intent.putExtra("master_redpacket_id", redPackMsg.getRedPacketId());
                mContext.startActivity(intent);
                selfFinish();
            } else if (viewId == R.id.bd_im_redpckt_grab_close) {
                selfFinish();
            } else if (viewId == R.id.bd_im_redpckt_tv_grab) {
                // 执行抢红包动作
                startGrabAnim();
                // 执行抢操作
                handleGrab();
            }
        }
    }
    
    private void handleGrab() {
        // Remains null for any category other than C2C or GROUP. In that case the log below is
        // skipped, but openRedPackage is still called with the null action type.
        GrabOpenRedPacketRequest.ActionType grabRequest = null;
        if (ChatInfo.ChatCategory.C2C == ChatInfo.mChatCategory) {
            grabRequest = GrabOpenRedPacketRequest.ActionType.SINGLE_OPEN;
        } else if (ChatInfo.ChatCategory.GROUP == ChatInfo.mChatCategory) {
            grabRequest = GrabOpenRedPacketRequest.ActionType.GROUP_OPEN;
        }
        // The current user's id from the host, not the packet sender.
        String uid = PluginHostFactory.getInstance().getUserId(mContext);
        long realUid;
        // A null or non-numeric id makes parseLong throw. No request is sent then; the animation
        // stops and the window closes.
        try {
            realUid = Long.parseLong(uid);
        } catch (Exception e) {
            LogcatUtil.e(TAG, "*HB* senderUid = " + uid);
            stopAnim();
            selfFinish();
            return;
        }
        // Logs the request parameters only when an action type was chosen.
        if (grabRequest != null) {
            LogcatUtil.d(TAG, "*HB* grabRequest actionType="
                    + grabRequest.getValue() + ",name=" + ChatInfo.displayname
                    + ", realUid=" + realUid + ", redpackageId=" + mRedPacketId);
        }
        // The display name comes from the static ChatInfo.displayname, and the id is the parsed
        // user id of the current user.
        openRedPackage(grabRequest, ChatInfo.displayname, realUid,
                mRedPacketId);
    }
    
    /**
     * 红包拆红包动画+接口处理结果前动画启动
     */
    private void startGrabAnim() {
        btnOpen.postDelayed(new Runnable() {
            @Override
            public void run() {
                // AnimationSet(true) shares one interpolator across its children, and here it
                // holds only rootScaleAnim.
                AnimationSet animSet = new AnimationSet(true);
                animSet.addAnimation(rootScaleAnim);
                btnOpen.startAnimation(animSet);
                animSet.startNow();
                // The logo row slides at the same time as the button scales.
                llGrabContainter.startAnimation(logoTransAnim);
                
                // The listener is attached right after the start but before any frame is drawn, so
                // the end callback is still delivered. Only onAnimationEnd does any work.
                rootScaleAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The bouncing logo background is revealed. The slid row and the button
                        // are cleared and hidden; clearing first drops their fillAfter transforms.
                        tvLogoBg.setVisibility(View.VISIBLE);
                        llGrabContainter.clearAnimation();
                        llGrabContainter.setVisibility(View.GONE);
                        btnOpen.clearAnimation();
                        btnOpen.setVisibility(View.GONE);
                        tvLogo.setVisibility(View.GONE);
                        // The bounce then runs until stopAnim clears it when a result arrives.
                        tvLogoBg.startAnimation(upDownLogoTransAnim);
                    }
                });
            }
        }, 0L);
        
        // The fake background slides left at the same time the button animation starts.
        fakebg.postDelayed(new Runnable() {
            @Override
            public void run() {
                fakebg.startAnimation(fakeLogoTransAnim);
            }
        }, 0L);
    }
    
    /**
     * 开红包
     * 
     * @param actionType
     *            领取方式
     * @param senderUserName
     *            显示名称
     * @param senderUid
     *            当前用户uid
     * @param masterPacketId
     *            父红包id
     */
    private void openRedPackage(GrabOpenRedPacketRequest.ActionType actionType,
            String senderUserName, long senderUid, String masterPacketId) {
        // The request carries the action type, display name, numeric user id, the host's cuid and
        // the master packet id.
        GrabOpenRedPacketRequest grabRequest = new GrabOpenRedPacketRequest(
                mContext,
                actionType,
                senderUserName,
                senderUid,
                PluginHostFactory.getInstance().getCuid(mContext),
                masterPacketId);
        grabRequest.request(new HttpBase.IResultListener() {
            // On a network failure the bounce stops, a network error toast is shown, and the
            // window closes.
            public void onFailure(int statusCode, final String content) {
                // 停止动画显示抢红包结果
                stopAnim();
                showToast(mContext.getResources().getString(
                        R.string.bd_im_red_packet_enetworkerr));
                selfFinish();
            };
            
            public void onSuccess(int statusCode, final String content) {
                // Only a status of 0 or 200 is processed. Any other status does nothing, so the
                // logo keeps bouncing and the window stays open.
                if (statusCode == 0 || statusCode == 200) {
                    // 停止动画显示抢红包结果
                    stopAnim();
                    // 显示抢的结果
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObj = new JSONObject(content);
                            // getInt throws when error_code is missing or not numeric. The catch
                            // below then toasts the status followed by the body; for example, 200
                            // and "{}" give "200{}", and the window closes.
                            int errorCode = jsonObj.getInt("error_code");
                            String errorMsg = jsonObj.optString("error_msg");
                            
                            if (errorCode == RedPacketStatus.GrabSuccess
                                    .getValue()) {
                                // 抢到红包-跳转红包详情
                                showSuccessVoice();
                                Intent intent = new Intent(mContext,
                                        GrabRedPacketDetailActivity.class);
                                intent.putExtra(
                                        "master_redpacket_id",
                                        masterPacketId);
                                mContext.startActivity(intent);
                                selfFinish();
                            } else if (errorCode == RedPacketStatus.E_REDPACKET_NO_SUB_REDPACKET
                                    .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_NOT_EXIST
                                            .getValue()) {
                                // The card is updated in place to the "failed" text with the
                                // detail link visible, and the window stays open. The change is
                                // posted to the UI thread because it touches views.
                                try {
                                    ((FragmentActivity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // 没抢到显示提示
                                                    rlAnimContainer
                                                            .setVisibility(View.INVISIBLE);
                                                    tvRedPcktComment.setText(mContext
                                                            .getResources()
                                                            .getString(
                                                                    R.string.bd_im_red_packetgrab_failed));
                                                    tvDetail.setVisibility(View.VISIBLE);
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (errorCode == RedPacketStatus.E_REDPACKET_EXPIRED
                                    .getValue()) {
                                // 红包已过期
                                try {
                                    ((FragmentActivity) mContext)
                                            .runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // 没抢到显示提示
                                                    rlAnimContainer
                                                            .setVisibility(View.INVISIBLE);
                                                    if (!TextUtils.isEmpty(GrabRedPacketWindow.this.senderUid)
                                                            && GrabRedPacketWindow.this.senderUid
                                                                    .equals(PluginHostFactory
                                                                            .getInstance()
                                                                            .getUserId(mContext))) {
                                                        tvDetail.setVisibility(View.VISIBLE);
                                                    } else {
                                                        tvDetail.setVisibility(View.INVISIBLE);
                                                    }
                                                    tvRedPcktComment.setText(mContext
                                                            .getResources()
                                                            .getString(
                                                                    R.string.bd_im_red_packetgrab_timeouttip));
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (errorCode == RedPacketStatus.E_REDPACKET_BAD_PARAM
                                            .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_BAD_SIGN
                                    .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_UNAUTH
                                    .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_ACCOUNT_FROZED
                                    .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_RCS_DENY
                                            .getValue()) {
                                // Parameter, signature, auth, frozen-account and risk-control
                                // codes all show the same errtype3 toast and leave the window
                                // open.
                                showToast(mContext
                                        .getResources()
                                        .getString(
                                                R.string.bd_im_red_packet_errtype3));
                            } else if (errorCode == RedPacketStatus.E_REDPACKET_NOT_EXIST
                                    .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_EXPIRED
                                            .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_GRABED
                                            .getValue()
                                    || errorCode == RedPacketStatus.E_REDPACKET_NO_SUB_REDPACKET
                                            .getValue()) {
                                // Shows the same errtype3 toast and keeps the window open.
                                showToast(mContext
                                        .getResources()
                                        .getString(
                                                R.string.bd_im_red_packet_errtype3));
                            } else if (errorCode == RedPacketStatus.E_REDPACKET_INTERNAL_SERVER_ERROR
                                    .getValue()) {
                                // A server-side error shows the errtype1 toast, and the window
                                // stays open.
                                showToast(mContext
                                        .getResources()
                                        .getString(
                                                R.string.bd_im_red_packet_errtype1));
                            } else if (errorCode == RedPacketStatus.E_REDPACKET_UNKNOWN
                                    .getValue()) {
                                // Shows the server's own error_msg. optString gives "" when the
                                // field is missing.
                                showToast(errorMsg);
                            } else {
                                // Any code not matched above shows the raw response body as the
                                // toast, then closes the window.
                                showToast(content);
                                selfFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(statusCode + content);
                            selfFinish();
                        }
                    }
                }
            };
        });
    }
    
    /**
     * 停止动画- 准备显示抢红包结果
     */
    private void stopAnim() {
        // Clearing the animation ends the infinite bounce and leaves tvLogoBg visible in place. It
        // is posted so that it runs on the view's thread even when called from a callback.
        tvLogoBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLogoBg.clearAnimation();
            }
        }, 0L);
    }
    
    private void showSuccessVoice() {
        // A new MediaPlayer is created on each call and started right away to play the bundled
        // sound.
        MediaPlayer mediaPlayer = MediaPlayer.create(mContext,
                R.raw.open_lucky_money);
        mediaPlayer.start();
    }
}
