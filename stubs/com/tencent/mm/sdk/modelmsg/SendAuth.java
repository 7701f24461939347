package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat SDK's sign-in exchange (not served by any registry; the new
 * com.tencent.mm.opensdk is).
 */
public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    /**
     * WeChat's answer to a sign-in: the code to trade for a token, and the state the app sent.
     */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
