/*
 * Wraps Fresco for the app as a process-wide singleton. The first getInstance call sets up the
 * image pipeline and its disk cache and calls Fresco.initialize. The display helpers turn a URL,
 * file or resource id into an ImageRequest, may set circle or corner rounding or a blur
 * postprocessor, and then all pass through one private displayImage that attaches the controller
 * and the placeholder. Other methods check or evict the memory and disk caches, or fetch decoded
 * bitmaps for callbacks. The static helpers and display calls use Fresco.getImagePipeline or
 * ImagePipelineFactory, so getInstance must have run first.
 */
package com.baidu.xifan.core.netimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.android.util.io.FileUtils;
import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class NetImgUtils {

    private final static String TAG = "NetImgUtils";
    private final static boolean DEBUG = false;
    /**是否开启淡入淡出效果*/
    public static final boolean DO_FADE_ANIM = false;

    private static NetImgUtils mInstance;
    private static final String IMAGE_PIPELINE_CACHE_DIR = "image_cache";
    /**
     * The heap limit from Runtime.maxMemory, cast to int. With a 256 MB limit,
     * MAX_MEMORY_CACHE_SIZE below works out to 64 MB.
     */
    private static final int MAX_HEAP_SIZE = (int)Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;            // 最大堆内存的1/4
    /**
     * 230 * 1024 * 1024 = 241172480 bytes, which still fits in an int.
     */
    public static final int MAX_DISK_CACHE_SIZE = 230 * 1024 * 1024;        // 硬盘230M缓存

    /**
     * The context from the first getInstance call. It is used to resolve dimen and color resources
     * and to build cache keys.
     */
    private Context mContext;

    /**
     * Synchronized lazy creation, so only one instance is ever built. The context passed on any
     * later call is ignored.
     */
    public static synchronized NetImgUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetImgUtils(context);
        }
        return mInstance;
    }

    private NetImgUtils(Context context) {
        init(context);
    }

    /**
     * The disk cache base directory is the app's cache directory itself. Every other
     * DiskCacheConfig and ImagePipelineConfig setting keeps Fresco's defaults.
     */
    private void init(Context context) {
        this.mContext = context;
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);

        //缓存文件存放地址;
        DiskCacheConfig.Builder diskCacheConfig = DiskCacheConfig.newBuilder(context);
        diskCacheConfig.setBaseDirectoryPath(context.getApplicationContext().getCacheDir());
        DiskCacheConfig diskCache = diskCacheConfig.build();
        builder.setMainDiskCacheConfig(diskCache);
        ImagePipelineConfig config = builder.build();

        Fresco.initialize(context, config);
    }

    /**
     * 显示为圆形图片.
     */
    public void displayCircleImage(String url, SimpleDraweeView imageView, int resourseId) {
        // The resource id only supplies the placeholder, which is also the failure image. The
        // image itself still comes from url.
        if (imageView == null) {
            return;
        }

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // Rounding is set on the view's own hierarchy, so it stays in effect for every later load
        // into this view until something replaces it.
        imageView.getHierarchy().setRoundingParams(roundingParams);
        Drawable placeholderImage =
                imageView.getContext().getResources().getDrawable(resourseId);
        displayImage(url, imageView, placeholderImage, null, false);
    }

    /**
     * 显示为圆形图片.
     */
    public void displayCircleImage(String url, SimpleDraweeView imageView, Drawable placeholderImage) {
        if (imageView == null) {
            return;
        }

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        imageView.getHierarchy().setRoundingParams(roundingParams);
        displayImage(url, imageView, placeholderImage, null, false);
    }

    /**
     * The same resource id is both the image source (as a resource request) and the
     * placeholder/failure drawable.
     */
    public void displayCircleImage(int resId, SimpleDraweeView imageView) {
        if (imageView == null) {
            return;
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        imageView.getHierarchy().setRoundingParams(roundingParams);

        Drawable placeholderImage =
                imageView.getContext().getResources().getDrawable(resId);
        displayImage(resId, imageView, placeholderImage, null, false);
    }

    /**
     * 显示为圆角图片.
     *
     * @param radius 圆角半径的dimen资源id
     */
    public void displayRoundImage(String url, SimpleDraweeView imageView, Drawable placeholderImage, int radius) {
        if (imageView == null) {
            return;
        }

        // radius is a dimen resource id, not pixels. getDimensionPixelOffset resolves it through
        // mContext, so 8dp at density 2.0 gives 16 px on every corner.
        RoundingParams roundingParams = new RoundingParams();
        final int loadingImageRoundingRadius =
                mContext.getResources().getDimensionPixelOffset(radius);
        roundingParams.setCornersRadius(loadingImageRoundingRadius);
        imageView.getHierarchy().setRoundingParams(roundingParams);
        displayImage(url, imageView, placeholderImage, null, false);
    }

    /**
     * 显示圆角图片
     *
     * @param url
     * @param drawee
     * @param placeholderImage
     * @param radius           TL
     * @param radius1          TR
     * @param radius2          BR
     * @param radius3          BL
     */
    public void displayRoundImage(String url, SimpleDraweeView drawee, Drawable placeholderImage, float radius,
                                  float radius1, float radius2, float radius3, boolean autoPlayAnim) {
        if (drawee == null) {
            return;
        }

        RoundingParams roundingParams = new RoundingParams();
        // The radii are pixel values in the order top-left, top-right, bottom-right, bottom-left.
        roundingParams.setCornersRadii(radius, radius1, radius2, radius3);
        // The overlay color fills the area outside the rounded corners instead of leaving it
        // transparent. The corners only blend in when the view sits on that same color.
        roundingParams.setOverlayColor(mContext.getResources().getColor(R.color.color_f5f6fa)); //圆角外的覆盖色
        drawee.getHierarchy().setRoundingParams(roundingParams);

        displayImage(url, drawee, placeholderImage, null, autoPlayAnim);
    }

    /**
     * imageView must not be null here: getContext is called before the null check inside the
     * delegate.
     */
    public void displayImage(String url, final SimpleDraweeView imageView, int resId) {
        final Drawable placeholderImage =
                imageView.getContext().getResources().getDrawable(resId);
        displayImage(url, imageView, placeholderImage, null, false);
    }

    /**
     * @param url         图片地址
     * @param imageView
     * @param placeHolder
     */
    public void displayImage(String url, SimpleDraweeView imageView, Drawable placeHolder) {
        displayImage(url, imageView, placeHolder, null, false);
    }

    public void displayImage(String url, SimpleDraweeView imageView,
                             Drawable placeHolder, ControllerListener listener) {
        displayImage(url, imageView,
                placeHolder, listener, false);
    }

    public void displayImage(String url, SimpleDraweeView imageView, Drawable placeHolder, boolean autoPlayAnim) {
        displayImage(url, imageView, placeHolder,
                null, autoPlayAnim);
    }

    /**
     * @param url
     * @param imageView
     * @param placeHolder         占位图，同时用作失败图
     * @param controllerListener
     * @param autoPlayAnim        针对gif图
     */
    private void displayImage(String url, SimpleDraweeView imageView,
                              Drawable placeHolder, ControllerListener controllerListener,
                              boolean autoPlayAnim) {
        if (imageView == null) {
            return;
        }

        // Every URL-based helper ends up here. It builds a plain request with no resize or
        // postprocessor.
        ImageRequest request = ImageRequest.fromUri(url);
        displayImage(request, imageView, placeHolder, controllerListener, autoPlayAnim);
    }

    private void checkFade(GenericDraweeHierarchy hierarchy) {
    }

    /**
     * @param request
     * @param imageView
     * @param placeHolder         占位图，同时用作失败图
     * @param controllerListener
     * @param autoPlayAnim        针对gif图
     */
    private void displayImage(ImageRequest request, SimpleDraweeView imageView, Drawable placeHolder, ControllerListener controllerListener, boolean autoPlayAnim) {
        if (imageView == null) {
            return;
        }

        // Passing the view's current controller through setOldController lets the builder reuse it
        // rather than always allocating a fresh one.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController controller = builder.setImageRequest(request)
                .setAutoPlayAnimations(autoPlayAnim)
                .setOldController(imageView.getController())
                .setControllerListener(controllerListener)
                .build();
        final GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        checkFade(hierarchy);

        // A single drawable serves as both placeholder and failure image. When it is null, the
        // hierarchy keeps whatever placeholder and failure image it already had, from XML or an
        // earlier call.
        if (placeHolder != null) {
            hierarchy.setPlaceholderImage(placeHolder);
            hierarchy.setFailureImage(placeHolder);
        }
        // The controller is attached only after the hierarchy is configured, so the new
        // placeholder is showing when the load starts.
        imageView.setController(controller);
    }

    /**
     * 显示为圆形图片.
     */
    public void displayCircleImage(File file, SimpleDraweeView imageView, Drawable placeholderImage) {
        if (imageView == null) {
            return;
        }

        // A local file is shown through ImageRequest.fromFile, so it goes through the same
        // pipeline and caches as network images.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        imageView.getHierarchy().setRoundingParams(roundingParams);
        displayImage(file, imageView, placeholderImage, null, false);
    }

    public void displayCircleImage(File file, SimpleDraweeView imageView,
                                   Drawable placeholderImage, ControllerListener controllerListener,
                                   boolean autoPlay, boolean postProcess) {
        if (imageView == null) {
            return;
        }

        // postProcess does not change anything in this overload. Only rounding, listener and
        // autoPlay reach displayImage.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        imageView.getHierarchy().setRoundingParams(roundingParams);
        displayImage(file, imageView, placeholderImage, controllerListener, autoPlay);
    }

    public void displayImage(File file, SimpleDraweeView imageView,
                             Drawable placeholderImage, ControllerListener controllerListener,
                             boolean autoPlay) {
        if (imageView == null) {
            return;
        }

        ImageRequest request = ImageRequest.fromFile(file);
        displayImage(request, imageView, placeholderImage, controllerListener, autoPlay);
    }

    public void displayImage(int resId, SimpleDraweeView imageView, Drawable placeholderImage, ControllerListener controllerListener,
                             boolean autoPlay) {
        if (imageView == null) {
            return;
        }

        // newBuilderWithResourceId builds a request for the drawable resource, so it is decoded
        // and cached like any other source.
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId)
                .build();
        displayImage(request, imageView, placeholderImage, controllerListener, autoPlay);
    }

    /**
     * 毛玻璃效果
     *
     * @param url
     * @param imageView
     * @param iterations
     * @param blurRadius
     * @param placeHolder  占位图，同时用作失败图
     */
    public void displayBlurImage(String url, SimpleDraweeView imageView, int iterations, int blurRadius,
                                 Drawable placeHolder) {
        displayBlurImage(url, imageView, iterations, blurRadius, placeHolder, null);
    }

    public void displayBlurImage(String url, SimpleDraweeView imageView, int iterations, int blurRadius,
                                 Drawable placeHolder, ControllerListener controllerListener) {
        // An empty URL or a null view returns without touching the view, which keeps showing its
        // previous image.
        if (TextUtils.isEmpty(url)) return;
        if (imageView == null) return;

        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url));
        // IterativeBoxBlurPostProcessor runs a box blur of blurRadius the given number of times on
        // the decoded bitmap. Raising either value gives a stronger but slower blur.
        ImageRequest request = builder.setPostprocessor(
                new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                .build();

        displayImage(request, imageView, placeHolder, controllerListener, false);
    }

    /**
     * 直接下载解码到cache
     *
     * @param url
     * @param bitmapDataSubscriber 为null时不订阅结果
     */
    public void downloadImage(String url, BaseBitmapDataSubscriber bitmapDataSubscriber) {
        // Fetches and decodes into the cache using the application context as caller context. The
        // returned DataSource is not kept, so the caller cannot cancel or close it. A subscriber
        // runs on the UI thread, immediately if already on it.
        ImageRequest imageRequest =
                ImageRequest.fromUri(url);
        DataSource<CloseableReference<CloseableImage>> imageDataSource = Fresco
                .getImagePipeline()
                .fetchDecodedImage(imageRequest, XifanApplication.getContext());
        if (bitmapDataSubscriber != null) {
            imageDataSource.subscribe(bitmapDataSubscriber, UiThreadImmediateExecutorService.getInstance());
        }

    }

    /**
     * 毛玻璃效果
     *
     * @param resourceId local resource
     * @param imageView
     * @param iterations
     * @param blurRadius
     * @param placeHolder
     */
    public void displayBlurImageWidthResource(int resourceId, SimpleDraweeView imageView, int iterations,
                                              int blurRadius, Drawable placeHolder) {
        displayBlurImageWidthResource(resourceId, imageView, iterations, blurRadius, placeHolder, null);
    }

    public void displayBlurImageWidthResource(int resourceId, SimpleDraweeView imageView, int iterations,
                                              int blurRadius, Drawable placeHolder, ControllerListener controllerListener) {
        if (imageView == null) return;
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithResourceId(resourceId);

        ImageRequest request = imageRequestBuilder
                .setPostprocessor(
                        new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                .build();

        displayImage(request, imageView, placeHolder, controllerListener, false);
    }

    /**
     * 在memory或disk cache中存在
     *
     * @param uri
     * @return
     */
    public boolean isCached(String uri) {
        // The disk is only checked when the memory lookup misses.
        return isMemoryCached(uri) || isDiskCached(uri);
    }

    public boolean isDiskCached(String uri) {
        // The URI becomes a request, and the request's encoded cache key is the same key the
        // pipeline stores fetched bytes under. Both disk caches are checked because either one may
        // hold the image.
        if (uri == null) return false;
        Uri uri1 = Uri.parse(uri);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(uri1), mContext);
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)
                || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey);
    }

    public boolean isMemoryCached(String uri) {
        if (uri == null) return false;
        Uri uri1 = Uri.parse(uri);
        // This checks the encoded (undecoded bytes) memory cache, not the decoded bitmap cache.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(uri1), mContext);

        CloseableReference<PooledByteBuffer> closeableReference =
                ImagePipelineFactory.getInstance().getEncodedMemoryCache().get(cacheKey);
        // The returned reference holds a pooled buffer, so it is closed before reporting a hit.
        // Otherwise the buffer would stay pinned in the pool.
        if (closeableReference != null) {
            closeableReference.close();
            return true;
        }
        return false;
    }

    /** 获取磁盘缓存的图片文件 */
    public File getCachedImageOnDisk(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }
        File localFile = null;
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(uri), mContext);
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);

            if (resource instanceof FileBinaryResource) {
                FileBinaryResource fileBinaryResource = (FileBinaryResource)resource;
                localFile = fileBinaryResource.getFile();
            }
        } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
            BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);

            if (resource instanceof FileBinaryResource) {
                FileBinaryResource fileBinaryResource = (FileBinaryResource)resource;
                localFile = fileBinaryResource.getFile();
            }
        }

        return localFile;
    }

    /**
     * Static, but it still needs Fresco to be initialized. evictFromCache removes the URI's
     * entries from both the memory and the disk caches. An empty URL does nothing.
     */
    public static void clearSingleCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Fresco.getImagePipeline().evictFromCache(uri);
        }
    }

    /**
     * Clears the memory and disk caches, while clearMemoryCaches below leaves the disk untouched.
     */
    public void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }

    public void clearMemoryCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    private void clearDiscCaches() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * pause and resume are meant to be called in pairs. While the pipeline is paused, its queued
     * work waits until resume.
     */
    public void resume() {
        Fresco.getImagePipeline().resume();
    }

    public void pause() {
        Fresco.getImagePipeline().pause();
    }

    /**
     * A null or already closed source is a no-op, so this can be called more than once on the same
     * source.
     */
    public static void closeSafely(DataSource dataSource) {
        if (dataSource != null && !dataSource.isClosed()) {
            dataSource.close();
        }
    }

    /**
     * Creates cacheDir/image_cache if it does not exist yet and returns it. init points Fresco's
     * disk cache at the cache directory root, not at this folder.
     */
    public static File getFrescoDiskCacheDir() {
        File cacheDir = XifanApplication.getContext().getCacheDir();
        File fileDir = new File(cacheDir, IMAGE_PIPELINE_CACHE_DIR);
        FileUtils.ensureDirectoryExist(fileDir);
        return fileDir;
    }

    /**
     * A null listener ends the call before any fetch. When getUri rejects the URL, the listener
     * gets null at once without a fetch. Otherwise it is called back on the UI thread.
     */
    public void getPhotoByUrl(final String url,
                              final IMPluginManager.IpluginGetBitmapListener listener) {
        if(listener == null){
            return;
        }
        Uri uri = getUri(url);
        if (uri == null) {
            listener.onLoadImage(url, null);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, XifanApplication.getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onCancellation(
                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Cancellation is not forwarded: the listener only hears about a new result or a
                // failure.
                super.onCancellation(dataSource);
            }

            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                if (bitmap == null
                        || bitmap.isRecycled()) {
                    listener.onLoadImage(url, null);
                } else {
                    Bitmap bitmapTemp = null;
                    try {
                        // 复制一份，避免回调方持有的位图被管线回收
                        bitmapTemp = bitmap.getConfig() == null ?
                                bitmap.copy(Bitmap.Config.ARGB_8888, true) :
                                bitmap.copy(bitmap.getConfig(), true);
                        final Bitmap finalBitmapTemp = bitmapTemp;
                        listener.onLoadImage(url, finalBitmapTemp);
                    } catch (Exception e) {
                        // If copying throws, the listener still gets exactly one answer, with a
                        // null bitmap.
                        listener.onLoadImage(url, null);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onLoadImage(url, null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
    public Uri getUri(String url) {
        Uri uri = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            uri = Uri.parse(url);
        } else if (url.startsWith("/")) {
            uri = Uri.fromFile(new File(url));
        }
        return uri;
    }
}
