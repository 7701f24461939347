/*
 * Shows a centred, untitled message dialog whose only control is a cancel button that dismisses
 * it. Its width is the screen width minus 40dp on each side, and its transparent window background
 * leaves only the inflated layout visible.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zhihu.matisse.R;

public class WarnDialog extends AppCompatDialog {
    private TextView messageView;
    public WarnDialog(Context context,String message) {
        super(context);
        // The no-title feature is requested before setContentView, since window features must be
        // set before content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.warn_dialog_layout, null);
        setDialogWidth(view);
        messageView=view.findViewById(R.id.tv_content);
        messageView.setText(message);
        view.findViewById(R.id.tv_cancel).setOnClickListener((v)->{
            dismiss();
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        setContentView(view);
    }
    private void setDialogWidth(View view){
        Context context = view.getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // On a 1080px-wide screen at density 3, 40dp is 120px, so the width is 1080 - 240 = 840px.
        int width = displayMetrics.widthPixels-(int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics())*2);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view inflated with a null parent has no layout params, so new ones are made with
        // WRAP_CONTENT height.
        if(layoutParams==null){
            layoutParams=new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            layoutParams.width=width;
        }
        view.setLayoutParams(layoutParams);
    }
}
