package com.dalveren.materialdialogs.internal;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A flat text button of a MaterialDialog.
 */
public class MDButton extends AppCompatTextView {

    public MDButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setAllCaps(true);
        setClickable(true);
        setFocusable(true);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        setMinHeight(padding * 6);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
