package com.baidu.sapi2.result;

/** Stand-in for the account SDK's portrait answer: the URL of the portrait as kept locally. */
public class SetPortraitResult {
    public String portraitHttps;
}
