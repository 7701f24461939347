package com.baidu.sapi2;

/**
 * Stand-in for the account SDK's signed-in account: the local account that
 * {@link PassportSDK#startLogin} makes from the name the user types.
 */
public class SapiAccount {
    public String uid;
    public String bduss;
    public String displayname;
    /** Where the portrait set through {@link SapiAccountService#setPortrait} is kept; empty if none. */
    public String portrait;
}
