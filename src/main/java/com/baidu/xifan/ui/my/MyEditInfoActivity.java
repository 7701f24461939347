/*
 * Profile-editing screen that shows the avatar, nickname, signature, gender, birthday and region
 * received as route extras, and lets the user change each one. Nickname, signature and gender
 * edits are sent through MyEditInfoPresenter, and the server's reply comes back in changeSuccess.
 * The avatar takes three steps: pick a photo, crop it, then upload it through the account SDK in
 * savePortrait. Birthday and region open other routes, and their new values come back only as
 * UpdateBirthdayEvent and UpdateCityEvent on the EventBus. The fields name, sex, signature,
 * birthday, city and headUrl hold the current values and are rewritten after each successful
 * update.
 */
package com.baidu.xifan.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.MyEditInfoBean;
import com.baidu.xifan.ui.event.UpdateBirthdayEvent;
import com.baidu.xifan.ui.event.UpdateCityEvent;
import com.baidu.xifan.ui.event.UpdateGenderEvent;
import com.baidu.xifan.ui.event.UpdateSignatureEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.login.UpdateHeadEvent;
import com.baidu.xifan.ui.login.UpdateNameEvent;
import com.baidu.xifan.ui.login.cropper.ImageCropActivity;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.input.EditNameInputFragment;
import com.baidu.xifan.ui.widget.input.SoftKeyboardRelativeLayout;
import com.baidu.xifan.util.ImageUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 编辑资料页
 */
@Route(path = "/route/my_edit_info")
public class MyEditInfoActivity extends BaseDaggerActivity implements MyEditInfoActivityView{
    /**
     * Request code for the crop step, which onActivityResult starts only after a successful pick.
     */
    private static final int REQUEST_CROP_IMAGE = 1003;

