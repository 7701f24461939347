/*
 * Subclasses the kit's MyImageView unchanged, passing the three standard view constructors through
 * so it can be created from code or inflated from layouts.
 */
package common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view of the framework's lists: the kit's MyImageView, which survives drawing errors.
 */
public class MyImageView extends com.baidu.ugc.ui.module.MyImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
