/*
 * Forwards an error report to the SDK's report callback when one is registered, flattening page
 * and error details into its arguments.
 */
package com.baidu.ugc.post;

import android.util.Pair;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;

import java.util.LinkedList;

public class UgcErrorReportManager {


    public static void doErrorReport(PageInfo pageInfo, ErrorLogInfo errorInfo, LinkedList<Pair<String, Object>> extraParams) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {

            // Null page or error info is replaced with a fresh default object, so the field reads
            // below cannot hit null.
            if (pageInfo == null) {
                pageInfo = new PageInfo();
            }

            if (errorInfo == null) {
                errorInfo = new ErrorLogInfo();
            }

            // The error info's doReport flag decides whether anything is sent; extraParams are
            // passed through unchanged, null included.
            if (errorInfo.doReport) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doReport(errorInfo.type,
                        pageInfo.pageTab,
                        pageInfo.pageTag,
                        pageInfo.pagePreTab,
                        pageInfo.pagePreTag,
                        pageInfo.pagePreLoc,
                        errorInfo.name,
                        errorInfo.code,
                        errorInfo.msg,
                        errorInfo.data,
                        extraParams);
            }
        }

    }
}
