/*
 * Binds a red-packet chat message into a received-message row and runs the grab flow when its
 * bubble is tapped. A tap parses the host user id, sends a grab request for the bound packet and
 * shows a wait dialog; the response's error_code then picks the grab window, an authorisation
 * dialog, the packet detail screen, or a toast. The callback stores resultCode, senderAvatar and
 * grabbedPackMsg in fields and queues work on mHandler, which later calls showGrabWin or
 * showAuthDialog. Toasts and the wait dialog go through runOnUiThread, which needs the context to
 * be a FragmentActivity.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.RedPackMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.GrabRedPacketDetailActivity;
import com.baidu.sumeru.implugin.redpacket.GrabRedPacketWindow;
import com.baidu.sumeru.implugin.redpacket.api.ApiUtils;
import com.baidu.sumeru.implugin.redpacket.api.GrabOpenRedPacketRequest;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketStatus;
import com.baidu.sumeru.implugin.ui.material.app.IMAlertDialog;
import com.baidu.sumeru.implugin.ui.material.app.IMSyncWaitDialog;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReceiveCouponItem extends ChatAdapterReceiveItem {
    private static final String TAG = "ReceiveCouponItem";
    public View mConvertView;
    public TextView mContentTxt;
    public TextView mSubContentTxt;
    public TextView mBaiduMoneyIcon;

    public View mContentView;
    private TextView mLogo;
    private RelativeLayout mBottom;
    private ImageView mContentImg;
    private ImageView mMoneyIcon;

    private Context mContext;
    /**
     * Message codes for mHandler: AUTH_CODE opens the authorisation dialog with a bundle attached,
     * and SHOW_GRAB opens the grab window.
     */
    private static final int AUTH_CODE = 1;
    private static final int SHOW_GRAB = 2;
    /**
     * Replaced on every showProgress call; hideProgressBar cancels whichever dialog this field
     * references at the moment it runs.
     */
    private IMSyncWaitDialog mProgress;

    private static final String RED = "#e9463a";
    private static final String ORANGE = "#f77637";
    private static final String YELLOW = "#f2a512";
    private static final String GREEN = "#00a960";
    private static final String PURPLE = "#7449a6";
    private static final String BLUE = "#0094e6";

    /**
     * resultCode, senderAvatar and grabbedPackMsg are written by the grab response and read
     * afterwards by showGrabWin, so they carry the most recent response to the window.
     */
    private int resultCode = -1;
    /**
     * The message bound by the latest init; while it is null a tap only shows an error toast and
     * sends nothing.
     */
    private RedPackMsg redPackMsg = null;
    private String senderAvatar = "";
    private RedPackMsg grabbedPackMsg = null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTH_CODE:
                    showAuthDialog(msg);
                    break;

                case SHOW_GRAB:
                    showGrabWin();
                    break;

                default:
                    break;
            }
        }

    };

    @SuppressLint("InflateParams")
    public ReceiveCouponItem(Context context, LayoutInflater inflater) {
        mContext = context;
        mConvertView = inflater.inflate(
                R.layout.bd_im_chating_receive_coupon_item, null);
        mContentTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_content);
        mLogo = (TextView) mConvertView.findViewById(R.id.bd_im_red_bottom_logo);
        mBottom = (RelativeLayout) mConvertView.findViewById(R.id.bd_im_red_bottom_l);
        mSubContentTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_msg_subt);
        mTimeTxt = (TextView) mConvertView.findViewById(R.id.bd_im_chating_time_txt);
        mHeadView = (ImageView) mConvertView.findViewById(R.id.bd_im_headview);
        mNameView = (TextView) mConvertView.findViewById(R.id.bd_im_user_name);
        mBaiduMoneyIcon = (TextView) mConvertView.findViewById(R.id.bd_im_chating_msg_subcontent);

        mContentView = mConvertView.findViewById(R.id.bd_im_chating_msg_content_layout);
        mContentImg = (ImageView) mConvertView.findViewById(R.id.bd_im_chating_msg_content_img);
        mMoneyIcon = (ImageView) mConvertView.findViewById(R.id.bd_im_chating_img);

        // Only the root view is tagged; createReceiveCouponItem looks for this tag to reuse the
        // holder.
        mConvertView.setTag(this);

    }

    @Override
    public View getConvertView() {
        return mConvertView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    public static ReceiveCouponItem createReceiveCouponItem(Context context,
            LayoutInflater inflater, ChatMsg msg, View convertView) {
        // A recycled row tagged with this class is returned as it is, and init then rebinds it to
        // the new message.
        if (convertView != null && convertView.getTag() instanceof ReceiveCouponItem) {
            return (ReceiveCouponItem) convertView
                    .getTag();
        } else {
            return new ReceiveCouponItem(context,
                    inflater);
        }
    }

    @Override
    public void init(Context context, ChatMsg msg) {
        // The context is replaced on every bind, and every later request, dialog and toast uses
        // this one.
        mContext = context;

        redPackMsg = (RedPackMsg) msg;

        String content = redPackMsg.getWish();
        // With an empty wish the text view keeps its earlier text, which on a reused row is the
        // previous message's wish.
        if (!TextUtils.isEmpty(content)) {
            mContentTxt.setText(content);
        }

        // Listeners are replaced on each bind, and they read redPackMsg when tapped, so a tap acts
        // on the message bound last.
        mContentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlerGrabRedPackage();
            }
        });

        mContentView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                LogcatUtil.d(TAG, "Receive on long click!!!");
                // Returning true consumes the long press, so no further long-click handling runs
                // for the bubble.
                return true;
            }
        });
        onThemeChanged();
    }

    private void handlerGrabRedPackage() {
        if (redPackMsg == null) {
            LogcatUtil.d(TAG, "redPackMsg is null!!!");
            showToast(mContext.getResources().getString(
                    R.string.bd_im_red_packet_errtype2));
            return;
        }
        LogcatUtil.d(
                TAG,
                "*HB* name: " + redPackMsg.getSendName()
                        + ", logo:" + redPackMsg.getBusiLogo()
                        + ", comment:" + redPackMsg.getWish()
                        + ", redpckid:" + redPackMsg.getRedPacketId());


        // Stays null for any category other than C2C or GROUP, and is then passed to the request
        // as null.
        GrabOpenRedPacketRequest.ActionType type = null;
        if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {
            type = GrabOpenRedPacketRequest.ActionType.SINGLE_GRAB;
        } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
            type = GrabOpenRedPacketRequest.ActionType.GROUPP_GRAB;
        }

        // This is the current user's id from the host. A missing or non-numeric id sends no
        // request.
        String uid = PluginHostFactory.getInstance().getUserId(mContext);
        long senderUid = 0;
        try {
            senderUid = Long.parseLong(uid);
        } catch (Exception e) {
            LogcatUtil.e(TAG, "*HB* senderUid = " + uid);
            showToast(mContext.getResources().getString(
                    R.string.bd_im_red_packet_errtype2));
            return;
        }


        GrabOpenRedPacketRequest request = new GrabOpenRedPacketRequest(
                mContext, type,
                ChatInfo.displayname,
                senderUid,
                PluginHostFactory.getInstance().getCuid(mContext),
                redPackMsg.getRedPacketId());

        // The wait dialog opens before the request is sent, and both callbacks close it before
        // doing anything else.
        showProgress();

        // Captured so the response stays tied to the tapped message even if init rebinds
        // redPackMsg while the request is in flight.
        final RedPackMsg requestedMsg = redPackMsg;
        request.request(new HttpBase.IResultListener() {

            @Override
            public void onSuccess(int status, String result) {
                hideProgressBar();
                // Only status 0 or 200 is parsed; any other status closes the wait dialog and
                // shows nothing.
                if (status == 0 || status == 200) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // getInt throws when error_code is missing or not a number; the catch then
                        // shows status and body joined, e.g. status 200 with body {} gives the
                        // toast 200{}.
                        resultCode = obj.getInt("error_code");
                        String msg = obj.optString("error_msg");
                        senderAvatar = obj.optString("sender_avatar");

                        // Success, expired and no-sub-packet all lead to the grab window, which
                        // receives resultCode together with the captured message.
                        if (resultCode == RedPacketStatus.GrabSuccess.getValue()
                                || resultCode == RedPacketStatus.E_REDPACKET_EXPIRED.getValue()
                                || resultCode == RedPacketStatus.E_REDPACKET_NO_SUB_REDPACKET.getValue()) {
                            LogcatUtil.d(TAG, "*HB* sender avatar = " + senderAvatar);

                            grabbedPackMsg = requestedMsg;
                            mHandler.sendEmptyMessage(SHOW_GRAB);
                        } else if (resultCode == RedPacketStatus.E_REDPACKET_UNAUTH
                                .getValue()) {
                            // optInt gives 0 when service_type is absent; the value travels in the
                            // message bundle to showAuthDialog.
                            int serviceType = obj.optInt("service_type");
                            Message authMsg = new Message();
                            authMsg.what = AUTH_CODE;
                            Bundle bundle = new Bundle();
                            bundle.putInt("serviceType", serviceType);
                            authMsg.setData(bundle);
                            mHandler.sendMessage(authMsg);
                        } else if (resultCode == RedPacketStatus.E_REDPACKET_GRABED
                                .getValue()) {
                            // An already-grabbed packet opens the detail screen straight from this
                            // callback, keyed by the captured packet id.
                            Intent i = new Intent(mContext,
                                    GrabRedPacketDetailActivity.class);
                            i.putExtra("master_redpacket_id",
                                    requestedMsg.getRedPacketId());
                            mContext.startActivity(i);
                        } else if (resultCode == RedPacketStatus.E_REDPACKET_BAD_PARAM
                                .getValue()
                                || resultCode == RedPacketStatus.E_REDPACKET_BAD_SIGN
                                        .getValue()
                                || resultCode == RedPacketStatus.E_REDPACKET_ACCOUNT_FROZED
                                        .getValue()
                                || resultCode == RedPacketStatus.E_REDPACKET_RCS_DENY
                                        .getValue()) {
                            // Bad parameter, bad signature, frozen account and RCS_DENY share
                            // errtype3; not-exist, bad count or amount, unpaid and internal server
                            // error share errtype1.
                            showToast(mContext.getResources().getString(
                                    R.string.bd_im_red_packet_errtype3));
                        } else if (resultCode == RedPacketStatus.E_REDPACKET_NOT_EXIST
                                .getValue()
                                || resultCode == RedPacketStatus.E_REDPACKET_BAD_COUNT_OR_AMOUNT
                                        .getValue()
                                || resultCode == RedPacketStatus.E_REDPACKET_UNPAYD
                                        .getValue()) {
                            showToast(mContext.getResources().getString(
                                    R.string.bd_im_red_packet_errtype1));
                        } else if (resultCode == RedPacketStatus.E_REDPACKET_INTERNAL_SERVER_ERROR
                                .getValue()) {
                            showToast(mContext.getResources().getString(
                                    R.string.bd_im_red_packet_errtype1));
                        } else if (resultCode == RedPacketStatus.E_REDPACKET_UNKNOWN
                                .getValue()) {
                            // For E_REDPACKET_UNKNOWN the server's error_msg text is shown exactly
                            // as received.
                            showToast(msg);
                        } else if (resultCode == RedPacketStatus.E_REDPACKET_SERVER_UNAVAILABLE
                                .getValue()) {
                            showToast(mContext.getResources().getString(
                                    R.string.bd_im_red_packet_errtype2));
                        } else {
                            // Server-unavailable and any code not listed above fall back to
                            // errtype2.
                            showToast(mContext.getResources().getString(
                                    R.string.bd_im_red_packet_errtype2));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(status + result);
                    }

                }
            }

            @Override
            public void onFailure(int status, String result) {
                hideProgressBar();
                // A transport failure always gets the network error text, whatever the status
                // value.
                showToast(mContext.getResources().getString(
                        R.string.bd_im_red_packet_enetworkerr));

            }
        });

    }

    private void showAuthDialog(Message msg) {
        // Holds the service type that onSuccess stored under serviceType; getInt returns 0 if that
        // key is missing.
        final Bundle data = msg.getData();
        String title = mContext.getResources().getString(
                R.string.bd_im_red_packetgrab_auth);
        String content = mContext.getResources().getString(
                R.string.bd_im_red_packetgrab_authtip);
        String okbtn = mContext.getResources().getString(
                R.string.bd_im_red_packetgrab_autok);
        String cancleBtn = mContext.getResources().getString(
                R.string.bd_im_red_packetgrab_autcancel);

        final IMAlertDialog dialog = new IMAlertDialog(mContext, title, content, okbtn, cancleBtn);
        dialog.show();

        // The first listener only closes the dialog; the second closes it and then builds and
        // opens the authorisation page.
        dialog.dialogEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dilogCancel();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dilogCancel();

                int authType = data.getInt("serviceType");
                String baseAuthUrl = ApiUtils.BAIFUBAO_AUTH_URL;
                String ru = "boxapp://im.example";
                try {
                    // Encoding turns the return address's ':' and '/' into %3A and %2F so it stays
                    // a single query value; if encoding throws, the raw text is used instead.
                    ru = URLEncoder.encode(ru, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result has the form base?service_type=N&ru=encoded, so service type 3 gives
                // ?service_type=3&ru= followed by the encoded return address.
                StringBuffer url = new StringBuffer();
                url.append(baseAuthUrl).append("?service_type=")
                        .append(authType)
                        .append("&ru=").append(ru);

                // The authorisation URL is spliced into a JSON string that describes an intent for
                // the host to launch.
                String jsonUrl = "{\"mode\":\"0\",\"intent\":\"intent:#Intent;component=com.baidu.searchbox/.lightbrowser.LightBrowserActivity;S."
                        + "bdsb_light_start_url=" + url.toString() + ";B.bdsb_append_param=true;S.showtitlebar=1;"
                        + "S.showtoolbar=0;S.extra_actionbar_color_str=%23cb2c34;S.extra_actionbar_back_btn_style=light;B.create_menu_key=0;end\","
                        + "\"min_v\":\"16789248\"}";

                ThemeManager.ThemeMode mode = ThemeManager.getThemeMode();
                // The night-theme string differs only in its action-bar colour value and has no
                // back-button style entry.
                if (mode == ThemeManager.ThemeMode.NIGHT) {
                	jsonUrl = "{\"mode\":\"0\",\"intent\":\"intent:#Intent;component=com.baidu.searchbox/.lightbrowser.LightBrowserActivity;S."
                            + "bdsb_light_start_url=" + url.toString() + ";B.bdsb_append_param=true;S.showtitlebar=1;"
                            + "S.showtoolbar=0;S.extra_actionbar_color_str=%23191919;B.create_menu_key=0;end\","
                            + "\"min_v\":\"16789248\"}";
                }

                LogcatUtil.d(TAG, "*HB* auth real name url=" + url.toString());
                LogcatUtil.d(TAG, jsonUrl);

                // Opening the page is left to the host, reached through PluginHostFactory, which
                // receives only the JSON text.
                PluginHostFactory.getInstance().loadUrlUseSearchBox(mContext, jsonUrl);
            }
        });
    }

    private void showToast(final String content) {
        // A null context drops the toast, and a context that is not a FragmentActivity makes the
        // cast throw, which is printed and also drops it.
        if (mContext != null) {
            try {
                ((FragmentActivity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // runOnUiThread runs this at once when already on the UI thread and posts
                        // it otherwise, so showToast may be called from any thread.
                        ToastDialog.getInstance().showCenterToast(mContext, content);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showGrabWin() {
        // Guards on the currently bound message; the window itself is built from grabbedPackMsg,
        // resultCode and senderAvatar left by the last response.
        if (redPackMsg == null) {
            showToast(mContext.getResources().getString(
                    R.string.bd_im_red_packet_errtype1));
            return;
        }
        LogcatUtil.d(
                TAG,
                "*HB* name: " + redPackMsg.getSendName()
                        + ", comment:" + redPackMsg.getWish()
                        + ", redpckid:" + redPackMsg.getRedPacketId());

        // A new window is built on every call, matching the parent in both width and height.
        GrabRedPacketWindow grabWindow = new GrabRedPacketWindow(mContext, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, grabbedPackMsg, resultCode, senderAvatar);
        grabWindow.setAnimationStyle(R.anim.bd_im_anim_fade_in);

        // 使用isShowing()检查popup的状态
        if (!grabWindow.isShowing()) {
            grabWindow.showAtLocation(mConvertView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows a cancelable wait dialog; its cancel listener is empty, so backing out only hides the
     * dialog and the response is still handled when it arrives.
     */
    private void showProgress() {

        try {
            ((FragmentActivity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mProgress = new IMSyncWaitDialog(mContext);
                    mProgress.setCancelable(true);
                    mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    mProgress.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was ever created, for instance when the FragmentActivity cast in
     * showProgress threw.
     */
    private void hideProgressBar() {

        try {
            ((FragmentActivity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each drawable and colour is resolved for the current theme through ThemeManager; the first
     * exception stops the remaining steps and is only printed.
     */
    private void onThemeChanged() {
        try {
            if(null != mContentView) mContentView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, ThemeManager.getCurrentThemeRes(mContext,R.drawable.bd_im_red_top_bg2)));
            if(null != mMoneyIcon) mMoneyIcon.setImageDrawable(ContextCompat.getDrawable(mContext,ThemeManager.getCurrentThemeRes(mContext,R.drawable.bd_im_red_icon_yellow)));
            if(null !=mBaiduMoneyIcon) mBaiduMoneyIcon.setTextColor(ContextCompat.getColor(mContext,ThemeManager.getCurrentThemeRes(mContext,R.color.color_999999)));
            if(null !=mBottom) mBottom.setBackgroundDrawable(ContextCompat.getDrawable(mContext,ThemeManager.getCurrentThemeRes(mContext,R.drawable.bd_im_red_bottom)));
            if(null != mLogo) mLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext,ThemeManager.getCurrentThemeRes(mContext,R.drawable.bd_im_ricon)));
            if(null != mContentTxt) mContentTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext,R.color.bd_im_redpackage_txtcolor)));
            if(null != mSubContentTxt) mSubContentTxt.setTextColor(ContextCompat.getColor(mContext, ThemeManager.getCurrentThemeRes(mContext,R.color.bd_im_redpackage_sub_txtcolor)));
            if(null != mTimeTxt) mTimeTxt.setTextColor(ContextCompat.getColor(mContext,ThemeManager.getCurrentThemeRes(mContext,R.color.color_999999)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
