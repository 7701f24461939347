package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's request (not served by any registry; the new
 * com.tencent.mm.opensdk is): a request that WeChat sends to the app.
 */
public abstract class BaseReq {
    public abstract int getType();
}
