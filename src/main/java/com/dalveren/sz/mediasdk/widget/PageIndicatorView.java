package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page. The selected dot follows the pager: the owner sets currentPosition and
 * positionOffset while the pages scroll and asks for a new layout.
 */
public class PageIndicatorView extends View {
    public int itemCount;
    public float radius;
    public float dotPadding;
    public int currentPosition;
    public float positionOffset;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0x66FFFFFF);
        selectedPaint.setColor(Color.WHITE);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        requestLayout();
    }

    /** The space between two dots. */
    public void setPadding(float padding) {
        this.dotPadding = padding;
        requestLayout();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(itemCount * 2 * radius + Math.max(0, itemCount - 1) * dotPadding)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 0) {
            return;
        }
        float step = 2 * radius + dotPadding;
        float startX = (getWidth() - (itemCount * 2 * radius + (itemCount - 1) * dotPadding)) / 2 + radius;
        float cy = getHeight() / 2F;
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, dotPaint);
        }
        canvas.drawCircle(startX + (currentPosition + positionOffset) * step, cy, radius, selectedPaint);
    }
}
