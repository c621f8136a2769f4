/*
 * Holds the three text views of a text group; the first layout argument is ignored and the last
 * becomes root, the same argument pattern as ImageTextGroupBinding.
 */
package com.dalveren.sz.mediasdk.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class TextGroupBinding {
    public final RobotoTextView text1;
    public final RobotoTextView text2;
    public final RobotoTextView text3;
    public final ConstraintLayout root;

    public TextGroupBinding(ConstraintLayout layout, RobotoTextView text1,
        RobotoTextView text2, RobotoTextView text3, ConstraintLayout root) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.root = root;
    }

}
