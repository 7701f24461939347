/*
 * Stand-in for the device-id library's CUIDShare (com.baidu.android.common.cuid): the CUID shared
 * between the maker's apps on one device. With no other such app to share with, it is this
 * application's own CUID.
 */
package com.baidu.android.common.cuid;

import android.content.Context;

import com.baidu.android.common.util.CommonParam;

public final class CUIDShare {
    private CUIDShare() {
    }

    public static String getBaiduAppCUID(Context context) {
        return CommonParam.getCUID(context);
    }
}
