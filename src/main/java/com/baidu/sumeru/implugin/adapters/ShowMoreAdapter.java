/*
 * Backs the grid of extra chat actions, holding MoreItemData entries of drawable and string
 * resource ids. initData fills the two fixed entries. setShowMoreItem asks the server whether red
 * packets may be sent in the current chat, and then, on the main thread, calls setData to rebuild
 * the list with or without a third red packet entry and refresh the grid. After each rebuild,
 * reSizeColumn matches the grid's column count to the number of entries. A tap on an entry's image
 * passes that entry to the IItemClickListener given at construction.
 */
package com.baidu.sumeru.implugin.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.net.base.HttpBase;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.redpacket.api.CanShowRedPacketRequest;
import com.baidu.sumeru.implugin.ui.material.widget.RedTipImageView;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShowMoreAdapter extends BaseAdapter{
    /**
     * Entries in display order; initData and setData clear it and rebuild it in place.
     */
    ArrayList<MoreItemData> mArrayList = new ArrayList<MoreItemData>();
    
    private Context mContext;
    private LayoutInflater mInflater;
    private GridView mGridView;
    private IItemClickListener mListener;
    
    private static final String TAG = "ShowMoreAdapter";
    
    /**
     * Whether the server lets this chat send red packets, as setData was last told.
     */
    private boolean mHasRedpacket = false;
    
    public ShowMoreAdapter(Context context, GridView gridView, IItemClickListener listener){
        mContext = context;
        mListener = listener;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGridView = gridView;
    }

    /**
     * Unlike setData, this neither calls notifyDataSetChanged nor changes mHasRedpacket.
     */
    public void initData() {
        mArrayList.clear();
        MoreItemData media = new MoreItemData(
                ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_take_photo), R.string.bd_im_take_photo);
        mArrayList.add(media);
        MoreItemData camera = new MoreItemData(
                ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_photo_album), R.string.bd_im_photo_album);
        mArrayList.add(camera);
        reSizeColumn();
    }

    public void setShowMoreItem(Context context) {
        // A user id that does not parse as a long is logged, and the request goes out with a
        // sender uid of 0.
        String userId = PluginHostFactory.getInstance().getUserId(mContext);
        long senderUid = 0;
        try {
            senderUid = Long.parseLong(userId);
        } catch (Exception e) {
            LogcatUtil.e(TAG, "*HB* senderUid = " + userId);
        }
        // Only one-to-one chats and groups whose mGroupType is not 2 send a request; for other
        // chats the list stays as it was.
        if (ChatInfo.mChatCategory == ChatInfo.ChatCategory.C2C
                || (ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP && ChatInfo.mGroupType != 2)) {
            CanShowRedPacketRequest request = new CanShowRedPacketRequest(context, senderUid);
            request.request(new HttpBase.IResultListener() {

                @Override
                public void onSuccess(int statusCode, String resultContent) {
                    LogcatUtil.d(TAG, "resultContent = " + resultContent);
                    // Only status 0 or 200 is read; any other status drops the response and leaves
                    // the list unchanged.
                    if (statusCode != 0 && statusCode !=200)
                        return;
                    
                    try {
                        JSONObject jo = new JSONObject(resultContent);
                        // Only an explicit 0 hides the red packet; a missing field (read as -1) or
                        // any other value shows it.
                        int hasRedpacket = jo.optInt("redpacket", -1);
                        if (hasRedpacket == 0) {
                            // The rebuild is posted to the UI thread because adapter data and grid
                            // views must be changed there; mContext must be a FragmentActivity for
                            // this cast.
                            LogcatUtil.d(TAG, "setData false");
                            ((FragmentActivity)mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    setData(false);
                                    LogcatUtil.d(TAG, "resultContent = 0");
                                }
                            });
                            // Returning here keeps the "show" rebuild below from also being
                            // posted.
                            return;
                        }
                        ((FragmentActivity)mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                setData(true);
                                LogcatUtil.d(TAG, "hasRedpacket != 0");
                            }
                        });

                    } catch (Exception e) {
                        // Unparseable JSON is only logged, and no rebuild happens.
                        LogcatUtil.e(TAG, "json exception");
                    }
                }

                @Override
                public void onFailure(int errorCode, String content) {
                    // A failed request is only logged, so the grid keeps the entries it had, for
                    // example the two from initData.
                    LogcatUtil.d(TAG, "errorCode = " + errorCode + " resultContent = " + content);
                }

            });
        }
    }
    
    /**
     * Rebuilds the two entries, and the red packet's where the server lets this chat send them,
     * then resizes the columns and refreshes the grid.
     */
    public void setData(boolean hasRedpacket){
        // Recorded first so that getHasRedpacket agrees with the rebuilt list.
        mHasRedpacket = hasRedpacket;
        mArrayList.clear();
        MoreItemData media = new MoreItemData(
                ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_take_photo), R.string.bd_im_take_photo);
        mArrayList.add(media);
        MoreItemData camera = new MoreItemData(
                ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_photo_album), R.string.bd_im_photo_album);
        mArrayList.add(camera);
        // With this entry the list holds three items, so reSizeColumn sets three columns; without
        // it, two.
        if (hasRedpacket) {
            mArrayList.add(new MoreItemData(
                    ThemeManager.getCurrentThemeRes(mContext, R.drawable.bd_im_red_icon_red), R.string.bd_im_red_packet));
        }
        reSizeColumn();
        notifyDataSetChanged();
    }

    private void reSizeColumn() {
        // Column count follows entry count for 2, 3 or 4 entries; any other count leaves the
        // grid's current setting.
        if (mArrayList.size() == 3) {
            mGridView.setNumColumns(3);
        } else if (mArrayList.size() == 2){
            mGridView.setNumColumns(2);
        } else if (mArrayList.size() == 4) {
            mGridView.setNumColumns(4);
        }
    }
    
    @Override
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList == null ? null :mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bd_im_more_gridview_item, null);
            viewHolder.mImageView = (RedTipImageView) convertView.findViewById(R.id.bd_im_chat_item_img);
            viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.bd_im_chat_item_title);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position past the end of the list skips binding, leaving whatever the view last
        // showed.
        final MoreItemData item = position < mArrayList.size() ? mArrayList.get(position) : null;
        if (item != null) {
            viewHolder.mImageView.setImageResource(item.mImgId);
            viewHolder.mTitleView.setText(item.mTitleId);
            // Only the icon takes clicks; the listener receives the entry itself, and the caller
            // can tell entries apart through getmTitleId.
            viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(item);
                    
                }
            });
        }
        return convertView;
    }
    
    class ViewHolder{
        RedTipImageView mImageView;
        TextView mTitleView;
    };

    /**
     * 判断红包是否是可发送状态
     */
    public boolean getHasRedpacket() {
        // False until setData(true) runs; initData does not change it.
        return mHasRedpacket;
    }

    
    public static interface IItemClickListener{
        public void onItemClick(MoreItemData data);
    }
    
    /**
     * Holds resource ids, not resolved resources: mImgId is a drawable id and mTitleId a string
     * id, both bound in getView.
     */
    public static class MoreItemData{
        int mImgId;
        int mTitleId;
        
        MoreItemData(int imgId, int titleId){
            this.mImgId = imgId;
            this.mTitleId = titleId;
        }

        public int getmTitleId() {
            return mTitleId;
        }
    }

}
