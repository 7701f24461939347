/*
 * Shows a feed note's images in a ViewPager with an indicator of the current page and the total
 * page count. bindCard builds the adapter from the card's image list, sets the first indicator
 * text and listens for page changes. Each page change updates the indicator and logs a swipe
 * through logPageSlide, which compares the new position with the last one it saw. Between onCreate
 * and onDestroy the card is registered on the EventBus, and comment events for the current note
 * update its comment data.
 */
package com.baidu.xifan.ui.template;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.ImageData;
import com.baidu.xifan.ui.adapter.TemplateImagePagerAdapter;
import com.baidu.xifan.ui.event.CommentOperateEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ImageCardTemplate extends BaseCardTemplate {
    /**
     * Last page position seen by logPageSlide; the next position is compared with it to tell the
     * swipe direction.
     */
    private int currentImageIndex = 0;
    private TextView mVpIndicatorTextView;
    private ViewPager mContentViewPager;
    public ImageCardTemplate(@NonNull Context context, LifecycleOwner owner, NetworkService service, int from,
                             String nid, String rsh) {
        super(context, owner, service, from, nid, rsh);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.template_image_layout;
    }

    @Override
    protected void inflateViews() {
        mContentViewPager = (ViewPager) findViewById(R.id.vp_images);
        mVpIndicatorTextView = (TextView) findViewById(R.id.tv_vp_indicator);
    }

    @Override
    protected void bindCard(FeedNote card) {
        // A null card yields a null image list, and the adapter's getCount then decides the page
        // total.
        List<ImageData> imgList = card != null ? card.mImages : null;
        // Each page is handed registerDoubleClick so double taps on any image reach this card.
        TemplateImagePagerAdapter adapter = new TemplateImagePagerAdapter(imgList, this::registerDoubleClick);
        int count = adapter.getCount();
        mContentViewPager.setAdapter(adapter);
        // With 4 images the indicator gets (1, 4); with none it gets (0, 0).
        mVpIndicatorTextView.setText(getResources().getString(R.string.template_image_indicator, adapter.getCount() == 0 ? 0 : 1, count));
        mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so position 2 with 4 images shows (3, 4); count
                // is the value captured at bind time.
                mVpIndicatorTextView.setText(getResources().getString(R.string.template_image_indicator, position + 1, count));
                logPageSlide(position);
            }
        });
    }

    /**
     * A larger position logs "slide_image_next", a smaller one "slide_image_previous", and an
     * equal one logs neither. mFrom 1 and 3 each add a further log. For mFrom 3 the swipe flag is
     * "0" when moving forward and "1" otherwise.
     */
    private void logPageSlide(int position) {
        if (position > currentImageIndex) {
            log(mCurrentCard.mNid, "slide_image_next");
        } else if (position < currentImageIndex) {
            log(mCurrentCard.mNid, "slide_image_previous");
        }
        if (mFrom == 1) {
            clickThunderLog("10498", "leftrighscroll_click");
        } else if (mFrom == 3) {
            String swipe = position > currentImageIndex ? "0" : "1";
            XifanApplication.from(XifanApplication.getContext())
                    .getThunderLog()
                    .imageSlideUnFlow("10563", "topic_page", "pic_scroll", mCurrentCard.mNid, swipe);
        }
        // Updated only after logging so that the comparisons above use the previous position.
        currentImageIndex = position;
    }

    /**
     * Collects the non-empty original image URLs of an image-type card; a card of any other type,
     * or with no images, yields an empty list.
     */
    private ArrayList<String> getImageList() {
        ArrayList<String> allImageUrl = new ArrayList<>();
        if (mCurrentCard != null && mCurrentCard.isImageType() && mCurrentCard.mImages != null &&
                mCurrentCard.mImages.size() > 0) {
            for (ImageData data : mCurrentCard.mImages) {
                String hasWatermarkImgUrl = data.mOriginal.getImgUrl();
                if (!TextUtils.isEmpty(hasWatermarkImgUrl)) {
                    allImageUrl.add(hasWatermarkImgUrl);
                }
            }
        }
        return allImageUrl;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration follows the owner's lifecycle, so comment events arrive only between
        // onCreate and onDestroy.
        EventBus.get().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.get().unregister(this);
    }

    @Subscribe
    public void onCommentEvent(CommentOperateEvent event) {
        // Acts only on events for the note currently shown; TextUtils.equals also returns true
        // when both ids are null.
        if (mCurrentCard != null && TextUtils.equals(event.nId, mCurrentCard.mNid)) {
            mCurrentCard.mCommentBean.commentCountShow = event.commentCount;
            updateCommentData(mCurrentCard, event.noteComment, event.type);
        }
    }

    public int getCurrentPicIndex() {
        // Returns 0 until inflateViews has found the pager.
        return mContentViewPager == null ? 0 : mContentViewPager.getCurrentItem();
    }

    @Override
    protected void onSingleClick(View v) {
    }
}
