package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's response (not served by any registry; the new
 * com.tencent.mm.opensdk is): WeChat's answer to a request of the app, with its result code.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    /**
     * WeChat's result codes.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
