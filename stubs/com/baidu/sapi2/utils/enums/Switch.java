package com.baidu.sapi2.utils.enums;

/** Stand-in for the account SDK's Switch: an on/off option (kept, not acted on by the local sign-in). */
public enum Switch {
    ON, OFF
}
