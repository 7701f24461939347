/*
 * Shows the settings page for the current chat peer, which is either a smart chat or a public
 * account, read from the static state in ChatInfo. onCreate loads the layout, binds the views in
 * initViews and then fills them in initData and initUI; that order matters because initUI writes
 * into fields that initViews assigns. Taps on the notification and mark-top rows start
 * asynchronous requests whose callbacks post a Message to MyHandler. MyHandler writes the outcome
 * back into ChatInfo.mPainfo and the switches on the thread that created the activity. onResume
 * reapplies theme colours and drawables through onThemeChanged every time the page comes back to
 * the front.
 */
package com.baidu.sumeru.implugin.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.pubaccount.IIsSubscribedListener;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.statistic.StatisticsManager;
import com.baidu.sumeru.implugin.subscribe.SubscribeInfo;
import com.baidu.sumeru.implugin.subscribe.SubscribeManagerImpl;
import com.baidu.sumeru.implugin.ui.fragment.observer.ISendMsgListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.app.IMAlertDialog;
import com.baidu.sumeru.implugin.ui.material.app.IMSyncWaitDialog;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.BaseAnimUtil;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.SearchBoxUtil;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;

public class ActivityPaSetting extends BaseActivity implements View.OnClickListener{
	
   /**
    * Handler message code for a notification toggle result; its Bundle carries "strmsg" and
    * "result".
    */
   private static final int MSG_SET_NOTIFY_RESULT = 1;
   /**
    * Handler message code for a mark-top toggle result; its Bundle carries "status" and "result".
    */
   private static final int MSG_SET_MARKTOP_RESULT = 2;
   
   /**
    * Despite its type this TextView serves as the back control; its click finishes the activity
    * with the exit animation.
    */
   private TextView  mBackLL;
   /**
    * Made INVISIBLE in initViews rather than GONE, so it keeps its place in the title bar layout.
    */
   private TextView  mOpenMan;
   private TextView  mTitleTV;
   
   // UI
   private LinearLayout mTitleRoot;
   private LinearLayout mBottomRoot;
   private LinearLayout mPaSettingRoot;
   private LinearLayout mPaMainRoot;
   private LinearLayout mPaSelector;
   private View mDividerOneLine;
   private View mDividerTwoLine; 
   private ImageView mPaHeader;
   private TextView mPaName;
   private TextView mPaDescription;
   private View mPaReceiverLayout;
   private View mPaMarkTopLayout;
   private CheckBox mPaReceiveSwitch;
   private CheckBox mPaMarkTopSwitch;
   private View mDivider1;
   private View mDivider2;
   private LinearLayout mPaClear;
   private View mSpaceLine;
   
   private TextView mReceive;
   private TextView mTop;
   private TextView mClear;
   private TextView mReceiveDescription;
   
   private Button mPaCenter;
   
   /**
    * Filled from the "title" intent extra, and only when the chat category is SMART; in other
    * cases the name comes from ChatInfo.mPainfo.
    */
   private String mName;
   /**
    * Image URL from the "icon" intent extra, read only for the SMART category and passed to
    * ImageLoader in initUI.
    */
   private String mIcon;
   
   private IMSyncWaitDialog mProgress = null;
   
