/*
 * Shows a small popup menu of Copy, Reply, Report and Delete actions beside a touched comment and
 * places it at the finger position. The static helpers install listeners on comment views. Their
 * touch listener saves each press point as view tags. The click and long-click listeners then open
 * the bubble through showBubbleWindow. That method tints the row while the popup is open and
 * restores white when it is dismissed. The calculateLocation step reads the saved press point, so
 * a view must receive its touch listener before the bubble can be shown for it.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.libutils.common.DensityUtil;
import com.baidu.xifan.ui.comment.adapter.CommentListAdapter;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.util.TextViewUtils;

public class BubbleWindow implements View.OnClickListener {

    private PopupWindow popupWindow;

    private Context mContext;

    private OnClickBubbleListener listener;

    /**
     * Root of the inflated bubble layout; it is measured each time a position is computed, so its
     * current size decides where the popup goes.
     */
    View view;

    LinearLayout mBg;

    View mCopy;

    View mDelete;

    View mReply;

    View mReport;

    /**
     * Exactly one of the two arrows is made visible per show: this one when the bubble sits above
     * the touch, triangleTop when it sits below.
     */
    ImageView triangleBottom;

    ImageView triangleTop;

    public BubbleWindow(Context context) {
        mContext = context;
        init();
    }

    /**
     * Inflates the layout with no parent, routes all four action rows to this object's onClick,
     * and wraps the view in a popup sized to its content.
     */
    private void init() {
        view = LayoutInflater.from(mContext).inflate(R.layout.bubble_layout, null);
        mBg = (LinearLayout)view.findViewById(R.id.bubble_bg);
        mCopy = view.findViewById(R.id.copy_layout);
        mDelete = view.findViewById(R.id.delete_layout);
        mReply = view.findViewById(R.id.reply_layout);
        mReport = view.findViewById(R.id.report_layout);
        triangleBottom = (ImageView)view.findViewById(R.id.triangle_bottom);
        triangleTop = (ImageView)view.findViewById(R.id.triangle_top);
        mCopy.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mReply.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-focusable popup leaves the soft keyboard and focus of the underlying screen alone.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable lets the outside-touchable flag take effect, so a tap
        // outside closes the bubble and fires the dismiss listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * A new BubbleWindow is built on every call; the row background and the divider (when visible)
     * are tinted while it shows, and the dismiss listener sets them back to white.
     */
    public static void showBubbleWindow(final Context context, NoteComment comment, View v,
            OnClickBubbleListener listener, final View backGround,
            final View dividerView) {
        final BubbleWindow window = new BubbleWindow(context);
        window.setOnClickBubbleListener(listener);
        window.setDisMissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backGround.setBackgroundColor(context.getResources().getColor(R.color.white));
                if(dividerView != null && dividerView.getVisibility() == View.VISIBLE) {
                    dividerView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            }
        });
        // Widens the authorship flag on the comment object itself when the logged-in user's id
        // matches the comment author, so later calls see the updated value.
        comment.isAuthor =
                comment.isAuthor || TextUtils.equals(MyUtils.getUserAuthId(), comment.authorId);

        window.show(v, comment.isAuthor, comment.isNoteAuthor);
        backGround.setBackgroundColor(context.getResources().getColor(R.color.color_f0f2f6));
        if(dividerView != null && dividerView.getVisibility() == View.VISIBLE) {
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.color_f0f2f6));
        }
    }

    /**
     * Copy is always offered. Report and Reply are hidden for the user's own comment, and Delete
     * appears for the comment author or the note author. For example, a note author viewing
     * someone else's comment gets all four actions.
     */
    public void show(View v, boolean isAuthor, boolean isNoteAuthor) {
        mReport.setVisibility(isAuthor ? View.GONE : View.VISIBLE);
        mDelete.setVisibility(!isAuthor && !isNoteAuthor ? View.GONE : View.VISIBLE);
        mReply.setVisibility(isAuthor ? View.GONE : View.VISIBLE);
        int[] location = calculateLocation(v);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * Returns window coordinates {x, y} for the popup's top-left corner and, as a side effect,
     * picks and positions the arrow so it points at the press. This needs the anchor's tag_x and
     * tag_y tags to hold floats, otherwise the casts fail.
     */
    private int[] calculateLocation(View anchorV) {
        // true when the bubble sits above the touch point and its arrow points down
        boolean showBottom;
        int x, y;
        int[] pos = new int[]{0, 0};

        TextViewUtils.Size size = TextViewUtils.measureSize(view);
        int[] anchorLocation = new int[2];
        anchorV.getLocationInWindow(anchorLocation);

        float[] f = new float[2];
        // These are view-local coordinates saved on ACTION_DOWN by setCustomTouchListener; adding
        // the anchor's window position below turns them into window coordinates.
        f[0] = (float) anchorV.getTag(R.id.tag_x);
        f[1] = (float) anchorV.getTag(R.id.tag_y);
        int[] touchLocation = new int[]{(int)f[0], (int)f[1]};

        int totalScreenWidth = DensityUtil.getScreenWidth(mContext);
        int hPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens_5dp);
        int touchX = anchorLocation[0] + touchLocation[0];
        // Horizontal clamping with width 400, padding 15 and screen 1080: touchX 100 is under 215,
        // so x=15. touchX 1000 gives 1000+200+15 > 1080, so x=1080-400-15=665. touchX 500 centres
        // the bubble at x=300.
        if (touchX < size.getMeasuredWidth() / 2 + hPadding) {
            x = hPadding;
        } else if (touchX + size.getMeasuredWidth() /2 + hPadding > totalScreenWidth) {
            x = totalScreenWidth - size.getMeasuredWidth() - hPadding;
        } else {
            x = touchX - size.getMeasuredWidth() / 2;
        }

        int touchY = anchorLocation[1] + touchLocation[1];
        int offset = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens_20dp);
        // If the bubble plus the gap would not fit above the press, it goes below. With height 150
        // and offset 60, touchY 100 is under 210, so y=160 with the top arrow. touchY 800 gives
        // y=800-150-60=590 with the bottom arrow.
        if (touchY < size.getMeasuredHeight()+ offset) {
            y = touchY + offset;
            showBottom = false;
        } else {
            y = touchY - size.getMeasuredHeight() - offset;
            showBottom = true;
        }
        triangleBottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        triangleTop.setVisibility(showBottom ? View.GONE : View.VISIBLE);

        int triangleLeftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens_7dp);
        int leftSafeMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimens_10dp);
        // The arrow's left margin is the press point relative to the bubble, minus the arrow
        // half-width, kept inside [leftSafeMargin, width-2*triangleLeftMargin-leftSafeMargin]. For
        // example, touchX 500 and x 300 with margins 21 and 30 give 179, which is inside the
        // 30..328 range for width 400.
        int left = touchX - x - triangleLeftMargin;
        if (left < leftSafeMargin) {
            left = leftSafeMargin;
        } else if (left + 2 * triangleLeftMargin + leftSafeMargin >= size.getMeasuredWidth()) {
            left = size.getMeasuredWidth() - 2 * triangleLeftMargin - leftSafeMargin;
        }
        if (showBottom) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) triangleBottom.getLayoutParams();
            lp.leftMargin = left;
            triangleBottom.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) triangleTop.getLayoutParams();
            lp.leftMargin = left;
            triangleTop.setLayoutParams(lp);
        }

        pos[0] = x;
        pos[1] = y;
        return pos;
    }

    public void setOnClickBubbleListener(OnClickBubbleListener dialogListener) {
        listener = dialogListener;
    }

    public void setDisMissListener(PopupWindow.OnDismissListener dismissListener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }

    /**
     * With no listener set, taps do nothing and the popup stays open; otherwise the popup closes
     * before the chosen callback runs.
     */
    @Override public void onClick(View v) {
        if (listener == null) {
            return;
        }

        dismiss();

        int id = v.getId();
        switch (id) {
            case R.id.copy_layout:
                listener.onBubbleClickCopy();
                break;
            case R.id.reply_layout:
                listener.onBubbleClickReply();
                break;
            case R.id.report_layout:
                listener.onBubbleClickReport();
                break;
            case R.id.delete_layout:
                listener.onBubbleClickDelete();
                break;
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Always returns true, so the long press is consumed; a null comment just suppresses the
     * bubble.
     */
    public static View.OnLongClickListener getLongListener(final Context context, final NoteComment comment,
            final OnClickBubbleListener bubbleListener, final View backGround, final View dividerView) {
        return new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                if (comment == null) {
                    return true;
                }
                showBubbleWindow(context, comment, view, bubbleListener, backGround, dividerView);
                return true;
            }
        };
    }

    /**
     * A tap opens the bubble only on the user's own comment, and only when on a detail page or
     * when the comment has no replies. In every other case the tap goes to onItemClick, for
     * example a non-author tap or an author tap on a list comment that has replies.
     */
    public static View.OnClickListener getClickListener(final Context context, final NoteComment comment,
            final boolean isDetail,final CommentListAdapter.OnClickCommentListener listener,
            final OnClickBubbleListener bubbleListener, final View backGround, final View dividerView) {
        return new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (comment == null) {
                    return;
                }
                comment.isAuthor = comment.isAuthor || TextUtils.equals(MyUtils.getUserAuthId(), comment.authorId);
                if (!comment.isAuthor || (!isDetail && !ArrayUtils.isEmpty(comment.replyList))) {
                    if (listener != null) {
                        listener.onItemClick(comment, view);
                    }
                } else {
                    showBubbleWindow(context, comment, view, bubbleListener, backGround, dividerView);
                }
            }
        };
    }

    /**
     * Each view in the array gets the same long-click listener plus the touch recorder that
     * calculateLocation depends on; a null element would throw.
     */
    public static void setCustomLongListener(View[] views, View.OnLongClickListener listener) {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                views[i].setOnLongClickListener(listener);
                setCustomTouchListener(views[i]);
            }
        }
    }

    public static void setCustomClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
            setCustomTouchListener(view);
        }
    }

    /**
     * Records the press position of every ACTION_DOWN on the view as Float tags, overwriting the
     * previous press.
     */
    private static void setCustomTouchListener(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setTag(R.id.tag_x, event.getX());
                    v.setTag(R.id.tag_y, event.getY());
                }
                // Returning false leaves the event unconsumed, so the view's normal click and
                // long-click handling still runs.
                return false;
            }
        });
    }

    public interface OnClickBubbleListener {
        void onBubbleClickCopy();

        void onBubbleClickReport();

        void onBubbleClickDelete();

        void onBubbleClickReply();
    }
}
