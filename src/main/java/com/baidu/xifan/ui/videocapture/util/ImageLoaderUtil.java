/*
 * Wraps two image libraries. Fresco loads decoded bitmaps and fills SimpleDraweeView, while Glide
 * fills a plain ImageView with a 300 ms cross-fade. The listener overloads share one rule:
 * failures are reported for any position, but success only when pos is 0, so a list can react to
 * its first item alone.
 */
package com.baidu.xifan.ui.videocapture.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.baidu.ugc.utils.HaokanGlide;
import com.baidu.xifan.XifanApplication;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtil {

    /**
     * Fetches and decodes the image through the Fresco pipeline and runs the callback on the UI
     * thread. callBack must not be null, since it is called without a check.
     */
    public static void loadBitmapFromUri(final String url, final LoadListener<Bitmap> callBack) {

        DataSource<CloseableReference<CloseableImage>> dataSource;
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                callBack.onLoadingComplete(bitmap);
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                // Failures carry an empty message, not the cause.
                callBack.onLoadingFailed("");
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Shows the placeholder while loading, the failure image on error and a 300 ms fade. A new
     * hierarchy replaces the view's old one on every call.
     */
    public static void displayImage(String url, SimpleDraweeView view, int defaultRes, int failureRes) {

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(view.getResources())
                .setPlaceholderImage(defaultRes)
                .setFadeDuration(300)
                .setFailureImage(failureRes).build();

        view.setHierarchy(hierarchy);
        view.setImageURI(url);

    }

    public static void displayImage(Context context,final String url, SimpleDraweeView view, int defaultRes, int failureRes, final int pos,
                                    final LoadListener listener) {

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(defaultRes)
                .setFailureImage(failureRes).build();

        view.setHierarchy(hierarchy);
        BaseControllerListener<ImageInfo> listener1 = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo info, @Nullable Animatable animatable) {
                // A set with no image info counts as neither success nor failure, so the listener
                // hears nothing.
                if (info == null) {
                    return;
                }
                // Success reaches the listener with a null result rather than the image.
                if (listener != null && pos == 0) {
                    listener.onLoadingComplete(null);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failure with no throwable is dropped as well.
                if (listener != null && throwable != null) {
                    listener.onLoadingFailed(throwable.toString());
                }
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(listener1).setUri(url).build();
        view.setController(controller);
    }


    /**
     * Glide form of the listener overload. The request is tied to whatever context the view holds.
     */
    public static void displayImage(Context context,String url, ImageView view, int
            defaultRes, int failureRes, final int pos,
                                    final LoadListener listener) {
        RequestOptions options;
        options = new RequestOptions()
                .placeholder(defaultRes)
                .error(failureRes);

        HaokanGlide.with(view.getContext())
                .load(url)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target< Drawable> target, boolean isFirstResource) {
                        if (listener != null && e != null) {
                            listener.onLoadingFailed(e.toString());
                        }
                        // Returning false lets Glide go on to put the error drawable into the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target< Drawable> target, com.bumptech.glide.load
                            .DataSource dataSource, boolean isFirstResource) {
                        if (listener != null && pos == 0) {
                            listener.onLoadingComplete(resource);
                        }
                        // Returning false lets Glide set the drawable into the view as usual,
                        // while the listener gets the same drawable.
                        return false;
                    }
                })
                .into(view);

    }

    /**
     * Sets only a placeholder, with no error drawable.
     */
    public static void displayImage(Context context, String url, ImageView view, int defaultRes) {
        RequestOptions options;
        options = new RequestOptions()
                .placeholder(defaultRes);

        HaokanGlide.with(view.getContext())
                .load(url)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(view);
    }

    public static void displayImage(Context context, String url, ImageView view, RequestOptions
            options) {

        // Binds the request to the application context rather than to the view's screen; the
        // caller supplies every option.
        HaokanGlide.with(XifanApplication.getContext())
                .load(url)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(view);
    }

    /**
     * Callback for the load methods. The error text is empty or the cause's toString, depending on
     * the method.
     */
    public interface LoadListener<T> {
        void onLoadingComplete(T result);

        void onLoadingFailed(String error);
    }
}
