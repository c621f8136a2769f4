/*
 * Keeps the check box and divider of a row; both ConstraintLayout arguments are accepted but not
 * stored, so the binding exposes no root.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckBoxBinding {
    public final CheckBox checkBox;
    public final View divider;

    public CheckBoxBinding(ConstraintLayout root, ConstraintLayout container, CheckBox checkBox,
        View divider) {
        this.checkBox = checkBox;
        this.divider = divider;
    }

}
