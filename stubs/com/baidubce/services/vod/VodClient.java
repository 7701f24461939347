package com.baidubce.services.vod;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.vod.model.GenerateMediaIdResponse;
import com.baidubce.services.vod.model.ProcessMediaRequest;

import java.util.UUID;

/**
 * Stand-in for the VOD (video on demand) client (cloud storage that can't be had, not served by
 * any registry), over the same local store as {@link BosClient}: a new media gets an id and the
 * place for its source, {@code vod-media/<id>}; processing a media needs its source there, and
 * leaves it as it is (nothing is transcoded here).
 */
public class VodClient {
    static final String MEDIA_BUCKET = "vod-media";

    private final BceClientConfiguration mConfiguration;

    public VodClient(BceClientConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * A new media in the given mode (the mode changes nothing here).
     */
    public GenerateMediaIdResponse applyMediaForSpecificMode(String mode) {
        checkCredentials();
        // Made here from a random UUID without its dashes, mda- and 32 hex digits; the SDK has the
        // service issue it.
        String mediaId = "mda-" + UUID.randomUUID().toString().replace("-", "");
        return new GenerateMediaIdResponse(mediaId, MEDIA_BUCKET, mediaId);
    }

    public void processMedia(ProcessMediaRequest request) {
        checkCredentials();
        String mediaId = request.getMediaId();
        if (mediaId == null || !BosClient.objectFile(MEDIA_BUCKET, mediaId).isFile()) {
            throw new IllegalStateException("media " + mediaId + " has no uploaded source");
        }
    }

    private void checkCredentials() {
        DefaultBceSessionCredentials credentials = mConfiguration.getCredentials();
        if (credentials == null || !credentials.isComplete()) {
            throw new IllegalStateException("access denied: incomplete credentials");
        }
    }
}
