/*
 * Draws a draggable preview box over a thumbnail strip: the current frame bitmap is center-cropped
 * into a box that follows the finger, the strip on either side is masked, and a border outlines
 * the box. onMeasure derives the strip size and the drag and clip limits that onDraw and
 * onTouchEvent read. A press grows the box to enlargeScale and a release shrinks it back. Move and
 * release report the position as a 0 to 1 fraction to OnDragListener, and the view expects its
 * context to be SSZMediaChooseCoverActivity.
 */
package com.dalveren.sz.mediasdk.cover;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dalveren.sz.mediasdk.MediaStyleables;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaChooseCoverActivity;

public class OverlayThumbnailPreviewView extends View implements
        ValueAnimator.AnimatorUpdateListener {

    /**
     * Thumbnails laid side by side in the strip; the desired width is this count times
     * thumbnailWidth plus the margins.
     */
    public int thumbnailCount = 1;
    public int maskColor;
    public int borderWidth;
    public int borderColor;
    public int thumbnailWidth;
    public int thumbnailHeight;
    /**
     * minDragX and maxDragX are the centers of the first and last thumbnails as laid out in
     * onMeasure; onDraw and onTouchEvent clamp dragX between them.
     */
    public float minDragX;
    public float maxDragX;
    /**
     * Current size of the preview box: the thumbnail size at rest, growing to enlargeScale times
     * it while pressed.
     */
    public float drawWidth;
    public float drawHeight;
    public float dragRange;
    /**
     * Center x of the preview box; -1 marks it as not yet placed, and onDraw then puts it at
     * defaultDragPercentage of the drag range.
     */
    public float dragX = -1;
    public float borderInset;
    public float enlargeScale;
    public float defaultDragPercentage;

    /**
     * Left edge of the first thumbnail, used as the origin when mapping dragX to a thumbnail
     * index.
     */
    public int firstThumbnailX;
    public int clipLeft;
    public int clipTop;
    public int clipRight;
    public int clipBottom;
    public Paint paint;
    public Bitmap currentFrameBitmap;
    public Paint bitmapPaint;
    public Matrix bitmapMatrix;

    public OnDragListener onDragListener;
    public ValueAnimator enlargeAnimator;
    public ValueAnimator shrinkAnimator;

    public OverlayThumbnailPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bitmapMatrix = new Matrix();

        // Styled attributes are read by index from trimAttrIds: enlarge scale, mask color, border
        // color, border width. Without attrs these fields keep their zero defaults.
        if (context != null && attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, MediaStyleables.trimAttrIds);

            enlargeScale = a.getFloat(0, 1.0f);
            maskColor = a.getColor(1, Color.GRAY);
            borderColor = a.getColor(2, Color.RED);
            borderWidth = a
                    .getDimensionPixelSize(3, 2);
            borderInset = borderWidth * 1.0f / 2;

            a.recycle();
        }
    }

    /**
     * Fraction of the drag range covered by dragX, clamped to 0..1; with minDragX 50, dragRange
     * 400 and dragX 250 it gives 0.5. A zero or negative range returns 0 instead of dividing by
     * it.
     */
    public final float getProgress() {
        if (dragRange <= 0) {
            return 0.0f;
        }
        return Math.max(0, Math.min((dragX - minDragX) / dragRange, 1.0f));
    }

    /**
     * Follows the measure spec: AT_MOST caps the desired size, EXACTLY takes the spec size, and
     * UNSPECIFIED keeps the desired size.
     */
    public final int resolveMeasureSize(int desiredSize, int spec) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        int result;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, desiredSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = desiredSize;
        }

        return result;
    }

    /**
     * Margin per side that lets the enlarged box still fit. For value 100 and scale 1.25, 12.5
     * truncates to 12, which is below 12.5, so 13 is returned. A non-positive value or a scale of
     * at most 1 needs no margin.
     */
    public final int computeEnlargePadding(int value, float scale) {
        if (value > 0 && !(scale <= 1.0f)) {
            // half of the extra size gained by enlarging, rounded up
            float halfDelta = (scale - 1.0f) * value / 2.0f;
            int halfDeltaInt = (int) halfDelta;
            int result = halfDeltaInt;
            if (halfDeltaInt < halfDelta) {
                result = halfDeltaInt + 1;
            }
            return result;
        }
        return 0;
    }

    /**
     * Maps dragX to the thumbnail under it: the distance from firstThumbnailX, floored at 0,
     * divided by thumbnailWidth, capped at the last index. With firstThumbnailX 50, width 100,
     * count 5 and dragX 263, 213 / 100 gives 2. A zero width or count returns 0.
     */
    public final int getThumbnailIndex() {
        if (thumbnailCount > 0 && thumbnailWidth > 0) {
            return Math.min(thumbnailCount - 1,
                    Math.max(0, (int) (dragX - firstThumbnailX)) / thumbnailWidth);
        }
        return 0;
    }

    /**
     * end() jumps a running animator to its final value, so the box snaps to that size instead of
     * stopping partway.
     */
    public final void cancelAnimations() {
        if (enlargeAnimator != null) {
            enlargeAnimator.end();
        }
        if (shrinkAnimator != null) {
            shrinkAnimator.end();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue instanceof Float) {
            float scale = (Float) animatedValue;

            drawWidth = scale * thumbnailWidth;
            drawHeight = scale * thumbnailHeight;
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With minDragX 100, dragRange 400 and defaultDragPercentage 0.25, the box starts centered
        // at x 200.
        if (dragX < 0) {
            dragX = Math.max(minDragX,
                    Math.min(minDragX + dragRange * defaultDragPercentage, maxDragX));
        }

        int height = getHeight();
        float centerY = height / 2.0f;

        // The box is centered on dragX horizontally and on the view's middle vertically, using the
        // current, possibly enlarged, draw size.
        float dragHalfWidth = drawWidth / 2;
        float dragHalfHeight = drawHeight / 2;

        float dragTop = centerY - dragHalfHeight;
        float dragLeft = dragX - dragHalfWidth;
        float dragBottom = centerY + dragHalfHeight;
        float dragRight = dragX + dragHalfWidth;

        // The mask covers the strip left of the box; it is skipped when the box reaches the
        // strip's left edge or the strip has no height.
        if (clipLeft < dragLeft && clipTop < clipBottom) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(maskColor);
            canvas.drawRect(clipLeft, clipTop, dragLeft, clipBottom, paint);
        }

        if (currentFrameBitmap != null) {
            if (currentFrameBitmap != null) {
                int bitmapWidth = currentFrameBitmap.getWidth();
                int bitmapHeight = currentFrameBitmap.getHeight();
                // A zero-sized bitmap leaves the matrix from the previous draw in place.
                if (bitmapWidth != 0 && bitmapHeight != 0) {
                    float dw = bitmapWidth;
                    float dh = bitmapHeight;
                    float targetWidth = drawWidth;
                    float targetHeight = drawHeight;

                    float scale;
                    float dx = 0, dy = 0;
                    // Center-crop by comparing aspect ratios through cross-multiplication: a
                    // relatively wider bitmap is scaled to the box height and shifted left by half
                    // its overflow, otherwise it fills the width and shifts up. A 200x100 bitmap
                    // in a 100x100 box gets scale 1 and dx -50.
                    if (dw * targetHeight > targetWidth * dh) {
                        scale = targetHeight / dh;
                        dx = (targetWidth - dw * scale) * 0.5f;
                    } else {
                        scale = targetWidth / dw;
                        dy = (targetHeight - dh * scale) * 0.5f;
                    }

                    bitmapMatrix.reset();
                    bitmapMatrix.setScale(scale, scale);
                    bitmapMatrix.postTranslate(Math.round(dx), Math.round(dy));
                }
            }

            // An offscreen layer clipped to the box keeps the cropped overflow off the strip;
            // translating makes the matrix offsets relative to the box corner.
            int count = canvas
                    .saveLayer(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(),
                            bitmapPaint,
                            Canvas.ALL_SAVE_FLAG);
            canvas.clipRect(dragLeft, dragTop, dragRight, dragBottom);
            canvas.translate(dragLeft, dragTop);

            canvas.drawBitmap(currentFrameBitmap, bitmapMatrix, bitmapPaint);
            // Restoring drops the clip and translation, so the border and right mask are drawn in
            // view coordinates.
            canvas.restoreToCount(count);
        }
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(dragLeft + borderInset, dragTop + borderInset, dragRight - borderInset,
                    dragBottom - borderInset, paint);
        }
        //draw right
        if (dragRight < clipRight && clipTop < clipBottom) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(maskColor);
            canvas.drawRect(dragRight, clipTop, clipRight, clipBottom, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These margins leave room for the box to grow by enlargeScale at either end of the strip.
        int enlargeHorizontalPadding = computeEnlargePadding(thumbnailWidth, enlargeScale);
        int enlargeVerticalPadding = computeEnlargePadding(thumbnailHeight, enlargeScale);

        // Thumbnails 100 wide, count 5 and scale 1.25 give a margin of 13 and a desired width of
        // 500 + 26 = 526.
        int desiredWidth =
                thumbnailWidth * thumbnailCount + 2 * enlargeHorizontalPadding;
        int desiredHeight = thumbnailHeight + 2 * enlargeVerticalPadding;

        int measuredWidth = resolveMeasureSize(desiredWidth, widthMeasureSpec);
        int measuredHeight = resolveMeasureSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // Extra space granted by the spec is split evenly, with the odd pixel going right or
        // bottom. If the view ends up smaller than desired, the extra is negative and the insets
        // are clamped at 0.
        int extraWidth = measuredWidth - desiredWidth;
        int extraHeight = measuredHeight - desiredHeight;
        int extraLeft = extraWidth / 2;
        int extraRight = extraWidth - extraLeft;
        int extraTop = extraHeight / 2;
        int extraBottom = extraHeight - extraTop;
        int innerLeft = Math.max(0, extraLeft + enlargeHorizontalPadding);
        int innerRight = Math.max(0, extraRight + enlargeHorizontalPadding);
        int innerTop = Math.max(0, extraTop + enlargeVerticalPadding);
        int innerBottom = Math.max(0, extraBottom + enlargeVerticalPadding);

        // Continuing the example at an exact width of 600, the extra 74 splits 37 and 37, both
        // insets become 50, minDragX is 100, maxDragX is 500 and dragRange is 400.
        firstThumbnailX = innerLeft;
        minDragX = Math.min(measuredWidth, innerLeft + thumbnailWidth / 2);
        maxDragX = Math.max(minDragX, measuredWidth - innerRight - thumbnailWidth / 2);
        dragRange = maxDragX - minDragX;

        // Clip bounds mark the thumbnail strip alone, without margins or centering space, and are
        // kept ordered so left <= right and top <= bottom.
        clipLeft = Math.min(measuredWidth, innerLeft);
        clipRight = Math.max(clipLeft, measuredWidth - innerRight);
        clipTop = Math.min(measuredHeight, innerTop);
        clipBottom = Math.max(clipTop, measuredHeight - innerBottom);

        // Each layout resets the box to its unscaled size until the next animator update rescales
        // it.
        drawWidth = thumbnailWidth;
        drawHeight = thumbnailHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits; secondary-pointer down and up then land in
        // default and are ignored.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The box jumps to the press position, clamped to the drag limits, before the
                // enlarge animation starts.
                dragX = Math.max(minDragX, Math.min(event.getX(), maxDragX));

                cancelAnimations();
                // The animator is built on the first press with the enlargeScale of that moment
                // and reused for later presses; the shrink animator below follows the same
                // pattern.
                if (enlargeAnimator == null) {
                    enlargeAnimator = ValueAnimator.ofFloat(1.0f, enlargeScale);
                    enlargeAnimator.setDuration(100);
                    enlargeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    enlargeAnimator.addUpdateListener(this);
                }
                enlargeAnimator.start();

                if (onDragListener != null) {
                    float progress = getProgress();
                    int thumbnailIndex = getThumbnailIndex();
                    // The view must sit in the cover activity; any other context throws
                    // ClassCastException here.
                    SSZMediaChooseCoverActivity activity = (SSZMediaChooseCoverActivity) getContext();
                    MediaUtils.logInfo("CoverChooser",
                            "onDragDown: progress = " + progress + " thumbnailIndex = " + thumbnailIndex);
                    // A press only clears the activity's last dispatched seek time. Progress is
                    // reported on move and up.
                    activity.lastDispatchedMillis = -1L;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = Math.max(minDragX, Math.min(event.getX(), maxDragX));
                invalidate();

                if (onDragListener != null) {
                    float progress = getProgress();
                    getThumbnailIndex();
                    onDragListener.onDrag(progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelAnimations();
                if (shrinkAnimator == null) {
                    shrinkAnimator = ValueAnimator.ofFloat(enlargeScale, 1.0f);
                    shrinkAnimator.setDuration(100);
                    shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    shrinkAnimator.addUpdateListener(this);
                }
                shrinkAnimator.start();

                if (onDragListener != null) {
                    float progress = getProgress();
                    int thumbnailIndex = getThumbnailIndex();
                    SSZMediaChooseCoverActivity activity = (SSZMediaChooseCoverActivity) getContext();
                    MediaUtils.logInfo("CoverChooser",
                            "onDragUp: progress = " + progress + " thumbnailIndex = " + thumbnailIndex
                                    + " mChooseCoverDataProvider != null? "
                                    + (activity.coverDataProvider != null));
                    onDragListener.onDrag(progress);
                }
                break;
            default:
                break;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture after the
        // press.
        return true;
    }

    /**
     * Redraws only when a different bitmap object is set; changing the pixels of the same bitmap
     * needs a separate invalidate.
     */
    public void setCurrentFrameBitmap(Bitmap currentFrameBitmap) {
        boolean changed = this.currentFrameBitmap != currentFrameBitmap;
        this.currentFrameBitmap = currentFrameBitmap;
        if (changed) {
            invalidate();
        }
    }

    /**
     * The scale feeds the margins in onMeasure, so a change triggers layout as well as a redraw.
     */
    public void setEnlargeScale(float scale) {
        if (scale < 1.0f) {
            throw new IllegalArgumentException("scale must be >= 1");
        }
        enlargeScale = scale;
        requestLayout();
        invalidate();
    }

    /**
     * This only affects the box while dragX is still -1, before the first draw or touch places it.
     */
    public void setDefaultDragPercentage(float percentage) {
        if (percentage < 0 || percentage > 1) {
            throw new IllegalArgumentException(
                    "defaultDragPercentage must be >= 0 and <= 1, but now is " + percentage);
        }
        defaultDragPercentage = percentage;
        invalidate();
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setThumbnailBorderWidth(int borderWidth) {
        if (borderWidth < 0) {
            throw new IllegalArgumentException("borderWidth must be >= 0");
        }
        this.borderWidth = borderWidth;
        borderInset = borderWidth * 1.0f / 2;
        invalidate();
    }

    public void setThumbnailBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    /**
     * Width, height and count all feed onMeasure, so each of these setters requests layout.
     */
    public void setThumbnailWidth(int thumbnailWidth) {
        if (thumbnailWidth < 0) {
            throw new IllegalArgumentException("thumbnailWidth must be >= 0");
        }
        this.thumbnailWidth = thumbnailWidth;
        requestLayout();
        invalidate();
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        if (thumbnailHeight < 0) {
            throw new IllegalArgumentException("thumbnailHeight must be >= 0");
        }
        this.thumbnailHeight = thumbnailHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Requiring at least 1 keeps count - 1 a valid upper bound in getThumbnailIndex.
     */
    public void setThumbnailCount(int thumbnailCount) {
        if (thumbnailCount < 1) {
            throw new IllegalArgumentException("thumbnailCount must be >= 1");
        }
        this.thumbnailCount = thumbnailCount;
        requestLayout();
        invalidate();
    }

    /**
     * Receives the drag position as a fraction from 0 to 1 on move and on release.
     */
    public interface OnDragListener {

        void onDrag(float percentage);
    }
}
