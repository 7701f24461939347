package com.baidu.sapi2.utils.enums;

/** Stand-in for the account SDK's FastLoginFeature: third-party sign-ins the app asks for (kept, not acted on by the local sign-in). */
public enum FastLoginFeature {
    TX_WEIXIN_SSO, TX_QQ_SSO, SINA_WEIBO_SSO
}
