package com.baidubce.auth;

/**
 * Stand-in for the BCE SDK's temporary credentials (cloud storage that can't be had, not served by
 * any registry): access key, secret key and session token.
 */
public class DefaultBceSessionCredentials {
    private final String mAccessKeyId;
    private final String mSecretKey;
    private final String mSessionToken;

    public DefaultBceSessionCredentials(String accessKeyId, String secretKey, String sessionToken) {
        mAccessKeyId = accessKeyId;
        mSecretKey = secretKey;
        mSessionToken = sessionToken;
    }

    /**
     * Set when all three parts are.
     */
    public boolean isComplete() {
        return !com.baidubce.util.StringUtils.isEmpty(mAccessKeyId)
                && !com.baidubce.util.StringUtils.isEmpty(mSecretKey)
                && !com.baidubce.util.StringUtils.isEmpty(mSessionToken);
    }
}
