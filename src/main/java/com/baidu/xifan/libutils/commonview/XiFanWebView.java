/*
 * A WebView that removes the JavaScript interface named searchBoxJavaBridge_ when it is built. It
 * catches exceptions thrown by touch handling and by loadUrl, and passes every scroll change to an
 * optional IScrollInterface listener set through setScrollInterface.
 */
package com.baidu.xifan.libutils.commonview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class XiFanWebView extends WebView {

    private IScrollInterface iScrollInterface;

    public XiFanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // removeJavascriptInterface exists only from API level 11, so older devices skip the call.
        if(Build.VERSION.SDK_INT >= 11){
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            // Returning false reports the event as unhandled, so a failure in WebView touch
            // handling does not propagate to the caller.
            return false;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void loadUrl(String url) {
        try {
            super.loadUrl(url);
        } catch (Exception e) {
            // The exception is only printed; the page load simply does not happen and the caller
            // is not told.
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; until setScrollInterface supplies one, scroll changes go only
        // to the superclass.
        if(iScrollInterface != null){
            iScrollInterface.scrollChange(l, t, oldl, oldt);
        }
    }

    public void setScrollInterface(IScrollInterface iScrollInterface) {
        this.iScrollInterface = iScrollInterface;
    }

    public interface IScrollInterface{
        void scrollChange(int l, int t, int oldl, int oldt);
    }
}
