/*
 * Router fallback service that shows a toast with the router_error string when a route cannot be
 * found. onLost uses the context saved by init, not its own argument, so init must run before any
 * lost route is reported.
 */
package com.baidu.xifan.core.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.toast.ToastUtils;

import timber.log.Timber;

@Route(path = "/route/default")
public class DegradeServiceImpl implements DegradeService {

    private Context mcontext;

    @Override
    public void onLost(Context context, Postcard postcard) {
        Timber.d("onLost = %s", postcard.toString());
        ToastUtils.showToast(mcontext, mcontext.getResources().getString(R.string.router_error));
    }

    @Override
    public void init(Context context) {
        mcontext = context;
    }
}
