/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching intent, with a page
 * counter, a close button and an optional save-to-storage action. ARouter injection must fill the
 * extras before setupViews and the pager read them, and a missing or empty list finishes the
 * screen at once. Each page is a zoomable PhotoDraweeView whose drag callbacks come back to
 * onLayoutClosed and onLayoutAlpha, which animate the page away and fade the container background.
 * Saving reads the current page's decoded bitmap from Fresco on an IO thread, writes a JPEG and
 * asks the media scanner to index it; both Rx subscriptions are disposed in onDestroy.
 */
package com.baidu.xifan.ui.gallery;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.imagezoom.OnLayoutCloseListener;
import com.baidu.xifan.imagezoom.PhotoDraweeView;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.ImageUtils;
import com.baidu.xifan.util.Utils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 *
 * image big pic
 */
@Route(path = "/route/image/detail")
public class ImageDetailActivity extends BaseDaggerActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnLayoutCloseListener {

    /**
     * Source codes for imageFrom. 1001 shows the page counter. 1002 clears each image's cache
     * entry and reveals the download button once the image loads. Any other value, including the
     * default 0, hides the counter and leaves the download button untouched.
     */
    public static final int VALUE_IMAGE_FROM_CARD = 1001;
    public static final int VALUE_IMAGE_FROM_PROFILE = 1002;

