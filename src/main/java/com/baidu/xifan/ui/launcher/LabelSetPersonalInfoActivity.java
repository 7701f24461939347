/*
 * Collects the user's sex and birthday on a full-screen onboarding page, then routes to the
 * label-list page with a userFlag derived from them. Taps on the skip, birthday, ok, boy and girl
 * views all go to onClick. The boy and girl choices set sex through selectSex, and the birthday
 * picker, built lazily on first use, sets age. Both updates call updateNextView, which enables the
 * ok view only when sex is nonzero and age is set. Within this class the activity finishes only on
 * a CloseLabelPageEvent, because the back key is swallowed.
 */
package com.baidu.xifan.ui.launcher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.ui.event.CloseLabelPageEvent;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.util.Utils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

import javax.inject.Inject;

@Route(path = "/route/launcher/set_personal_info")
public class LabelSetPersonalInfoActivity extends BaseDaggerActivity {

    @Inject
    ThunderLog thunderLog;

    @BindView(R.id.tv_skip)
    TextView skip;

    @BindView(R.id.tv_birthday)
    TextView birthday;

    @BindView(R.id.tv_ok)
    TextView next;

    @BindView(R.id.iv_boy)
    ImageView boy;

    @BindView(R.id.iv_girl)
    ImageView girl;

    /**
     * Created on the first birthday tap and reused afterwards, so later taps only reset its date
     * and show it.
     */
    private TimePickerView pickerView;

    //性别
    private int sex = 0;

    /**
     * Birthday confirmed in the picker. It stays null until the first confirmation, and getPara
     * and updateNextView treat null as no birthday.
     */
    private Calendar age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideAble(false);
        Utils.setFullScreen(getWindow());
        setContentView(R.layout.activity_label_set_personal_info);
        ButterKnife.bind(this);
        // Registering lets closePageEvent receive CloseLabelPageEvent. It is paired with the
        // unregister in onDestroy.
        EventBus.get().register(this);
    }

    @OnClick({R.id.tv_birthday, R.id.tv_skip, R.id.tv_ok, R.id.iv_boy, R.id.iv_girl})
    public void onClick(View v) {
        switch (v.getId()) {
            // Skipping opens the label list with userFlag 0, the same flag getPara gives without a
            // birthday, and sends no birthday or sex. This page stays open.
            case R.id.tv_skip:
                // 跳过，start标签页
                ARouter.getInstance().build("/route/launcher/set_label_list")
                        .withInt("userFlag", 0)
                        .navigation(this);
                thunderLog.labelCollectIconClick("10548", "cool_start_firstskip");
                break;
            case R.id.tv_birthday:
                if (pickerView == null) {
                    initPickView();
                }
                // With no birthday yet, the picker opens on 1995-01-01; otherwise it reopens on
                // the last confirmed date.
                if (age == null) {
                    pickerView.setDate(MyUtils.getSpecialCalendar("1995-01-01"));
                } else {
                    pickerView.setDate(age);
                }
                pickerView.show(true);
                thunderLog.labelCollectIconClick("10551", "birthday_choose_click");
                break;
            // age must be non-null here, which matches updateNextView enabling the ok view only
            // after a birthday is picked. The birthday goes out formatted from its millisecond
            // time, and sex goes out as the text from getSex.
            case R.id.tv_ok:
                ARouter.getInstance().build("/route/launcher/set_label_list")
                        .withInt("userFlag", getPara())
                        .withString("birthday", MyUtils.getTimeFormat(age.getTimeInMillis() + ""))
                        .withString("sex", getSex())
                        .navigation(this);
                break;
            case R.id.iv_boy:
                selectSex(1);
                break;
            case R.id.iv_girl:
                selectSex(2);
                break;

        }
    }

    /**
     * Maps birthday and sex to a flag: 0 without a birthday, otherwise 1 to 4 when sex is 1 and 5
     * to 8 for any other sex, including 0. The flag rises as the birthday gets earlier. For
     * example, 1995-01-01 with sex 2 is not after the 2000 cutoff but is after the 1990 one, so
     * the result is 6.
     */
    private int getPara() {
        if (age == null) {
            return 0;
        }

        // Only YEAR is changed below, so each cutoff keeps the current month, day and time of day
        // in the years 2000, 1990 and 1985.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2000);
        // after is strict, so a birthday exactly at a cutoff falls into the older band.
        if (age.after(calendar)) {
            return sex == 1 ? 1 : 5;
        }
        calendar.set(Calendar.YEAR, 1990);
        if (age.after(calendar)) {
            return sex == 1 ? 2 : 6;
        }
        calendar.set(Calendar.YEAR, 1985);
        if (age.after(calendar)) {
            return sex == 1 ? 3 : 7;
        }
        return sex == 1 ? 4 : 8;
    }

    /**
     * 获取性别
     *
     * @return sex
     */
    private String getSex() {
        // 0 means no choice yet and gives an empty string; 1, set by the boy view, gives 男, and
        // any other value gives 女.
        if (sex == 0) {
            return "";
        } else if (sex == 1) {
            return "男";
        } else {
            return "女";
        }
    }

    private void selectSex(int sex) {
        // Reselecting the current sex returns early, so the images are not reset and no second
        // click is logged.
        if (this.sex == sex) {
            return;
        }
        this.sex = sex;
        // Exactly one of the two images shows its selected drawable after any change.
        if (sex == 1) {
            boy.setImageResource(R.drawable.label_set_boy_select);
            girl.setImageResource(R.drawable.label_set_girl);
        } else {
            boy.setImageResource(R.drawable.label_set_boy);
            girl.setImageResource(R.drawable.label_set_girl_select);
        }
        updateNextView();
        thunderLog.labelCollectIconClick("10550", "gender_choose_click");
    }

    /**
     * The enabled state and the background change together, so the ok view's look always follows
     * whether it can be tapped.
     */
    private void updateNextView() {
        if (sex == 0 || age == null) {
            next.setEnabled(false);
            next.setBackgroundResource(R.drawable.label_set_next);
        } else {
            next.setEnabled(true);
            next.setBackgroundResource(R.drawable.label_set_next_enable);
        }
    }

    /**
     * Allowed dates run from 1900-01-01 to the moment the picker is built. The callback creates
     * age on the first confirmation, copies the chosen date into it, shows it in the birthday view
     * and rechecks the ok view.
     */
    private void initPickView() {
        pickerView = new TimePickerBuilder(LabelSetPersonalInfoActivity.this, (date, v1) -> {
            if (age == null) {
                age = Calendar.getInstance();
            }
            age.setTime(date);
            birthday.setText(MyUtils.getTimeFormat(date.getTime()));
            // 判断性别是否选择了
            updateNextView();
        })
                .setTitleText("")
                .setTitleSize(15)
                .setTitleColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setTitleSize(15)
                .setBgColor(getResources().getColor(R.color.white))
                .setCancelText(getString(R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitText(getString(R.string.edit_confirm))
                .setSubmitColor(getResources().getColor(R.color.color_333333))
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.color_C3C3C2))
                .setRangDate(MyUtils.getSpecialCalendar("1900-01-01"), Calendar.getInstance())
                .build();
    }

    /**
     * Finishes unless already finishing, so a repeated event does not call finish twice.
     */
    @Subscribe
    public void closePageEvent(CloseLabelPageEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * super is not called, so the back key never leaves this page; it only shows a toast.
     */
    @Override
    public void onBackPressed() {
        // 这里拦截返回键
        ToastUtils.showToast(this, getString(R.string.label_set_back_intercept));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the bus delivers no further CloseLabelPageEvent to the destroyed activity.
        EventBus.get().unregister(this);
    }
}
