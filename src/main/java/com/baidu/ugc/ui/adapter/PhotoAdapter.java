/*
 * Binds album photos to a row, showing each unchosen one at 0.4 opacity and labelling its mark
 * from isSelected. setData keeps the given list itself rather than a copy, and getList returns
 * that same list. So a caller can flip isSelected there and then call a notify method to redraw.
 * Both taps in a row go to one listener with the position at tap time.
 */
package com.baidu.ugc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a photo video in a row: each shows its picture and a mark that tells whether it
 * is in the video; a tap on the picture is an item click, a tap on the mark changes the photo's
 * choice. The list is the one given to setData, edited in place by the caller.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    private final Context mContext;
    private List<LocalAlbumInfo> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public PhotoAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<LocalAlbumInfo> list) {
        // null becomes a fresh empty list, so getList never returns null.
        mList = list == null ? new ArrayList<LocalAlbumInfo>() : list;
        notifyDataSetChanged();
    }

    public List<LocalAlbumInfo> getList() {
        return mList;
    }

    /** The photo at the position, or null outside the list. */
    public LocalAlbumInfo getLocalAlbumInfo(int position) {
        // A NO_POSITION (-1) taken from a click gives null here instead of an exception.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.ugc_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        LocalAlbumInfo photo = mList.get(position);
        GlideUtils.loadImage(mContext, photo.path, holder.mImage);
        // Chosen photos are at full opacity and the others at 0.4, so the choice is visible
        // without the mark.
        holder.mImage.setAlpha(photo.isSelected ? 1f : 0.4f);
        holder.mMark.setSelected(photo.isSelected);
        holder.mMark.setText(photo.isSelected ? R.string.ugc_preview_photo_chosen : R.string.ugc_preview_photo_choose);
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // The mark only reports the tap; isSelected is not changed here, so the listener has to
        // change it and rebind the row.
        holder.mMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChangePhoto(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mMark;

        PhotoHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.ugc_photo_item_image);
            mMark = (TextView) itemView.findViewById(R.id.ugc_photo_item_mark);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /** The photo's choice is to change. */
        void onChangePhoto(int position);
    }
}
