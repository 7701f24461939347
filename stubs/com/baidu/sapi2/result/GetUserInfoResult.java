package com.baidu.sapi2.result;

/** Stand-in for the account SDK's user info answer, filled from the local account. */
public class GetUserInfoResult {
    public String portrait;
    public String secureMobile;
    public String secureEmail;
}
