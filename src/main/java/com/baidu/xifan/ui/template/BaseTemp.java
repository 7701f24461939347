/*
 * Base for feed card views: the constructor inflates the card once through onInflatView, and each
 * later bindView stores the item and note, then calls onSetUpView to fill the views. Subclasses
 * load pictures through the show*Image helpers, which return early on a null view and otherwise
 * hand the URL, a placeholder and corner settings to the shared NetImgUtils loader. The inflater,
 * context and corner radius are set before inflation because subclass inflation code reads them.
 */
package com.baidu.xifan.ui.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;

public abstract class BaseTemp extends FrameLayout {
    protected LayoutInflater mInflater;
    protected Object mObj;
    protected Context mContext;
    protected int mAlpha = 0xFF;
    protected int mAlphaNight = 0x99;
    protected int mPosition;
    /**
     * Default corner radius in pixels, read from the feed_img_radius dimension via the application
     * context; showRoundImage(v, url) passes it on.
     */
    int mRadius;
    protected FeedNote mNote;


    public BaseTemp(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mRadius = XifanApplication.getContext().getResources().getDimensionPixelOffset(R
                .dimen.feed_img_radius);
        // Runs inside the constructor, so a subclass's onInflatView executes before that
        // subclass's own field initializers; fields it fills, such as bound views, must have no
        // initializer or they would be reset afterwards.
        setupViews();
    }

    protected final void setupViews() {
        onInflatView();
    }

    protected abstract void onInflatView();

    protected abstract void onSetUpView();

    /**
     * Only a FeedNote replaces mNote; any other object leaves the note from the previous bind in
     * place (null if there was none), and onSetUpView still runs.
     */
    public void bindView(int position, Object o) {
        mPosition = position;
        mObj = o;
        if (mObj instanceof FeedNote) {
            mNote = (FeedNote) mObj;
        }

        onSetUpView();
    }

    protected void showImage(XifanNetImgView v, String url, boolean isAnim) {
        if (v == null) {
            return;
        }

        Drawable drawable = PlaceHolderDrawable.smallLogo(mContext);
        NetImgUtils.getInstance(XifanApplication.getContext()).displayImage(url, v, drawable
                , isAnim);
    }

    protected void showImage(XifanNetImgView v, String url, int holderId) {
        if (v == null) {
            return;
        }

        Drawable drawable = mContext.getResources().getDrawable(holderId);
        NetImgUtils.getInstance(XifanApplication.getContext()).displayImage(url, v, drawable);
    }

    protected void showRoundImage(XifanNetImgView v, String url) {
        showRoundImage(v, url, mRadius);
    }

    /**
     * Uses the rounded placeholder, while the overload below, which takes two float radii, uses
     * the plain small logo and passes zeros for the last two values.
     */
    protected void showRoundImage(XifanNetImgView v, String url, int roundOffset) {
        if (v == null) {
            return;
        }
        Drawable drawable = PlaceHolderDrawable.roundCornerSmallLogo(mContext);
        NetImgUtils.getInstance(XifanApplication.getContext()).displayRoundImage(url, v,
                drawable, roundOffset);
    }

    protected void showRoundImage(final XifanNetImgView v, final String url,
                                  final float xRound, final float yRound,
                                  final boolean isAnim) {
        if (v == null) {
            return;
        }
        Drawable drawable = PlaceHolderDrawable.smallLogo(mContext);
        NetImgUtils.getInstance(XifanApplication.getContext())
                .displayRoundImage(url, v, drawable,
                        xRound, yRound, 0, 0, isAnim);
    }
    /**
     * Passes the placeholder resource id straight to the loader instead of resolving it to a
     * Drawable here.
     */
    protected void showCircleImage(XifanNetImgView v, String url, int holderId) {
        if (v == null) {
            return;
        }
        NetImgUtils.getInstance(XifanApplication.getContext()).displayCircleImage(url, v,
                holderId);
    }

    public abstract TextView getTitleView();

    /**
     * Reads mNote, so a bindView with a FeedNote must have run first.
     */
    protected void setAbsAttribute(TextView tv) {
        if (tv != null) {
            tv.setText(mNote.getFeedTitle());
        }
    }

}
