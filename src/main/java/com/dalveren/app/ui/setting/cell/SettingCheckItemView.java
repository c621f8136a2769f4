package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row with a label and a check mark on the right; the mark shows only while the row is
 * checked (one row of a single-choice list such as the languages).
 */
public class SettingCheckItemView extends LinearLayout {
    public final TextView textView;
    /** The row's check mark; the list shows this view and then drives it through setChecked. */
    public final TextView checkView;
    public boolean checked = false;

    public SettingCheckItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        checkView = new TextView(context);
        checkView.setText("\u2713");
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(checkView);
        setChecked(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkView.setAlpha(checked ? 1f : 0f);
    }
}
