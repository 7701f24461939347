/*
 * Host-side services the kit calls instead of doing the work itself: whether a user is signed in
 * and their IDs, starting sign-in or sign-out, and loading images into ImageViews with Glide
 * RequestOptions. It also opens scheme links (optionally with a Bundle), the home tab or a web
 * page. It turns emotions in text into a SpannableString, gives location as JSON text, and runs a
 * network request whose response comes back as a String, with the base address from getApiBase.
 */
package com.baidu.ugc.api;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

/** The host's side of the kit: account, pages, images and network. */
public interface UgcSdkCallback {
    boolean isLogin();

    String getUserId();

    String getUserUK();

    void login(Context context);

    void logout();

    void displayImage(Context context, String url, ImageView imageView, RequestOptions options);

    void updateVideoCover(Context context, String path, RequestOptions options, ImageView imageView);

    String getLocationJson();

    void schemeJump(String url, Context context);

    void schemeJump(String url, Context context, Bundle bundle);

    void schemeJumpToHome(Context context, int tab);

    void jumpToWebView(Context context, String url, String title);

    SpannableString parseEmotion(Context context, CharSequence text, TextView textView);

    void toLogin(Context context, int requestCode);

    void toLogin(Context context, int requestCode, String src);

    void releaseMiniVideoPlayer();

    String executeNetworkRequest(String url, JSONObject params, boolean isPost);

    String getApiBase();

    String getGoSettingKillProcessKey();

    void saveHasShoot();
}
