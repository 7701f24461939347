/*
 * Shows a floating creator-center entry made of a remote icon, an optional close button and a
 * short-lived tip, all inflated from one layout. showCreatorCenter asks UgcCreatorCenterHelper
 * whether to show and for the icon URL, then loads the icon through Fresco. Only when the final
 * image is set does it reveal the icon, the close image and possibly the tip, and record success
 * in mShowCreatorCenter. setDisplay reads that flag so a parent that hides and re-shows its
 * controls cannot bring back an icon that never loaded. Clicks go through onClick: the icon
 * reports and forwards to the listener, the close button hides the panel and stores a timestamp,
 * and the tip only hides itself.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.creatorcenter.UgcCreatorCenterHelper;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.utils.ICreatorCenterListener;
import com.baidu.ugc.utils.SafeHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class CreatorCenterContainer extends FrameLayout implements View.OnClickListener {
    private RelativeLayout mRlCreatorCenter;
    private TextView mTvCreatorCenterTips;
    private SimpleDraweeView mIconCreatorCenter;
    private SimpleDraweeView mCloseCreatorCenter;
    /**
     * True only after the icon's final image has been set, and cleared when the final or an
     * intermediate load fails; setDisplay uses it to decide whether a non-GONE visibility may
     * reveal the icon.
     */
    private boolean mShowCreatorCenter;

    private ICreatorCenterListener mListener;
    /**
     * Activity that supplies the previous tab and tag for report events; only setListener assigns
     * it.
     */
    private BaseActivity mContext;

    public CreatorCenterContainer(@NonNull Context context) {
        this(context, null);
    }

    public CreatorCenterContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreatorCenterContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate with this as root attaches the layout to this container and returns it, so the
        // lookups below search the inflated children.
        View root = inflate(getContext(), R.layout.ugc_creator_center_layout, this);
        mRlCreatorCenter = root.findViewById(R.id.rl_creator_center);
        mTvCreatorCenterTips = root.findViewById(R.id.tv_creator_center_tips);
        mIconCreatorCenter = root.findViewById(R.id.icon_creator_center);
        mCloseCreatorCenter = root.findViewById(R.id.close_creator_center);

        // Only these three children get click handling, and onClick tells them apart by id.
        mCloseCreatorCenter.setOnClickListener(this);
        mTvCreatorCenterTips.setOnClickListener(this);
        mIconCreatorCenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_creator_center) {
            entranceCreatorCenter();
        } else if (id == R.id.close_creator_center) {
            closeCreatorCenter();
        } else if (id == R.id.tv_creator_center_tips) {
            // Tapping the tip only dismisses it; it does not open the creator center.
            mTvCreatorCenterTips.setVisibility(GONE);
        }
    }

    /**
     * 设置监听
     *
     * @param listener
     * @param context
     */
    public void setListener(ICreatorCenterListener listener, BaseActivity context) {
        mListener = listener;
        mContext = context;
    }

    /**
     * 当隐藏其他控件时，也需要隐藏自己
     *
     * @param visibility
     */
    public void setDisplay(int visibility) {
        // GONE hides all three images unconditionally, while VISIBLE and INVISIBLE both fall into
        // the else branch, which shows the panel only if the icon already loaded; INVISIBLE
        // therefore makes the panel visible when mShowCreatorCenter is true.
        if (View.GONE == visibility) {
            mRlCreatorCenter.setVisibility(GONE);
            mIconCreatorCenter.setVisibility(GONE);
            mCloseCreatorCenter.setVisibility(GONE);
        } else {
            if (mShowCreatorCenter) {
                mRlCreatorCenter.setVisibility(VISIBLE);
                mIconCreatorCenter.setVisibility(VISIBLE);
                // showCloseImage starts a fresh close-image request each time, and hides the
                // button again if no close URL is configured.
                showCloseImage();
            } else {
                mRlCreatorCenter.setVisibility(GONE);
                mIconCreatorCenter.setVisibility(GONE);
                mCloseCreatorCenter.setVisibility(GONE);
            }
        }
    }

    /**
     * 进入创作中心
     */
    private void entranceCreatorCenter() {
        // The tip is hidden before the listener check, so it disappears even when no listener has
        // been set.
        mTvCreatorCenterTips.setVisibility(GONE);

        if (mListener == null) {
            return;
        }

        // 日志上报
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback()
                    .doClickReport("author_center_icon",
                            "video_record", "",
                            null, mContext.getPreTab(), mContext.getPreTag(), null, null);
        }

        mListener.startCreatorCenter();
    }

    /**
     * 关闭创作中心
     */
    private void closeCreatorCenter() {
        mTvCreatorCenterTips.setVisibility(GONE);
        mRlCreatorCenter.setVisibility(GONE);
        // Hides the panel and tip but leaves mShowCreatorCenter true, so a later setDisplay with a
        // non-GONE value shows the panel again; the close moment is stored as epoch milliseconds.
        PreferenceUtils.putLong("close_creator_center_last_time", System.currentTimeMillis());
    }

    /**
     * 获取要展示的图片
     */
    public void showCreatorCenter() {
        // Two gates apply: the helper must allow display and must return a non-empty icon URL,
        // otherwise the method returns with the panel in whatever state it had.
        if (!UgcCreatorCenterHelper.showCreatorCenter()) {
            return;
        }

        String icon = UgcCreatorCenterHelper.getCreatorCenterImageUrl();
        if (TextUtils.isEmpty(icon)) {
            return;
        }

        // The panel becomes visible before the image loads, while the icon view's own visibility
        // is set only once the load settles in the listener below.
        mRlCreatorCenter.setVisibility(VISIBLE);
        // 日志上报
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            // mContext is dereferenced here, so when a report callback is registered, setListener
            // must already have supplied an activity.
            UgcSdk.getInstance().getUgcSdkReportCallback()
                    .doOtherKeyReport("display", "author_center_icon",
                            "video_record", "",
                            null, mContext.getPreTab(), mContext.getPreTag(), null, null);
        }

        ImageRequest imageRequest = ImageRequest.fromUri(icon);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // setImageRequest returns the generic builder type, hence the cast back to the pipeline
        // builder.
        PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) builder.setImageRequest(imageRequest);
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // 展示创作中心图片
                mRlCreatorCenter.setVisibility(VISIBLE);
                mIconCreatorCenter.setVisibility(VISIBLE);
                mShowCreatorCenter = true;
                showCloseImage();

                // 获取是否需要展示提示语
                if (!UgcCreatorCenterHelper.showCreatorCenterTips()) {
                    return;
                }

                String tips = UgcCreatorCenterHelper.getCreatorCenterTips();
                if (TextUtils.isEmpty(tips)) {
                    return;
                }

                mTvCreatorCenterTips.setVisibility(VISIBLE);
                mTvCreatorCenterTips.setText(tips);
                // Counts tip displays in preferences by reading, incrementing and writing back; a
                // stored 2 becomes 3.
                int count = PreferenceUtils.getInt("show_creator_center_tips_count");
                PreferenceUtils.putInt("show_creator_center_tips_count", ++count);

                // The tip hides itself after 3000 ms through the shared SafeHandler, whether or
                // not the user already tapped it.
                SafeHandler.getInst().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvCreatorCenterTips.setVisibility(GONE);
                    }
                }, 3000);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // A final failure, like the intermediate one below, hides the panel and icon and
                // clears the flag so setDisplay will not show them again.
                mRlCreatorCenter.setVisibility(GONE);
                mIconCreatorCenter.setVisibility(GONE);
                mShowCreatorCenter = false;
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                mRlCreatorCenter.setVisibility(GONE);
                mIconCreatorCenter.setVisibility(GONE);
                mShowCreatorCenter = false;
            }
        });
        AbstractDraweeController animatedDrawableController = controllerBuilder.build();
        // Attaching the controller lets the image load run, and the listener above then drives all
        // later visibility changes.
        mIconCreatorCenter.setController(animatedDrawableController);
    }

    /**
     * 展示关闭图片
     */
    private void showCloseImage() {
        // An empty close URL hides the button outright; otherwise the button is shown at once and
        // hidden again only if its image fails to load, so it can be visible before its image
        // arrives.
        String closeIcon = UgcCreatorCenterHelper.getCloseImageUrl();
        if (TextUtils.isEmpty(closeIcon)) {
            mCloseCreatorCenter.setVisibility(GONE);
            return;
        }

        mCloseCreatorCenter.setVisibility(VISIBLE);
        ImageRequest imageRequest1 = ImageRequest.fromUri(closeIcon);
        PipelineDraweeControllerBuilder builder1 = Fresco.newDraweeControllerBuilder();
        PipelineDraweeControllerBuilder controllerBuilder1 = (PipelineDraweeControllerBuilder) builder1.setImageRequest(imageRequest1);
        controllerBuilder1.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                mCloseCreatorCenter.setVisibility(GONE);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                mCloseCreatorCenter.setVisibility(GONE);
            }
        });
        AbstractDraweeController closeController = controllerBuilder1.build();
        mCloseCreatorCenter.setController(closeController);
    }
}
