/*
 * Base for picker dialog fragments. It sets a fixed dialog style in onCreate, inflates the layout
 * named by getRootLayoutId, hands the root to onInitView before returning it, and drops that root
 * once the view is destroyed. Cancel and dismiss both go through one guard, so a set close
 * listener runs at most once per instance. show skips a null or destroyed manager and adds the
 * fragment with a commit that tolerates state loss.
 */
package com.baidu.searchbox.ui.picker.base.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.common.ui.R;

/**
 * abstract class for PickerDialog.
 *
 */
public abstract class AbsBasePickerDialog extends DialogFragment {
    private static final String TAG = "AbsBasePickerDialog";
    private ICloseListener mCloseListener;
    private View mRootView;
    /**
     * Set on the first cancel or dismiss and never reset in this class.
     */
    private boolean mExtraDismissPerformed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PickerDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(getRootLayoutId(), container, false);

        onInitView(mRootView);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        performExtraDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A cancel is normally followed by a dismiss, so the flag keeps the listener from running
        // twice.
        performExtraDismiss();
    }

    private void performExtraDismiss() {
        if (mExtraDismissPerformed) {
            return;
        }
        if (mCloseListener != null) {
            mCloseListener.close();
        }
        mExtraDismissPerformed = true;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        if (fm == null || fm.isDestroyed()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        // Lets showing proceed after the host has saved its state, though the added fragment can
        // then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    private void release() {
        this.mRootView = null;
    }

    public void setCloseListener(ICloseListener listener) {
        this.mCloseListener = listener;
    }

    protected abstract int getRootLayoutId();

    protected void onInitView(View rootView) {
    }

    public interface ICloseListener {
        void close();
    }
}
