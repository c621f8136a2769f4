package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose marquee runs without focus: callers set the MARQUEE ellipsize and a single
 * line, and the view reports itself focused so the text scrolls.
 */
public class SSZMarqueeTextView extends AppCompatTextView {

    public SSZMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
