/*
 * Binds an outgoing image message into a reusable chat row. The constructor inflates the layout,
 * caches its child views and tags the root with the item, so createSendImgItem can hand back the
 * same holder for a recycled row. init first fills the image through imageLoader, which prefers a
 * cached copy, otherwise compresses the local file into the cache, or else loads the thumbnail or
 * remote URL. The returned size, if any, sizes the upload cover. init then shows or hides the
 * cover and upload indicator from the message's resend, success and status values, recolors the
 * timestamp, and finally calls the parent init.
 */
package com.baidu.sumeru.implugin.adapters.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.image.ImageCompressUtil;
import com.baidu.sumeru.implugin.util.image.ImagePathManager;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

import java.io.File;

public class SendImgItem extends ChatAdapterSendItem {

    public View mConvertView;
    public View mContentView;
    public ImageView mContentImg;
    public View mUploadingView;

    /**
     * Overlay drawn over the picture during upload; init gives it the displayed bitmap's size so
     * it covers only the image.
     */
    private ImageView mCoverView;

    /**
     * Upload percentage label, written only while progress is strictly between 0 and 100.
     */
    private TextView mProgressTV;

    /**
     * The view is inflated without a parent, so the list that receives it attaches it; setting the
     * tag to this at the end is what lets createSendImgItem recognize and reuse the row.
     */
    @SuppressLint("InflateParams")
    public SendImgItem(Context context, LayoutInflater inflater) {
        super();
        mConvertView =
                inflater.inflate(R.layout.bd_im_chating_send_img_item, null);
        mTimeTxt = (TextView) mConvertView
                .findViewById(R.id.bd_im_chating_time_txt);
        mHeadView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_headview);
        mVipView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_headview_vip);
        mContentView = mConvertView
                .findViewById(R.id.bd_im_chating_msg_content_layout);
        mUploadingView = mConvertView
                .findViewById(R.id.bd_im_chating_msg_uploadingLayout);
        mProgressTV=(TextView) mConvertView.findViewById(R.id.progressTV);
        mContentImg = (ImageView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_content_img);
        mCoverView = (ImageView)mConvertView.findViewById(R.id.bd_im_chating_msg_content_cover);
        mSendFailView = (ImageView) mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_status);
        mSendStatusLayout = mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_status_layout);
        mSendBar = (ProgressBar) mConvertView
                .findViewById(R.id.bd_im_chating_msg_send_progress);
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

    /**
     * Reuses the holder stored in a recycled row's tag only when that tag is a SendImgItem; a null
     * view, or a row tagged with another item type, gets a fresh inflation.
     */
    public static SendImgItem createSendImgItem(Context context,
            LayoutInflater inflater, ChatMsg msg, View convertView) {

        if (convertView != null && convertView.getTag() instanceof SendImgItem) {

            return (SendImgItem) convertView.getTag();
        } else {

            return new SendImgItem(context, inflater);
        }

    }

    @Override
    public void init(Context context, ChatMsg msg) {

        ImageMsg imageMsg = (ImageMsg) msg;
        // Loading runs before the visibility logic because the returned width and height decide
        // the cover's size below.
        Pair<Integer,Integer> pair = imageLoader(context, imageMsg);
        // A resend hides the cover and upload indicator whatever the progress or status.
        if(msg.isReSend()){
            mUploadingView.setVisibility(View.GONE);
            mCoverView.setVisibility(View.GONE);
        }else{
            // Progress 0 and 100 are excluded, so at those values the label is left unchanged.
            if(imageMsg.getProgress() > 0 && imageMsg.getProgress() < 100){
                mProgressTV.setText(String.valueOf(imageMsg.getProgress()) + "%");
            }
            if(msg.isMsgSendSuccess()){
                mUploadingView.setVisibility(View.GONE);
                mCoverView.setVisibility(View.GONE);
            }else{
                // Status 1 shows the cover and upload indicator, status 2 hides them, and any
                // other value leaves their visibility as it was.
                if(msg.getStatus() == 1){
                    RelativeLayout.LayoutParams params = null;
                    // pair is null when the image came from the remote URL or could not be
                    // decoded, so the cover then gets a 0x0 size and shows nothing even though it
                    // is set VISIBLE.
                    if(pair != null){
                        params = new RelativeLayout.LayoutParams(pair.first,pair.second);
                    }else{
                        params = new RelativeLayout.LayoutParams(0,0);
                    }
                    mCoverView.setLayoutParams(params);
                    mCoverView.setVisibility(View.VISIBLE);
                    mUploadingView.setVisibility(View.VISIBLE);
                }else if(msg.getStatus() == 2){
                    mUploadingView.setVisibility(View.GONE);
                    mCoverView.setVisibility(View.GONE);
                }

            }
        }

          // Theme color lookups can throw; a failure only loses the timestamp color and does not
          // stop the parent init.
          try{
              if(mTimeTxt != null){
                  mTimeTxt.setTextColor(ContextCompat.getColor(context, ThemeManager
                          .getCurrentThemeRes(
                                  context,R.color.color_999999)));
              }

          }catch (Exception e) {
              e.printStackTrace();
          }
          
        super.init(context, msg);
    }

    /**
     * 将原始发送的图片缓存到缓存目录中，按缩放比例重新计算高宽，再显示在控件上
     */
    private Pair<Integer, Integer> imageLoader(Context context,
            ImageMsg imageMsg) {
        // The cache name is the last path segment without its final extension:
        // /sdcard/DCIM/a.b.jpg gives a.b, so the cached file is cacheDir/a.b; a name without a dot
        // is used whole.
        String localUrl = imageMsg.getLocalUrl();
        String[] segments = localUrl.split("/");
        String fileName = null;
        if (segments.length > 0) {
            fileName = segments[segments.length - 1];
        }
        if (fileName != null && fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        String filePath = ImagePathManager.getCacheDir().getAbsolutePath()
                + File.separator + fileName;
        File file = new File(filePath);
        // A cached copy wins: it is decoded, scaled and shown, and its scaled size returned; if it
        // cannot be decoded the result is null with no fallback to the other sources.
        if (file.isFile()) {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            Pair<Integer, Integer> pair = null;
            if (bm != null) {
                bm = resizeBitmap(context, bm);
                mContentImg.setImageBitmap(bm);

                pair = new Pair<Integer, Integer>(bm.getWidth(), bm.getHeight());
            }
            return pair;

        } else {
            // With no remote URL the local file is read through getBitmapFromPath with 250,
            // written to the cache path so the next binding takes the cached branch, then scaled
            // and shown.
            if (TextUtils.isEmpty(imageMsg.getRemoteUrl())) {
                try {
                    Bitmap localBitmap = ImageCompressUtil.getBitmapFromPath(context,
                            localUrl, 250.0F);
                    ImageCompressUtil.bitmap2File(localBitmap,
                            file);
                    Pair<Integer, Integer> pair = null;
                    if (localBitmap != null) {
                        localBitmap = resizeBitmap(context, localBitmap);
                        mContentImg.setImageBitmap(localBitmap);
                        pair = new Pair<Integer, Integer>(localBitmap.getWidth(),
                                localBitmap.getHeight());
                    }
                    return pair;
                } catch (Exception e) {

                    LogcatUtil.e("SendImgItem", e.toString());
                }

            } else {
                // The image loader gives no size back here, so this path returns null.
                showImg(context, imageMsg, mContentImg);
            }

        }

        return null;
    }

    /**
     * 按照指定最大宽高将图片等比缩放
     */
    private Bitmap resizeBitmap(Context context,Bitmap bitmap) {

        float minWidth =context.getResources().getDimension(R.dimen.bd_im_image_min_wh);
        float minHeight = context.getResources().getDimension(R.dimen.bd_im_image_min_wh);
        float maxWidth = context.getResources().getDimension(R.dimen.bd_im_image_max_wh);
        float maxHeight = context.getResources().getDimension(R.dimen.bd_im_image_max_wh);

        int newWidth = (int) maxWidth;
        int newHeight = (int) maxHeight;

       // The longer side is set to the max dimension and the other side keeps the aspect ratio, so
       // small images are enlarged too; with a max of 120 px, 400x300 becomes 120x90, 300x400
       // becomes 90x120, and a square becomes 120x120.
       if (bitmap.getWidth() >= bitmap.getHeight()){
           newHeight = (int) (newWidth / (float) bitmap.getWidth() * bitmap.getHeight());
       } else {
           newWidth =  (int) (newHeight / (float) bitmap.getHeight() * bitmap.getWidth());
       }

        Bitmap dst = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight,
                true);
        // createScaledBitmap may return the source itself when no scaling is needed
        if (dst != bitmap) {
            // Once replaced, the source is recycled, so callers must use only the returned bitmap.
            bitmap.recycle();
        }
        return dst;
    }

    // 显示图片
    @SuppressWarnings("deprecation")
    private void showImg(Context context, ChatMsg msg, ImageView contentImg) {

        ImageMsg imageMsg = (ImageMsg) msg;
        String thumbUrl = imageMsg.getThumbUrl();
        String remoteUrl = imageMsg.getRemoteUrl();
        // The thumbnail is preferred; the full remote URL is used only when no thumbnail URL is
        // set.
        String url = TextUtils.isEmpty(thumbUrl) ? remoteUrl : thumbUrl;
        ImageLoader.getInstance().displayImage(url,
                contentImg, IMPluginApplication.getImageOptions4Image());

    }

    @SuppressWarnings("unused")
    private int getDisplayWidth(Context context) {

        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
