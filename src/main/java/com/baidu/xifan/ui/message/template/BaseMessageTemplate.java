/*
 * Base view for one row of the message list, extended by the comment and like templates. The
 * constructor stores the context and inflater and reads the corner radius. It then calls
 * setupViews, which runs the subclass's initView to inflate and bind the views. Each later
 * bindView records the position and item, casts the item to the message bean, and has the subclass
 * fill the views through initData. Subclasses call loadMessageOriginal to show a rounded cover
 * image, and report clicks through the listener set with setMessageItemListener.
 */
package com.baidu.xifan.ui.message.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;

public abstract class BaseMessageTemplate extends RelativeLayout {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mRadius;
    protected MessageCommonBean.DataBean.ListBean messageCommonBean;
    protected Object mObj;
    protected int mPosition;
    protected MessageItemListener messageItemListener;

    public BaseMessageTemplate(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mRadius = XifanApplication.getContext().getResources().getDimensionPixelSize(R.dimen.feed_img_radius);
        // initView runs inside the superclass constructor, before any subclass field initializers.
        // Fields that initView assigns must therefore have no initializer in the subclass, or the
        // later initializer would overwrite the bound view.
        setupViews();
    }

    protected final void setupViews() {
        initView();
    }

    protected abstract void initView();

    protected abstract void initData();

    public void bindView(int position, Object obj) {
        mPosition = position;
        mObj = obj;
        // If obj is not a ListBean, the bean from the previous bind is kept, and on the first bind
        // it is still null. Subclasses read the bean in initData without a null check, so the
        // first bind needs a ListBean.
        if (mObj instanceof MessageCommonBean.DataBean.ListBean) {
            messageCommonBean = (MessageCommonBean.DataBean.ListBean) mObj;
        }
        initData();
    }

    public void setMessageItemListener(MessageItemListener messageItemListener) {
        this.messageItemListener = messageItemListener;
    }

    protected void loadMessageOriginal(XifanNetImgView ivMessageOriginal, String url) {
        Drawable placeHolderDrawable = PlaceHolderDrawable.roundCornerSmallLogo(mContext);
        // The corner is passed as the dimen resource id, not as the pixel value held in mRadius.
        // The placeholder is shown while the URL loads.
        NetImgUtils.getInstance(mContext).displayRoundImage(url, ivMessageOriginal, placeHolderDrawable, R.dimen.feed_img_radius);
    }

}
