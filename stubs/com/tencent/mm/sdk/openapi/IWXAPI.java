package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the old WeChat SDK's API (not served by any registry; the new
 * com.tencent.mm.opensdk is).
 */
public interface IWXAPI {
    /**
     * Hands a request or response that WeChat sent in this intent to the handler; false when the
     * intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
