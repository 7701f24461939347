/*
 * Searches the device's regular codecs for an encoder of a MIME type and reports its upper width
 * and height limits.
 */
package com.baidu.ugc.utils;

import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class MediaCodecInfoUtils {
    /** The largest frame an encoder of the type supports, or null without one. */
    public static Point getEncodeMaxSize(String mimeType) {
        // REGULAR_CODECS lists only the codecs meant for normal use; this constructor needs API
        // 21.
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo info : list.getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // Types are matched ignoring case, and the first encoder in list order that has
                // video capabilities wins.
                if (type.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                    // A matching codec with no video capabilities, such as an audio encoder, is
                    // skipped and the search goes on.
                    if (caps != null) {
                        // Each upper limit is taken on its own axis.
                        return new Point(caps.getSupportedWidths().getUpper(), caps.getSupportedHeights().getUpper());
                    }
                }
            }
        }
        return null;
    }
}
