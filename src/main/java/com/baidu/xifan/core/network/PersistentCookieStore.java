/*
 * Holds the cookie preferences, which stay null until Dagger's member injection sets the
 * package-private field.
 */
package com.baidu.xifan.core.network;

import com.baidu.android.util.sp.SharedPrefsWrapper;

import javax.inject.Inject;

/**
 * The preferences that keep cookies across runs; Dagger fills them in (see
 * PersistentCookieStore_MembersInjector).
 */
public class PersistentCookieStore {

    @Inject
    SharedPrefsWrapper mCookiePrefs;
}
