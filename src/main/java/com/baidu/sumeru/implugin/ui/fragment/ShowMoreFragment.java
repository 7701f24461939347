/*
 * Fragment for the chat "more" panel: a grid whose item taps launch camera capture, the image
 * picker, or a red packet flow. Each tap first records a statistics event and checks login, then
 * dispatches on the item's title string resource. Camera and red-packet screens are started on the
 * host activity with request codes 100 and 102, the picker through Matisse with code 101, so their
 * results arrive at the activity rather than here. The red-packet path first asks the server
 * through CanCreateRequest whether the sender may create one, and shows a toast for each refusal
 * code. mActivity is set in onCreate and used by every later step, as are the static ChatInfo
 * fields.
 */
package com.baidu.sumeru.implugin.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.matisse.GifSizeFilter;
import com.baidu.matisse.Glide4Engine;
import com.baidu.searchbox.permission.DangerousPermissionManager;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ShowMoreAdapter;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.imagechooser.SelectUtil;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.CreateRedPacketActivity;
import com.baidu.sumeru.implugin.redpacket.api.CanCreateRequest;
import com.baidu.sumeru.implugin.redpacket.api.RedPacketStatus;
import com.baidu.sumeru.implugin.statistic.StatisticsManager;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.app.IMSyncWaitDialog;
import com.baidu.sumeru.implugin.ui.material.app.ToastDialog;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.image.ImagePathManager;
import com.baidu.xifan.im.ui.ActivityChat;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;

import org.json.JSONObject;

// 聊天 plus 面板（选图 发红包）
public class ShowMoreFragment extends AbstractFragment implements ShowMoreAdapter.IItemClickListener{
    /**
     * Request codes for the activities started from this panel; jumpCamera passes the literal 100,
     * which equals CAPTURE_IMAGE_ACTIVITY.
     */
    public static final int CAPTURE_IMAGE_ACTIVITY = 100;
    public static final int PICK_IMAGE_ACTIVITY = 101;
    public static final int RED_PACKET_ACTIVITY = 102;
    private static final int START_CAPTURE_POSITION = 0;
    private static final int START_GALLERY_POSITION = 1;
    private static final int START_PACKET_POSITION = 2;

    private FragmentActivity mActivity;
    private GridView mGridView;
    private ShowMoreAdapter moreAdapter;
    /**
     * File path from ImagePathManager for the latest capture; an empty value means no storage is
     * available and no camera is started.
     */
    private String mUri = null;
    private View mMainView;

    /**
     * onDestroy tells this request its host is gone when the field is set.
     */
    private CanCreateRequest canCreateRequest = null;
    private IMSyncWaitDialog mProgress = null;
    private ActivityChat.IUpdateChatState mIUpdateChatState;

    /**
     * Android recreates fragments through a public no-argument constructor, which leaves
     * mIUpdateChatState null.
     */
    public ShowMoreFragment() {
    }

    public static ShowMoreFragment newInstance(ActivityChat.IUpdateChatState iUpdateChatState) {
        return  new ShowMoreFragment(iUpdateChatState);
    }

    public ShowMoreFragment(ActivityChat.IUpdateChatState iUpdateChatState) {
        mIUpdateChatState = iUpdateChatState;
    }

    public interface RedPacketItemClickListener{
        void onRedpacketClick();
    }