    /**
     * Request code for the gallery pick; it is also sent as the from extra when the avatar preview
     * opens.
     */
    private static final int REQUEST_PICK_PHOTO = 1002;
    /**
     * These fields are written directly by MyEditInfoActivity$$ARouter$$Autowired, so they must
     * stay non-private. They hold valid values only after the inject call in onCreate.
     */
    @Autowired(name = "head_url")
    String headUrl;
    @Autowired(name = "name")
    String name;
    @Autowired(name = "signature")
    String signature;
    @Autowired(name = "sex")
    int sex;
    @Autowired(name = "birthday")
    String birthday;
    @Autowired(name = "region")
    String city;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_signature)
    LinearLayout llSianature;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.iv_head)
    XifanNetImgView ivhead;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.root)
    SoftKeyboardRelativeLayout softKeyboardRelativeLayout;
    InputMethodManager inputMethodManager;
    /**
     * Built the first time the gender row is tapped and reused after that.
     */
    private OptionsPickerView<String> sexPick;
    private List<String> sexlist;
    /**
     * Set through MyEditInfoActivity_MembersInjector, yet still null-checked before each use in
     * onClick.
     */
    @Inject
    StrategyLog strategyLog;
    @Inject
    MyEditInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_info);
        // Views must be bound before any line below touches them.
        ButterKnife.bind(this);
        // Copies the route extras into the @Autowired fields; every label set below depends on
        // them already being filled.
        ARouter.getInstance().inject(this);
        // Turns on the two @Subscribe handlers at the end of the class; onDestroy unregisters
        // them.
        EventBus.get().register(this);
        toolbar.setTitle(R.string.title_my_edit_info);
        toolbar.setupToolbar((View view) -> finish());
        // The view is attached before the click listeners, so any request a tap starts has a view
        // to report back to.
        presenter.attachView(this);
        llHead.setOnClickListener(this::onClick);
        llName.setOnClickListener(this::onClick);
        ivhead.setOnClickListener(this::onClick);
        llSianature.setOnClickListener(this::onClick);
        llSex.setOnClickListener(this::onClick);
        llBirthday.setOnClickListener(this::onClick);
        llRegion.setOnClickListener(this::onClick);
        // The nickname is set even when it is null or empty. Signature, birthday and region keep
        // the layout's text when their value is empty.
        tvname.setText(name);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        MyUtils.loadHeadPic(this, headUrl, ivhead);
        if (!TextUtils.isEmpty(signature)) {
            tvSignature.setText(signature);
        }
        if (!TextUtils.isEmpty(birthday)) {
            tvBirthday.setText(MyUtils.getTimeFormat(birthday));
        }

        if (!TextUtils.isEmpty(city)) {
            tvRegion.setText(city);
        }
        // Gender always gets a label, whatever the code is.
        tvSex.setText(MyUtils.getSexString(this , sex));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, a late network reply is dropped, because the presenter checks
        // isViewAttached before calling back.
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.get().unregister(this);
    }


    /**
     * Dispatches every row tap by view id. The head row starts a new avatar upload, while the
     * avatar image itself opens a full-size preview.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ll_head) {
            pickPhoto();
            if(strategyLog != null){
                strategyLog.userActionPersonalClick("image_edit");
            }


        } else if (v.getId() == R.id.iv_head) {
            ArrayList<String> list = new ArrayList<String>();
            // The preview gets a one-item list with the large avatar URL from MyUtils, not
            // headUrl.
            list.add(MyUtils.getUserBigHeadUrl());
            ARouter.getInstance().build("/route/image/detail")
                    .withStringArrayList("imageUrls", list)
                    .withInt("from" , REQUEST_PICK_PHOTO)
                    .navigation(MyEditInfoActivity.this);
        } else if (v.getId() == R.id.ll_name) {
            // The dialog starts from the current name. The label changes only later, in
            // changeSuccess, once the server accepts the new name.
            EditNameInputFragment.show(this, name , newName -> presenter.changName(newName));
            if(strategyLog != null){
                strategyLog.userActionPersonalClick("nickname");
            }

        } else if (v.getId() == R.id.ll_signature) {
            // Same dialog with an extra argument of 1 for the signature; the label again waits for
            // changeSuccess.
            EditNameInputFragment.show(this, signature , 1 , newSignature -> presenter.changSignature(newSignature));
        } else if (v.getId() == R.id.ll_sex) {
            if(sexPick == null){
                initSextPicker();
            }
            // Preselects the current gender: sex 0 selects index 1 (woman), while 1 or any other
            // value selects index 0 (man).
            sexPick.setSelectOptions(sex == 0 ? 1 : 0);
            sexPick.show(true);
        } else if (v.getId() == R.id.ll_birthday) {
            // Nothing waits for a result here; the shown birthday changes only when
            // updateBirthdayEvent receives an event.
            ARouter.getInstance().build("/route/birthday")
                    .withString("birthday" , birthday)
                    .navigation(MyEditInfoActivity.this);
        } else if (v.getId() == R.id.ll_region) {
            // Passes update_user_city as true; the region label changes only when an
            // UpdateCityEvent arrives.
            ARouter.getInstance().build("/route/city_list")
                    .withBoolean("update_user_city" ,true)
                    .navigation(MyEditInfoActivity.this);
        }
    }

    @Override
    public void showError(@NonNull String message) {
        // Shows whatever text the presenter picked, including its mapped server-error strings.
        ToastUtils.showToast(this, message);
    }

    @Override
    public void changeSuccess(MyEditInfoBean editInfoBean) {
        // The reply is read in a fixed order of priority: a non-empty nickname wins, then any
        // gender other than -1, and anything else is taken as a signature change. For example,
        // data with an empty nickname and gender 0 updates only the gender label and posts
        // UpdateGenderEvent.
        if(editInfoBean == null || editInfoBean.data == null){
            return ;
        }
        if (!TextUtils.isEmpty(editInfoBean.data.nickname)) {
            name = editInfoBean.data.nickname;
            tvname.setText(name);
            EventBus.get().post(new UpdateNameEvent(name));
            MyUtils.setUserName(name);
        } else if(-1 != editInfoBean.data.gender){
            sex = editInfoBean.data.gender;
            tvSex.setText(MyUtils.getSexString( this ,sex));
            EventBus.get().post(new UpdateGenderEvent(sex));
        }else{
            // A null or empty sign clears the signature and shows the placeholder string instead.
            signature = editInfoBean.data.sign;
            if (TextUtils.isEmpty(signature)) {
                tvSignature.setText(R.string.edit_signature_none);
            } else {
                tvSignature.setText(signature);
            }
            EventBus.get().post(new UpdateSignatureEvent(signature));
        }
        ToastUtils.showToast(this , R.string.update_info_success);
    }

    @SuppressLint("InlinedApi")
    @SuppressWarnings("all")
    private void pickPhoto() {
        try {
            // On exactly API 19 the code uses ACTION_PICK on external images; every other level
            // uses ACTION_GET_CONTENT. Both report back under REQUEST_PICK_PHOTO.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }

        } catch (Throwable e) {
            // A launch failure is only printed, so onActivityResult never runs for it.
            e.printStackTrace();
        }
    }

    private void cropImage(Uri data) {
        // The crop screen gets extra_business_from set to 1 and reports back under
        // REQUEST_CROP_IMAGE with the image bytes.
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("extra_business_from", 1);
        intent.setData(data);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    private void savePortrait(final byte[] resizeJpeg) {
        // The upload authenticates with the current session's bduss, read once here.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        SapiAccountManager.getInstance().getAccountService().setPortrait(new SetPortraitCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onBdussExpired(SetPortraitResult setPortraitResult) {
                // An expired session shows a notice and starts login, and the avatar stays as it
                // was.
                ToastUtils.showToast(MyEditInfoActivity.this, getResources().getString(R.string.bduss_expired_need_login));
                LoginHelper.login();
            }

            @Override
            public void onSuccess(SetPortraitResult setPortraitResult) {
                // The bytes are saved to a file named after the current millisecond count. The
                // avatar view is then filled from this local file, not from the returned URL.
                File imgFile = ImageUtils.saveImage(resizeJpeg, String.valueOf(System.currentTimeMillis()));
                // UI work and the headUrl update are skipped once the activity is destroyed, but
                // the signature refresh, the event and the stored URL below still run.
                if (!isDestroyed()) {
                    ToastUtils.showToast(MyEditInfoActivity.this, R.string.update_info_success);
                    NetImgUtils.getInstance(MyEditInfoActivity.this)
                            .displayCircleImage(imgFile, ivhead, getResources().getDrawable(R.drawable.my_head_default_ic));
                    headUrl = setPortraitResult.portraitHttps;
                }

                MyUtils.setSignature();
                EventBus.get().post(new UpdateHeadEvent(setPortraitResult.portraitHttps , imgFile));
                MyUtils.setUserHeadUrl(headUrl);
            }

            @Override
            public void onFailure(SetPortraitResult setPortraitResult) {
                // Every upload failure shows the same toast, with no detail taken from the result.
                ToastUtils.showToast(MyEditInfoActivity.this, getResources().getString(R.string.change_name_failure));
            }

            @Override
            public void onFinish() {
            }
        }, session.bduss, resizeJpeg, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results form a chain: a picked URI goes to cropImage, and the cropped bytes go to
        // savePortrait. A cancelled or empty result ends the chain without any message.
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK && data.getData() != null) {
                cropImage(data.getData());
            }

        } else if (requestCode == REQUEST_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                byte[] byteArrayExtra = data.getByteArrayExtra(ImageCropActivity.EXTRA_IMAGE);
                if (byteArrayExtra != null){
                    savePortrait(byteArrayExtra);
                }
            }
        }

    }

    /**
     * The order of entries in the list must match the index mapping used in the listener and in
     * the preselect in onClick.
     */
    private void initSextPicker(){
        sexlist = new ArrayList<>();
        sexlist.add(getString(R.string.edit_sex_man));
        sexlist.add(getString(R.string.edit_sex_women));
        sexPick = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // picker index 0 is man (gender 1), index 1 is woman (gender 0)
                if(sex == 0){
                    // With a known gender, a request is sent only when the other option is picked.
                    // For example, sex 0 with index 0 sends changSex(1), while sex 0 with index 1
                    // sends nothing.
                    if(options1 == 0){
                        presenter.changSex(1);
                    }

                }else if(sex == 1 ){
                    if(options1 == 1){
                        presenter.changSex(0);
                    }
                }else{
                    // With no known gender any choice is sent: index 0 becomes 1 and index 1
                    // becomes 0.
                    presenter.changSex(options1 != 0 ? 0 : 1);
                }

            }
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
                .setTextColorCenter(getResources().getColor(R.color.color_333333)) //设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.color_C3C3C2))
                .setSelectOptions(0)
                .build();


        // Entries are attached after build; the default selection of 0 set above is replaced
        // before each show by the call in onClick.
        sexPick.setPicker(sexlist);

    }

    @Subscribe
    public void updateBirthdayEvent(UpdateBirthdayEvent event){
        // A null event is ignored. Otherwise the raw birthday is kept and only the label is
        // formatted.
        if(event == null){
            return ;
        }
        birthday = event.birth;
        tvBirthday.setText(MyUtils.getTimeFormat( birthday));
    }

    @Subscribe
    public void updateCityEvent(UpdateCityEvent event){
        // Only the field and the label change here; nothing is sent through the presenter.
        if(event != null){
            city = event.city;
            tvRegion.setText(city);
        }
    }
}
