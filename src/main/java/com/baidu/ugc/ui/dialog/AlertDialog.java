/*
 * Builds a simple message dialog with up to two buttons through a fluent chain. builder() inflates
 * the layout and hides every part, the setters record which parts are wanted and fill in text and
 * click handling, and show() makes the recorded parts visible before displaying. Visibility is
 * decided from three flags each time show() runs, so the setters can be called in any order after
 * builder(). Each button set up here closes the dialog after running the caller's listener, if one
 * was given.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hao123.framework.utils.UnitUtils;
import com.baidu.ugc.R;

public class AlertDialog {
  private Context context;
  private Dialog dialog;
  private LinearLayout mLayoutBg;
  private TextView txtMsg;
  private Button btnPos;
  private Button btnNeg;
  private View btnDivider;
  private Display display;
  /**
   * These flags are set by the setters and read only by setLayout, so nothing becomes visible
   * until show() is called.
   */
  private boolean showMsg = false;
  private boolean showPosBtn = false;
  private boolean showNegBtn = false;

  public AlertDialog(Context context) {
    this.context = context;
    WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    display = windowManager.getDefaultDisplay();
  }

  /**
   * This must be called before any setter or show(), because they all use the views and the Dialog
   * created here.
   */
  public AlertDialog builder() {
    // 获取Dialog布局
    View view =
        LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

    // 获取自定义Dialog布局中的控件
    mLayoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
    // Every optional part starts hidden, so setLayout only has to turn on the parts that the
    // setters asked for.
    txtMsg = (TextView) view.findViewById(R.id.txt_msg);
    txtMsg.setVisibility(View.GONE);
    btnNeg = (Button) view.findViewById(R.id.btn_neg);
    btnNeg.setVisibility(View.GONE);
    btnPos = (Button) view.findViewById(R.id.btn_pos);
    btnPos.setVisibility(View.GONE);
    btnDivider = (View) view.findViewById(R.id.btn_divider);
    btnDivider.setVisibility(View.GONE);

    dialog = new Dialog(context, R.style.AlertDialogStyle);
    dialog.setContentView(view);
    Window dialogWindow = dialog.getWindow();
    LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // The width is the screen width minus 84 dp on the horizontal axis. For example, if dip2px
    // gives 252 px on a 1080 px wide screen, the dialog is 828 px wide.
    lp.width =
        displayMetrics.widthPixels - UnitUtils.dip2px(context, 84);
    lp.dimAmount = 0.5f;
    // Plain assignment replaces any window flags the style had set, leaving only dim-behind with
    // the 0.5 amount above.
    lp.flags = LayoutParams.FLAG_DIM_BEHIND;
    dialogWindow.setAttributes(lp);
    return this;
  }

  public AlertDialog setMsg(String msg) {
    showMsg = true;
    // Only the exact empty string gets the built-in default text. A null message is passed to
    // setText unchanged.
    if ("".equals(msg)) {
      txtMsg.setText("内容");
    } else {
      txtMsg.setText(msg);
    }
    return this;
  }

  public AlertDialog setCancelable(boolean cancel) {
    dialog.setCancelable(cancel);
    return this;
  }

  public AlertDialog setPositiveButton(String text,
                                       final View.OnClickListener listener) {
    showPosBtn = true;
    if ("".equals(text)) {
      btnPos.setText("确定");
    } else {
      btnPos.setText(text);
    }
    // The wrapper runs the caller's listener first and then dismisses, so a click closes the
    // dialog even when the listener is null.
    btnPos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onClick(v);
        }
        dialog.dismiss();
      }
    });
    return this;
  }

  public AlertDialog setNegativeButton(String text,
                                       final View.OnClickListener listener) {
    showNegBtn = true;
    if ("".equals(text)) {
      btnNeg.setText("取消");
    } else {
      btnNeg.setText(text);
    }
    btnNeg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onClick(v);
        }
        dialog.dismiss();
      }
    });
    return this;
  }

  /**
   * This overload has no caller callback: the button only dismisses the dialog.
   */
  public AlertDialog setNegativeButton(String text) {
    showNegBtn = true;
    if ("".equals(text)) {
      btnNeg.setText("取消");
    } else {
      btnNeg.setText(text);
    }
    btnNeg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    return this;
  }

  private void setLayout() {
    if (showMsg) {
      txtMsg.setVisibility(View.VISIBLE);
    }

    // With no button requested, a dismiss-only positive button with the default label is shown, so
    // the dialog can always be closed by a click.
    if (!showPosBtn && !showNegBtn) {
      btnPos.setText("确定");
      btnPos.setVisibility(View.VISIBLE);
      btnPos.setBackgroundResource(R.drawable.alertdialog_single_selector);
      btnPos.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
    }

    // With both buttons, the divider is shown and the buttons get left and right backgrounds. The
    // four checks cover every combination of the two flags, so exactly one of them applies.
    if (showPosBtn && showNegBtn) {
      btnDivider.setVisibility(View.VISIBLE);
      btnPos.setVisibility(View.VISIBLE);
      btnPos.setBackgroundResource(R.drawable.alertdialog_right_selector);
      btnNeg.setVisibility(View.VISIBLE);
      btnNeg.setBackgroundResource(R.drawable.alertdialog_left_selector);
    }

    if (showPosBtn && !showNegBtn) {
      btnPos.setVisibility(View.VISIBLE);
      btnPos.setBackgroundResource(R.drawable.alertdialog_single_selector);
    }

    if (!showPosBtn && showNegBtn) {
      btnNeg.setVisibility(View.VISIBLE);
      btnNeg.setBackgroundResource(R.drawable.alertdialog_single_selector);
    }
  }

  /**
   * The layout is applied before showing. Calling show() again re-applies it, but parts that are
   * already visible are never hidden again.
   */
  public void show() {
    setLayout();
    dialog.show();
  }

}