    /**
     * Optional hook; when it is null a red packet tap only runs the server check.
     */
    private RedPacketItemClickListener mRedPacketItemClickListener;
    public void setmRedPacketItemClickListener(
        RedPacketItemClickListener redPacketItemClickListener) {
        this.mRedPacketItemClickListener = redPacketItemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step needs this activity, so onCreate must run before the view is built or
        // any item is tapped.
        mActivity = (FragmentActivity) getTargetActivity();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.bd_im_more_gridview, null);
        initView(mMainView);
        return mMainView;
    }

    private void initView(final View mRoot) {
        mGridView = (GridView) mRoot.findViewById(R.id.bd_im_chat_gridview);
        // Order matters: the adapter loads its data before it is attached to the grid, and its
        // items are set up after attaching.
        moreAdapter = new ShowMoreAdapter(mActivity, mGridView, this);
        moreAdapter.initData();     // 把数据装载到数据源Adaptermore

        mGridView.setAdapter(moreAdapter);  //设置数据源
        moreAdapter.setShowMoreItem(mActivity); // 设置数据源item
    }

    @SuppressLint("NewApi")
    private void startCamera() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Without camera permission the host shows its own dialog; with it the camera opens at
        // once.
        if(!PluginHostFactory.getInstance().isPermissionGroupGranted(getTargetActivity(), permissions)){
            PluginHostFactory.getInstance().requestPermissionsDialog("plugin_im_take_photo", getTargetActivity(), permissions, new DangerousPermissionManager.RequestPermissionCallBack() {

                @Override
                public void requestResult(String permission, Boolean isAllow) {

                }

                @Override
                public void isAllAgree(Boolean isAllAgree) {
                    // Only full agreement leads on, to the system permission request; the camera
                    // itself is not opened from this callback.
                    if(isAllAgree){
                        requestPermission();
                    }
                }

                @Override
                public void isShow(String permission, Boolean isShow) {

                }
            });
        }else{
            jumpCamera();
        }

    }


    private void requestPermission() {
        // Runtime permissions exist only from Android M, so older versions do nothing here.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            this.requestCameraPermission();
        }
    }


    @SuppressLint("NewApi")
    private void requestCameraPermission(){
        String[] permissions = {Manifest.permission.CAMERA};
        // Request code 21 goes to the activity's permission result handler, not to this fragment.
        mActivity.requestPermissions(permissions, 21);
    }


    private void jumpCamera(){
        mUri = ImagePathManager.localDcimMediaFileUri();
        if (!TextUtils.isEmpty(mUri)) {
            Uri mUriFileUrl;
            // Capacity 1 because only the DATA column, holding the target file path, is put.
            ContentValues mImageUri = new ContentValues(1);
            mImageUri.put(MediaStore.Images.Media.DATA, mUri);
            // If the MediaStore insert throws, a plain file Uri is used instead; if that also
            // throws, the method returns without a message or camera.
            try {
                mUriFileUrl = mActivity.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageUri);
            } catch (Exception e) {
                try {
                    mUriFileUrl = Uri.fromFile(new File(mUri));
                } catch (Exception e1) {
                    return;
                }
            }
            // The output Uri is kept in the SendMsgManager singleton as well as being put into the
            // capture intent.
            SendMsgManager.getInstance().setmUri(mUriFileUrl);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriFileUrl);

            ((FragmentActivity)getTargetActivity()).startActivityForResult(intent, 100);

        } else {
            Toast.makeText(mActivity, "Sdcard not mounted,pls check!",
                           Toast.LENGTH_LONG).show();
        }
    }

    private void startGallery() {
        FragmentActivity activity = (FragmentActivity) getTargetActivity();
        // Returns quietly when no activity is available.
        if(null == activity){
            return;
        }
        // Images only, numbered selection marks, no camera inside the picker, at most
        // SelectUtil.maxSelected picks, portrait only, 0.85 thumbnail scale and an original-size
        // toggle; the result comes back with PICK_IMAGE_ACTIVITY.
        Matisse.from(activity)
            .choose(MimeType.ofImage(), false) // 图片类型
            .showSingleMediaType(true)
            .countable(true) // true:选中后显示数字;false:选中后显示对号
            .capture(false)
            .captureStrategy(new CaptureStrategy(true, "com.baidu.xifan.fileprovider"))//存储到哪里
            .maxSelectable(SelectUtil.maxSelected) // 最大选择数量
            .addFilter(new GifSizeFilter(0, 0, Integer.MAX_VALUE))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) 
            .thumbnailScale(0.85f) // 缩放比例
            .imageEngine(new Glide4Engine()) // 加载引擎
            .originalEnable(true) // true:显示原始图按钮;false:不显示
            .forResult(PICK_IMAGE_ACTIVITY); // 返回码
    }

    private void startRedPacket() {
        String userId = PluginHostFactory.getInstance().getUserId(mActivity);
        long senderUid;
        try{
            // A non-numeric user id gives senderUid 0, which is logged and recorded as a crash,
            // and the request is still sent with 0.
            senderUid = Long.parseLong(userId);
        } catch (Exception e) {
            senderUid = 0;
            LogcatUtil.e(TAG, "senderUid = " + senderUid);
            PluginHostFactory.getInstance().setCrashRecord(mActivity, e);
        }

        // The server is asked with sender, ChatInfo.mUid, chat category and contacter; every
        // outcome becomes a toast or a launch of the create screen.
        new CanCreateRequest(mActivity, senderUid, ChatInfo.mUid, ChatInfo.mChatCategory, ChatInfo.mContacter)
                .request(new HttpBase.IResultListener() {
            @Override
            public void onSuccess(int statusCode, String result) {
                // Only status 0 or 200 with a non-empty body is parsed; any other status or an
                // empty body shows nothing.
                if (statusCode == 0 || statusCode == 200) {
                    int errType = -1;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // If error_code is missing, getInt throws with errType still -1, so
                            // the catch shows "-1" followed by the raw body.
                            errType = json.getInt("error_code");
                            String errMsg = json.getString("error_msg");
                            if (errType == 0) {
                                launchCreateRedPacketAct(errMsg);
                            } else if (errType == RedPacketStatus.E_REDPACKET_UNAUTH.getValue()) {
                                if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {
                                    showToast(mActivity.getResources()
                                                  .getString(R.string.bd_im_red_packetcreate_forbid));
                                } else if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP) {
                                    showToast(mActivity.getResources()
                                                  .getString(R.string.bd_im_red_packetcreate_forbid2));
                                }
                            } else if(errType == RedPacketStatus.E_REDPACKET_INTERNAL_SERVER_ERROR.getValue()){
                                // Server error codes are appended to the fixed message so the user
                                // sees which one occurred.
                                showToast(mActivity.getResources().getString(R.string.bd_im_red_packet_errtype1)
                                + errType);
                            } else if(errType == RedPacketStatus.E_REDPACKET_SERVER_UNAVAILABLE.getValue()){
                                showToast(mActivity.getResources().getString(R.string.bd_im_red_packet_errtype2)
                                + errType);
                            } else if(errType == RedPacketStatus.E_REDPACKET_UNKNOWN.getValue()){
                                showToast(errMsg);
                            } else {
                                // Any other code shows code and message, e.g. 5 and "busy" give
                                // "5-busy".
                                showToast(errType + "-" + errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(errType + result);
                            PluginHostFactory.getInstance().setCrashRecord(mActivity, e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Every failure shows the same network error text whatever the status code.
                showToast(mActivity.getResources()
                              .getString(R.string.bd_im_red_packet_enetworkerr));
            }

        });
    }

    private void launchCreateRedPacketAct(String msg) {
        Intent intent = new Intent(mActivity, CreateRedPacketActivity.class);
        // is_normal_redpckt_key is true for one-to-one chats, false for groups and absent for any
        // other category; comment_redpckt_key carries error_msg from the successful reply.
        if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C) {
            intent.putExtra("is_normal_redpckt_key", true);
        } else if (ChatInfo.mChatCategory  == ChatInfo.ChatCategory.GROUP) {
            intent.putExtra("is_normal_redpckt_key", false);
        }
        intent.putExtra("comment_redpckt_key", msg);
        mActivity.startActivityForResult(intent, RED_PACKET_ACTIVITY);
    }


    @Override
    public void onItemClick(ShowMoreAdapter.MoreItemData moreItemData) {
        //埋点
        int resTitle = moreItemData.getmTitleId();
        // Statistics are recorded before the login check, so taps by logged-out users are counted
        // too.
        if (resTitle == R.string.bd_im_take_photo) {
            StatisticsManager.getInstance(getContext()).add("416","takepic_click");
        } else if (resTitle == R.string.bd_im_photo_album) {
            StatisticsManager.getInstance(getContext()).add("416","selectpic_click");
        } else if (resTitle == R.string.bd_im_red_packet) {
            StatisticsManager.getInstance(getContext()).add("416","packet_click");
        }
        // A user who must log in is sent to login and the tapped action is dropped.
        if (ChatInfo.needLogin(getContext())){
            login();
            return;
        }
        if (resTitle == R.string.bd_im_take_photo) {
            startCamera();
        } else if (resTitle == R.string.bd_im_photo_album) {
            startGallery();
        } else if (resTitle == R.string.bd_im_red_packet) {
            // The listener is told before the server check is sent.
            if(null != mRedPacketItemClickListener){
                mRedPacketItemClickListener.onRedpacketClick();
            }
            startRedPacket();
        }
    }

    /**
     * Posted to the UI thread so it can be called from network callbacks; does nothing once
     * mActivity is null.
     */
    public void showToast(final String note) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastDialog.getInstance().showCenterToast(mActivity.getApplicationContext(), note);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the pending request as having no live host.
        if (canCreateRequest != null) {
            canCreateRequest.setHostAlive(false);
        }
    }

    @Override
    public void onResume() {
        // The theme colour is applied again on every resume, before super.onResume.
        onThemeChanged();
        super.onResume();
    }

    private void onThemeChanged() {
        try {
            if (mGridView != null) {
                // Looks up the colour resource for the current theme; any exception is caught, so
                // the grid keeps its previous background.
                mGridView.setBackgroundColor(ContextCompat.getColor(mActivity, ThemeManager
                        .getCurrentThemeRes(mActivity, R.color.bd_im_more_background)));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Rebuilds the adapter data with its current red packet flag on the UI thread; does nothing
     * before onCreate or before the view and adapter exist.
     */
    public void onRefresh(){
        if(null != mActivity){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(null != moreAdapter){
                        moreAdapter.setData(moreAdapter.getHasRedpacket());
                    }
                }
            });
        }
    }
}
