package com.baidu.sapi2.utils.enums;

/** Stand-in for the account SDK's LoginShareStrategy: how an account is shared between apps (kept, not acted on by the local sign-in). */
public enum LoginShareStrategy {
    SILENT, CHOICE
}
