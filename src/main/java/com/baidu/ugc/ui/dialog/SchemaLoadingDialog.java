/*
 * A modal loading dialog that can only be left through the cancel path. Touches outside are
 * ignored, and both the cancel button and the back key go through cancel(), which runs the
 * OnCancelListener given to the constructor. Callers may resize the animation view, name an asset
 * to play, set the title from a string resource and show or hide the cancel button.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.ugc.R;

/** A loading dialog with an animation (a Lottie file of the assets) and a cancel button. */
public class SchemaLoadingDialog extends Dialog {
    private final LottieAnimationView mAnimation;
    private final View mCancel;

    public SchemaLoadingDialog(Context context, final DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.UgcProgressDialog);
        setContentView(R.layout.ugc_schema_loading_dialog);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(cancelListener);
        mAnimation = (LottieAnimationView) findViewById(R.id.ugc_schema_loading_anim);
        mCancel = findViewById(R.id.ugc_schema_loading_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so the button reaches the same listener as the
                // back key.
                cancel();
            }
        });
    }

    public void setmTitleTV(int resId) {
        ((TextView) findViewById(R.id.ugc_schema_loading_title)).setText(resId);
    }

    public void setAnimationViewSize(int width, int height) {
        // The view's current layout params are reused. Setting them again makes the parent lay the
        // view out anew.
        ViewGroup.LayoutParams params = mAnimation.getLayoutParams();
        params.width = width;
        params.height = height;
        mAnimation.setLayoutParams(params);
    }

    public void setAnimation(String assetName) {
        // A null or empty name leaves the current animation as it is and starts no playback.
        if (!TextUtils.isEmpty(assetName)) {
            mAnimation.setAnimation(assetName);
            mAnimation.playAnimation();
        }
    }

    /** Shows or hides the cancel button (a View visibility). */
    public void changeCancelView(int visibility) {
        mCancel.setVisibility(visibility);
    }
}
