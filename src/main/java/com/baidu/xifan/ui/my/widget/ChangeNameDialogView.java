/*
 * Builds a vertical white panel with a name field and an OK text exposed as public fields. It puts
 * input focus in the name field as soon as it is built.
 */
package com.baidu.xifan.ui.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;

public class ChangeNameDialogView extends LinearLayout {
    @BindView(R.id.et_name)
    public EditText editText;

    @BindView(R.id.ok)
    public TextView ok;


    public ChangeNameDialogView(Context context) {
        // Both shorter constructors chain to the three-argument one, so all setup happens there.
        this(context, null);
    }

    public ChangeNameDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ChangeNameDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.my_change_name_view, this);
        // Binding must come after inflation, since the bound views come from the inflated layout.
        ButterKnife.bind(this);
        editText.setFocusable(true);
        // requestFocus is ignored on a view that can't take focus, so both flags are set first.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
