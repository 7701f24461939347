/*
 * Adapts a list to ListView rows in one of two modes fixed at construction. Type 0 shows ChatUser
 * entries with an avatar, a name and a check box. Type 1 shows plain strings, with the image and
 * check box hidden. Rows are recycled through a ViewHolder kept in each view's tag. Checked users
 * are kept in a SparseArray keyed by row position, filled by the check box listeners set in
 * getView and read back by getCheckUser.
 */
package com.baidu.sumeru.implugin.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter<T> extends BaseAdapter{

	private Context mContext;
	private  int mType;
	private ArrayList<T> mArrayList = new ArrayList<T>();
	private LayoutInflater mInflater;	
	/**
	 * Checked users keyed by row position; an unchecked row has no entry.
	 */
	private SparseArray<ChatUser> mUsers = new SparseArray<ChatUser>(); 
	
	public ShowListAdapter(Context context, int type, ArrayList<T>data) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is held by reference, so changes to it show up on the next redraw; a
		// null list gives a count of zero.
		mArrayList = data;
		mType = type;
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

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final ViewHolder viewHolder;  
         
         if (convertView == null) {  
        	 viewHolder = new ViewHolder(); 
             convertView = mInflater.inflate(R.layout.bd_im_canloa_cell_item, null);  
             
             viewHolder.viewImage = (ImageView) convertView.findViewById(R.id.cell_image) ;             
             viewHolder.viewTitle = (TextView) convertView.findViewById(R.id.cell_text);
             viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.cell_checkbox);
             convertView.setTag(viewHolder);  
         }
         else{
        	 viewHolder = (ViewHolder) convertView.getTag(); 
         }
        
         // 0: list of chat users with check boxes; 1: plain text list
         if(mType==0){
        	 // In mode 0 every element must be a ChatUser, or this cast throws.
        	 final ChatUser chatUser  = (ChatUser) mArrayList.get(position);
        	 setData(chatUser.getIconUrl(),viewHolder.viewImage,chatUser.getUserName(),viewHolder.viewTitle);
        	
        	 // The listener is replaced before setChecked below, so the programmatic check fires
        	 // this row's listener, which puts or removes the entry it already has, instead of a
        	 // recycled view's old listener writing to the previous position.
        	 viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
	             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                     if (isChecked) {
                    	 mUsers.put(position, (ChatUser) mArrayList.get(position));
                     } else {
                    	 mUsers.remove(position);
                     }
	              }
	         });
        	 // Restores the box from mUsers so that a recycled view does not carry another row's
        	 // check.
        	 viewHolder.checkBox.setChecked(mUsers.get(position) != null);
         }
         else if(mType==1){
        	 // Mode 1 expects String elements; any other mType leaves the inflated row as the
        	 // layout made it.
        	 String str = (String) mArrayList.get(position);
        	 viewHolder.viewImage.setVisibility(View.GONE);
        	 viewHolder.checkBox.setVisibility(View.GONE);
        	 viewHolder.viewTitle.setTextSize(14);
        	 viewHolder.viewTitle.setText(str);
        	
         }
		return convertView;
	}

	public List<ChatUser>getCheckUser(){
		// Returns null, not an empty list, when nothing is checked, so callers must test for null.
		if(mUsers==null || mUsers.size()<1){
			return null;
		}
		else{
			List<ChatUser>list = new ArrayList<ChatUser>();
			// SparseArray keeps its keys sorted, so users come back in ascending row position.
			for(int i=0;i<mUsers.size();i++){
				list.add(mUsers.valueAt(i));
			}
			return list;
		}
	}
	
	
	private void setData(String avatarUrl,ImageView viewImage,final String name,TextView textView){
		// An empty URL or name skips that update, so the view keeps what it showed before.
		if(!TextUtils.isEmpty(avatarUrl))
			ImageLoader.getInstance().displayImage(avatarUrl, viewImage, IMPluginApplication.getImageOptions4My());
		if(!TextUtils.isEmpty(name))
			textView.setText(name);
	}
	
	
	class ViewHolder{
		ImageView viewImage;
		TextView viewTitle;
		CheckBox checkBox;
	};

	

}