   /**
    * Built during field initialisation, so the no-argument Handler constructor binds it to the
    * looper of the thread creating the activity. SDK callbacks post here so their view updates run
    * on that thread.
    */
   private MyHandler mHandler = new MyHandler(this);
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before initViews, because each findViewById call there depends on
      // it.
      setContentView(R.layout.bd_im_chat_activity_pa_setting);
      applyImmersion();
      initViews();
      BaseAnimUtil.activityAnimIn(this);
      // Runs after initViews because initUI dereferences the bound view fields without null
      // checks.
      initData(getIntent());
   }
   
   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Only the enter animation is replayed here; initData is not called, so the extras of a new
      // intent are not read and the page keeps its first content.
      BaseAnimUtil.activityAnimIn(this);
   }
   
   @Override
   public void onDestroy(){
      super.onDestroy();
   }
   
   @Override
   public void onResume(){
      // Theme resources are reapplied on every resume, so a theme change made on another screen is
      // visible when the user returns.
      onThemeChanged();
      super.onResume();
      
   }
   @Override
   public void onPause(){
      super.onPause();
   }
   
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // The exit animation runs after super.onBackPressed has started finishing the activity.
      BaseAnimUtil.activityAnimOut(this);
   }
   
   /**
    * Init views of the setting page.
    */
   private void initViews() {
      mBottomRoot = (LinearLayout) findViewById(R.id.bd_im_pa_setting_bottom);
      mPaSettingRoot = (LinearLayout) findViewById(R.id.bd_im_pa_setting_root);
      mTitleRoot = (LinearLayout) findViewById(R.id.bd_im_pa_setting_title);
      mPaMainRoot = (LinearLayout) findViewById(R.id.bd_im_user_card);
      mPaSelector = (LinearLayout) findViewById(R.id.bd_im_pa_setting_selector);
      mSpaceLine = (View) findViewById(R.id.bd_im_pa_setting_spaceline);
      
      mReceive = (TextView) findViewById(R.id.bd_im_pa_setting_receive);
      mReceiveDescription = (TextView) findViewById(R.id.bd_im_article_receive_description);
      mTop = (TextView) findViewById(R.id.bd_im_pa_setting_top);
      mClear = (TextView) findViewById(R.id.bd_im_pa_setting_clear);
      
      mBackLL = (TextView) findViewById(R.id.bd_im_chat_backLL);
      mBackLL.setOnClickListener(this);        
      mOpenMan = (TextView) findViewById(R.id.bd_im_chat_open_main); 
      mTitleTV = (TextView) findViewById(R.id.bd_im_chat_title);
      
      // INVISIBLE hides the control but keeps its layout space, so the title bar stays the same
      // width.
      mOpenMan.setVisibility(View.INVISIBLE);

      mDividerOneLine = (View) findViewById(R.id.divider_one_line);
      mDividerTwoLine = (View) findViewById(R.id.divider_two_line);
      mPaHeader = (ImageView) findViewById(R.id.bd_im_pa_header);
      mPaName = (TextView) findViewById(R.id.bd_im_pa_name);
      mPaDescription = (TextView) findViewById(R.id.bd_im_pa_description);
      
      mPaReceiverLayout = (View) findViewById(R.id.bd_im_article_receive);
      mPaMarkTopLayout = (View) findViewById(R.id.bd_im_marktop_container);
      
      mPaReceiveSwitch = (CheckBox) findViewById(R.id.bd_im_pa_message_switch);
      mPaMarkTopSwitch = (CheckBox) findViewById(R.id.bd_im_pa_marktop_switch);
      
      mDivider1 = (View) findViewById(R.id.bd_im_divider1);
      mDivider2 = (View) findViewById(R.id.bd_im_divider2);
      mPaClear = (LinearLayout) findViewById(R.id.bd_im_pa_clear);
      mPaCenter = (Button) findViewById(R.id.bd_im_pa_center);
      // Default label; initUI replaces it with the smart tip text when the public account's subset
      // type is 21.
      mPaCenter.setText(getResources().getText(R.string.bd_im_user_zhida));
      
      mPaClear.setOnClickListener(this);
      mPaCenter.setOnClickListener(this);
      
      // The container and its switch both lead to the same mark-top branch in onClick, so a tap on
      // either sends one request.
      mPaMarkTopLayout.setOnClickListener(this);
      mPaMarkTopSwitch.setOnClickListener(this);
      
      // When the host reports a cuid login, the mark-top row and its divider are hidden. initUI
      // never sets this row back to VISIBLE, so the row stays hidden for the whole page.
      if(PluginHostFactory.getInstance().isCuidLogin(this)){
          mPaMarkTopLayout.setVisibility(View.GONE);
          mDivider2.setVisibility(View.GONE);
      }else{
          mPaMarkTopLayout.setVisibility(View.VISIBLE);
          mDivider2.setVisibility(View.VISIBLE);
      }
   }
   
   /**
    * Renders only when the intent is non-null and either the chat category is SMART or
    * ChatInfo.mPainfo is set. In any other case the views keep their layout defaults and nothing
    * is shown.
    */
   public void initData(Intent intent){
       if(intent != null && 
               ((ChatInfo.mChatCategory == ChatInfo.ChatCategory.SMART) || (ChatInfo.mPainfo != null))){
           if(ChatInfo.mChatCategory == ChatInfo.ChatCategory.SMART){
               mName = intent.getStringExtra("title");
               mIcon = intent.getStringExtra("icon");
           }
           initUI();
       }
   }
   
   private void initUI(){
       // Smart chats take their name and icon from the intent extras. They hide the description,
       // the receive row and its description, the mark-top row and the center button.
       if(ChatInfo.mChatCategory == ChatInfo.ChatCategory.SMART){
           mTitleTV.setText(mName);
           mPaName.setText(mName);
           ImageLoader.getInstance().displayImage(mIcon, mPaHeader, IMPluginApplication.getImageOptions4Image());
           mPaDescription.setVisibility(View.GONE);
           mPaReceiverLayout.setVisibility(View.GONE);
           mPaMarkTopLayout.setVisibility(View.GONE);
           mReceiveDescription.setVisibility(View.GONE);
           mPaCenter.setVisibility(View.GONE);
       }else if(ChatInfo.mPainfo != null){
           mTitleTV.setText(ChatInfo.mPainfo.getNickName());
           mPaName.setText(ChatInfo.mPainfo.getNickName());
           // With no description text, both divider variants are hidden along with the text view.
           if(TextUtils.isEmpty(ChatInfo.mPainfo.getDescription())){
               mDividerOneLine.setVisibility(View.GONE);
               mDividerTwoLine.setVisibility(View.GONE); 
               mPaDescription.setVisibility(View.GONE);
           }else {
               mPaDescription.setText(ChatInfo.mPainfo.getDescription());
               // Posted to the view queue because getLineCount reports only after layout. By the
               // time the runnable runs the text has wrapped: a one-line description shows the
               // one-line divider, and two or more lines, or a count still at 0, show the two-line
               // divider.
               mPaDescription.post(new Runnable() {
                   @Override
                   public void run() {
                       int tvLine = mPaDescription.getLineCount();
                       LogUtils.d("ActivityPaSetting", "tvLine=" + tvLine);
                       if (tvLine == 1) {
                           mDividerOneLine.setVisibility(View.VISIBLE);
                           mDividerTwoLine.setVisibility(View.GONE);
                       } else {
                           mDividerOneLine.setVisibility(View.GONE);
                           mDividerTwoLine.setVisibility(View.VISIBLE);
                       }
                   }
               });
           }
           
           ImageLoader.getInstance().displayImage(ChatInfo.mPainfo.getAvatar(), mPaHeader, 
                   IMPluginApplication.getImageOptionsUser());
           
           mPaReceiverLayout.setVisibility(View.VISIBLE);
           mReceiveDescription.setVisibility(View.VISIBLE);
           mDivider1.setVisibility(View.VISIBLE);
           
           // The switch starts from the stored notify flag. Its click listener is attached only on
           // this public-account path, so smart chats never send notify requests.
           mPaReceiveSwitch.setChecked(ChatInfo.mPainfo.isMsgNotify());
           mPaReceiveSwitch.setOnClickListener(this);
           mPaReceiverLayout.setOnClickListener(this);
           
           // Only a stored value of exactly 1 shows the switch as on; any other value shows it
           // off.
           mPaMarkTopSwitch.setChecked(ChatInfo.mPainfo.getMarkTop() == 1);
           
           // For subset type 21 the receive row and its description are hidden again, and the
           // center button gets the smart tip label.
           if(ChatInfo.mPainfo.getSubsetType() == 21){
               mPaReceiverLayout.setVisibility(View.GONE);
               mReceiveDescription.setVisibility(View.GONE);
               mPaCenter.setText(getString(R.string.bd_im_chat_smart_tip));
           }
           
       }else{
          ToastDialog.getInstance().showCenterToast(getApplicationContext(), getString(R.string.bd_im_download_failure));
       }
   }
   
   @Override
   public void onClick(View v) {
      if(v.getId() == R.id.bd_im_chat_backLL){
         this.finish();
         BaseAnimUtil.activityAnimOut(this);
      }else if(v.getId() == R.id.bd_im_article_receive
              || v.getId() == R.id.bd_im_pa_message_switch){
          // Both the row and the switch need the public-account record; without it a failure toast
          // is shown and no request is sent.
          if(ChatInfo.mPainfo == null){
             ToastDialog.getInstance().showCenterToast(getApplicationContext(), getString(R.string.bd_im_download_failure));
             return;
          }
          // The request needs both ids from SubscribeInfo. If either is empty the tap is dropped
          // silently.
          String appId = SubscribeInfo.getType();
          String appThirdId = SubscribeInfo.getThirdid();
          if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appThirdId)){
              return;
          }
          // The third id must parse as a long. A non-numeric value prints the stack trace and
          // sends no request.
          long thirdId = 0;
          try {
              thirdId = Long.parseLong(appThirdId);
          } catch (Exception e) {
              e.printStackTrace();
              return;
          }
          // Asks for the opposite of the stored notify flag. mPainfo is not changed here:
          // MyHandler flips it only after a successful result, and on failure it resets the
          // switch, which the CheckBox has already toggled on click.
          SubscribeManagerImpl.getInstance(this).updateNotify(appId, thirdId, !ChatInfo.mPainfo.isMsgNotify(), 
              new IIsSubscribedListener(){

                  @Override
                  public void onIsSubscribedResult(int errorcode, String strmsg, long data, boolean result) {
                      LogcatUtil.d(TAG, "strMsg=" + strmsg + ",result=" + result);
                      // The listener may be called off the UI thread, so the outcome is packed
                      // into a pooled Message and handed to mHandler rather than applied here.
                      Message msg = mHandler.obtainMessage();
                      msg.what = MSG_SET_NOTIFY_RESULT;
                      Bundle bundle = new Bundle();
                      bundle.putString("strmsg", strmsg);
                      bundle.putBoolean("result", result);
                      msg.setData(bundle);
                      mHandler.sendMessage(msg);  

                  }
              });
      }else if(v.getId() == R.id.bd_im_pa_clear){
          String content = getResources().getString(R.string.bd_im_user_clear_allmsg);
          String title = getResources().getString(R.string.bd_im_user_zhida_prompt);
          String leftBtn = getResources().getString(R.string.bd_im_user_zhida_clear);
          String rightBtn = getResources().getString(R.string.bd_im_user_zhida_cancel);
          
          // The first listener passed to dialogEvent only dismisses the dialog. The second
          // dismisses it and then deletes the history.
          final IMAlertDialog dialog = new IMAlertDialog(this, title, content, leftBtn, rightBtn);
          dialog.show();
          dialog.dialogEvent(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dilogCancel();
             }
          }, new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 dialog.dilogCancel();
                 if(ChatInfo.mChatCategory == ChatInfo.ChatCategory.SMART){
                     // Smart chats delete with fixed arguments. The confirmation toast appears
                     // only when the returned code is zero or positive, so a negative code gives
                     // no feedback.
                     long errorcode = PluginHostFactory.getInstance().deleteMsgs(ActivityPaSetting.this, 17,
                             17L, false);
                     if(errorcode >= 0){
                         String message = getResources().getString(R.string.bd_im_user_smart_msgclr);
                         showCenterToast(message);
                     }
                 }else{
                     // Other chats delete for ChatInfo.mContacter. The return value is ignored,
                     // and the toast and statistics event follow regardless.
                     PluginHostFactory.getInstance().deleteMsgs(ActivityPaSetting.this, 0, ChatInfo.mContacter, false);
                     // The listener registered under the current send-message key is told about
                     // the deletion, so an open chat view can drop its messages. When no listener
                     // is registered the step is skipped.
                     ISendMsgListener listener = SendMsgManager.getInstance().getListener(SendMsgManager.getInstance().getCurrentKey());
                     if(listener != null){
                         listener.onDeleteMsgs();
                     }
                     String message = getResources().getString(R.string.bd_im_user_zhida_msgclr);
                     showToast(message);
                     
                     StatisticsManager.getInstance(getApplicationContext())
                         .add("417", "clear_history_sure");
                 }
             }
          });
      }else if(v.getId() == R.id.bd_im_pa_center){
          // The page opens only when the public account has a non-empty URL; otherwise the tap
          // does nothing and no statistics event is recorded.
          if(ChatInfo.mPainfo != null && !TextUtils.isEmpty(ChatInfo.mPainfo.getUrl())){
              PluginHostFactory.getInstance().loadCommandUri(this, SearchBoxUtil.createCommanUri(ChatInfo.mPainfo.getUrl()));
              StatisticsManager.getInstance(getApplicationContext())
                  .add("417", "visit");
          }
      }else if(v.getId() == R.id.bd_im_marktop_container 
              || v.getId() == R.id.bd_im_pa_marktop_switch){
          if(ChatInfo.mPainfo == null){
              ToastDialog.getInstance().showCenterToast(getApplicationContext(), getString(R.string.bd_im_download_failure));
              return;
          }
          // The requested state is the inverse of the stored one. A stored 1 requests 0, while 0
          // or any other value requests 1.
          int markTopStatus = (ChatInfo.mPainfo.getMarkTop()==1? 0 : 1);
          LogcatUtil.d(TAG, "paid = " + ChatInfo.mPainfo.getPaId() + ", marked = " + markTopStatus);
          PluginHostFactory.getInstance().setMarkTop(getApplicationContext(), ChatInfo.mPainfo.getPaId(), markTopStatus, 
                  new PluginHostFactory.IPluginSetMarkTopListener() {
              
              @Override
              public void onResult(int errorcode, String errormessage, int status, long paid) {
                  LogcatUtil.d(TAG, "responseCode = " + errorcode + 
                          ", errorMessage = " + errormessage + 
                          ", status = " + status);
                  // The callback may run off the UI thread, so the result goes through mHandler.
                  // An errorcode of 0 is the only value treated as success.
                  Message msg = new Message();
                  msg.what = MSG_SET_MARKTOP_RESULT;
                  Bundle bundle = new Bundle();
                  bundle.putInt("status", status);
                  if(errorcode == 0){
                      bundle.putBoolean("result", true);
                  }else{
                      bundle.putBoolean("result", false);
                  }
                  msg.setData(bundle);
                  mHandler.sendMessage(msg);  
              }
          });
      }
   }
   
   /**
    * Declared static so it holds no implicit reference to the outer activity. The activity is
    * reached through a SoftReference that is checked before each message is handled.
    */
   static class MyHandler extends Handler {
	   private final SoftReference<ActivityPaSetting> activityPaSettingSoftReference;

	   private MyHandler(ActivityPaSetting activityPaSetting) {
		   activityPaSettingSoftReference = new SoftReference<ActivityPaSetting>(activityPaSetting);
       }

      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);

        // A cleared reference means there is no activity left to update, so the message is
        // dropped.
        if (activityPaSettingSoftReference.get() == null){
            return;
        }

        // Any exception in the branches below is caught and logged, for example a null
        // ChatInfo.mPainfo or a reference cleared between get calls.
        try {
            // Defaults to false, so a message without a Bundle is handled as a failed request.
            boolean result = false;
            switch (msg.what) {
                case MSG_SET_NOTIFY_RESULT : {
                    String strMsg = null;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        strMsg = bundle.getString("strmsg");
                        result = bundle.getBoolean("result");
                    }
                    if (result) {
                        // On success the stored flag is inverted, because the request asked for
                        // the opposite value, and the switch is set to match.
                        boolean msgNotify = !ChatInfo.mPainfo.isMsgNotify();
                        ChatInfo.mPainfo.setMsgNotify(msgNotify);
                        activityPaSettingSoftReference.get().mPaReceiveSwitch.setChecked(msgNotify);

                        if (!msgNotify) {
                            // 接收消息
                            StatisticsManager.getInstance(
                                    activityPaSettingSoftReference.get().getApplicationContext()).add(
                                    "417", "receive_msg");
                        } else {
                            // 拒绝接收消息
                            StatisticsManager.getInstance(
                                    activityPaSettingSoftReference.get().getApplicationContext()).add(
                                    "417", "reject_msg");
                        }
                    } else {
                        // On failure a toast is shown and the switch is reset to the stored flag.
                        // This undoes the toggle the CheckBox made itself when it was tapped.
                        ToastDialog.getInstance().showCenterToast(
                                activityPaSettingSoftReference.get().getApplicationContext(),
                                activityPaSettingSoftReference.get().getString(R.string.bd_im_pa_notify_fail_tip));
                        activityPaSettingSoftReference.get().mPaReceiveSwitch.setChecked(ChatInfo.mPainfo
                                .isMsgNotify());
                    }
                }
                break;

                case MSG_SET_MARKTOP_RESULT : {
                    // Without a Bundle the result counts as a failure with status 0, which leads
                    // into the failure branch below.
                    boolean success = false;
                    int status = 0;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        success = bundle.getBoolean("result");
                        status = bundle.getInt("status");
                    }
                    // On success the stored mark-top value and the switch follow the returned
                    // status: 1 means on, and any other value means off.
                    if (success) {
                        if (status == 1) {
                            ChatInfo.mPainfo.setMarkTop(1);
                            activityPaSettingSoftReference.get().mPaMarkTopSwitch.setChecked(true);

                            StatisticsManager.getInstance(
                                    activityPaSettingSoftReference.get().getApplicationContext()).add(
                                    "417", "top_open");
                        } else {
                            ChatInfo.mPainfo.setMarkTop(0);
                            activityPaSettingSoftReference.get().mPaMarkTopSwitch.setChecked(false);

                            StatisticsManager.getInstance(
                                    activityPaSettingSoftReference.get().getApplicationContext()).add(
                                    "417", "top_close");
                        }
                    } else {
                        // On failure the code sets the opposite of the returned status. A status
                        // of 1 stores 0 and clears the switch, and any other status stores 1 and
                        // checks it.
                        ToastDialog.getInstance().showCenterToast(
                                activityPaSettingSoftReference.get().getApplicationContext(),
                                activityPaSettingSoftReference.get().getString(R.string.bd_im_pa_notify_fail_tip));
                        if (status == 1) {
                            ChatInfo.mPainfo.setMarkTop(0);
                            activityPaSettingSoftReference.get().mPaMarkTopSwitch.setChecked(false);
                        } else {
                            ChatInfo.mPainfo.setMarkTop(1);
                            activityPaSettingSoftReference.get().mPaMarkTopSwitch.setChecked(true);
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
            // Any exception from the handling above ends up here and is only logged.
            LogcatUtil.e("ActivityPaSetting","activity had destroyed");
        }

      }
   }
   
   /**
    * Resolves each colour or drawable through ThemeManager.getCurrentThemeRes, so the current
    * theme chooses the resource. Each view is null-checked. One try block covers the whole method,
    * so the first failed lookup skips every view after it.
    */
   private void onThemeChanged() {
        try {
            if (mBottomRoot != null) {
                mBottomRoot.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                        R.color.bd_im_chat_background)));
            }
           
            if (mPaSettingRoot != null) {
                mPaSettingRoot.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                        R.color.pa_setting_bg)));
            }
            
            if (mReceiveDescription != null) {
                mReceiveDescription.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                        R.color.pa_setting_bg)));
                mReceiveDescription.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                        R.color.color_999999)));
            }
            
            if (mBackLL != null) {
                // View.setBackground exists only from API 16 (JELLY_BEAN); older devices use the
                // deprecated setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     mBackLL.setBackground(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                        R.drawable.bd_im_back_status)));
                } else {
                    mBackLL.setBackgroundDrawable(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                            R.drawable.bd_im_back_status)));
                }
            }
            if (mTitleRoot != null) {
               mTitleRoot.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                R.color.bd_im_chat_background)));
            }
            if (mTitleTV != null) {
               mTitleTV.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                        R.color.bd_im_chat_title)));
            }
            
            if (mPaMainRoot != null) {
                mPaMainRoot.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.pa_setting_main_bg)));
            }
            
            if (mPaName != null) {
                mPaName.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.bd_im_chat_title)));
            }
            
            if (mPaDescription != null) {
                mPaDescription.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.bd_im_chat_title)));
            }
            if (mPaSelector != null) {
                mPaSelector.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.bd_im_chat_background)));
            }
            
            if (mSpaceLine != null) {
                mSpaceLine.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.bd_im_chat_line_title)));
            }
            
            // The receive row, mark-top row and clear row share the same white button drawable, so
            // they look alike under each theme.
            if (mPaReceiverLayout != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPaReceiverLayout.setBackground(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                            R.drawable.bd_im_button_white)));
               } else {
                   mPaReceiverLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                           R.drawable.bd_im_button_white)));
               }
            }
            
            if (mPaMarkTopLayout != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPaMarkTopLayout.setBackground(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                            R.drawable.bd_im_button_white)));
               } else {
                   mPaMarkTopLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                           R.drawable.bd_im_button_white)));
               }
            }
            
            if (mPaClear != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPaClear.setBackground(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                            R.drawable.bd_im_button_white)));
               } else {
                   mPaClear.setBackgroundDrawable(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                           R.drawable.bd_im_button_white)));
               }
            }
            
             // The three row labels share one text colour resource.
             if (mReceive != null) {
                 mReceive.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.bd_im_black)));
             }
             
             if (mTop != null) {
                 mTop.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.bd_im_black)));
             }
             
             if (mClear != null) {
                 mClear.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.bd_im_black)));
             }

             if (mDivider1 != null) {
                 mDivider1.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.space_line_bg)));
             }

             if (mDivider2 != null) {
                 mDivider2.setBackgroundColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                         R.color.space_line_bg)));
             }
            
             // Both switches take their button drawable from the theme, so the on and off images
             // change with it.
             if (mPaReceiveSwitch != null) {
                 mPaReceiveSwitch.setButtonDrawable(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                         R.drawable.bd_im_switchbutton)));
             }
             
             if (mPaMarkTopSwitch != null) {
                 mPaMarkTopSwitch.setButtonDrawable(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                         R.drawable.bd_im_switchbutton)));
             }
             
             // The center button gets a blue button background and its own text colour, with the
             // same API level split as the other backgrounds.
             if (mPaCenter != null) {
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     mPaCenter.setBackground(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                             R.drawable.bd_im_button_blue)));
                } else {
                    mPaCenter.setBackgroundDrawable(ContextCompat.getDrawable(this, ThemeManager.getCurrentThemeRes(this,
                            R.drawable.bd_im_button_blue)));
                }
                
                mPaCenter.setTextColor(ContextCompat.getColor(this, ThemeManager.getCurrentThemeRes(this,
                        R.color.bd_im_pa_setting_txt_color)));
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 }
