package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalveren.ar.R;

/**
 * A settings row with a primary and a secondary text, "Live"/"Test" tags, and either a switch or a
 * checkbox holding the checked state. A click on the row flips the state before the row's click
 * listener runs, so listeners read the new value from isChecked().
 */
public class SettingCellView extends LinearLayout {

    public final Switch switchView;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView liveTag;
    public final TextView testTag;
    public final CheckBox checkbox;
    public final View divider;
    private boolean needToShowCheckbox;

    public SettingCellView(Context context) {
        this(context, null);
    }

    public SettingCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        switchView = new Switch(context);
        // The row handles the click, so the switch only shows the state.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        textPrimary = new TextView(context);
        textSecondary = new TextView(context);
        textSecondary.setVisibility(GONE);
        texts.addView(textPrimary);
        texts.addView(textSecondary);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        liveTag = new TextView(context);
        liveTag.setVisibility(GONE);
        addView(liveTag, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        testTag = new TextView(context);
        testTag.setVisibility(GONE);
        addView(testTag, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        checkbox = new CheckBox(context);
        checkbox.setVisibility(GONE);
        addView(checkbox);
        addView(switchView);
        divider = new View(context);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingCellView);
            textPrimary.setText(typedArray.getString(R.styleable.SettingCellView_settingPrimaryText));
            typedArray.recycle();
        }
    }

    public void setTextPrimary(String text) {
        textPrimary.setText(text);
    }

    public void setTextPrimaryColor(int color) {
        textPrimary.setTextColor(color);
    }

    public void setTextSecondary(String text) {
        textSecondary.setText(text);
        textSecondary.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setHideDivider(boolean hide) {
        divider.setVisibility(hide ? GONE : VISIBLE);
    }

    public boolean isNeedToShowCheckbox() {
        return needToShowCheckbox;
    }

    public void setNeedToShowCheckbox(boolean show) {
        needToShowCheckbox = show;
        setCheckboxVisible(show);
    }

    /** With the checkbox shown, it holds the checked state in place of the switch. */
    public void setCheckboxVisible(boolean visible) {
        checkbox.setVisibility(visible ? VISIBLE : GONE);
        switchView.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setCheckboxClickable(boolean clickable) {
        checkbox.setClickable(clickable);
    }

    public void setCheckboxOnClickListener(View.OnClickListener listener) {
        checkbox.setOnClickListener(listener);
    }

    public Switch getSwitchView() {
        return switchView;
    }

    public boolean isChecked() {
        return checkbox.getVisibility() == VISIBLE ? checkbox.isChecked() : switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
        checkbox.setChecked(checked);
    }

    @Override
    public boolean performClick() {
        if (isClickable()) {
            setChecked(!isChecked());
        }
        return super.performClick();
    }

    /** Clears the row for reuse: texts, tags and checked state. */
    public void reset() {
        textPrimary.setText("");
        setTextSecondary("");
        liveTag.setText("");
        liveTag.setVisibility(GONE);
        testTag.setText("");
        testTag.setVisibility(GONE);
        setChecked(false);
    }
}
