/*
 * Provides a title-less dialog and a builder that assembles it from an optional layout, an icon, a
 * title, a message or a custom content view, and up to three buttons. The builder's setters only
 * store values in fields. create() then inflates the default layout if none was given, constructs
 * MDialog with it, and finds the standard Android ids (icon, title, message, content, button1–3)
 * in it to fill, show or hide each part. Each button click runs its listener and may dismiss the
 * dialog. One dismiss listener runs the negative listener unless the positive button caused the
 * dismissal, which is tracked through a tag on the positive button. MDialog itself sets window
 * gravity and animation, cancels on the back key, and can stretch to the full display width each
 * time it starts.
 */
package com.baidu.hao123.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123.framework.R;

/**
 * Dialog实现。
 * 
 * 不应该单独使用本类，需要使用Builder。
 */
public class MDialog extends Dialog {
    /** 宽度充满屏幕 */
    protected boolean mFillWidth;

    /**
     * Applies the window settings the builder collected and installs the given view as the whole
     * dialog content, so later findViewById calls on the dialog search this view.
     */
    protected MDialog(Context context, View view, int gravity, int animation,
    		boolean fillWidth, boolean cancelable) {
        super(context, R.style.MDialogStyle);
        mFillWidth = fillWidth;
        Window window = getWindow();
        window.setGravity(gravity);
        // An animation of 0 means none was set, so the platform's standard dialog animation is
        // used instead; any non-zero value is taken as a style resource id.
        window.setWindowAnimations(
        		animation == 0 ? android.R.style.Animation_Dialog : animation);
        // This only controls cancelling by touching outside the window; the back key still cancels
        // through onKeyDown regardless of this flag.
        setCanceledOnTouchOutside(cancelable);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view); // 必须在requestWindowFeature后
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event while the dialog is showing is handled; auto-repeated events
        // (repeat count above 0) and all other keys return false without calling the superclass.
        // cancel() leads to dismissal, which reaches the builder's dismiss listener.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
        		&& event.getRepeatCount() == 0 && isShowing()) {
            cancel();
            consumed = true;
        }
        return consumed;
    }

    @Override
    protected void onStop(){
    }

    @Override
    protected void onStart(){
    	super.onStart();
    	// Runs on every start, so each time the dialog is shown it reads the current default
    	// display width. For example, a 1080-pixel-wide display gives a 1080 x WRAP_CONTENT
    	// window, with the height following the content.
    	if (mFillWidth) {
	    	WindowManager wm = (WindowManager) getContext()
	                .getSystemService(Context.WINDOW_SERVICE);
	    	int width = wm.getDefaultDisplay().getWidth();
	        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    	}
    }

    /**
     * 带按钮事件的选项点击事件回调接口。
     */
    public static interface DlgItemClickListener {
        /**
         * This method will be invoked when an option in the dialog is clicked.
         *
         * @param arrowView  列表选项上箭头按钮（如果有的话）的View对象，可用于显示提示信息
         * @param which 选项位置
         * @param flag Tag object
         */
    	void onItemClick(View arrowView, int which, long flag);
    }

    /**
     * AlertDlgBuilder
     */
    public static class AlertDlgBuilder {
        /** context */
        private Context mContext;
        /** Title */
        private String mTitle;
        /** Message */
        private String mMessage;
        /** Icon */
        private int mIcon;
        /** 自定义内容布局  */
        private View mContentView;
        /** 自定义布局，必须提供id为content的子View */
        private View mLayoutView;
        /** Positive按钮 */
        private String mPositive;
        /** Positive按钮点击事件 */
        private View.OnClickListener mPositiveListener;
        /** Neutral按钮 */
        private String mNeutral;
        /** Neutral按钮点击事件 */
        private View.OnClickListener mNeutralListener;
        /** Negative按钮 */
        private String mNegative;
        /** Negative按钮点击事件 */
        private View.OnClickListener mNegativeListener;
        /** 是否自动关闭 */
        private boolean mAutoClose;
        /** 对话框位置 */
        private int mGravity;
        /** 宽度充满显示 */
        private boolean mFillWidth;
        /** 动画式样 */
        private int mAnimation;
        /** 是否可以关闭窗口 */
        private boolean mCancelable;

        /**
         * 构造函数
         * @param context - Context
         */
        public AlertDlgBuilder(Context context) {
            // With these defaults, create() yields a bottom-anchored, full-width,
            // touch-outside-cancelable dialog that closes after any button click. mAnimation stays
            // 0, which selects the platform animation, and mIcon stays 0, which hides the icon.
            mContext = context;
            // 默认参数值
            mAutoClose = true;
            mGravity = Gravity.BOTTOM;
            mFillWidth = true;
            mCancelable = true;
        }

        /* -----------基本参数设置----------- */
        /**
         * 设置是否自动关闭
         * @param autoClose - 是否自动关闭
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setAutoClose(boolean autoClose) {
            mAutoClose = autoClose;
            return this;
        }
        
        /**
         * 设置对话框弹出时动画
         * @param animation - 动画样式资源id
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setAnimation(int animation) {
        	mAnimation = animation;
        	return this;
        }
        
        /**
         * 设置对话框位置
         * @param gravity - 显示位置。参见Gravity类，常用的有TOP、BOTTOM、CENTER等
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setGravity(int gravity) {
        	mGravity = gravity;
        	return this;
        }
        
        /**
         * 设置是否占满屏幕宽度显示
         * @param fillWidth - 是否占满屏幕宽度显示
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setFillWidth(boolean fillWidth) {
            this.mFillWidth = fillWidth;
            return this;
        }
        
        /**
         * 设置是否可以点击界面以外关闭对话框
         * @param cancelable - 
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setCancelable(boolean cancelable) {
        	mCancelable = cancelable;
        	return this;
        }
        
        /**
         * 设置自定义窗口布局。
         * @note 该布局必须存在id为“content”的内容布局。
         * @param layoutResId - 布局资源id
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setLayoutView(int layoutResId){
        	// Inflated without a parent, so the root's layout_ attributes in the XML are not
        	// applied against any container.
        	mLayoutView = LayoutInflater.from(mContext)
        			.inflate(layoutResId, null);
        	return this;
        }
        
        /**
         * 设置自定义窗口布局。
         * @note 该布局必须存在id为“content”的内容布局。
         * @param view - View对象
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setLayoutView(View view){
        	// For custom content to be inserted, this view needs a ViewGroup child with id
        	// android.R.id.content; if it has none, create() skips the content view silently.
        	mLayoutView = view;
        	return this;
        }
        
        /**
         * 设置自定义内容布局 
         * @param resId - 布局资源id
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setContentView(int resId) {
            mContentView = LayoutInflater.from(mContext).inflate(resId, null);
            return this;
        }

        /**
         * 设置自定义内容布局 
         * @param view - View对象
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setContentView(View view) {
            mContentView = view;
            return this;
        }
        
        /**
         * 设置Icon图标
         * @param icon - 资源id
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setIcon(int icon) {
            mIcon = icon;
            return this;
        }
        
        /**
         * 设置Title
         * @param title - Title字符串对象
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 设置Title
         * @param resId - Title字符串资源id
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setTitle(int resId) {
        	// Ids of 0 or below are turned into null rather than looked up. Example: setTitle(0)
        	// stores null, and create() then hides the title view.
        	return setTitle(resId > 0 ? mContext.getResources().getString(resId) : null);
        }

        /**
         * 设置Message
         * @param message - Message字符串对象
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setMessage(String message) {
        	mMessage = message;
            return this;
        }

        /**
         * 设置Message
         * @param resId - Message字符串资源id
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setMessage(int resId) {
        	return setMessage(resId > 0 ? mContext.getResources().getString(resId) : null);
        }

        /**
         * 设置Positive按钮
         * @param text - 按钮文本字符串
         * @param listener - 按钮点击事件
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setPositiveButton(String text,
                View.OnClickListener listener) {
        	mPositive = text;
        	mPositiveListener = listener;
            return this;
        }

        /**
         * 设置Positive按钮
         * @param resId - 按钮资源
         * @param listener - 按钮点击事件
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setPositiveButton(int resId, View.OnClickListener listener) {
        	// A non-positive id stores null text, which hides the positive button in create(); the
        	// listener is still stored.
        	return setPositiveButton(resId > 0 ? mContext.getResources()
        			.getString(resId) : null, listener);
        }
        
        /**
         * 设置Negative按钮
         * @param text - 按钮文本字符串
         * @param listener - 按钮点击事件
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setNegativeButton(String text,
                View.OnClickListener listener) {
            mNegative = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * 设置Negative按钮
         * @param resId - 按钮资源
         * @param listener - 按钮点击事件
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setNegativeButton(int resId, View.OnClickListener listener) {
            // Even when the id is non-positive and the button is hidden, the listener is kept and
            // still runs from the dismiss listener whenever the dialog closes without the positive
            // button.
            return setNegativeButton(resId > 0 ? mContext.getResources()
            		.getString(resId) : null, listener);
        }

        /**
         * 设置Neutral按钮
         * @param text - 按钮文本字符串
         * @param listener - 按钮点击事件
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setNeutralButton(String text,
                View.OnClickListener listener) {
            mNeutral = text;
            mNeutralListener = listener;
            return this;
        }

        /**
         * 设置Neutral按钮
         * @param resId - 按钮资源
         * @param listener - 按钮点击事件
         * @return AlertDlgBuilder
         */
        public AlertDlgBuilder setNeutralButton(int resId, View.OnClickListener listener) {
            return setNeutralButton(resId > 0 ? mContext.getResources()
            		.getString(resId) : null, listener);
        }

        /**
         * 创建AlertDialog。
         * 将各种参数，布局，监听器，按钮组合成AlertDlg然后返回，供show使用。 
         * 尽量不要在AlertDlg内进行耗时操作，如果有此类需求，可以置于WorkThread中完成。
         * @return MDialog
         */
        public MDialog create() {
            // Fields are read only here, so setters called after create() do not affect a dialog
            // that was already built.
            if (mLayoutView == null) {
            	// 生成默认对话框
            	mLayoutView = LayoutInflater.from(
            			mContext).inflate(R.layout.widget_mdialog, null);
            }
            // All builder options are passed to the constructor, where the window is configured
            // before the layout is attached.
            final MDialog dialog = new MDialog(mContext,
            		mLayoutView, mGravity, mAnimation, mFillWidth, mCancelable);

            // Icon
        	ImageView icon = (ImageView) dialog.findViewById(android.R.id.icon);
            // Each part below is optional in the layout: a missing view is skipped, and an empty
            // value sets the view to GONE so it takes no space.
            if (icon != null) {
                if (mIcon > 0) {
                	icon.setImageResource(mIcon);
                	icon.setVisibility(View.VISIBLE);
                } else {
                	icon.setVisibility(View.GONE);
                }
            }

            // Title
            TextView title = (TextView) dialog.findViewById(android.R.id.title);
            if (title != null) {
            	if (!TextUtils.isEmpty(mTitle)) {
            		title.setText(mTitle);
            		title.setVisibility(View.VISIBLE);
                } else {
                	title.setVisibility(View.GONE);
                }
            }
            
            // 对话框内容视图
            if (mContentView != null) {
            	// The content view is placed in the layout's android.R.id.content container, which
            	// must be a ViewGroup; any placeholder children are removed first. When custom
            	// content is used, the message view is not handled at all.
            	ViewGroup content = (ViewGroup) mLayoutView.findViewById(android.R.id.content);
                if (content != null) {
                	content.removeAllViews();
                	content.addView(mContentView);
                }
        	} else {
        		// 系统标准消息提示，没有使用自定布局时有效
        		TextView message = (TextView) dialog.findViewById(android.R.id.message);
                // A null or empty message hides the view instead of showing blank text.
                if (message != null) {
                	if (!TextUtils.isEmpty(mMessage)) {
                		message.setText(mMessage);
                		message.setVisibility(View.VISIBLE);
                    } else {
                    	message.setVisibility(View.GONE);
                    }
                }
        	}

            // Positive
            final TextView tvOk = (TextView) dialog.findViewById(
                    android.R.id.button1);
            if (tvOk != null) {
                if (!TextUtils.isEmpty(mPositive)) {
                    tvOk.setText(mPositive);
                    tvOk.setVisibility(View.VISIBLE);
                    // Inside the click handler, the positive listener runs before the dismiss, so
                    // it sees the dialog still open.
                    tvOk.setOnClickListener(new View.OnClickListener() {
                    	@Override
                        public void onClick(View v) {
                            if (mPositiveListener != null) {
                                mPositiveListener.onClick(v);
                            }
                            // This tag is set before dismiss() so that onDismiss recognises a
                            // positive close and skips the negative listener. With auto-close off,
                            // the tag remains set until the next dismissal, which will then skip
                            // the negative listener once and clear the tag.
                            tvOk.setTag(true);
                            if (mAutoClose) {
                            	dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // 不要占位，否则布局不对齐，图片显示后被压缩。
                	tvOk.setVisibility(View.GONE);
                }
            }

            // Neutral
            TextView tvMidd = (TextView) dialog.findViewById(
                    android.R.id.button2);
            if (tvMidd != null) {
                if (!TextUtils.isEmpty(mNeutral)) {
                	tvMidd.setText(mNeutral);
                	tvMidd.setVisibility(View.VISIBLE);
                	// The neutral click does not set the positive tag. Trace with auto-close on:
                	// the neutral listener runs, dismiss() fires onDismiss, the tag is null, so
                	// the negative listener also runs with tvCancel as its view.
                	tvMidd.setOnClickListener(new View.OnClickListener() {
                    	@Override
                        public void onClick(View v) {
                        	if (mNeutralListener != null) {
                        		mNeutralListener.onClick(v);
                            }
                        	if (mAutoClose) {
                            	dialog.dismiss();
                            }
                        }
                    });
                } else {
                	tvMidd.setVisibility(View.GONE);
                }
            }

            // Negative
            final TextView tvCancel = (TextView) dialog.findViewById(
                    android.R.id.button3);
            if (tvCancel != null) {
                if (!TextUtils.isEmpty(mNegative)) {
                	tvCancel.setText(mNegative);
                	tvCancel.setVisibility(View.VISIBLE);
                	tvCancel.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                        // Each path calls the negative listener exactly once. With auto-close
	                        // off, it runs here directly. With auto-close on, it is skipped here
	                        // because dismiss() makes onDismiss call it with tvCancel.
	                        if (mNegativeListener != null && !mAutoClose) {
	                            mNegativeListener.onClick(v);
	                        }
	                        if (mAutoClose) {
	                        	dialog.dismiss();
	                        }
	                    }
                    });
                } else {
                	tvCancel.setVisibility(View.GONE);
                }
            }
            
            // 关闭窗口时触发事件
            dialog.setOnDismissListener(new OnDismissListener() {
                /**
                 * 未经OK按钮关闭时触发Negative事件
                 */
                @Override
                public void onDismiss(DialogInterface dialog) {
                	// Every kind of dismissal reaches this listener: back key, touch outside, any
                	// button, or a direct dismiss() call. A non-null tag means the positive button
                	// closed the dialog, so the tag is cleared and nothing else runs. In every
                	// other case the negative listener runs with tvCancel, which is null if the
                	// layout has no button3.
                	if (tvOk != null && tvOk.getTag() != null) {
                		tvOk.setTag(null);
                	} else if (mNegativeListener != null) {
            			// 否则触发点击CANCEL代替关闭
                		mNegativeListener.onClick(tvCancel);
                	}
                }
            });

            // 设置键盘弹起方式：不要影响布局压缩
            Window window = dialog.getWindow();
            // With ADJUST_PAN, when the soft keyboard opens the window is shifted to keep the
            // focused field visible, rather than being resized.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // The returned dialog has not been shown yet; the caller must call show() on it.
            return dialog;
        }
    }
}
