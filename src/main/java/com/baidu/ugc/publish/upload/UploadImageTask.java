/*
 * Uploads one image as a JPEG object under a key derived from its path and modification time, then
 * records that key and a presigned url.
 */
package com.baidu.ugc.publish.upload;

import com.baidu.ugc.log.PageInfo;
import com.baidubce.services.bos.model.ObjectMetadata;

import java.io.File;

/** Uploads an image (a video cover) into the session's bucket; its url is where it lies. */
public class UploadImageTask extends UploadFileTask {
    public UploadImageTask(PageInfo pageInfo, String path) {
        super(pageInfo, path);
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected void upload(UploadManager.Session session, UploadManager.ProgressListener listener) throws Exception {
        File file = new File(mFileName);
        mBosKey = session.objectName(file);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/jpeg");
        session.put(session.bucket, mBosKey, file, metadata, listener);
        // Set only after put returns, so a failed upload leaves the key set but the url null.
        mUrl = session.objectUrl(mBosKey);
    }
}
