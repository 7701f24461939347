/*
 * Lets the user pick a birthday on a wheel date picker, showing age and constellation texts that
 * follow the wheel. The picker opens as soon as the activity starts, and again when the age row is
 * tapped. Confirming a date sends it through presenter.changBirth. A successful change result
 * stores the server's birth value, refreshes the texts, posts UpdateBirthdayEvent and shows a
 * toast.
 */
package com.baidu.xifan.ui.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.MyEditInfoBean;
import com.baidu.xifan.ui.event.UpdateBirthdayEvent;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

import javax.inject.Inject;

@Route(path = "/route/birthday")
public class MyBirthdayActivity extends BaseDaggerActivity
        implements View.OnClickListener, MyEditInfoActivityView {
    /**
     * Holds the extra as received, or after a selection the chosen date.getTime() written as a
     * decimal millisecond string; both forms go to the MyUtils helpers.
     */
    @Autowired(name = "birthday")
    String birthday;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.tv_age)
    TextView age;
    @BindView(R.id.tv_xingzuo)
    TextView xingzuo;
    @BindView(R.id.ll_age)
    View layoutAge;
    private TimePickerView pickerView;
    @Inject
    MyEditInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_birthday);
        // Must run before the birthday check below, which reads the injected field.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        presenter.attachView(this);
        toolbar.setTitle(R.string.title_my_edit_birthday);
        toolbar.setupToolbar(view -> finish());
        layoutAge.setOnClickListener(this);
        // Without a birthday the age and constellation texts stay unset until the wheel moves.
        if (!TextUtils.isEmpty(birthday)){
            age.setText(MyUtils.getAge(birthday)+"岁");
            xingzuo.setText(MyUtils.getConstellation(birthday));
        }
        // Calling onClick directly opens the picker on entry without a tap.
        onClick(layoutAge);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }


    @Override
    public void onClick(View v) {
        // The picker is built once on first use and reused for later clicks.
        if (pickerView == null) {
            initPickView();
        }
        if (TextUtils.isEmpty(birthday)){
            // With no birthday the wheel starts at the calendar MyUtils.getSpecialCalendar builds
            // from "1990-01-01".
            pickerView.setDate(MyUtils.getSpecialCalendar("1990-01-01"));
        }else {
            pickerView.setDate(MyUtils.getCalendar(birthday));
        }
        pickerView.show(true);
    }

    @Override
    public void showError(@NonNull String s) {
        ToastUtils.showToast(this, s);
    }

    @Override
    public void changeSuccess(MyEditInfoBean data) {
        // A null result or a null data field is ignored without any message.
        if (data == null || data.data == null){
            return;
        }
        // Only a non-empty server birth value replaces the local birthday and triggers the event
        // and the toast.
        if(!TextUtils.isEmpty(data.data.birth)){
            birthday = data.data.birth;
            age.setText(MyUtils.getAge(birthday)+"岁");
            xingzuo.setText(MyUtils.getConstellation(birthday));
            EventBus.get().post(new UpdateBirthdayEvent(birthday));
            ToastUtils.showToast(this,R.string.update_info_success);
        }
    }

    private void initPickView(){
        // Confirming a date stores its milliseconds as a string, updates both texts and sends the
        // same string to the presenter. The range set below runs from "1900-01-01" up to the
        // current time.
        pickerView = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            birthday = date.getTime()+"";
            age.setText(MyUtils.getAge(date.getTime()+"")+"岁");
            xingzuo.setText(MyUtils.getConstellation(date.getTime()+""));
            presenter.changBirth(date.getTime()+"");
        })
                .setTitleText("")//标题文字
                .setTitleSize(15)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.white))//标题文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setTitleSize(15)
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .setSubmitText(getString(R.string.edit_confirm))//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_333333))//确定按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.color_333333))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8F)
                .setDividerColor(getResources().getColor(R.color.color_C3C3C2))
                .setTimeSelectChangeListener(date -> {
                    // Wheel changes only preview the age and constellation; nothing is saved until
                    // confirm.
                    age.setText(MyUtils.getAge(date.getTime()+"")+"岁");
                    xingzuo.setText(MyUtils.getConstellation(date.getTime()+""));
                })// 选择时间改变监听
                .setRangDate(MyUtils.getSpecialCalendar("1900-01-01"),Calendar.getInstance())
                .build();
    }
}
