/*
 * Developer settings fragment that toggles LeakCanary, switches the thunder logging endpoint
 * between online and offline, edits a network proxy and clears stored preferences. The LeakCanary
 * switch lives in the injected SharedPrefsWrapper, while the thunder URL and proxy live in
 * KvStorge. onViewCreated reads both stores to label the views, and the click handlers write the
 * values back. Each handler that saves a value then posts rebirthRunnable to run one second later,
 * which restarts the process through ProcessPhoenix. The proxy is edited in NetworkProxyDialog,
 * which reports back through onNetworkProxyChanged.
 */
package com.baidu.xifan.ui.developer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.jakewharton.processphoenix.ProcessPhoenix;

import javax.inject.Inject;

public class DebugSettings extends BaseDaggerFragment implements NetworkProxyDialog.OnNetworkProxyChangedListener {
    /**
     * Preference key for the LeakCanary switch; it is public, so code outside this class can read
     * the same flag.
     */
    public static final String SP_KEY_LEAK_CANARY_SWITCH = "leak_canary_switch";
    @Inject
    SharedPrefsWrapper mSharedPrefsWrapper;
    @BindView(R.id.tv_proxy_address)
    TextView proxyAddressView;

    @BindView(R.id.tv_leakcanary)
    TextView leakCanaryView;

    @BindView(R.id.tv_thunder_url)
    TextView thunderUrlView;

    /**
     * Used only to delay the restart runnable by 1000 ms.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_debug_setting, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing key means off. The label shows 开 for on and 关 for off, and onLeakCanary later
        // reads that label back as the current state.
        boolean leakCanaryEnabled = mSharedPrefsWrapper.getBoolean(SP_KEY_LEAK_CANARY_SWITCH, false);
        leakCanaryView.setText(leakCanaryEnabled ? "开" : "关");
        KvStorge storge = KvStorge.getInstance(XifanApplication.getContext());
        // The endpoint counts as online only when the stored value equals the online URL. An unset
        // key falls back to that same URL, so a fresh install shows 线上.
        boolean online = "https://log.example/c.jpg".equals(storge.getValue("key_dev_thunder_url", "https://log.example/c.jpg"));
        thunderUrlView.setText(online ? "线上" : "线下");
        proxyAddressView.setText(storge.getValue("key_dev_network_proxy"));
    }

    @OnClick(R.id.tv_thunder_url)
    public void onThunderUrlChanged(TextView view) {
        // The current state comes from the label, not from storage: any label other than 线上 means
        // this tap switches to online.
        boolean switchOnline = !"线上".equals(view.getText());
        KvStorge storge = KvStorge.getInstance(XifanApplication.getContext());
        storge.setValue("key_dev_thunder_url",
                switchOnline ? "https://log.example/c.jpg" : "http://203.0.113.10:8481/c.jpg");
        thunderUrlView.setText(switchOnline ? "线上" : "线下");
        ToastUtils.showToast(getContext(), "thunder 打点切换环境：" + thunderUrlView.getText());
        handler.postDelayed(rebirthRunnable, 1000L);
    }

    @OnClick(R.id.tv_leakcanary)
    public void onLeakCanary(TextView view) {
        // The new state is the opposite of the label. Example: label 关 with stored false gives
        // enable=true and old=false, so true is saved and the process restarts. If storage already
        // holds the new value, nothing is saved and no restart is posted.
        boolean enableLeakCanary = !"开".equals(view.getText());
        boolean old = mSharedPrefsWrapper.getBoolean(SP_KEY_LEAK_CANARY_SWITCH, false);
        if (old == enableLeakCanary) {
            return;
        }
        mSharedPrefsWrapper.putBoolean(SP_KEY_LEAK_CANARY_SWITCH, enableLeakCanary);
        leakCanaryView.setText(enableLeakCanary ? "开" : "关");
        ToastUtils.showToast(getContext(), "内存检查 : " + leakCanaryView.getText());
        handler.postDelayed(rebirthRunnable, 1000L);
    }

    @OnClick(R.id.tv_proxy_address)
    public void onProxyAddress() {
        // A new dialog is created on each tap, and this fragment registers as its listener before
        // it is shown.
        NetworkProxyDialog dialog = new NetworkProxyDialog();
        dialog.setOnNetworkProxyChangedListener(this);
        String proxyAddress = KvStorge.getInstance(XifanApplication.getContext()).getValue("key_dev_network_proxy");
        // The current proxy is passed as "network_proxy" only when one is set; an empty or missing
        // value leaves the dialog without arguments.
        if (!TextUtils.isEmpty(proxyAddress)) {
            Bundle args = new Bundle();
            args.putString("network_proxy", proxyAddress);
            dialog.setArguments(args);
        }
        dialog.show(getFragmentManager(), "dialog_setting_network_proxy");
    }

    @OnLongClick(R.id.tv_proxy_address)
    public boolean copyAddress(TextView view) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("id", view.getText());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToast(getContext(), R.string.copy_success);
        return true;
    }

    @Override
    public void onNetworkProxyChanged(String proxy) {
        if (!TextUtils.isEmpty(proxy)) {
            ToastUtils.showToast(getContext(), "设置代理 " + proxy);
            KvStorge.getInstance(XifanApplication.getContext()).setValue("key_dev_network_proxy", proxy);
        } else {
            ToastUtils.showToast(getContext(), "清除代理 ");
            KvStorge.getInstance(XifanApplication.getContext()).setValue("key_dev_network_proxy", "");
        }
        handler.postDelayed(rebirthRunnable, 1000L);
    }

    /**
     * Kept in a field so that every postDelayed call posts the same Runnable instance.
     */
    private final Runnable rebirthRunnable = () -> ProcessPhoenix.triggerRebirth(XifanApplication.getContext());

    @OnClick(R.id.tv_clear_sp)
    public void clearSharedPreferences(TextView view) {
        SharedPreferences.Editor editor = mSharedPrefsWrapper.edit();
        editor.clear();
        editor.apply();
        ToastUtils.showToast(getContext(), "已清空缓存数据！");
    }

}
