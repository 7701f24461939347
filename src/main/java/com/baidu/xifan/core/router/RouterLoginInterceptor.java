/*
 * Global router interceptor that gates routes needing a logged-in user. Every navigation passes
 * through process, and each path ends in exactly one callback call: continue, or interrupt after
 * starting login.
 */
package com.baidu.xifan.core.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.baidu.xifan.ui.login.LoginHelper;

/**
 * A priority is given so this runs in a fixed order relative to other interceptors.
 */
@Interceptor(priority = 999)
public class RouterLoginInterceptor implements IInterceptor {

    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // routes marked with extra 1001 require a logged-in user
        if (postcard.getExtra() == 1001) {
            if (LoginHelper.isLogin()) {
                callback.onContinue(postcard);
            } else {
                // Login is started before the interrupt, so the user sees the login flow while the
                // original navigation is dropped and not resumed here.
                LoginHelper.login();
                callback.onInterrupt(new Throwable("go login"));
            }
        } else {
            callback.onContinue(postcard);
        }

    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
