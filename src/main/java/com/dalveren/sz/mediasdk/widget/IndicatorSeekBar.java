package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that draws its value above the thumb, with a percent sign unless setShowPercent(false).
 * With customRange the bar runs from minValue to maxValue: progress 0 stands for minValue and
 * minOffset is added to a value to get its progress.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    public boolean showPercent = true;
    public boolean customRange;
    public int minValue;
    public int maxValue;
    public int minOffset;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        invalidate();
    }

    /** The value the bar stands for: the progress, less minOffset with a custom range. */
    public int getValue() {
        return customRange ? getProgress() - minOffset : getProgress();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() == null) {
            return;
        }
        Rect thumb = getThumb().getBounds();
        String text = getValue() + (showPercent ? "%" : "");
        float x = getPaddingLeft() - getThumbOffset() + thumb.centerX();
        float y = Math.max(textPaint.getTextSize(), thumb.top - textPaint.descent());
        canvas.drawText(text, x, y, textPaint);
    }
}
