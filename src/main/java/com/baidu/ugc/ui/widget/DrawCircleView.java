/*
 * Draws the camera_focus bitmap at xPos and yPos, which start at the screen center shifted left
 * and up by 65 pixels and further up by the status bar height; the fields are public so callers
 * can move the bitmap before a redraw.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.baidu.ugc.R;
import com.baidu.ugc.publish.utils.UiUtil;
import com.baidu.ugc.utils.UIUtils;

public class DrawCircleView extends View {
    Paint paint;
    private Bitmap circleBitmap;
    public float xPos;
    public float yPos;

    public DrawCircleView(Context context) {
        super(context);
        // Integer division comes first: a screen width of 1080 gives 540 - 65 = 475.
        xPos = UIUtils.getScreenWidth(context) / 2 - 65;
        yPos = UIUtils.getScreenHeight(context) / 2 - 65 - UiUtil.getStatusBarHeight();

        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_focus);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(circleBitmap, xPos, yPos, paint);
    }

}
