/*
 * A view that draws a white 270-degree stroked arc, whose start angle is offset by the rotation
 * field. A linear animator is set up to emit values from 0 to 359 every 800 ms, repeating forever,
 * to a RotationUpdateListener. Measurement keeps the view square. The arc bounds are recomputed on
 * each size change, and detaching from the window cancels the animator and zeroes rotation.
 */
package com.dalveren.sz.mediasdk.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalveren.sz.mediasdk.mediautils.MediaResIds;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * A circular progress bar.
 *
 */
public class SSZMediaCircleProgressBar extends View {

    public Paint paint;
    public int strokeWidth;
    public RectF arcBounds;
    public int rotation = 0;
    public ValueAnimator animator;


    public SSZMediaCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray a = context.obtainStyledAttributes(attrs, MediaResIds.tintResIds, 0, 0);
        arcBounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke width is read from attribute index 0 of the tint attribute set and defaults
        // to 4dp.
        strokeWidth =
                a.getDimensionPixelSize(0, MediaUtils.dpToPx(getContext(), 4));
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // rotation is 0 at this point, so the range is 0 to 359.
        animator = ValueAnimator.ofInt(0, rotation + 359);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new RotationUpdateListener(this));

        a.recycle();

    }

    public void resetProgress() {
        // Cancels only when the animator is started or running. rotation is then reset so that the
        // next run begins from 0.
        if (animator.isStarted() || animator.isRunning()) {
            animator.cancel();
        }
        rotation = 0;

    }


    @Override
    public void onDetachedFromWindow() {
        resetProgress();
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The arc covers 270 degrees starting at rotation + 90, which leaves a 90-degree gap.
        canvas.drawArc(arcBounds, rotation + 90, 270, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height, width;
        // The size is 60 px unless both specs are EXACTLY. For example, width AT_MOST with height
        // EXACTLY 100 gives a base of 60.
        if (heightMode == MeasureSpec.EXACTLY) {
            width = height = (widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec)
                    : 60;
        } else {
            width = height = 60;
        }
        // The view is square, sized by the smaller of width and the height spec size. Width 100
        // and height 80 give 80x80. A bounded height spec size of 0 gives 0x0; an unspecified
        // height spec size is ignored.
        int min = (heightMode == MeasureSpec.UNSPECIFIED) ? width
                : Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(min, min);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the bounds by half the stroke so that the stroke stays inside the view. A stroke
        // of 8 on a 60x60 view gives the bounds (4, 4, 56, 56).
        arcBounds.left = strokeWidth >> 1;
        arcBounds.top = strokeWidth >> 1;
        arcBounds.right = w - (strokeWidth >> 1);
        arcBounds.bottom = h - (strokeWidth >> 1);
    }
}
