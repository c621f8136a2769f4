package com.dalveren.sz.mediasdk.ui.view.fontpicker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The font preview text of the font picker: script and italic fonts draw glyphs past their advance
 * width, so the view widens itself by that overhang instead of cutting the glyphs off.
 */
public class SSZNonClippableTextView extends AppCompatTextView {
    private final Rect bounds = new Rect();

    public SSZNonClippableTextView(Context context) {
        super(context);
    }

    public SSZNonClippableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSZNonClippableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = getText();
        if (text == null || text.length() == 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        String value = text.toString();
        getPaint().getTextBounds(value, 0, value.length(), bounds);
        int overhang = Math.max(0, bounds.right - (int) Math.ceil(getPaint().measureText(value)))
                + Math.max(0, -bounds.left);
        if (overhang > 0) {
            int width = getMeasuredWidth() + overhang;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }
}
