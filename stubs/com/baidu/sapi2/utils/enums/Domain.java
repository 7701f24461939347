package com.baidu.sapi2.utils.enums;

/** Stand-in for the account SDK's Domain: the environment the SDK talks to (kept, not acted on by the local sign-in). */
public enum Domain {
    DOMAIN_ONLINE
}
