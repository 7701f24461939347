/*
 * A mutable record with only public fields and no behaviour; every field starts as 0, false or
 * null.
 */
package com.baidu.ugc.log;

/** An error of the publish chain: what to report (type, name, code, message, data) and toast. */
public class ErrorLogInfo {
    public int type;
    public boolean doReport;
    public String name;
    public String code;
    public String msg;
    public String data;
    public boolean isShowSpecialToast;
    public String specialToast;
}
