/*
 * Inflates its layout into itself and routes clicks on the camera, audio and close views to one
 * IButtonClickListener. setAuthorityButton updates the two buttons from the granted state.
 * setNeedImage shows the image from AuthorityConfigUpdateManager only when it is asked for and a
 * URL is configured. Clicks that arrive before a listener is set are dropped.
 */
package com.baidu.ugc.feature.authority.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.feature.authority.AuthorityConfigUpdateManager;
import com.baidu.ugc.glide.GlideUtils;

/**
 * The page over the capture screen while the camera or microphone is not granted: a button
 * for each (greyed once granted), a close button, and the configured picture.
 */
public class AuthorityConfigView extends FrameLayout implements View.OnClickListener {
    /**
     * Receives the three taps; the view itself requests no permission.
     */
    public interface IButtonClickListener {
        void onCameraClick();

        void onAudioClick();

        void onCloseClick();
    }

    private final TextView mCamera;
    private final TextView mAudio;
    private final ImageView mImage;
    private IButtonClickListener mListener;

    public AuthorityConfigView(Context context) {
        super(context);
        // Attaching to root makes the layout's views children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ugc_authority_config_view, this, true);
        mCamera = (TextView) findViewById(R.id.ugc_authority_camera);
        mAudio = (TextView) findViewById(R.id.ugc_authority_audio);
        mImage = (ImageView) findViewById(R.id.ugc_authority_image);
        mCamera.setOnClickListener(this);
        mAudio.setOnClickListener(this);
        findViewById(R.id.ugc_authority_close).setOnClickListener(this);
    }

    public void setButtonClickListener(IButtonClickListener listener) {
        mListener = listener;
    }

    public void setNeedImage(boolean needImage) {
        String url = AuthorityConfigUpdateManager.get().getImageUrl();
        // A null or empty URL hides the image even when needImage is true.
        if (needImage && !TextUtils.isEmpty(url)) {
            mImage.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), url, mImage);
        } else {
            mImage.setVisibility(GONE);
        }
    }

    /** The granted permissions' buttons are disabled and marked done. */
    public void setAuthorityButton(boolean cameraGranted, boolean audioGranted) {
        // A disabled view does not deliver clicks, so a granted permission's button stops reaching
        // onClick.
        mCamera.setEnabled(!cameraGranted);
        mCamera.setText(cameraGranted ? R.string.ugc_authority_camera_done : R.string.ugc_authority_camera);
        mAudio.setEnabled(!audioGranted);
        mAudio.setText(audioGranted ? R.string.ugc_authority_audio_done : R.string.ugc_authority_audio);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mCamera) {
            mListener.onCameraClick();
        } else if (v == mAudio) {
            mListener.onAudioClick();
        } else {
            mListener.onCloseClick();
        }
    }
}
