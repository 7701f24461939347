/*
 * Shows a list of images as swipeable pages, one fragment per ImageData, with pinch zoom and a
 * cover image used as a fallback for the first page. getItem builds each page through
 * ImageImmerseFragment.create and records it in a position-keyed SparseArray, and destroyItem
 * removes it again, so getFragment returns only pages the pager currently holds. Each fragment
 * inflates its zoom view in onCreateView, then in onViewCreated reads its arguments, starts a
 * Fresco load of the big image and finally hands the view to the shared
 * OnItemInstantiatedListener. The zoom is reset when the page is hidden and shortly after it
 * pauses.
 */
package com.baidu.xifan.ui.adapter;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseFragment;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.imagezoom.PhotoDraweeView;
import com.baidu.xifan.model.ImageBean;
import com.baidu.xifan.model.ImageData;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.List;

/**
 * 图片沉浸页adapter
 */
public class ImageImmerseImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<ImageData> mImageUrls;
    // 第一张的封面图, 用作低质量图和加载失败时的占位
    private ImageBean mFirstCovBean;
    // item实例化之后的回调
    private OnItemInstantiatedListener mOnItemInstantiatedListener;

    /**
     * Live fragments keyed by pager position. It is filled in getItem and cleared in destroyItem,
     * so any position that is not currently instantiated reads back as null.
     */
    private SparseArray<ImageImmerseFragment> mFragmentSparseArray;

    public ImageImmerseImagePagerAdapter(@NonNull List<ImageData> dataList,
                                         OnItemInstantiatedListener listener,
                                         FragmentManager fm) {
        super(fm);
        mImageUrls = dataList;
        mOnItemInstantiatedListener = listener;
        // dataList must be non-null here because size() is called on it; the size is only the
        // initial capacity of the map.
        mFragmentSparseArray = new SparseArray<>(mImageUrls.size());
    }

    /**
     * 设置第一张缺省封面图片
     *
     * @param placeholderImages
     */
    public void setFirstCovImg(ImageBean placeholderImages) {
        mFirstCovBean = placeholderImages;
    }

    @Override
    public int getCount() {
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives the cover URL, but the fragment only uses it when its position is 0.
        // If setFirstCovImg has not been called yet, null is passed and no cover is used.
        ImageImmerseFragment immerseFragment = ImageImmerseFragment.create(
        position,
        mFirstCovBean != null ? mFirstCovBean.getImgUrl() : null,
        mImageUrls.get(position),
        mOnItemInstantiatedListener);
        mFragmentSparseArray.put(position, immerseFragment);
        return immerseFragment;
    }

    /**
     * Returns null for positions that were never created or that have been destroyed, so callers
     * must null-check the result.
     */
    public ImageImmerseFragment getFragment(int position){
        return mFragmentSparseArray.get(position);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The map entry is dropped before the superclass saves the fragment's state and removes
        // it, so getFragment stops returning fragments the pager no longer holds.
        mFragmentSparseArray.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * 当图片组件实例化之后 的回调
     */
    public interface OnItemInstantiatedListener {
        void onInstantiated(PhotoDraweeView photoDraweeView);
    }

    public static class ImageImmerseFragment extends BaseFragment{

        /**
         * Argument keys: create writes them into the Bundle and onViewCreated reads them back.
         */
        public static String KEY_IMAGE_DATA = "image_data";
        public static String KEY_IMAGE_POS = "image_pos";
        public static String KEY_IMAGE_COVER = "image_cover";

        /**
         * Created in onCreateView on the thread that builds the view. onPause uses it to run the
         * delayed zoom reset.
         */
        private Handler mHandler;
        /**
         * 当图片组件实例化之后 的回调
         */
        private OnItemInstantiatedListener mOnItemInstantiatedListener;

        private PhotoDraweeView mPhotoDraweeView;

        public static ImageImmerseFragment create(int pos, String placeHolderUrl,
                                                  ImageData data,
                                                  OnItemInstantiatedListener listener){
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_IMAGE_POS, pos);
            bundle.putString(KEY_IMAGE_COVER, placeHolderUrl);
            bundle.putParcelable(KEY_IMAGE_DATA, data);
            ImageImmerseFragment fragment = new ImageImmerseFragment();
            fragment.setOnItemInstantiatedListener(listener);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the pager attaches the returned view itself. The zoom
            // range is then limited to 1x through 3x.
            mPhotoDraweeView = (PhotoDraweeView) inflater.inflate(R.layout.item_immerse_image, container, false);
            mPhotoDraweeView.setMinimumScale(1.0F);
            mPhotoDraweeView.setMaximumScale(3);
            mPhotoDraweeView.enableDrag(false); // 禁止拖动
            mPhotoDraweeView.resetImageInfo(); // 重置缩放倍数
            mHandler = new Handler();
            return mPhotoDraweeView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle bundle = getArguments();
            String url = "";
            String firstCoverUrl = null;
            // These defaults stay in place when the arguments or the ImageData are missing. A
            // position of -1 means the first-cover branches below never apply.
            int position = -1;
            if(bundle != null){
                ImageData data = bundle.getParcelable(KEY_IMAGE_DATA);
                position = bundle.getInt(KEY_IMAGE_POS);
                firstCoverUrl = bundle.getString(KEY_IMAGE_COVER);
                if (data != null) {
                    url = data.getBigCardImg();
                }
            }

            if (mPhotoDraweeView != null) {
                // 占位图
                Drawable placeholder = PlaceHolderDrawable.darkBigLogo(getContext());
                NetImgUtils netImgUtils = NetImgUtils.getInstance(XifanApplication.getContext());
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                // The cover is used as a low-resolution preview only when the big image is not
                // already cached, the page is the first one and a cover URL exists. For example,
                // position 0 with an uncached image and a cover set shows the cover first and then
                // the big image. Any other page loads the big image directly over the placeholder.
                if (!netImgUtils.isCached(url)) { // 图片没有缓存 则设置低质量图
                    if (position == 0 && !TextUtils.isEmpty(firstCoverUrl)) { // 判断第一张可能有缓存
                        builder.setLowResImageRequest(ImageRequest.fromUri(firstCoverUrl));
                    }
                }

                // position and firstCoverUrl are reassigned above, so they are not effectively
                // final. These copies let the anonymous listener capture them.
                String finalCovUrl = firstCoverUrl;
                int finalPosition = position;
                AbstractDraweeController controller = builder
                        .setImageRequest(ImageRequest.fromUri(url))
                        .setOldController(mPhotoDraweeView.getController())
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                if (mPhotoDraweeView != null && imageInfo != null) {
                                    // Passes the decoded image size to the zoom view so its
                                    // scaling matches the actual image.
                                    mPhotoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                // 加载失败
                                if (netImgUtils.isCached(finalCovUrl) && finalPosition == 0) {
                                    String placeholderImgUrl = finalCovUrl;
                                    netImgUtils.displayImage(
                                            placeholderImgUrl,
                                            mPhotoDraweeView,
                                            placeholder,
                                            new BaseControllerListener<ImageInfo>() {

                                                @Override
                                                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                                    if (mPhotoDraweeView != null && imageInfo != null) {
                                                        // The fallback image also reports its size, so
                                                        // zooming works on the cover as well.
                                                        mPhotoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                                                    }
                                                }
                                            });

                                }
                            }
                        })
                        .build();
                GenericDraweeHierarchy hierarchy = mPhotoDraweeView.getHierarchy();
                if(hierarchy != null){
                    // One logo drawable serves as both the loading placeholder and the failure
                    // image.
                    hierarchy.setPlaceholderImage(placeholder);
                    hierarchy.setFailureImage(placeholder);
                }
                mPhotoDraweeView.setController(controller);
            }

            // Runs after the controller is set, so the listener receives a view that is already
            // loading its image.
            if (mOnItemInstantiatedListener != null) {
                mOnItemInstantiatedListener.onInstantiated(mPhotoDraweeView);
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // The zoom is reset only when the page becomes hidden, so a page that is swiped back
            // into view starts unscaled.
            if(!isVisibleToUser) {
                // fragment不可见
                // 需要重置
                if(mPhotoDraweeView != null) {
                    mPhotoDraweeView.resetImageInfo(); // 重置缩放倍数
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if(mHandler != null) {
                // The reset runs 300 ms after the pause. The callback re-checks the view because
                // the view may be gone by the time it runs.
                mHandler.postDelayed(() -> {
                    if(mPhotoDraweeView != null) {
                        mPhotoDraweeView.resetImageInfo(); // 重置缩放倍数
                    }
                }, 300);
            }
        }

        public void setOnItemInstantiatedListener(OnItemInstantiatedListener onItemInstantiatedListener) {
            mOnItemInstantiatedListener = onItemInstantiatedListener;
        }

        public PhotoDraweeView getPhotoDraweeView() {
            return mPhotoDraweeView;
        }
    }
}
