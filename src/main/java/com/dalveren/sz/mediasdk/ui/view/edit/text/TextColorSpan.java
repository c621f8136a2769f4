package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.text.style.ForegroundColorSpan;

/**
 * Colours a range of a text sticker with the parsed colour, and keeps the picker colour resource
 * the range was picked with (colorId).
 */
public class TextColorSpan extends ForegroundColorSpan {
    public final int colorId;

    public TextColorSpan(int colorId, int color) {
        super(color);
        this.colorId = colorId;
    }
}
