/*
 * Shows user labels as a grid of square image tiles, each with a name on a coloured badge and a
 * selected or unselected icon. The constructor works out the tile side once from the screen width.
 * onBindInnerViewHolder applies that size to each tile, tints the name background with the label's
 * hex colour and loads a round-cornered image. Clicks are reported by position to a listener that
 * can be set at any time through setListener.
 */
package com.baidu.xifan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.ui.template.TempUtils;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class LabelListAdapter extends BaseRecyclerViewAdapter {

    private Context context;
    private int width;
    private OnRecyclerItemClickListener listener;
    private ArrayList<AppInitModel.UserFlag> datas = new ArrayList<>();

    @Override
    public LabelListHolder onCreateInnerViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.label_list_item, null);
        LabelListHolder holder = new LabelListHolder(itemView);
        return holder;
    }

    @Override
    public void onBindInnerViewHolder(final RecyclerViewHolder holder, final int position) {

        // Positions outside the list are ignored rather than failing on the get() call below.
        if (position < 0 || position >= datas.size()) {
            return;
        }
        if (holder == null) {
            return;
        }
        final AppInitModel.UserFlag data = datas.get(position);
        LabelListHolder labelListHolder = (LabelListHolder) holder;
        // The cast requires the image's parent to be a RelativeLayout. Width and height both get
        // the same computed side, which makes each tile square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)labelListHolder.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        labelListHolder.image.setLayoutParams(layoutParams);
        labelListHolder.name.setText(data.name);

        // The name's background must be a GradientDrawable; setColor changes its fill colour in
        // place.
        GradientDrawable gd = (GradientDrawable) labelListHolder.name.getBackground();

        try {
            // The colour is read as a hex string without a leading '#'. A null or badly formatted
            // value throws, and the catch then applies a fixed fallback colour.
            gd.setColor(Color.parseColor("#" + data.color.trim()));
        } catch (Exception e) {
            gd.setColor(Color.parseColor("#5AFFFFFF"));
        }

        if(data.isSelected){
            labelListHolder.icon.setImageResource(R.drawable.label_list_item_select);
        }else {
            labelListHolder.icon.setImageResource(R.drawable.label_list_item);
        }

        Drawable placeholder = PlaceHolderDrawable.roundCornerSmallLogo(context);
        NetImgUtils.getInstance(context).displayRoundImage(data.icon, labelListHolder.image, placeholder, R.dimen.dimens_6dp);
        labelListHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so setListener can be called after
                // items are bound. The position passed is the one captured at bind time.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getInnerItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class LabelListHolder extends RecyclerViewHolder {

        public TextView name;
        public ImageView icon;
        public SimpleDraweeView image;

        public LabelListHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            image = (SimpleDraweeView)itemView.findViewById(R.id.imageView);
        }
    }


    public LabelListAdapter(Context context, ArrayList<AppInitModel.UserFlag> datas) {
        this.datas = datas;
        this.context = context;
        int screenWidth = TempUtils.getScreenWidth(context);
        int defaultColer = context.getResources().getDimensionPixelOffset(R.dimen.dimens_21dp);
        //这里减去两遍。因为距左距右是一样的
        this.width = (screenWidth - (defaultColer * 2)) /3;
    }

    @Override
    public int getInnerViewType(int position) {
        return 0;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

}
