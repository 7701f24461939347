/*
 * onCreate takes one of three paths. With EXTRA_ACCOUNT_PAGE it shows the session's name and uid;
 * when someone is already signed in it finishes at once; otherwise it starts the account SDK's web
 * sign-in. A failed sign-in finishes the page. A successful one runs LoginHelper.onLoginSuccess
 * and then a LoginMyInfoPresenter, whose callbacks on this MyView close the page.
 */
package com.baidu.xifan.ui.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.my.MyView;
import com.baidu.xifan.ui.videocapture.login.LoginController;

import javax.inject.Inject;

/**
 * A see-through page that hosts the account SDK's sign-in (the SDK needs an activity) and closes
 * when it ends. With EXTRA_ACCOUNT_PAGE it shows the signed-in account instead.
 */
public class LoginActivity extends BaseDaggerActivity implements MyView {

    public static final String EXTRA_ACCOUNT_PAGE = "extra_account_page";

    @Inject
    NetworkService service;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideAble(false);
        if (getIntent().getBooleanExtra(EXTRA_ACCOUNT_PAGE, false)) {
            showAccount();
            return;
        }
        if (LoginHelper.isLogin()) {
            finish();
            return;
        }
        PassportSDK.getInstance().startLogin(this, new WebAuthListener() {
            @Override
            public void beforeSuccess(SapiAccount account) {
            }

            @Override
            public void onSuccess(WebAuthResult result) {
                LoginHelper.onLoginSuccess();
                // The page closes once the server has told who signed in (showData or showError)
                LoginMyInfoPresenter presenter = new LoginMyInfoPresenter(service);
                presenter.attachView(LoginActivity.this);
                presenter.requestData();
            }

            @Override
            public void onFailure(WebAuthResult result) {
                finish();
            }
        }, new WebLoginDTO());
    }

    private void showAccount() {
        // With no session there is nothing to show, so the page closes right away instead of
        // staying as an empty see-through window.
        SapiAccount account = LoginController.getSession();
        if (account == null) {
            finish();
            return;
        }
        // Any dismissal, including the confirm button, which has no listener of its own, finishes
        // the activity, so the see-through page never outlives its dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_account)
                .setMessage(getString(R.string.login_account_info, account.displayname, account.uid))
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    /** The signed-in user's name and avatar, which new comments and replies show, kept from sign-in on. */
    @Override
    public void showData(FeedDataList data) {
        // Either level may be null in the response. The name and avatar then stay as
        // onLoginSuccess cleared them, and the page still closes.
        if (data.feedData != null && data.feedData.userinfo != null) {
            MyUtils.setUserName(data.feedData.userinfo.nickname);
            MyUtils.setUserHeadUrl(data.feedData.userinfo.avatar);
        }
        finish();
    }

    /**
     * Required by MyView; this page has nothing to refresh, so the call is ignored.
     */
    @Override
    public void updateInfo(FeedDataList data) {
    }

    @Override
    public void showError(@NonNull String message) {
        super.showError(message);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations on every finish path, so the see-through page disappears without a
        // transition.
        overridePendingTransition(0, 0);
    }
}
