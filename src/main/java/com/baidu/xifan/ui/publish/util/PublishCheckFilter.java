/*
 * Screens a media item before it is added to the selection, showing a warning dialog and returning
 * false on the first limit it breaks. Videos are checked for duration and then file size, and
 * images for file size, then minimum side length, then aspect ratio. Any other item passes. On a
 * video that passes, one earlier selection is dropped first.
 */
package com.baidu.xifan.ui.publish.util;

import android.content.Context;
import android.graphics.Point;

import com.baidu.matisse.CheckFilter;
import com.baidu.xifan.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.widget.WarnDialog;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

public class PublishCheckFilter implements CheckFilter {

    @Override
    public boolean passCheck(final Context context,Item item, SelectedItemCollection selectedItemCollection) {
        if (item.isVideo()) {
            long duration = item.duration;
            // duration in milliseconds
            if (duration < 3000L
                    || duration > 61000L) {
                String duraionToast = context.getString(R.string.video_duration_toast,
                        PublishUtils.MIN_VIDEO_DURATION,
                        PublishUtils.MAX_VIDEO_DURATION - 1);
                new WarnDialog(context, duraionToast).show();
                return false;
            }

            float size = PhotoMetadataUtils.getSizeInMB(item.size);
            if (size > PublishUtils.MAX_VIDEO_SIZE_MB) {
                String sizeToast = context.getString(R.string.video_size_toast);
                new WarnDialog(context, sizeToast).show();
                return false;
            }

            // 选中的视频只保留最后一个，其他的都去掉
            if (!selectedItemCollection.isEmpty()) {
                // Only the entry at index 0 is removed. With one earlier pick, the new video
                // replaces it.
                selectedItemCollection.remove(selectedItemCollection.asList().get(0));
            }
        } else if (item.isImage()) {
            float size = PhotoMetadataUtils.getSizeInMB(item.size);
            if (size > PublishUtils.MAX_IMAGE_SIZE_MB) {
                String sizeToast = context.getString(
                        R.string.image_size_toast, PublishUtils.MAX_IMAGE_SIZE_MB);
                new WarnDialog(context, sizeToast).show();
                return false;
            }

            Point size1 = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
            // This must run before the ratio test. Passing it means both sides are at least 100,
            // so neither division below can divide by zero.
            if (size1.x < PublishUtils.MAX_IMAGE_PIXEL
                    || size1.y < PublishUtils.MAX_IMAGE_PIXEL) {
                String pixelToast = context.getString(R.string.image_pixel_toast);
                new WarnDialog(context, pixelToast).show();
                return false;
            }

            // 宽高比不超过5倍
            if ((float) size1.x / size1.y > PublishUtils.MAX_IMAGE_SCALE
                    || (float) size1.y / size1.x > PublishUtils.MAX_IMAGE_SCALE) {
                String pixelToast = context.getString(R.string.image_scale_toast);
                new WarnDialog(context, pixelToast).show();
                return false;
            }
        }
        return true;
    }
}
