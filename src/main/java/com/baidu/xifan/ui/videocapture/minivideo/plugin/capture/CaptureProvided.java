/*
 * Answers the capture SDK's UgcSdkCallback queries with host data: the user id from UserEntity,
 * location JSON from LocationManager and the API base from ApiConstant. Images are loaded through
 * ImageLoaderUtil or the SDK's Glide wrapper. UgcPoxy creates a new instance each time the SDK
 * asks for its callback, and the class holds no state of its own.
 */
package com.baidu.xifan.ui.videocapture.minivideo.plugin.capture;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.utils.HaokanGlide;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.videocapture.ApiConstant;
import com.baidu.xifan.ui.videocapture.login.UserEntity;
import com.baidu.xifan.ui.videocapture.util.ImageLoaderUtil;
import com.bumptech.glide.request.RequestOptions;

import common.lbs.LocationManager;

import org.json.JSONObject;

/**
 * 给录制SDK提供的接口实现类
 */
public class CaptureProvided implements UgcSdkCallback {

    private static final String TAG = "CaptureBrige";

    @Override
    public boolean isLogin() {
        // Reports a logged-in user unconditionally, whatever UserEntity holds.
        return true;
    }

    @Override
    public String getUserId() {
        // A null uid is mapped to an empty string, so the SDK never gets null from this method;
        // UserEntity.get() is read twice.
        return UserEntity.get().uid == null ? "" : UserEntity.get().uid;
    }

    @Override
    public String getUserUK() {
        return null;
    }

    @Override
    public void login(Context context) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void displayImage(Context context, String url, ImageView imageView, RequestOptions options) {
        ImageLoaderUtil.displayImage(context, url, imageView, options);
    }

    @Override
    public void updateVideoCover(Context context, String path, RequestOptions options, ImageView imageView) {
        // thumbnail(0.1f) makes Glide load a copy at one tenth of the target size alongside the
        // full image, so a rough cover preview appears first.
        HaokanGlide.with(context).load(path).apply(options).thumbnail(0.1f).into(imageView);
    }

    @Override
    public String getLocationJson() {
        return LocationManager.get(XifanApplication.getContext()).getLocationJson();
    }

    @Override
    public void schemeJump(String url, Context context) {

    }

    @Override
    public void schemeJump(String url, Context context, Bundle bundle) {

    }

    @Override
    public void schemeJumpToHome(Context context, int tab) {

    }

    @Override
    public void jumpToWebView(Context context, String url, String title) {

    }

    @Override
    public SpannableString parseEmotion(Context context, CharSequence text, TextView textView) {
        // Wraps the text without adding any spans, so no emotion markup is converted.
        return new SpannableString(text);
    }

    @Override
    public void toLogin(Context context, int requestCode) {

    }

    @Override
    public void toLogin(Context context, int requestCode, String src) {

    }

    @Override
    public void releaseMiniVideoPlayer() {

    }

    @Override
    public String executeNetworkRequest(String s, JSONObject jsonObject, boolean b) {
        return null;
    }

    @Override
    public String getApiBase() {
        return ApiConstant.getApiBase();
    }

    @Override
    public String getGoSettingKillProcessKey() {
        // Fixed key string handed to the SDK whenever it asks.
        return "go_setting_kill_process";
    }

    @Override
    public void saveHasShoot() {

    }
}
