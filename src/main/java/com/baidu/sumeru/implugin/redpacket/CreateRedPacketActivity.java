/*
 * Lets the user build a red packet for the current chat, either a single fixed packet or a group
 * packet split into random shares, and pay for it. onCreate finds the views, then initData reads
 * the intent to pick the mode, which sets the amount cap PCKT_MAX_MONEY and shows or hides the
 * count row. Two TextWatchers and two InputFilters recheck both inputs on every edit and call
 * updateCommitBtnUi to enable or disable the commit button. On commit, onClick sends a create
 * request, passes the returned cashier parameters to the host pay call, and posts a delayed
 * CHECK_PAY message that sends a payment check only if payResponse is still false by then.
 */
package com.baidu.sumeru.implugin.redpacket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.searchbox.plugin.api.PayPluginManager;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.api.CreateRedPacketRequest;
import com.baidu.sumeru.implugin.redpacket.api.PaySuccessCheckRequest;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketStatus;
import com.baidu.sumeru.implugin.ui.activity.BaseActivity;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建普通或拼手气红包控制类
 */
public class CreateRedPacketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key. True selects the single fixed packet; false or a missing extra selects the
     * random group packet.
     */
    public static final String IS_NORMAL_REDPCKT_KEY = "is_normal_redpckt_key";
    /**
     * Intent extra key for a comment that initData shows as the greeting hint. When the comment is
     * missing or empty, a string resource hint is used instead.
     */
    public static final String COMMENT_KEY = "comment_redpckt_key";

    /**
     * DecimalFormat pattern used with parseMoney. It groups every three digits and always shows
     * two decimals, so 1234.5 displays as "1,234.50".
     */
    private static final String moneyPattern = "###,###,##0.00";
    /**
     * Message.what value for the delayed payment check that is posted to mHandler after a create
     * order succeeds.
     */
    private static final int CHECK_PAY = 1;
    /**
     * Smallest allowed average share in random mode. For example, a total of 0.05 over 10 shares
     * averages 0.005 and is rejected.
     */
    private static final double ONE_PCKT_MIN_MONEY = 0.01;
    /**
     * Largest allowed single packet, and also the largest allowed average share in random mode.
     * initData copies it into PCKT_MAX_MONEY for single mode.
     */
    private static final int ONE_PCKT_MAX_MONEY = 200;
    /**
     * Cap on the typed total, reassigned in initData: 200 in single mode and MAX_MONEY in random
     * mode. Both watchers compare the total against it.
     */
    private static double PCKT_MAX_MONEY = 5000.00;
    /**
     * Total cap used in random mode.
     */
    private static final double MAX_MONEY = 5000.00;
    /**
     * Largest share count that the watchers accept. moneyFilter does not enforce it; numWatcher
     * does.
     */
    private static final int MAX_REDPCKT_NUM = 100;
    /**
     * moneyFilter raises this limit by DECIMAL_DIGITS + 1 once a dot is present. The field
     * therefore holds up to five integer digits plus ".dd", which is eight characters.
     */
    private static final int MAX_INPUT_MONEY_NUM = 5;//整数部分最大长度
    /**
     * numFilter blocks new characters once the field holds three. Values up to 999 can be typed,
     * and numWatcher flags any value above MAX_REDPCKT_NUM.
     */
    private static final int MAX_INPUT_NUM = 3;//红包数量最大长度
    /**
     * Digits allowed after the dot in the amount field. moneyFilter rejects input once this many
     * decimals exist.
     */
    private static final int DECIMAL_DIGITS = 2;
    /**
     * Maximum greeting length, applied through a LengthFilter on etTextShow.
     */
    private static final int TEXT_CHAR_NUM = 25;

    /**
     * Application context kept for the payment check request and the crash record, both of which
     * run from request callbacks.
     */
    private Context appContext;
    private LinearLayout llHeaderContainer;
    private LinearLayout llContainter;
    private FrameLayout coverlayout;
    private RelativeLayout rlNumContainer;

    private EditText etTextShow;
    private EditText etMoney;
    private EditText etNum;
    private Button btnCommit;
    private TextView tvMoneyShow;
    private TextView tvMoneyErrTip;
    private TextView tvNumErrTip;

    private TextView tvNNumTip;
    private TextView tvNNumCell;
    private TextView tvMNumTip;
    private TextView tvMNumCell;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvHelp;
    private TextView tvGroupNum;

    /**
     * Set from the intent in initData. Both watchers, the filters' callers and the commit path in
     * onClick branch on it.
     */
    private static boolean isNormalRedpckt = false; //默认拼手气红包
    /**
     * Stays null if the intent lacks COMMENT_KEY. The TextUtils.isEmpty check in initData covers
     * both null and empty.
     */
    private String defaultComment = "";
    /**
     * Reset to false before each create request and set to true when the pay callback returns. The
     * CHECK_PAY handler sends its check only while this is still false.
     */
    private boolean payResponse = false;

    /**
     * setContentView must come first because initViews looks up views in that layout. initViews
     * must run before initData, which writes the title, visibility, hints and button state on
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_im_redpckt_main);
        applyImmersion();
        appContext = getApplicationContext();
        initViews();
        initData();
    }

    /**
     * Looks up every view, wires the click listeners, watchers and filters, then applies the night
     * overlay and theme colors. changeSystemBar runs right after the header is found because it
     * resizes that header.
     */
    private void initViews() {
        llHeaderContainer = (LinearLayout) findViewById(R.id.bd_im_redpckt_header);
        changeSystemBar();
        llContainter = (LinearLayout) findViewById(R.id.bd_im_redpckt_container);
        coverlayout = (FrameLayout) findViewById(R.id.bd_im_redpckt_frlayout);
        rlNumContainer = (RelativeLayout) findViewById(R.id.rl_input_money_groot);
        tvTitle = (TextView) findViewById(R.id.bd_im_redpckt_title);
        tvNNumTip = (TextView) findViewById(R.id.bd_im_redpckt_tv_gtitle);
        tvNNumCell = (TextView) findViewById(R.id.bd_im_redpckt_tv_gnumtip);
        tvMNumTip = (TextView) findViewById(R.id.bd_im_redpckt_tv_title);
        tvMNumCell = (TextView) findViewById(R.id.bd_im_redpckt_tv_numtip);
        tvMoneyErrTip = (TextView) findViewById(R.id.bd_im_redpckt_tip);
        tvNumErrTip = (TextView) findViewById(R.id.bd_im_redpckt_ntip);
        tvMoneyShow = (TextView) findViewById(R.id.bd_im_redpckt_mshow);
        btnCommit = (Button) findViewById(R.id.bd_im_redpckt_btn_commit);
        etTextShow = (EditText) findViewById(R.id.bd_im_redpckt_et_content);
        etMoney = (EditText) findViewById(R.id.bd_im_redpckt_et_money);
        etNum = (EditText) findViewById(R.id.bd_im_redpckt_et_mnum);
        tvBack = (TextView) findViewById(R.id.bd_im_redpckt_back);
        tvHelp = (TextView) findViewById(R.id.bd_im_redpckt_help);
        tvGroupNum = (TextView) findViewById(R.id.bd_im_input_gnumtip);

        //点击空白隐藏输入法
        llContainter.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        //限制输入文本长度
        etTextShow.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_CHAR_NUM)});
        etMoney.addTextChangedListener(moneyWatcher);
        // Places the cursor at the end of the amount field before the filter is installed.
        // setFilters replaces any filters set in the layout.
        etMoney.setSelection(etMoney.length());
        etMoney.setFilters(new InputFilter[]{moneyFilter});

        etNum.addTextChangedListener(numWatcher);
        etNum.setSelection(etNum.length());
        etNum.setFilters(new InputFilter[]{numFilter});

        btnCommit.setOnClickListener(this);

        // In night mode, a full-size semi-transparent black view is added over the cover layout to
        // dim the page.
        if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            TextView tv = new TextView(CreateRedPacketActivity.this);
            ViewGroup.LayoutParams params;
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
            tv.setBackgroundColor(Color.parseColor("#7F000000"));
            coverlayout.addView(tv);
        }

        onThemeChanged();

    }

    /**
     * Resolves theme-specific resources through ThemeManager for the help icon and for the title
     * and back text colors. Any failure is printed and leaves the layout defaults in place.
     */
    private void onThemeChanged() {
        try {
            if (tvHelp != null) {
                Drawable drawable = ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this, R.drawable
                        .bd_im_createerrtip));
                tvHelp.setBackground(drawable);
            }
            if (tvTitle != null) {
                int textcolor = ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this, R.color
                        .bd_im_redpckt_create_closecolor));
                tvTitle.setTextColor(textcolor);
            }
            if (tvBack != null) {
                int textcolor = ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this, R.color
                        .bd_im_redpckt_create_closecolor));
                tvBack.setTextColor(textcolor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On KitKat and later, the status bar is made translucent, so content draws beneath it. The
     * header is made taller by the bar height and padded at the top by the same amount so its
     * contents stay below the bar. For example, a 48 px header with a 24 px bar becomes 72 px with
     * 24 px of top padding.
     */
    private void changeSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statuebarheight = Utils.getSysStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llHeaderContainer.getLayoutParams();
            params.height = params.height + statuebarheight;
            llHeaderContainer.setPadding(0, statuebarheight, 0, 0);
            llHeaderContainer.setLayoutParams(params);
        }
    }

    /**
     * 初始化数据和UI
     */
    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            //true 普通 否则是 拼手气
            isNormalRedpckt = mIntent.getBooleanExtra(IS_NORMAL_REDPCKT_KEY, false);
            // Returns null when the extra is absent; the emptiness check below handles that case.
            defaultComment = mIntent.getStringExtra(COMMENT_KEY);
        }
        // Single mode caps the total at 200 and hides both the count row and the group size label,
        // because a single packet has no share count.
        if (isNormalRedpckt) {
            tvTitle.setText(getResources().getString(R.string.bd_im_red_packet_title));
            PCKT_MAX_MONEY = (double) ONE_PCKT_MAX_MONEY;
            rlNumContainer.setVisibility(View.GONE);
            tvGroupNum.setVisibility(View.INVISIBLE);
        } else {
            // Random mode caps the total at MAX_MONEY and shows the count row. The group size
            // label appears only once the asynchronous member count arrives.
            PCKT_MAX_MONEY = MAX_MONEY;
            tvTitle.setText(getResources().getString(R.string.bd_im_red_packet_random));
            rlNumContainer.setVisibility(View.VISIBLE);
            //获取群成员个数
            try {
                // The list holds only the current conversation id, so the first result is taken as
                // that group's info. A null or empty result leaves the label unchanged.
                ArrayList<String> gids = new ArrayList<String>();
                gids.add(String.valueOf(ChatInfo.mContacter));
                PluginHostFactory.getInstance().getGroupInfo(getApplicationContext(), gids,
                        new PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupInfo>>() {
                            @Override
                            public void onResult(int resultCode, String errmsg, ArrayList<GroupInfo> os) {
                                if (os != null && os.size() > 0) {
                                    final int groupNum = os.get(0).getNum();
                                    LogcatUtil.d(TAG, "*HB* create ui get group num = " + groupNum);
                                    // The result is posted through runOnUiThread so the label is
                                    // updated on the UI thread. A count of zero or less hides the
                                    // label.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (groupNum > 0) {
                                                tvGroupNum.setVisibility(View.VISIBLE);
                                                tvGroupNum.setText("本群共" + groupNum + "人");
                                            } else {
                                                tvGroupNum.setVisibility(View.INVISIBLE);
                                            }
                                    }});
                                }
                            }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The comment is set as a hint, not as text. onClick sends the hint when the typed text is
        // empty, so this hint becomes the default greeting that is sent.
        if (!TextUtils.isEmpty(defaultComment)) {
            etTextShow.setHint(defaultComment);
        } else {
            etTextShow.setHint(getResources().getString(R.string.bd_im_red_packet_text));
        }

        //更新红包金额
        tvMoneyShow.setText(getResources().getString(R.string.bd_im_red_packet_defaultmoney));
        // The form starts with the default amount label and a disabled button until a watcher
        // finds valid input.
        updateCommitBtnUi(false);
    }

    /**
     * The handler is created while the activity is constructed, so it runs on the main looper. For
     * CHECK_PAY, message.obj carries the order id taken from the create response. That id is an
     * empty string if the response had no order_id.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == CHECK_PAY) {
                if (!payResponse) {   //用户未响应过去支付则发送支付结果请求
                    String orderid = (String) message.obj;
                    PaySuccessCheckRequest mCheckReq = new PaySuccessCheckRequest(appContext, orderid);
                    mCheckReq.request(new HttpBase.IResultListener() {

                        @Override
                        public void onSuccess(int statusCode, String response) {
                        }

                        @Override
                        public void onFailure(int statusCode, String errror) {
                        }
                    });
                }
            }
        }
    };

    /**
     * 修改提交按钮UI
     *
     * @param clickable true可点击，否则不可点击
     */
    private void updateCommitBtnUi(boolean clickable) {

        // When enabling, both error tips are hidden and both field groups go back to the normal
        // text color, so a valid state clears any earlier warnings. When disabling, only the
        // button changes and the tips stay as the watchers set them.
        if (clickable) {
            tipViewVisible(tvMoneyErrTip, false);
            tipViewVisible(tvNumErrTip, false);
            changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell}, getResources().getColor(R.color
                    .bd_im_redpckt_create_txtcolor));
            changeTextViewColor(new TextView[]{etNum, tvNNumTip, tvNNumCell}, getResources().getColor(R.color
                    .bd_im_redpckt_create_txtcolor));
            btnCommit.setClickable(true);
            btnCommit.setBackground(getResources().getDrawable(R.drawable.bd_im_red_packet_btn_selector));
            // Gives the enabled button different text colors by state, using createColorStateList.
            btnCommit.setTextColor(createColorStateList(0xfffee7a4, 0x9dfee7a4, 0x9dfee7a4, 0x9dfee7a4));
        } else {
            btnCommit.setClickable(false);
            btnCommit.setBackground(getResources().getDrawable(R.drawable.bd_im_red_packet_btn_selector2));
            btnCommit.setTextColor(getResources().getColor(R.color.bd_im_redpckt_create_tbtntxtcolor));
        }

    }

    /**
     * ColorStateList uses the first state set that matches, so order matters. Pressed+enabled
     * gives pressed; enabled+focused gives focused; enabled alone gives normal; focused alone
     * gives focused; window-focused gives unable; and the empty set catches all else and gives
     * normal. For example, an enabled button that is not pressed or focused matches states[2] and
     * gets normal.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int
            unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * Formats an amount with the given DecimalFormat pattern. With moneyPattern, BigDecimal 5000
     * becomes "5,000.00" and 0 becomes "0.00".
     */
    public String parseMoney(String pationm, BigDecimal money) {
        DecimalFormat df = new DecimalFormat(pationm);
        return df.format(money);
    }

    /**
     * Handles clicks by view id. A tap on the container hides the keyboard, commit builds and
     * sends the order, back closes the page, and help opens the help page through the host.
     */
    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        if (viewid == R.id.bd_im_redpckt_container) {
            Utils.hideKeyboard(this, v);
        } else if (viewid == R.id.bd_im_redpckt_btn_commit) {    //提交
            String fuid = PluginHostFactory.getInstance().getUserId(getApplicationContext());
            // The commit stops when fuid is null or not a valid long, since Long.parseLong
            // throws in both cases.
            long bdusserid;
            try {
                bdusserid = Long.parseLong(fuid);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getResources().getString(R.string.bd_im_red_packet_errtype2));
                return;
            }
            // An empty greeting falls back to the hint, which is either the intent comment or the
            // default resource text.
            String comment = etTextShow.getEditableText().toString();
            LogcatUtil.d(TAG, "*HB* createredpckt get comment = " + comment);
            if (TextUtils.isEmpty(comment)) {
                comment = etTextShow.getHint().toString();
            }

            // An empty or unparsable count leaves num at 0. Single mode never reads num.
            String mNumString = etNum.getText().toString();
            int num = 0;
            if (!TextUtils.isEmpty(mNumString)) {
                try {
                    num = Integer.parseInt(mNumString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty or unparsable amount leaves total at 0.00. The watchers keep the button
            // disabled in that case, so commit is normally reached only with a validated total.
            String mTotalMoney = etMoney.getText().toString();
            double total = 0.00;
            if (!TextUtils.isEmpty(mTotalMoney)) {
                try {
                    total = Double.parseDouble(mTotalMoney);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Converts the amount to cents. Math.round is needed because double products can land
            // just below the whole number: 0.29 * 100 is 28.999999999999996, which rounds to 29.
            total = total * 100;
            CreateRedPacketRequest mReq;
            // The two constructors take different arguments in a different order. The single
            // packet targets the contact's uid and the conversation id; the random packet carries
            // the share count plus the group id and group name.
            if (isNormalRedpckt) {  //普通(单个)红包
                mReq = new CreateRedPacketRequest(this, ChatInfo.displayname, //发送者名字
                        bdusserid, //发送者ID
                        PluginHostFactory.getInstance().getCuid(getApplicationContext()), //发送者cuid
                        ChatInfo.mContacterName, //会话人昵称（群名称）
                        ChatInfo.mUid, //会话人ID
                        ChatInfo.mContacter, //会话ID
                        Math.round(total), //人民币（分）
                        comment//备注
                );
            } else { //拼手气红包
                mReq = new CreateRedPacketRequest(this, ChatInfo.displayname, //发送者名字
                        bdusserid, //发送者ID
                        PluginHostFactory.getInstance().getCuid(getApplicationContext()), //发送者cuid
                        num, //总份数
                        Math.round(total), //人民币（分）
                        comment, //备注
                        ChatInfo.mContacter, //群ID
                        ChatInfo.mContacterName //群名
                );
            }
            // Cleared before each request so that a true value left from an earlier payment does
            // not suppress this order's delayed check.
            payResponse = false;
            mReq.request(new HttpBase.IResultListener() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    LogcatUtil.d("", "FDEUBG CreateRedPacketRequest return ... " + response);
                    int errorcode = 0;
                    String errorMsg = "";
                    String cashdeskParam = "";
                    String orderid = "";
                    try {
                        // error_code must be present, or a JSONException shows the generic error
                        // and stops. For E_REDPACKET_UNKNOWN, the server's error_msg is shown and
                        // processing continues. Any other nonzero code shows the generic error and
                        // returns.
                        JSONObject obj = new JSONObject(response);
                        errorcode = obj.getInt("error_code");
                        errorMsg = obj.optString("error_msg");
                        if (errorcode == RedPacketStatus.E_REDPACKET_UNKNOWN.getValue()) {
                            showToast(errorMsg);
                        } else if (errorcode != 0) {
                            showToast(getResources().getString(R.string.bd_im_red_packet_errtype2));
                            return;
                        }
                        // A missing cashdesk_param also throws and ends in the generic error plus
                        // a crash record through the host.
                        cashdeskParam = obj.getString("cashdesk_param");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.bd_im_red_packet_errtype2));
                        PluginHostFactory.getInstance().setCrashRecord(appContext, e);
                        return;
                    }

                    // order_id is read in a separate try block so that its absence does not block
                    // payment. orderid then stays empty and is still sent with CHECK_PAY.
                    try {
                        JSONObject obj = new JSONObject(response);
                        orderid = obj.getString("order_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //延时检查支付结果
                    Message m = new Message();
                    m.what = CHECK_PAY;
                    m.obj = orderid;
                    // The payment check is scheduled 30 seconds ahead. If the pay callback sets
                    // payResponse before then, the handler skips the check.
                    mHandler.sendMessageDelayed(m, 30000);    //30秒之后请求

                    // Hands the cashier parameters to the host payment flow. Any callback marks
                    // payResponse. Only errCode 0 closes the page; other codes are logged, and the
                    // form stays open for another try.
                    PluginHostFactory.getInstance().doPay(cashdeskParam, new PayPluginManager.PayPluginCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg) {
                            payResponse = true;
                            LogcatUtil.d("", "FDEBUG doPay return " + errCode + " " + errMsg);
                            if (errCode == 0) { // 支付成功关闭页面
                                selfFinish();
                                LogcatUtil.d(TAG, errCode + errMsg);
                            } else {
                                LogcatUtil.d(TAG, errCode + errMsg);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // A network failure on the create request shows a network error toast. No
                    // payment check is scheduled in that case.
                    showToast(getResources().getString(R.string.bd_im_red_packet_enetworkerr));
                }
            });
        } else if (viewid == R.id.bd_im_redpckt_back) {
            selfFinish();
        } else if (viewid == R.id.bd_im_redpckt_help) { //帮助信息
            // A JSON launch description for the host's light browser, opening the help page. The
            // night variant differs only in its action bar color settings.
            String lightbrowser = "{\"mode\":\"0\",\"intent\":\"intent:#Intent;component=com.baidu.searchbox/.lightbrowser.LightBrowserActivity;S.bdsb_light_start_url=http%3A%2F%2Fmbd.baidu.com/webpage?action=help&type=redpacket;B.bdsb_append_param=true;S.showtitlebar=1;S.showtoolbar=0;S.extra_actionbar_color_str=%23d12420;S.extra_actionbar_back_btn_style=light;B.create_menu_key=0;end\",\"min_v\":\"16789248\"}";
            if (ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
                lightbrowser = "{\"mode\":\"0\",\"intent\":\"intent:#Intent;component=com.baidu.searchbox/.lightbrowser" +
                        ".LightBrowserActivity;S.bdsb_light_start_url=http%3A%2F%2Fmbd.baidu.com/webpage?action=help" +
                        "&type=redpacket;B.bdsb_append_param=true;S.showtitlebar=1;S.showtoolbar=0;S" +
                        ".extra_actionbar_color_str=%23191919;B.create_menu_key=0;end\",\"min_v\":\"16789248\"}";
            }
            // Passes the launch description to the host, which opens the page.
            PluginHostFactory.getInstance().loadUrlUseSearchBox(CreateRedPacketActivity.this, lightbrowser);
        }

    }

    /**
     * 改变TextView颜色
     */
    private void changeTextViewColor(TextView[] tvArray, int morlColor) {
        // Sets one color on each view in the array, skipping null entries. EditText fields are
        // passed too, since EditText extends TextView.
        try {
            if (tvArray != null && tvArray.length > 0) {
                for (TextView tv : tvArray) {
                    if (tv != null && tv instanceof TextView) {
                        tv.setTextColor(morlColor);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提示输入金额
     */
    private TextWatcher moneyWatcher = new TextWatcher() {
        // Holds the cursor position read at the start of afterTextChanged and restored at its end.
        private int editStart;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable sequence) {
            // Reruns the full validation after each amount edit: it updates the displayed total,
            // sets or clears the amount error, and in random mode checks the average share against
            // the current count.
            editStart = etMoney.getSelectionStart();

            // An empty or unparsable amount becomes 0.0. It displays as "0.00" and falls to the
            // out-of-range branch below.
            String total = sequence.toString();
            double totalinfo = 0.0f;
            if (!TextUtils.isEmpty(total)) {
                try {
                    totalinfo = Double.parseDouble(total);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            //更新红包金额
            String money = parseMoney(moneyPattern, BigDecimal.valueOf(totalinfo));
            String moneyShow = String.format(getResources().getString(R.string.bd_im_red_packet_moneyshow), money);
            tvMoneyShow.setText(moneyShow);
            if (totalinfo > 0.00f && totalinfo <= PCKT_MAX_MONEY) {
                tipViewVisible(tvMoneyErrTip, false);
                changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell}, getResources().getColor(R
                        .color.bd_im_redpckt_create_txtcolor));

                // In single mode, any total from above 0 up to 200 enables commit. For example,
                // 150 enables it, and 250 is handled as over the cap below.
                if (isNormalRedpckt) {
                    updateCommitBtnUi(true);
                } else {
                    String numString = etNum.getText().toString();
                    if (!TextUtils.isEmpty(numString)) {
                        // In random mode, the count is reparsed here. A count of 0 or less, or one
                        // above MAX_REDPCKT_NUM, disables commit without setting a tip in this
                        // watcher; numWatcher shows the count tip.
                        float num = 0.0f;
                        try {
                            num = Float.parseFloat(numString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (num <= 0) {
                            updateCommitBtnUi(false);
                        } else {
                            if (num > MAX_REDPCKT_NUM) {
                                updateCommitBtnUi(false);
                            } else {
                                // Average share per packet. With a total of 300, a count of 1
                                // averages 300 and is over 200, so it is rejected; a count of 2
                                // averages 150 and is accepted. A total of 0.5 over 100 shares
                                // averages 0.005 and is under 0.01, so it is rejected.
                                double avgmoney = totalinfo / num;    //红包平均单价
                                if (avgmoney > ONE_PCKT_MAX_MONEY) {
                                    tvMoneyErrTip.setText(String.format(getResources().getString(R.string
                                            .bd_im_red_packet_maxmoney), ONE_PCKT_MAX_MONEY + ""));
                                    changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell},
                                            getResources().getColor(R.color.bd_im_redpckt_create_maincolor));
                                    tipViewVisible(tvMoneyErrTip, true);
                                    updateCommitBtnUi(false);
                                } else if (avgmoney < ONE_PCKT_MIN_MONEY) {
                                    tvMoneyErrTip.setText(String.format(getResources().getString(R.string
                                            .bd_im_red_packet_minmoney), ONE_PCKT_MIN_MONEY + ""));
                                    changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell},
                                            getResources().getColor(R.color.bd_im_redpckt_create_maincolor));
                                    tipViewVisible(tvMoneyErrTip, true);
                                    updateCommitBtnUi(false);
                                } else {
                                    updateCommitBtnUi(true);
                                }
                            }
                        }
                    } else {
                        // With no count entered yet, any count warning is cleared and commit stays
                        // disabled until a count is typed.
                        tipViewVisible(tvNumErrTip, false);
                        changeTextViewColor(new TextView[]{etNum, tvNNumTip, tvNNumCell}, getResources()
                                .getColor(R.color.bd_im_redpckt_create_txtcolor));
                        updateCommitBtnUi(false);
                    }
                }
            } else {
                // Picks the error text: the minimum message for 0 or less, and the maximum message
                // for totals above the cap. Single mode and random mode use different maximum
                // wording, and both print the cap as an integer, for example "200".
                if (totalinfo <= 0.00f) {
                    tvMoneyErrTip.setText(String.format(getResources().getString(R
                            .string.bd_im_red_packet_minmoney), ONE_PCKT_MIN_MONEY + ""));
                } else if (totalinfo > PCKT_MAX_MONEY) {
                    if (isNormalRedpckt) {
                        tvMoneyErrTip.setText(String.format(getResources().getString(R
                                .string.bd_im_red_packet_maxmoney), ((int) PCKT_MAX_MONEY) + ""));
                    } else {
                        tvMoneyErrTip.setText(String.format(getResources().getString(R
                                .string.bd_im_red_packet_maxmoneyall), ((int) PCKT_MAX_MONEY) + ""));
                    }

                }
                // The tip is shown only when the field has text. Typing "0" shows the minimum
                // warning, while clearing the field hides it and restores the normal colors.
                if (!TextUtils.isEmpty(total)) {
                    changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell}, getResources()
                            .getColor(R.color.bd_im_redpckt_create_maincolor));
                    tipViewVisible(tvMoneyErrTip, true);
                } else {
                    tipViewVisible(tvMoneyErrTip, false);
                    changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell}, getResources()
                            .getColor(R.color.bd_im_redpckt_create_txtcolor));
                }
                updateCommitBtnUi(false);
            }
            // Restores the cursor position recorded at the start, after the view updates above.
            etMoney.setSelection(editStart);

        }
    };

    /**
     * 提示输入红包个数
     */
    private TextWatcher numWatcher = new TextWatcher() {
        private int editStart;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable2) {
            if (isNormalRedpckt) {
                return;
            }
            // Single mode returns early, since its count row is hidden. Otherwise, this reruns
            // validation after each count edit.
            editStart = etNum.getSelectionStart();
            String num = editable2.toString();
            // havenum stays -1 for an empty or unparsable count, so both cases take the
            // out-of-range branch. isEmpty tells them apart for showing the tip.
            int havenum = -1;
            boolean isEmpty = false;
            if (!TextUtils.isEmpty(num)) {
                try {
                    havenum = Integer.parseInt(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isEmpty = true;
            }
            if (havenum > 0 && havenum <= MAX_REDPCKT_NUM) {
                tipViewVisible(tvNumErrTip, false);
                changeTextViewColor(new TextView[]{etNum, tvNNumTip, tvNNumCell}, getResources()
                        .getColor(R.color.bd_im_redpckt_create_txtcolor));

                String money = etMoney.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    double totalmoney = 0.0f;
                    try {
                        totalmoney = Double.parseDouble(money);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Applies the same average-share bounds as moneyWatcher, so either edit order
                    // produces the same result. When the amount itself is out of range, this
                    // branch does nothing, leaving the amount tip and button as moneyWatcher last
                    // set them.
                    if (totalmoney > 0 && totalmoney <= PCKT_MAX_MONEY) {
                        double avgmoneyU = totalmoney / havenum;    //红包平均单价
                        if (avgmoneyU > ONE_PCKT_MAX_MONEY) {
                            tvMoneyErrTip.setText(String.format(getResources().getString(R.string
                                    .bd_im_red_packet_maxmoney), ONE_PCKT_MAX_MONEY + ""));
                            changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell},
                                    getResources().getColor(R.color.bd_im_redpckt_create_maincolor));
                            tipViewVisible(tvMoneyErrTip, true);
                            updateCommitBtnUi(false);
                        } else if (avgmoneyU < ONE_PCKT_MIN_MONEY) {
                            tvMoneyErrTip.setText(String.format(getResources().getString(R
                                    .string.bd_im_red_packet_minmoney), ONE_PCKT_MIN_MONEY + ""));
                            changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell},
                                    getResources().getColor(R.color.bd_im_redpckt_create_maincolor));
                            tipViewVisible(tvMoneyErrTip, true);
                            updateCommitBtnUi(false);
                        } else {
                            updateCommitBtnUi(true);
                        }
                    }
                } else {
                    // With a valid count but no amount yet, the amount warning is hidden and
                    // commit stays disabled.
                    tipViewVisible(tvMoneyErrTip, false);
                    updateCommitBtnUi(false);
                }
            } else {
                // A count of "0", or the -1 from unparsable text, gets the minimum text. "150"
                // gets the maximum text, filled with 100.
                if (havenum <= 0) {
                    tvNumErrTip.setText(getResources().getString(R
                            .string.bd_im_red_packet_minnum));
                } else if (havenum > MAX_REDPCKT_NUM) {
                    tvNumErrTip.setText(String.format(getResources().getString(R
                            .string.bd_im_red_packet_maxnum), MAX_REDPCKT_NUM));
                }
                // A non-empty invalid count shows its tip in the warning color. An empty count
                // clears it instead.
                if (!isEmpty) {
                    tipViewVisible(tvNumErrTip, true);
                    changeTextViewColor(new TextView[]{etNum, tvNNumTip, tvNNumCell},
                            getResources().getColor(R.color.bd_im_redpckt_create_maincolor));
                } else {
                    tipViewVisible(tvNumErrTip, false);
                    changeTextViewColor(new TextView[]{etNum, tvNNumTip, tvNNumCell},
                            getResources().getColor(R.color.bd_im_redpckt_create_txtcolor));
                    // With the count cleared, no average can be checked, so a valid amount has its
                    // average-based warning cleared. An amount out of range keeps its own warning.
                    String money = etMoney.getText().toString();
                    if (!TextUtils.isEmpty(money)) {
                        double totalmoney = 0.0f;
                        try {
                            totalmoney = Double.parseDouble(money);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (totalmoney > 0 && totalmoney <= PCKT_MAX_MONEY) {
                            tipViewVisible(tvMoneyErrTip, false);
                            changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell},
                                    getResources().getColor(R.color.bd_im_redpckt_create_txtcolor));
                        }
                    } else {
                        tipViewVisible(tvMoneyErrTip, false);
                        changeTextViewColor(new TextView[]{etMoney, tvMNumTip, tvMNumCell},
                                getResources().getColor(R.color.bd_im_redpckt_create_txtcolor));
                    }
                }
                // Every out-of-range or empty count path ends with commit disabled.
                updateCommitBtnUi(false);
            }
            // Restores the cursor after the tip and color updates.
            etNum.setSelection(editStart);

        }
    };

    /**
     * 提示输入红包金额输入过滤器
     */

    private InputFilter moneyFilter = new InputFilter() {

        // Returning null accepts the edit, and returning "" drops the typed text. A deletion has
        // an empty source, so returning "" still deletes.
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                int maxlen = MAX_INPUT_MONEY_NUM;
                int destlen = dest.length();
                // A dot typed into an empty field is replaced by "0.", so the amount never starts
                // with a bare dot.
                if (destlen == 0) {
                    if (source.equals(".")) {
                        return "0.";
                    }
                }

                String destinfo = dest.toString();
                if (dest != null && destinfo.indexOf(".") != -1) {
                    // Once a dot exists, the length limit grows from 5 to 8, which is room for the
                    // dot and two decimals.
                    maxlen = maxlen + DECIMAL_DIGITS + 1;
                }
                // At "12345", typing "." is allowed and gives "12345.", but typing "6" is
                // rejected. With a dot present, nothing more is accepted at 8 characters.
                if (destlen >= maxlen) {
                    // 整数部分已满时仍允许输入小数点
                    if (source.equals(".") && destlen == MAX_INPUT_MONEY_NUM) {
                        return null;
                    } else {
                        return "";
                    }
                }
                // When two decimals already exist, any further input is rejected, wherever the
                // cursor is. For example, typing "5" into "12.34" leaves "12.34".
                String[] newDes = destinfo.split("\\.");
                if (newDes != null && newDes.length > 1) {
                    int newlen = newDes[1].length();
                    if (newlen == DECIMAL_DIGITS) {
                        return "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    /**
     * 提示输入红包个数过滤器
     */
    private InputFilter numFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects any new input once the field holds MAX_INPUT_NUM characters. For example,
            // "100" cannot grow further, but its digits can still be deleted.
            try {
                int maxlen = MAX_INPUT_NUM;
                int destlen = dest.length();
                if (destlen >= maxlen) {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }
    };

    /**
     * 提示控件 显示还是隐藏
     */
    private void tipViewVisible(TextView v, boolean visible) {
        // Toggles between VISIBLE and INVISIBLE, not GONE, so the tip keeps its space and the form
        // does not shift. setVisibility is called only when the state actually changes.
        if (v != null) {
            int visibility = v.getVisibility();
            if (visible) {
                if (visibility != View.VISIBLE) {
                    v.setVisibility(View.VISIBLE);
                }
            } else {
                if (visibility != View.INVISIBLE) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Closes through selfFinish before the default back handling runs.
        selfFinish();
        super.onBackPressed();
    }

    /**
     * Shared close path used by the back key, the back label and a successful payment.
     */
    private void selfFinish() {
        CreateRedPacketActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches both watchers before destruction so no further edit events reach them.
        try {
            if (etMoney != null) {
                etMoney.removeTextChangedListener(moneyWatcher);
            }
            if (etNum != null) {
                etNum.removeTextChangedListener(numWatcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
