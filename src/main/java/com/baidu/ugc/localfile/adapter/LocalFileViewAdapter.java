/*
 * Pages through a fixed list of prebuilt FrameLayouts. Each page's view is added to the pager when
 * shown and is itself the key object, so isViewFromObject is an identity check. destroyItem
 * removes the view again, which lets it be added later.
 */
package com.baidu.ugc.localfile.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LocalFileViewAdapter extends PagerAdapter {

    private List<FrameLayout> mViewList = new ArrayList<FrameLayout>();

    public LocalFileViewAdapter(List<FrameLayout> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so this relies on destroyItem having removed it before
        // it is added again.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
