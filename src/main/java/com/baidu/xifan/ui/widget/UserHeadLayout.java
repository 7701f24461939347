/*
 * A FrameLayout that inflates a circular avatar with a small honor icon layered over it. XML
 * attributes can hide the icon or give it a fixed size at its bottom-right corner.
 * loadHeaderImgAttr then loads both images in one call: a default avatar when there is no head
 * URL, and the icon shown only when a type and URL are both present.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.ui.my.MyUtils;

/**
 * 荣誉ICON封装类，用于处理个人中心头像与荣誉ICON展示，统一接口调用
 */
public class UserHeadLayout extends FrameLayout{
    private ViewGroup mViewGroup;
    private XifanNetImgView mHeader;
    private XifanNetImgView mAttr;

    public UserHeadLayout(Context context) {
        this(context, null);
    }

    public UserHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this FrameLayout, so the returned group is this view and the
        // two lookups search its inflated children.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.layout_base_user_header, this, true);
        mHeader = (XifanNetImgView) mViewGroup.findViewById(R.id.iv_header);
        mAttr = (XifanNetImgView) mViewGroup.findViewById(R.id.iv_attr);

        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.UserHeadLayout);
            // Styleable indices follow the order of the attributes declared for UserHeadLayout;
            // index 0 here is the icon visibility flag.
            if (t.hasValue(0)) {
                boolean enable = t.getBoolean(0, true);
                mAttr.setVisibility(enable ? View.VISIBLE : View.GONE);
            }

            // Width and height are applied only as a pair. The -1 default and the positive check
            // leave the layout's own size in place for missing, zero or negative values.
            if (t.hasValue(1) && t.hasValue(2)) {
                int attrWidth = t.getDimensionPixelSize(1, -1);
                int attrHeight = t.getDimensionPixelSize(2, -1);

                if (attrWidth > 0 && attrHeight > 0) {
                    LayoutParams attrLp = new LayoutParams(attrWidth, attrHeight);
                    // The new params replace those from the inflated layout, so the gravity is set
                    // again to keep the icon on the avatar's lower-right corner.
                    attrLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    mAttr.setLayoutParams(attrLp);
                }
            }
            // The TypedArray is recycled after its last read.
            t.recycle();
        }
    }

    public XifanNetImgView getHeader() {
        return mHeader;
    }

    /**
     * 控制是否显示荣誉ICON
     * @param enable true 显示 false 不显示
     */
    public void setAttrVisiable(boolean enable) {
        // GONE removes the icon from layout instead of only hiding it.
        mAttr.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 以统一接口加载头像与荣誉ICON
     * @param isBgIcon 是否通过 MyUtils 加载头像
     * @param headUrl 头像图片URL
     * @param iconType 荣誉ICON类型，0表示无
     * @param iconUrl 荣誉ICONURL
     */
    public void loadHeaderImgAttr(boolean isBgIcon, String headUrl, int iconType, String iconUrl) {
        // A null or empty URL shows the bundled default avatar instead of starting a network load.
        if (TextUtils.isEmpty(headUrl)) {
            NetImgUtils.getInstance(XifanApplication.getContext()).displayCircleImage(R.drawable.my_head_default_ic, mHeader);
        } else {
            // Non-empty URLs load through MyUtils when isBgIcon is true; otherwise they load as a
            // circle with the default avatar as placeholder.
            if (isBgIcon) {
                MyUtils.loadHeadPic(getContext(), headUrl, mHeader);
            } else {
                NetImgUtils.getInstance(XifanApplication.getContext()).displayCircleImage(headUrl, mHeader, R.drawable.my_head_default_ic);
            }
        }

        // This always sets the icon's visibility, overriding the XML flag and any earlier
        // setAttrVisiable call; for example, iconType 3 with an empty URL still hides it.
        if (iconType == 0 || TextUtils.isEmpty(iconUrl)) {//没有荣誉ICON不显示
            mAttr.setVisibility(View.GONE);
        } else {//有荣誉ICON需显示！
            mAttr.setVisibility(View.VISIBLE);
            NetImgUtils.getInstance(XifanApplication.getContext()).displayImage(iconUrl, mAttr, R.drawable.common_transparent);
        }
    }
}
