/*
 * Stand-in for the device-id library's CommonParam (com.baidu.android.common.util): the client's
 * user id (CUID), which is this installation's device id.
 */
package com.baidu.android.common.util;

import android.content.Context;

public final class CommonParam {
    private CommonParam() {
    }

    public static String getCUID(Context context) {
        return DeviceId.getDeviceID(context);
    }
}
