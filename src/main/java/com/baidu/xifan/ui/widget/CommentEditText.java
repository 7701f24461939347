/*
 * Comment input box that hands the back key to a listener before the input method sees it, and
 * reworks paste so classic emotion codes in clipboard text are inserted as parsed spans. On paste
 * it saves the clipboard text and swaps the clipboard for one space. It then inserts the parsed
 * span itself, lets the system paste put in only that space, and posts a runnable that deletes the
 * space and writes the saved text back. release() drops the listener and cancels that pending
 * runnable.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.baidu.android.util.android.WrappedClipboardManager;
import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;

/**
 * 处理物理返回键的EditText
 */
public class CommentEditText extends EditText {

    private BDCommitBackListener listener;
    /**
     * Created during field initialisation from the view's context, so it exists before any
     * constructor body runs.
     */
    private WrappedClipboardManager mClipboardManager = WrappedClipboardManager.newInstance(getContext());
    /**
     * Clipboard text saved at the last paste; restoreClipboard writes it back. Null until the
     * first paste.
     */
    private String mTextInClipboard;
    private Runnable mEditRunnable;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBackListener(BDCommitBackListener listener) {
        this.listener = listener;
    }

    /**
     * Only the key-down of back is consumed, and only while a listener is set; otherwise the event
     * goes to the normal handling.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        /* hand the back key to the listener, if any */
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != listener) {
                listener.back(this);
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            CharSequence text = mClipboardManager.getText();
            if (text != null) {
                mTextInClipboard = text.toString();
                // The placeholder makes the system paste in super insert a single space instead of
                // the raw text a second time.
                mClipboardManager.setText(" ");
                SpannableString spannableString = EmotionLoader.getInstance()
                        .parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE,
                                getContext(), mTextInClipboard, this);
                final int start = getSelectionStart();
                final Editable editable = getEditableText();
                editable.insert(start, spannableString); // 插入spannedString后光标移到末尾
                // Runs after the system paste, when the cursor sits just past the placeholder, so
                // deleting one character before it removes the space; the check skips a cursor at
                // position 0.
                mEditRunnable = () -> {
                    // 删除系统粘贴进来的占位空格
                    int selectionStart = getSelectionStart();
                    if (selectionStart > 0) {
                        editable.delete(selectionStart - 1, selectionStart);
                    }
                    // 恢复粘贴板
                    restoreClipboard();
                };
                // Posting defers the cleanup until super.onTextContextMenuItem below has pasted
                // the placeholder.
                post(mEditRunnable);
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void restoreClipboard() {
        // 恢复粘贴板
        mClipboardManager.setText(mTextInClipboard);
    }

    /**
     * Call when the owning screen is torn down; a paste cleanup that has not run yet is cancelled
     * with it.
     */
    public void release() {
        listener = null;
        removeCallbacks(mEditRunnable);
        mEditRunnable = null;
    }

    /* customize the back event listener */
    public interface BDCommitBackListener {
        void back(EditText view);
    }
}
