/*
 * Pairs a font picker's root FrameLayout with its non-clipping text view; the constructor stores
 * both arguments unchanged.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.ui.view.fontpicker.SSZNonClippableTextView;

public final class FontPickerBinding {
    public final FrameLayout root;
    public final SSZNonClippableTextView nonClippableText;

    public FontPickerBinding(FrameLayout root, SSZNonClippableTextView nonClippableText) {
        this.root = root;
        this.nonClippableText = nonClippableText;
    }

}
