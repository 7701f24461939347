/*
 * Supplies full-size image pages to a ViewPager from a list of ImageData. Each page is inflated
 * from item_temp_image, added to the container, loaded through NetImgUtils with a placeholder and
 * then handed to the optional listener; destroyItem removes it again. The page view itself serves
 * as the key object, so isViewFromObject compares by identity.
 */
package com.baidu.xifan.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.model.ImageData;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;

import java.util.List;

/**
 * 业务模板大图ViewPager适配器
 */

public class TemplateImagePagerAdapter extends PagerAdapter {
    private List<ImageData> mImageUrls;
    private ViewGroup.LayoutParams mLayoutParams;
    private OnItemInstantiatedListener mOnItemInstantiatedListener;

    public TemplateImagePagerAdapter(List<ImageData> imgList, OnItemInstantiatedListener listener) {
        mImageUrls = imgList;
        // One MATCH_PARENT layout params object is reused for every page so each image fills the
        // pager.
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mOnItemInstantiatedListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, then added below with the shared params, which take the
        // place of any params from the layout.
        XifanNetImgView img = (XifanNetImgView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_temp_image, container, false);
        container.addView(img, mLayoutParams);

        ImageData data = mImageUrls.get(position);
        // A null entry passes an empty URL to the image loader.
        String strImgUrl = data == null ? "" : data.getBigCardImg();
        Drawable placeHolderDrawable = PlaceHolderDrawable.bigLogo(container.getContext());

        NetImgUtils.getInstance(container.getContext())
                .displayImage(strImgUrl, img, placeHolderDrawable);
        // The listener runs after the load is requested, with the view already in the container.
        if (mOnItemInstantiatedListener != null) {
            mOnItemInstantiatedListener.onInstantiated(img);
        }
        return img;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Lets the owner adjust each page view as it is created.
     */
    public interface OnItemInstantiatedListener {
        void onInstantiated(View item);
    }
}
