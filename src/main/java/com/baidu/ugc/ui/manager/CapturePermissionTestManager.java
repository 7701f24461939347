/*
 * Shows a dialog that sends the user to the system permission settings after a camera or
 * microphone check fails, and reports which button was tapped. setReportInfo stores page fields
 * that doButtonReport passes to the SDK report callback, so it must run before the dialog is shown
 * or those fields are reported as null. The later button finishes the host activity, while the go
 * button opens the settings screen instead.
 */
package com.baidu.ugc.ui.manager;

import android.app.Activity;
import android.view.View;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.feature.authority.util.PermissionSettingUtils;
import com.baidu.ugc.ui.module.CommonDialog;

import java.util.AbstractMap;
import java.util.ArrayList;

public class CapturePermissionTestManager {

    /**
     * 当前页面的TAB
     */
    private String mPageTab;
    /**
     * 当前页面tag
     */
    private String mPageTag;
    /**
     * 上一个页面的位置
     */
    private String mPagePreLoc;
    /**
     * 前一个页面的TAB
     */
    private String mPagePreTab;

    /**
     * 1 表示是相机权限,2 表示是麦克风权限,3 表示相机+麦克风权限
     */
    public int permissionTestType = 0;

    /**
     * title and msg are string resource ids; permissionType takes the 1, 2 or 3 codes of
     * permissionTestType and only changes the reported type name.
     */
    public void showJumpPermissionSettingDialog(final Activity activity, int title, int msg, final int permissionType) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setMainTitle(title)
                .setMessageOne(msg)
                .setNegativeButton(R.string.location_permission_negative_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doButtonReport("auth_customized_later", permissionType);
                        dialog.cancel();
                        activity.finish();
                    }
                })
                .setPositiveButton(R.string.location_permission_positive_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doButtonReport("auth_customized_go", permissionType);
                        dialog.cancel();
                        PermissionSettingUtils.gotoPermissionSetting(activity);
                    }
                });
        // A finishing activity gets no dialog, and an exception from show is swallowed, so the
        // caller learns nothing when no dialog appears.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void doButtonReport(String code, int permissionType) {
        String typeName = "";
        // Codes outside 1 to 3 report an empty type; for example auth_customized_go with type 3
        // sends type=mic_camera, and nothing is sent when the SDK has no report callback.
        if (permissionType == 1) {
            typeName = "camera";
        } else if (permissionType == 2) {
            typeName = "microphone";
        } else if (permissionType == 3) {
            typeName = "mic_camera";
        }

        ArrayList extendList = new ArrayList<>(1);
        extendList.add(new AbstractMap.SimpleEntry<>("type", typeName));
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(code, mPageTab, mPageTag, null,
                    mPagePreTab, null, mPagePreLoc, extendList);
        }
    }

    /**
     * 设置汇报字段
     */
    public void setReportInfo(String pageTab, String pageTag, String prePageTab, String prePageTag) {
        mPageTab = pageTab;
        mPageTag = pageTag;
        mPagePreTab = prePageTab;
        mPagePreLoc = prePageTag;
    }

}
