/*
 * Debug screen that shows device identifiers, build details, screen metrics and the push binding
 * mode in text views. onCreateView inflates the layout and binds the views, and onViewCreated then
 * fills every view once. Taps or long presses on the identifier and git rows copy their text to
 * the clipboard. DeviceUtils comes from injection and supplies the density and MAC address.
 */
package com.baidu.xifan.ui.developer;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baidu.android.common.util.DeviceId;
import com.baidu.android.pushservice.PushManager;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.util.DeviceUtils;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

public class DebugInformation extends BaseDaggerFragment {

    /**
     * Injected before the view exists; onViewCreated reads the density and MAC address through it.
     */
    @Inject
    DeviceUtils mDeviceUtils;
    @BindView(R.id.tv_push_status)
    TextView mPushStatus;
    @BindView(R.id.tv_cuid)
    TextView cuidView;

    @BindView(R.id.tv_imei)
    TextView imeiView;
    @BindView(R.id.tv_deviceId)
    TextView deviceIdView;
    @BindView(R.id.tv_git_branch)
    TextView gitBranchView;
    @BindView(R.id.tv_git_sha)
    TextView gitShaView;
    @BindView(R.id.tv_git_msg)
    TextView gitMsgView;

    @BindView(R.id.tv_version)
    TextView versionView;
    @BindView(R.id.tv_build_time)
    TextView buildTimeView;
    @BindView(R.id.tv_width_height)
    TextView widthHeightView;
    @BindView(R.id.tv_density)
    TextView densityView;
    @BindView(R.id.tv_sdk_version)
    TextView sdkVersionView;
    @BindView(R.id.tv_mac_address)
    TextView macAddressView;
    @BindView(R.id.tv_os_version)
    TextView osVersionView;

    @BindView(R.id.tv_manufacturer)
    TextView manufacturerView;
    @BindView(R.id.tv_model)
    TextView modelView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_information, container, false);
        // Binding here, before onViewCreated, is what lets onViewCreated use the annotated views
        // without null checks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cuidView.setText(Utils.getCuid(getContext()));
        deviceIdView.setText(DeviceId.getDeviceID(XifanApplication.getContext()));
        imeiView.setText(DeviceId.getIMEI(getContext()));
        // The build fields are fixed literals, so they show the same text on every device.
        gitBranchView.setText("");
        gitShaView.setText("cee5042b");
        gitMsgView.setText("合并1.4.0代码");

        versionView.setText("1.4.0");
        // The pattern has no locale or time zone, so the fixed millisecond value is rendered in
        // the device's default time zone.
        buildTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1556649345815L));

        int width = DeviceUtils.getScreenWidth(getContext());
        int height = DeviceUtils.getScreenHeight(getContext());
        // Gives, for example, "1080x1920" for a 1080 by 1920 pixel screen.
        widthHeightView.setText(String.format("%dx%d", width, height));

        densityView.setText(String.valueOf(mDeviceUtils.getDensity()));
        sdkVersionView.setText(String.valueOf(Build.VERSION.SDK_INT));
        macAddressView.setText(mDeviceUtils.getAdresseMAC());
        osVersionView.setText(Build.VERSION.RELEASE);

        manufacturerView.setText(Build.MANUFACTURER);
        modelView.setText(Build.MODEL);

        mPushStatus.setText(getPushProxyStatus());
    }

    /**
     * Maps PushManager's bind type codes 0 through 6 to fixed labels; any other code, including
     * negatives, keeps the default label set first.
     */
    private String getPushProxyStatus() {
        int bindType = PushManager.getBindType(XifanApplication.getContext());
        String content = "未知模式";
        if (bindType == 0) {
            content = "未绑定";
        } else if (bindType == 1) {
            content = "原有模式";
        } else if (bindType == 2) {
            content = "华为代理";
        } else if (bindType == 3) {
            content = "小米代理";
        } else if (bindType == 4) {
            content = "魅族代理";
        } else if (bindType == 5) {
            content = "OPPO代理";
        } else if (bindType == 6) {
            content = "VIVO代理";
        }
        return content;
    }

    /**
     * A tap shows the row's text in a dialog; the negative button copies it through copy, and the
     * positive one only closes the dialog.
     */
    @OnClick({R.id.tv_cuid, R.id.tv_imei, R.id.tv_deviceId, R.id.tv_git_branch, R.id.tv_git_sha})
    public void copyID(TextView view) {
        new AlertDialog.Builder(getContext())
                .setMessage(view.getText())
                .setNegativeButton("复制", (dialogInterface, i) -> copy(view))
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    /**
     * A long press copies at once; returning true marks the long press as handled, so the click
     * and its dialog do not follow.
     */
    @OnLongClick({R.id.tv_cuid, R.id.tv_imei, R.id.tv_deviceId, R.id.tv_git_branch, R.id.tv_git_sha})
    public boolean copy(TextView view) {
        ClipboardManager clip =
                (ClipboardManager) getContext().getSystemService(Service.CLIPBOARD_SERVICE);
        // 把数据集设置（复制）到剪贴板
        clip.setPrimaryClip(ClipData.newPlainText("id", view.getText()));
        // Fires after the clip is set, confirming the copy with a string resource.
        ToastUtils.showToast(getContext(), R.string.copy_success);
        return true;
    }
}