    @Inject
    StrategyLog strategyLog;
    /**
     * Starting page. ViewPager clamps an out-of-range value into 0..count-1, and the counter is
     * then built from that clamped item.
     */
    @Autowired(name = "key_index")
    int index = 0;
    // 从哪里跳转过来的图片
    @Autowired(name = "cardFrom")
    String mFrom;
    // note的id
    @Autowired(name = "nid")
    String mNid;
    // 当前图片的index
    private int currentImageIndex = 0;
    // 图片的来源
    @Autowired(name = "from")
    int imageFrom;
    // 需要展示的图片信息
    @Autowired(name = "imageUrls")
    ArrayList<String> imageUrls;


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.tv_page_index)
    TextView pageIndexView;
    @BindView(R.id.container_page_index)
    FrameLayout pageIndexLayout;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.iv_download_image)
    FrameLayout downloadBtn;

    private PagerAdapter adapter;

    /**
     * Subscription of the running save. It is disposed in onDestroy, so a late result does not
     * reach the toast after the screen is gone.
     */
    private Disposable downloadDisposable;

    /**
     * Drag-dismiss animation, kept so that a new drag result can end the previous one first; the
     * two listener fields hold whatever onLayoutClosed attached last.
     */
    private ObjectAnimator mPositionAnimator;
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener;
    private Animator.AnimatorListener mAnimatorListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        Utils.setFullScreen(getWindow());
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        // Injection must run after bind and before setupViews, because setupViews reads imageFrom
        // and the pager needs imageUrls and index.
        ARouter.getInstance().inject(this);
        setupViews();
        // A null or empty list finishes the screen, so the rest of the activity can assume
        // imageUrls holds at least one URL.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            adapter = new ImagePagerAdapter(imageUrls, this, this);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            // Keeps two pages on each side of the current one instantiated, so neighbouring images
            // are already loading when the user swipes to them.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(index);
            // Reads the item back instead of using index, so the counter matches what ViewPager
            // accepted; for example, index 7 with 5 URLs shows 5/5.
            setPageIndex(viewPager.getCurrentItem());
        } else {
            finish();
        }
    }

    /**
     * Resets the backdrop to fully opaque and shows the page counter only for card-sourced images;
     * the close button is visible in both cases.
     */
    private void setupViews() {
        setRootViewAlpha(1.0f);
        if (imageFrom == VALUE_IMAGE_FROM_CARD) {
            pageIndexLayout.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            pageIndexLayout.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    private Disposable mDisposable;

    /**
     * Asks for storage write permission first. A denial ends silently, and a grant starts the
     * save.
     */
    @OnClick(R.id.iv_download_image)
    public void onDownloadImageClick() {
        mDisposable = new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        doDownload();
                    }
                });
    }

    /**
     * Saves the currently shown page's image as a JPEG named after the current time in
     * milliseconds, then reports the outcome with a toast. The Single's body runs on an IO thread
     * and its result is observed on the main thread.
     */
    private void doDownload() {
        downloadDisposable = Single.create(emitter -> {
            // Limits the request to Fresco's decoded-bitmap memory cache, so only an image already
            // decoded for display can be saved; a cache miss yields a null bitmap and the
            // network-failure message.
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrls.get(viewPager.getCurrentItem())))
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE)
                            .build();
            final DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            // With CallerThreadExecutor, these callbacks run on whichever thread delivers the
            // result instead of being posted to another one.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    try {
                        if (bitmap != null) {
                            String imagePath = ImageUtils.saveImage(bitmap, String.valueOf(System.currentTimeMillis()) + ".jpg");
                            if (!TextUtils.isEmpty(imagePath)) {
                                emitter.onSuccess(imagePath);
                            } else {
                                emitter.tryOnError(new Throwable(getString(R.string.pic_down_load_failure)));
                            }
                        } else {
                            emitter.tryOnError(new Throwable(getString(R.string.toast_fail_network)));
                        }
                    } catch (Exception e) {

                    }
                    // This line runs on every result. After onSuccess or an earlier error the
                    // emitter is already finished and tryOnError does nothing, so it only takes
                    // effect when the try block threw before emitting.
                    emitter.tryOnError(new Throwable(getString(R.string.pic_down_load_failure)));
                    // The data source is passed to NetImgUtils.closeSafely on both the result and
                    // the failure path, after the emitter has been signalled.
                    NetImgUtils.closeSafely(dataSource);
                }

                @Override
                protected void onFailureImpl(
                        DataSource<CloseableReference<CloseableImage>> dataSource) {
                    emitter.tryOnError(new Throwable(getString(R.string.pic_down_load_failure)));
                    NetImgUtils.closeSafely(dataSource);
                }
            }, CallerThreadExecutor.getInstance());


        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imagePath -> {
                    ToastUtils.showToast(this, getString(R.string.pic_down_load_success));
                    //notify system to update
                    try {
                        Uri uri = Uri.parse("file://" + imagePath);
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(localIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }, e -> {
                    // Shows the message of the Throwable raised above, normally one of the
                    // localized failure strings.
                    ToastUtils.showToast(this, e.getMessage());
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(downloadDisposable);
        RxUtils.dispose(mDisposable);
    }

    /**
     * Finishes with a fade instead of the default transition; this is also the end action of the
     * dismiss animation.
     */
    @OnClick(R.id.close_btn)
    public void close() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {

    }

    @Override
    public void onPageSelected(int position) {
        setPageIndex(position);
    }

    /**
     * Writes a 1-based counter, for example position 2 of 5 URLs shows 3/5, then logs the slide
     * direction.
     */
    private void setPageIndex(int position) {
        pageIndexView.setText(String.format("%d/%d", (position + 1), imageUrls.size()));
        logPageSlide(position);
    }

    // 图片翻页日志
    private void logPageSlide(int index) {
        // Slides are logged only when there is a note id. Without one, currentImageIndex is never
        // updated and stays 0.
        if (TextUtils.isEmpty(mNid)) {
            return;
        }
        // Compares with the last logged page: moving from 2 to 3 logs next, and from 3 to 2 logs
        // previous. An equal index, as from a repeated call for the same page, logs nothing.
        if (index > currentImageIndex) {
            strategyLog.userActionContentDetailOp(mNid, "slide_image_next_fullscreen", LogHelper.getLogFrom(mFrom));
        } else if (index < currentImageIndex) {
            strategyLog.userActionContentDetailOp(mNid, "slide_image_previous_fullscreen", LogHelper.getLogFrom(mFrom));
        }
        currentImageIndex = index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Called by a page's PhotoDraweeView when a drag ends. A significant drag slides the view off
     * screen up or down over 300 ms while fading the backdrop, then closes the screen. Otherwise
     * the view animates back to y = 0 and the backdrop returns to fully opaque.
     */
    @Override
    public void onLayoutClosed(View view, boolean isSignificant, boolean toTop) {
        // A null view is treated as starting and ending at 0, with no fade.
        final float traY = view != null ? view.getY() : 0;
        float endY;
        if (isSignificant) {
            if (view != null) {
                final int height = view.getHeight();
                // For example, a view 1600 high released toward the top animates y from its
                // current value to -1600.
                endY = toTop ? -height : height;
                mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Uses the distance from zero. At y = -800 with height 1600, alpha is 0.4
                        // * 800 / 1600 = 0.2, and it reaches 0 at full height, so the backdrop is
                        // never above 40 percent during the slide.
                        float value = Math.abs((float) valueAnimator.getAnimatedValue());
                        float alpha = 0.4f * (height - value) / height;
                        setRootViewAlpha(alpha);
                    }
                };
            } else {
                endY = 0;
            }
            // Both end overloads close the screen, since the framework calls one or the other
            // depending on platform version.
            mAnimatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    close();
                }

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    close();
                }
            };
        } else {
            endY = 0;
            setRootViewAlpha(1.0f);
            mAnimatorListener = null;
            mAnimatorUpdateListener = null;
        }
        // A running animation is ended before a new one replaces it; ending a dismiss animation
        // fires its listener and so closes the screen.
        if (mPositionAnimator != null && mPositionAnimator.isStarted()) {
            mPositionAnimator.end();
        }
        mPositionAnimator = ObjectAnimator.ofFloat(view, "y", traY, endY);
        mPositionAnimator.setDuration(300);

        if (mAnimatorListener == null) {
            mPositionAnimator.removeAllListeners();
        } else {
            mPositionAnimator.addListener(mAnimatorListener);
        }

        if (mAnimatorUpdateListener == null) {
            mPositionAnimator.removeAllUpdateListeners();
        } else {
            mPositionAnimator.addUpdateListener(mAnimatorUpdateListener);
        }
        mPositionAnimator.start();
    }

    /**
     * Forwards the alpha reported by the drawee during a drag straight to the backdrop.
     */
    @Override
    public void onLayoutAlpha(float ratio, float alpha) {
        setRootViewAlpha(alpha);
    }

    /**
     * mutate gives this container its own drawable state, so alpha changes don't spread to other
     * views sharing the same background; alpha 0.4 maps to 102 of 255. The container must have a
     * background.
     */
    private void setRootViewAlpha(float alpha) {
        final Drawable drawable = container.getBackground().mutate();
        drawable.setAlpha((int) (255 * alpha));
    }

    /**
     * Pager adapter with one zoomable page per URL. As an inner class it reads the activity's
     * imageFrom and downloadBtn and registers the activity as each page's close listener.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> imageUrls;
        private Context context;
        private View.OnClickListener listener;

        public ImagePagerAdapter(ArrayList<String> imgUrls, Context context, View.OnClickListener listener) {
            this.imageUrls = imgUrls;
            this.context = context;
            this.listener = listener;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without attaching, then added by hand. The layout itself is
            // returned as the page key, which isViewFromObject matches by identity and destroyItem
            // removes.
            View layout = LayoutInflater.from(context).inflate(R.layout.item_image_detail, container, false);
            container.addView(layout);
            final PhotoDraweeView imageView = (PhotoDraweeView) layout.findViewById(R.id.image_view);
            imageView.setOnLayoutCloseListener(ImageDetailActivity.this);
            imageView.setMinimumScale(1.0f);
            imageView.setMaximumScale(3.0f);
            String imgUrl = imageUrls.get(position);
            // For profile images, the download button follows the load outcome: it is shown once
            // the final image is set and hidden on failure.
            if (VALUE_IMAGE_FROM_PROFILE == imageFrom) {
                // 来自个人中心的图片，加载成功后显示下载按钮
                NetImgUtils.clearSingleCache(imgUrl);
                NetImgUtils.getInstance(context).displayImage(imgUrl,
                        imageView, PlaceHolderDrawable.darkBigLogo(context), new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                if (downloadBtn != null) {
                                    downloadBtn.setVisibility(View.VISIBLE);
                                }
                                imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                if (downloadBtn != null) {
                                    downloadBtn.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                // 其他来源的大图
                NetImgUtils.getInstance(context).displayImage(imgUrl,
                        imageView, PlaceHolderDrawable.darkBigLogo(context), new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                            }
                        });
            }
            // Taps go to the listener passed to the constructor, which is the activity.
            imageView.setOnClickListener(listener);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
