/*
 * Launch screen that shows a short countdown and then routes the user. If the stored permission
 * value matches, it opens label setup or MainActivity depending on whether labels were already
 * chosen; otherwise it opens the permission route. It finishes itself in every case, and it
 * swallows the back and menu keys so the countdown cannot be cut short.
 */
package com.baidu.xifan.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.MainActivity;
import com.baidu.xifan.R;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class IndexActivity extends BaseActivity{

    @BindView(R.id.left_time) TextView leftTimeView;
    /**
     * Holds the countdown subscription, so goMainActivity can dispose of it before leaving.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if activity already exists, don't use this launcher page
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return;
        }

        Utils.setFullScreen(getWindow());
        setSlideAble(false);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        gotoColdStart();
    }

    private void gotoColdStart() {
        // interval(0, 1 s) with take(2) emits 0 at once and 1 after a second, and the map turns
        // these into 1 and then 0, so the label reads 倒计时1s and then 倒计时0s. On completion,
        // goMainActivity runs on the main thread because observeOn comes before doOnComplete.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(2)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(final Long aLong) throws Exception {
                            return 1 - aLong;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::goMainActivity)
                    .subscribe(aLong -> {
                        leftTimeView.setText(String.format("倒计时%ds", aLong));
                    });

    }

    public void goMainActivity(){
        // Also public, so it disposes the countdown in case it is called before the timer
        // completes.
        RxUtils.dispose(disposable);
        // Comparing from the literal side means a missing stored value counts as not agreed and
        // leads to the permission route.
        if ("user_agree_permission".equals(KvStorge.getInstance(this).getValue("key_agree_permission"))){
            // 是否已选择过标签
            if (!KvStorge.getInstance(this).getBoolean("key_has_set_label")) {
                Intent intent = new Intent(this, LabelSetPersonalInfoActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }else {
            ARouter.getInstance().build("/route/launcher/permission").navigation(this);
        }
        // Finishing in every branch keeps this launcher off the back stack.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back and menu keys, so neither one leaves or interrupts the
        // countdown.
        if(keyCode ==  KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        else if(keyCode ==  KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
