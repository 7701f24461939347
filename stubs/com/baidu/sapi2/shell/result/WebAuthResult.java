package com.baidu.sapi2.shell.result;

/** Stand-in for the account SDK's sign-in result; the caller reads nothing from it. */
public class WebAuthResult {
}
