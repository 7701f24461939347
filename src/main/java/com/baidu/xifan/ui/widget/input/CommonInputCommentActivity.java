/*
 * Hosts CommentMenuFragment in its own activity, started by the showComment overloads with
 * startActivityForResult and no transition animation. initParams reads the hint, draft and
 * from-pic flag, attaches the fragment once and connects its callbacks to finishComment.
 * finishComment returns RESULT_OK with the text under KEY_COMMENT_CONTENT and COMMENT_STATUS_SURE
 * or COMMENT_STATUS_CANCEL under KEY_COMMENT_STATUS. The soft keyboard closing counts as a cancel,
 * except while isOnPause is set, so hides that happen while another screen covers this one are
 * ignored. Touches that no view consumed, and the back key, close the activity without setting a
 * result.
 */
package com.baidu.xifan.ui.widget.input;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;

public class CommonInputCommentActivity extends FragmentActivity {
    private final static String TAG = "CommonInputCommentActivity";

    /**
     * 请求码
     */
    public static final int REQUEST_CODE = 1;

    public static final String KEY_COMMENT_HINT = "key_comment_hint";
    public static final String KEY_COMMENT_CONTENT = "key_comment_content";

    public static final String KEY_COMMENT_STATUS = "key_comment_status";

    public static final String KEY_FROM_PIC = "key_from_pic";

    /**
     * 评论发布状态
     **/
    public static final int COMMENT_STATUS_SURE = 1;
    public static final int COMMENT_STATUS_CANCEL = 2;

    public static final String EXIST_CACHE = "exist_cache";

    private SoftKeyboardRelativeLayout mRlKeyboard;

    private String mHint;
    private String mContent;

    private boolean isOnPause;

    private CommentMenuFragment mCommentMenuFragment;

    private boolean mFromPic;

    /**
     * Passes only the hint, so the fragment opens with an empty box.
     */
    public static void showComment(Activity activity, String hint, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CommonInputCommentActivity.class);
        intent.putExtra(KEY_COMMENT_HINT, hint);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static void showComment(Activity activity, String content, String hint, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CommonInputCommentActivity.class);
        intent.putExtra(KEY_COMMENT_HINT, hint);
        // An empty draft is left out of the intent; initParams turns the missing extra into "".
        if (!TextUtils.isEmpty(content))
            intent.putExtra(KEY_COMMENT_CONTENT, content);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static void showComment(Activity activity, String content, String from, String hint, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CommonInputCommentActivity.class);
        intent.putExtra(KEY_COMMENT_HINT, hint);
        if (!TextUtils.isEmpty(content))
            intent.putExtra(KEY_COMMENT_CONTENT, content);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static void showComment(Activity activity, String content, String from, String hint, int requestCode, boolean fromPic) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CommonInputCommentActivity.class);
        intent.putExtra(KEY_COMMENT_HINT, hint);
        if (!TextUtils.isEmpty(content))
            intent.putExtra(KEY_COMMENT_CONTENT, content);
        // The flag only selects the background tint in initViews.
        intent.putExtra(KEY_FROM_PIC, fromPic);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by onKeyboardHidden, so keyboard hides caused by leaving this screen do not finish
        // it.
        isOnPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Runs only for touches that no view consumed, such as taps outside the panel, and
        // finishes without setResult.
        closeSelf();

        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_input_comment);

        // Registered for this activity's whole life and unregistered in onDestroy.
        EventBus.get().register(this);

        // Order matters: initViews needs mFromPic from initParams, and initEvents needs
        // mRlKeyboard from initViews.
        initParams();
        initViews();
        initEvents();
    }

    private void initEvents() {
        mRlKeyboard.setOnSoftKeyboardListener(new SoftKeyboardRelativeLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                if (isOnPause) {
                    return;
                }

                // Without a fragment there is no text to return, so it just closes.
                if (mCommentMenuFragment == null) {
                    closeSelf();
                    return;
                }

                String content = mCommentMenuFragment.getContent();
                // A keyboard hide while visible is treated like a cancel and returns the current
                // draft.
                finishComment(content, COMMENT_STATUS_CANCEL);
            }

            @Override
            public void onKeyboardShown() {

            }
        });
    }

    private void initViews() {
        // setStatusBarColor exists only from API 21, so older versions keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        mRlKeyboard = findViewById(R.id.id_rl_keyboard);

        if (mFromPic) {
            mRlKeyboard.setBackgroundColor(0x99000000);
        } else {
            mRlKeyboard.setBackgroundColor(0x332A2A31);
        }
    }

    private void initParams() {
        mHint = getIntent().getStringExtra(KEY_COMMENT_HINT);
        mContent = getIntent().getStringExtra(KEY_COMMENT_CONTENT);
        mFromPic = getIntent().getBooleanExtra(KEY_FROM_PIC, false);

        if (mHint == null) {
            mHint = "";
        }

        if (mContent == null) {
            mContent = "";
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment, so it is looked up first
        // and only created when absent, which keeps a second panel from being added. The listener
        // is set on both paths.
        mCommentMenuFragment = (CommentMenuFragment) fm.findFragmentById(R.id.id_fragment_container);
        if (mCommentMenuFragment == null) {
            mCommentMenuFragment = new CommentMenuFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_COMMENT_HINT, mHint);
            bundle.putString(KEY_COMMENT_CONTENT, mContent);
            mCommentMenuFragment.setArguments(bundle);

            fm.beginTransaction().add(R.id.id_fragment_container, mCommentMenuFragment).commit();
        }
        mCommentMenuFragment.setOnCommentListener(new CommentMenuFragment.OnCommentListener() {
            @Override
            public void onSure(String content) {
                finishComment(content, COMMENT_STATUS_SURE);
            }

            @Override
            public void onCancel(String content) {
                finishComment(content, COMMENT_STATUS_CANCEL);
            }
        });
    }

    /**
     * 结束评论输入界面
     */
    private void finishComment(String comment, int status) {
        // The text goes back even on cancel, so the caller receives the draft as well as the
        // status.
        Intent data = new Intent();
        data.putExtra(KEY_COMMENT_CONTENT, comment);
        data.putExtra(KEY_COMMENT_STATUS, status);

        setResult(RESULT_OK, data);
        closeSelf();
    }

    private void closeSelf() {
        finish();
        // A zero transition matches the zero-animation launch in showComment.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Leaves without setResult, unlike finishComment.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.get().unregister(this);
    }
}
