/*
 * Holds an icon and two text views of an image-and-text group. The first ConstraintLayout argument
 * is ignored and the last one becomes root, so callers must pass the root in the final slot.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class ImageTextGroupBinding {
    public final ImageView icon;
    public final RobotoTextView text1;
    public final RobotoTextView text2;
    public final ConstraintLayout root;

    public ImageTextGroupBinding(ConstraintLayout layout,
        ImageView icon, RobotoTextView text1, RobotoTextView text2, ConstraintLayout root) {
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
        this.root = root;
    }

}
