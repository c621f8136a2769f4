/*
 * Draws a video-trimming frame over a timeline and lets the user drag a left thumb, a right thumb
 * and a playback line across it. Thumb and line positions are fractions from 0 to 1:
 * normalizedToPixel turns them into pixels for drawing and hit testing, and normalizedToTime turns
 * them into times between absoluteMin and absoluteMax. On ACTION_DOWN onTouchEvent picks the
 * nearest target and onStartTracking begins the drag. trackTouchEvent then moves the target
 * through screenXToThumbValue or screenXToLineValue, which keep a gap of at least minShootTime
 * between the thumbs. A ValueAnimator moves the line across the selection at the clip's own speed.
 * Callbacks on OnRangeSeekBarChangeListener report tracking, dragging and range updates, and
 * onDraw reads the shared normalized fields and also clamps the line.
 */
package com.dalveren.sz.mediasdk.trim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.lang.ref.WeakReference;

/**
 * Widget that lets users select a minimum and maximum value on a given range of time.
 * <p>
 * Customized for Video trimming ops.
 *
 * 自定义范围调节的seekbar
 */
public class RangeSeekBarView extends View {
    final private static String TAG = "RangeSeekBarView";
    public static final int defaultIndex = 0;
    // Bitmap
    public Bitmap lineBitmap;
    /**
     * Replaced in initialize by copies scaled to 11 x 55 dp, so thumbPadding equals their width.
     */
    public Bitmap leftThumbBitmap;
    public Bitmap rightThumbBitmap;
    /**
     * Half of thumbPadding by integer division, used as the unit for thumb hit radii; for example
     * a thumbPadding of 33 px gives 16.
     */
    public float thumbHalfWidth;
    /**
     * Half of lineWidth by integer division; scaled in ACTION_DOWN so the line's hit radius
     * matches the thumbs'.
     */
    public float lineHalfWidth;
    // Dimens for Bitmaps
    public int thumbPadding;
    /**
     * Pixel width of the scaled line bitmap, subtracted wherever the line must still fit before
     * the right thumb.
     */
    public int lineWidth;
    public int verticalPadding; // Padding to TrimFrame View vertical top & bottom
    public int frameStrokeWidth; // thickness of the frame's horizontal lines

    /**
     * Shortest selectable span, in the same unit as absoluteMin and absoluteMax;
     * screenXToThumbValue converts it to a pixel gap between the thumbs.
     */
    public long minShootTime = 3000;
    /**
     * Set by onStartTracking and cleared by onStopTracking; ACTION_MOVE and ACTION_UP only call
     * trackTouchEvent while it is set.
     */
    public boolean isDragging;

    /**
     * Set while dragging when both thumbs reach the full range after a change; reset after each notification.
     */
    public boolean fullRangeFlag = false;
    /**
     * Cleared at the start of every screenXToThumbValue call and again after each drag
     * notification.
     */
    public boolean overflowed = false; // set when a thumb is dragged more than 20px past its limit
    /*
     * Color properties
     */
    public int activePointerId = 255;
    /**
     * Shadow color painted outside the selected range when needBackgroundColor is set.
     */
    public final Paint shadowPaint = new Paint();
    public final Paint leftTextPaint = new Paint();
    public final Paint rightTextPaint = new Paint();
    /**
     * White fill for the top and bottom frame strokes between the thumbs.
     */
    public Paint fillPaint;
    public Paint bitmapPaint;
    /**
     * pressedThumb : the thumb currently being touched, null if none.
     */
    public Thumb pressedThumb;
    /**
     * touching : true from ACTION_DOWN on a thumb until ACTION_UP/ACTION_CANCEL.
     */
    public boolean touching;

    /**
     * The line position stored as a pixel/width fraction, not through the padded mapping;
     * normalizedToPixel maps it back exactly only when the horizontal padding is zero.
     */
    public double normalizedLineValue = 0d;
    /**
     * Left thumb position in [0, 1]; the setters and trackTouchEvent keep it no greater than
     * normalizedMaxValue.
     */
    public double normalizedMinValue = 0d;
    /**
     * Right thumb position in [0, 1]; the setters and trackTouchEvent keep it no smaller than
     * normalizedMinValue.
     */
    public double normalizedMaxValue = 1d;
    /**
     * Fractions read by getSelectedMinValue and getSelectedMaxValue; only screenXToThumbValue and
     * state restore write them, so the time setters leave them unchanged.
     */
    public double normalizedSelectedMin = 0d;
    public double normalizedSelectedMax = 1d;
    /*
     * 外界可设置的范围取决这两个值
     */

    public double absoluteMin;

    /**
     * A zero span between absoluteMin and absoluteMax makes timeToNormalized return 0 and the time
     * setters fall back to 0 and 1.
     */
    public double absoluteMax;

    /* min/max values at the last drag notification. */
    public double lastNormalizedMin = 0d;
    public double lastNormalizedMax = 1d;

    /**
     * 播放状态：为false时，松开range后不重置线的动画，只在右侧range松开时通知外部跳转
     */
    public boolean playStateWhenDrag = true;

    /**
     * System distance a finger must move before a non-dragging ACTION_MOVE starts tracking.
     */
    public int touchSlop;
    /**
     * The four rects are allocated once in initialize and reused on every draw, so onDraw creates
     * no objects for them.
     */
    public Rect lineSrcRect;
    public Rect thumbSrcRect;
    public RectF lineDestRect;
    public RectF thumbDestRect;
    /**
     * leftCallbackSent guards the full-range drag notification and rightCallbackSent the overflow
     * one; both are reset on ACTION_UP and ACTION_CANCEL, so each fires at most once per gesture.
     */
    public boolean leftCallbackSent;
    public boolean rightCallbackSent;

    /**
     * Cleared while a thumb is held; onDraw then hides the line and pins it to the left thumb's
     * inner edge.
     */
    public boolean needDrawLine = true;
    /**
     * Also gates hit testing: with it false, ACTION_DOWN can only pick the line.
     */
    public boolean needDrawThumb = true;
    /**
     * Fill drawn inside the selected range when needForegroundColor is set.
     */
    public Paint foregroundPaint = new Paint();
    public boolean needForegroundColor;
    /**
     * Chooses between clampLineOutside (whole timeline) and clampLineInRange (between the thumbs)
     * everywhere the line is set or drawn.
     */
    public boolean allowLineOutside;

    /**
     * Animates normalizedLineValue between the fractions set by resetAnimValues, over the time set
     * by resetAnimDuration.
     */
    public ValueAnimator lineAnimator;

    public final int whiteColor;

    /**
     * 拖动范围时，是否需要notify外部显示的界面信息
     * true  : listener != null, onRangeDragging is called in OnTouch event Action_Move state.
     */
    public boolean notifyWhileDragging = false;

    /**
     * draw the shadow outside the selected range.
     */
    public boolean needBackgroundColor = true;
    /**
     * Uses the fixed frame thumb drawables and resets the overflow flags while dragging.
     */
    public boolean isFixedFrame = false;

    /**
     * isFixedFrame stays false here, so the normal frame drawables are loaded.
     */
    public RangeSeekBarView(Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim) {
        super(context);
        this.whiteColor = this.getContext().getResources().getColor(R.color.white);
        // make RangeSeekBar focusable. This solves focus handling issues in
        // case EditText widgets are being used along with the RangeSeekBar within
        // ScrollViews.
        this.absoluteMin = absoluteMinValuePrim;
        this.absoluteMax = absoluteMaxValuePrim;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initialize();
    }


    /**
     * isFixedFrame is assigned before initialize because initialize picks the thumb drawables by
     * it.
     */
    public RangeSeekBarView(Context context, long absoluteMinValuePrim, long absoluteMaxValuePrim,
                            boolean isFixedFrame) {
        super(context);
        this.whiteColor = this.getContext().getResources().getColor(R.color.white);
        // make RangeSeekBar focusable. This solves focus handling issues in
        // case EditText widgets are being used along with the RangeSeekBar within
        // ScrollViews.
        this.absoluteMin = absoluteMinValuePrim;
        this.absoluteMax = absoluteMaxValuePrim;
        this.isFixedFrame = isFixedFrame;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initialize();
    }

    /**
     * The timeline width without the two thumbs, for example 1080 - 2 * 33 = 1014 px.
     */
    private int getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() {
        return getWidth() - thumbPadding * 2;
    }


    /**
     * Pauses and then cancels; does nothing when the animator is not running.
     */
    public final void cancelAnimation() {
        if (lineAnimator != null && lineAnimator.isRunning()) {
            MediaUtils.logDebug(TAG, "cancelAnim...");
            lineAnimator.pause();
            lineAnimator.cancel();
        }
    }


    /**
     * The left thumb bitmap starts at the given pixel, while the right one starts thumbPadding to
     * its left and so ends at about that pixel. Both use the left bitmap's size as their source
     * rect, which works because both were scaled by the same matrix.
     */
    public final void drawThumb(float centerValue, Canvas canvas, boolean isMin) {
        thumbSrcRect.set(0, 0, leftThumbBitmap.getWidth(), leftThumbBitmap.getHeight());
        if (isMin) {
            thumbDestRect.set(centerValue, verticalPadding, centerValue + leftThumbBitmap.getWidth(),
                    getHeight() - verticalPadding);
        } else {
            thumbDestRect.set(centerValue - thumbPadding, verticalPadding, centerValue - thumbPadding + rightThumbBitmap.getWidth(),
                    getHeight() - verticalPadding);
        }

        Bitmap bitmap = isMin ? leftThumbBitmap : rightThumbBitmap;
        canvas.drawBitmap(bitmap, thumbSrcRect, thumbDestRect, bitmapPaint);
    }

    /**
     * Must run before any draw or touch: it creates the scaled bitmaps, paints, rects and the
     * animator that every other method uses.
     */
    public final void initialize() {
        // Android Q 及以上关闭强制暗黑模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keeps the system's forced dark mode from recoloring the frame drawables on Android Q
            // and later.
            setForceDarkAllowed(false);
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // The fixed-frame choice decides which drawables are decoded.
        leftThumbBitmap = isFixedFrame ? BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_fixed_frame_left) : BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_frame_left);
        rightThumbBitmap = isFixedFrame ? BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_fixed_frame_right) : BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_frame_right);
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.media_trim_frame_line);
        verticalPadding = MediaUtils.dpToPx(getContext(), 10);
        frameStrokeWidth = MediaUtils.dpToPx(getContext(), 2);

        // Both thumbs are scaled from the left thumb's size, so the right drawable must be at
        // least that large, or createBitmap throws for the out-of-range region.
        int srcThumbWidth = leftThumbBitmap.getWidth();
        int srcThumbHeight = leftThumbBitmap.getHeight();

        int newWidth = MediaUtils.dpToPx(getContext(), 11);
        int newHeight = MediaUtils.dpToPx(getContext(), 55);

        Matrix matrix = new Matrix();
        matrix.postScale((newWidth * 1.0f) / srcThumbWidth, (newHeight * 1.0f) / srcThumbHeight);
        leftThumbBitmap = Bitmap.createBitmap(leftThumbBitmap, 0, 0, srcThumbWidth, srcThumbHeight, matrix, true);
        rightThumbBitmap = Bitmap.createBitmap(rightThumbBitmap, 0, 0, srcThumbWidth, srcThumbHeight, matrix, true);

        // thumbPadding is the scaled thumb width in pixels and serves as the horizontal inset of
        // the timeline on each side.
        thumbPadding = newWidth;
        thumbHalfWidth = thumbPadding / 2;

        int lineSrcWidth = lineBitmap.getWidth();
        int lineSrcHeight = lineBitmap.getHeight();
        // The line is rescaled to 4 x 70 dp the same way as the thumbs.
        int newLineWidth = MediaUtils.dpToPx(getContext(), 4);
        int newLineHeight = MediaUtils.dpToPx(getContext(), 70);

        Matrix lineMaxtrix = new Matrix();
        lineMaxtrix.postScale((newLineWidth * 1.0f) / lineSrcWidth, (newLineHeight * 1.0f) / lineSrcHeight);
        lineBitmap = Bitmap.createBitmap(lineBitmap, 0, 0, lineSrcWidth, lineSrcHeight, lineMaxtrix, true);
        lineWidth = newLineWidth;
        lineHalfWidth = lineWidth / 2;


        int shadowColor = getContext().getResources().getColor(R.color.shadow_color);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(whiteColor);

        // setColor below replaces the ARGB set just before it, so both text paints end up white.
        leftTextPaint.setStrokeWidth(3);
        leftTextPaint.setARGB(255, 51, 51, 51);
        leftTextPaint.setTextSize(28);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(whiteColor);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);

        rightTextPaint.setStrokeWidth(3);
        rightTextPaint.setARGB(255, 51, 51, 51);
        rightTextPaint.setTextSize(28);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(whiteColor);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);

        foregroundPaint = new Paint();
        foregroundPaint.setAntiAlias(true);
        // An alpha of 102 out of 255 gives a fill that is about 40 percent opaque.
        foregroundPaint.setARGB(102, 238, 77, 45);

        // The animator is only configured here. Its repeat listener cuts each pass short, even
        // with an infinite repeat count.
        lineAnimator = new ValueAnimator();
        AnimStateListener listener = new AnimStateListener(this);
        AnimUpdateListener updateListener = new AnimUpdateListener(this);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.addListener(listener);
        lineAnimator.addUpdateListener(updateListener);
        lineAnimator.setRepeatCount(ValueAnimator.INFINITE);

        thumbSrcRect = new Rect();
        thumbDestRect = new RectF();
        lineSrcRect = new Rect();
        lineDestRect = new RectF();
    }

    /**
     * tell if the x coordinate is in the Thumb Area when OnTouched.
     *
     * @param touchX    touch x
     * @param thumbValue thumb value [0-1]
     * @param scaledTouchSlop multiple of the half thumb width accepted as distance.
     * @return true if touchX is within the scaled touch area of the thumb.
     */
    public final boolean isNearThumb(float touchX, double thumbValue, double scaledTouchSlop) {
        // With a scaledTouchSlop of 3 and thumbHalfWidth 16, a touch within 48 px of the thumb's
        // pixel counts as near.
        return Math.abs(touchX - normalizedToPixel(thumbValue)) <= scaledTouchSlop * thumbHalfWidth;
    }

    /**
     * Clears the overflow flags when the frame is fixed.
     */
    public final void resetOverflowFlags() {
        // Each drag notification calls this first, so with a fixed frame the listener always
        // receives false for both overflow and full range.
        if (this.isFixedFrame) {
            this.overflowed = false;
            this.fullRangeFlag = false;
        }
    }

    /**
     * Converts a normalized value [0-1] to a pixel position, taking the horizontal padding into account.
     */
    public final float normalizedToPixel(double normalizedCord) {
        // For example, with zero padding and a width of 1080, 0.5 maps to 540.
        return (float) (getPaddingLeft()
                + (normalizedCord * (getWidth() - getPaddingLeft() - getPaddingRight())));
    }

    /**
     * convert the position of normalized to the time(long) type.
     */
    public final long normalizedToTime(double normalized) {
        // For example, a range of 0 to 30000 and 0.25 give 7500; the cast drops any fraction.
        return (long) (absoluteMin + (absoluteMax - absoluteMin) * normalized);
    }

    /**
     * 相对timeline左侧的距离
     */
    public float getLinePosValue() {
        // Subtracts the left inset, so a line at the left thumb's inner edge reads as 0.
        return normalizedToPixel(normalizedLineValue) - thumbPadding;
    }

    /**
     * The position of the right thumb.
     *
     * @return The position of the right thumb in pixel
     */
    public float getMaxPosValue() {
        // For example, normalizedMaxValue 1 on a 1080 px view with thumbPadding 33 and lineWidth
        // 12 gives 1080 - 78 = 1002, the usable timeline width.
        return normalizedToPixel(normalizedMaxValue) - (thumbPadding * 2 + lineWidth);
    }

    /**
     * The position of the left thumb.
     *
     * @return The position of the left thumb in pixel
     */
    public float getMinPosValue() {
        return normalizedToPixel(normalizedMinValue);
    }

    /**
     * @return normalizedLineValue
     */
    public double getNormalizedLineValue() {
        return normalizedLineValue;
    }

    public double getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public double getNormalizedMinValue() {
        return normalizedMinValue;
    }

    /**
     * Get the line value which is a absolute value.
     */
    public long getSelectLineValue() {
        return normalizedToTime(normalizedLineValue);
    }

    /**
     * Get the selected maximum value which is a absolute value.
     */
    public long getSelectedMaxValue() {
        // Reads normalizedSelectedMax, which screenXToThumbValue computes, rather than
        // normalizedMaxValue.
        return normalizedToTime(normalizedSelectedMax);
    }

    /**
     * Get the selected minimum value.<br>
     * which is a absolute value , on the premise of Millisecond.
     */
    public long getSelectedMinValue() {
        return normalizedToTime(normalizedSelectedMin);
    }

    // Called when a thumb starts being dragged.
    public void onStartTracking() {
        // The listener is told before the animation stops and before the line moves.
        MediaUtils.logDebug(TAG, "onStartTrackingTouch...");
        isDragging = true;
        if (listener != null) {
            listener.onStartTracking(this, pressedThumb);
        }

        // The animation is cancelled first so its update listener cannot overwrite the snapped
        // line on the next frame.
        cancelAnimation();

        if (isMinThumbPressed() || isMaxThumbPressed()) {
            // The snap sets 0 or 1, and the next clamp places the line at the inner edge of the
            // pressed thumb.
            snapLineToThumb();
        }
    }

    // Called when a thumb is released.
    public void onStopTracking() {
        MediaUtils.logDebug(TAG, "onStopTrackingTouch...");
        isDragging = false;
        if (listener != null) {
            listener.onStopTracking(this, pressedThumb);
            // Releasing the right thumb also reports the listener's own cursor position, cast to
            // int.
            if (pressedThumb == Thumb.MAX) {
                listener.onScrollPosition(this, (int) listener.getCursorPosition());
            }
        }
        // When playback does not follow the drag, only a right-thumb release does anything: the
        // line goes to the right edge (unless it may sit outside) and a seek is requested. The
        // animator is left untouched.
        if (!playStateWhenDrag) {
            if (listener != null && isMaxThumbPressed()) {
                if (!allowLineOutside) {
                    snapLineToThumb();
                }
                listener.onSeekToRangeStart(this);
            }
            return;
        }

        // A released line restarts from where it was dropped; a released thumb restarts from the
        // left thumb's inner edge.
        if (pressedThumb != null && pressedThumb.equals(Thumb.LINE)) {
            MediaUtils.logDebug(TAG, "onStopTrackingTouch resetAnimValues false");
            resetAnimValues(false);
            resetAnimDuration(false);
            lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        } else if (isMinThumbPressed() || isMaxThumbPressed()) {
            // stop drag of left thumb or the right thumb
            // let’s set line to start with the left thumb
            MediaUtils.logDebug(TAG, "onStopTrackingTouch resetAnimValues true");
            resetAnimValues(true);
            resetAnimDuration(true);
            lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // The animator now holds new values and a new duration but is stopped; nothing here starts
        // it again.
        if (lineAnimator.isRunning()) {
            lineAnimator.pause();
            lineAnimator.cancel();
        }

        MediaUtils.logDebug(TAG, "startAnimAfterStop...");

    }


    /**
     * Works the same way as cancelAnimation.
     */
    public void pauseAnimation() {
        if (lineAnimator != null && lineAnimator.isRunning()) {
            MediaUtils.logDebug(TAG, "pauseAnim...");
            lineAnimator.pause();
            lineAnimator.cancel();
        }
    }

    public final boolean isMaxThumbPressed() {
        return pressedThumb != null && pressedThumb.equals(Thumb.MAX);
    }

    public final boolean isMinThumbPressed() {
        return pressedThumb != null && pressedThumb.equals(Thumb.MIN);
    }

    /**
     * For example, on a 1080 px view with a range of 30000, thumbPadding 33, lineWidth 12, min 0
     * and max 1: start 33, end 1035, timeline 1002, so the duration is 30000 and the line moves at
     * clip speed.
     */
    public final void resetAnimDuration(boolean isMinThumbPressed) {
        float startValue = isMinThumbPressed ? normalizedToPixel(normalizedMinValue) + thumbPadding
                : normalizedToPixel(normalizedLineValue);
        float endValue = normalizedToPixel(normalizedMaxValue) - thumbPadding - lineWidth;

        int timelineWidth = getWidth() - thumbPadding * 2 - lineWidth;
        // The floor of 1 keeps the duration positive when the end is at or before the start.
        long duration = Math.max(1L, (long) ((absoluteMax - absoluteMin) * (endValue - startValue) / (timelineWidth * 1.0f)));
        lineAnimator.setDuration(duration);
        MediaUtils.logDebug("test", "resetAnimDuration : duration = " + duration + "absoluteMinValuePrim = " + absoluteMin + "absoluteMaxValuePrim = " + absoluteMax);
        MediaUtils.logDebug(TAG, "resetAnimDuration : duration = " + duration);
    }

    /**
     * These bounds equal those of clampLineInRange, so the animated line never needs clamping
     * while it moves.
     */
    public final void resetAnimValues(boolean isMinThumbPressed) {
        float left = isMinThumbPressed ? (normalizedToPixel(normalizedMinValue) + thumbPadding) / (getWidth() * 1.0f)
                : (float) normalizedLineValue;
        float rightValue = (normalizedToPixel(normalizedMaxValue) - lineWidth - thumbPadding)
                / (getWidth() * 1.0f);

        lineAnimator.setFloatValues(left, rightValue);
        MediaUtils.logDebug(TAG, "resetAnimValues : left = " + left + "   rightValue = " + rightValue);
    }

    /**
     * 根据按下的range把线移到起点或终点
     */
    public final void snapLineToThumb() {
        // pressedThumb must be non-null; for LINE the value is unchanged and the view just
        // redraws.
        if (pressedThumb.equals(Thumb.MIN)) {
            normalizedLineValue = 0;
        } else if (pressedThumb.equals(Thumb.MAX)) {
            normalizedLineValue = 1;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing order is shadows, frame strokes, optional fill, thumbs, then the line. Drawing
        // also writes normalizedLineValue through the clamps or updateLineFromMin.
        super.onDraw(canvas);
        float paddingRight = getWidth() - getPaddingRight();
        float normalizedMinPosition = normalizedToPixel(normalizedMinValue);
        float normalizedMaxPosition = normalizedToPixel(normalizedMaxValue);
        // minValue and maxValue are the inner edges of the two thumbs, between which the selection
        // is framed.
        float minValue = normalizedMinPosition + thumbPadding;
        float maxValue = normalizedMaxPosition - thumbPadding;

        // draw background
        if (needBackgroundColor) {
            // The shadows cover everything left of the left thumb's inner edge and right of the
            // right thumb's inner edge.
            canvas.drawRect((int) 0, 0, (int) minValue, getHeight(), shadowPaint);
            canvas.drawRect((int) maxValue, 0, (int) paddingRight, getHeight(), shadowPaint);
        }

        if (needDrawThumb) {
            // The strokes run frameStrokeWidth thick just inside verticalPadding at the top and
            // bottom.
            canvas.drawRect(minValue, verticalPadding, maxValue, verticalPadding + frameStrokeWidth, fillPaint);
            canvas.drawRect(minValue, getHeight() - verticalPadding - frameStrokeWidth, maxValue, getHeight() - verticalPadding, fillPaint);

            if (needForegroundColor) {
                canvas.drawRect(minValue, verticalPadding + frameStrokeWidth, maxValue, getHeight() - verticalPadding - frameStrokeWidth, foregroundPaint);
            }

            // draw left thumb
            drawThumb(normalizedToPixel(normalizedMinValue), canvas, true);
            // draw right thumb
            drawThumb(normalizedToPixel(normalizedMaxValue), canvas, false);
        }

        // draw Line Thumb.
        if (needDrawLine) {
            // Clamping on each draw pulls any out-of-range line value, including values set from
            // outside, back into bounds on the next frame.
            if (!allowLineOutside) {
                clampLineInRange();
            } else {
                clampLineOutside();
            }

            // The line bitmap is stretched to the view height minus 2 dp at the top and bottom.
            int lineHeight = MediaUtils.dpToPx(getContext(), 2);
            lineSrcRect.set(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());
            lineDestRect.set(normalizedToPixel(normalizedLineValue), lineHeight, normalizedToPixel(normalizedLineValue) + lineBitmap.getWidth(), getHeight() - lineHeight);
            canvas.drawBitmap(lineBitmap, lineSrcRect, lineDestRect, bitmapPaint);
        } else {
            // While hidden, the line follows the left thumb's inner edge, which is where a restart
            // after a thumb release begins.
            updateLineFromMin();
        }

        // While the view is pressed, every frame sends the current times with both flags false.
        if (isPressed()) {
            if (listener != null) {
                // 使用实时的listener刷新布局信息
                listener.onRangeUpdate(getSelectLineValue(), getSelectedMinValue(),
                        getSelectedMaxValue(), pressedThumb, false, false);
            } else {
                MediaUtils.logWarning("mIsDragging", "mIsDragging is : " + isDragging);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to 300 x 120 px only when the mode is UNSPECIFIED; for both AT_MOST and
        // EXACTLY the spec size is used as is.
        int width = 300;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = 120;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState; the line value and the
        // absolute times are not restored.
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMinValue = bundle.getDouble("MIN");
        normalizedMaxValue = bundle.getDouble("MAX");
        normalizedSelectedMin = bundle.getDouble("MIN_TIME");
        normalizedSelectedMax = bundle.getDouble("MAX_TIME");
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMinValue);
        bundle.putDouble("MAX", normalizedMaxValue);
        bundle.putDouble("MIN_TIME", normalizedSelectedMin);
        bundle.putDouble("MAX_TIME", normalizedSelectedMax);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MediaUtils.logDebug(TAG, "onSizeChanged...");
        // After a resize the animator is reset to run from the left thumb over the new pixel span.
        resetAnimValues(true);
        resetAnimDuration(true);

        // Posted so that the width report runs on the message queue after this callback; it is
        // sent only when positive.
        post(new Runnable() {

            @Override
            public void run() {
                float rightValue = normalizedToPixel(1) - (thumbPadding * 2 + lineWidth);
                if (listener != null && rightValue > 0) {
                    listener.onThumbRangeMeasured(rightValue);
                }
            }
        });


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch gestures are handed to the default View handling, so only single-pointer
        // events move anything.
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            return false;
        }

        int pointerIndex;
        // Masking removes the pointer index bits so the switch sees the plain action.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        Thumb touchThumb = null;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                pointerIndex = event.getPointerCount() - 1;
                activePointerId = event.getPointerId(pointerIndex);
                lastTouchX = event.getX(event.findPointerIndex(activePointerId));
                // context judge which thumb is pressed.
                boolean valueNear = isNearThumb(lastTouchX, normalizedMinValue, 3);
                boolean maxValueNear = isNearThumb(lastTouchX, normalizedMaxValue, 3);
                // This scales the line's radius to match, for example 3 * 16 / 6 = 8, giving 6 * 8
                // = 48 px, the same as the thumbs.
                double scaledTouchSlop = 3 * thumbHalfWidth / lineHalfWidth;
                boolean lineNear = Math.abs(lastTouchX - (normalizedToPixel(normalizedLineValue) + lineHalfWidth)) <= lineHalfWidth * scaledTouchSlop;

                // Targets that are not near keep Float.MAX_VALUE, so they never win a distance
                // comparison.
                float minPressSlop = Float.MAX_VALUE;
                float maxPressSlop = Float.MAX_VALUE;
                float linePressSlop = Float.MAX_VALUE;

                if (valueNear && needDrawThumb) {
                    // The left thumb's distance is measured from half a thumb right of its pixel,
                    // the right thumb's from half a thumb left of it, and the line's from its left
                    // edge.
                    minPressSlop = Math.abs(lastTouchX - (normalizedToPixel(normalizedMinValue) + thumbHalfWidth));
                    touchThumb = Thumb.MIN;
                    MediaUtils.logDebug(TAG, "evalPressedThumb minPressSlop " + minPressSlop);
                }
                if (maxValueNear && needDrawThumb) {
                    maxPressSlop = Math.abs(lastTouchX - (normalizedToPixel(normalizedMaxValue) - thumbHalfWidth));
                    touchThumb = Thumb.MAX;
                    MediaUtils.logDebug(TAG, "evalPressedThumb maxPressSlop " + maxPressSlop);
                }
                // Without a tie-break, the last near target assigned here wins.
                if (lineNear) {
                    linePressSlop = Math.abs(lastTouchX - normalizedToPixel(normalizedLineValue));
                    MediaUtils.logDebug(TAG, "evalPressedThumb linePressSlop " + linePressSlop);
                    touchThumb = Thumb.LINE;
                }


                // 同时靠近两个目标时，选距离更近的
                if (valueNear && maxValueNear) {
                    // 选最小
                    if (minPressSlop < maxPressSlop) {
                        // Each test is strict, so equal distances fall to MAX here and to LINE in
                        // the two branches below.
                        touchThumb = Thumb.MIN;
                    } else {
                        // 选最大
                        touchThumb = Thumb.MAX;
                    }
                } else if (valueNear && lineNear) {
                    if (minPressSlop < linePressSlop) {
                        // 选最小
                        touchThumb = Thumb.MIN;
                    } else {
                        // 选择线
                        touchThumb = Thumb.LINE;
                    }
                } else if (maxValueNear && lineNear) {
                    if (maxPressSlop < linePressSlop) {
                        // 选最大
                        touchThumb = Thumb.MAX;
                    } else {
                        // 选择线
                        touchThumb = Thumb.LINE;
                    }
                }

                // When all three are near, the pairwise step has already chosen MIN or MAX; a
                // strictly smallest distance overrides that, and ties keep it.
                if (valueNear && maxValueNear && lineNear) {
                    // 选最小
                    if ((minPressSlop < maxPressSlop) && (minPressSlop < linePressSlop)) {
                        touchThumb = Thumb.MIN;
                    }

                    // 选最大
                    if ((maxPressSlop < minPressSlop) && (maxPressSlop < linePressSlop)) {
                        touchThumb = Thumb.MAX;
                    }

                    // 选择线
                    if ((linePressSlop < minPressSlop) && (linePressSlop < maxPressSlop)) {
                        touchThumb = Thumb.LINE;
                    }
                }

                if (touchThumb != null) {
                    MediaUtils.logDebug(TAG, "evalPressedThumb choose " + touchThumb.toString() + " : " + lastTouchX);
                } else {
                    MediaUtils.logDebug(TAG, "evalPressedThumb choose None : " + lastTouchX);
                }

                // The chosen target is kept for the rest of the gesture until ACTION_UP or
                // ACTION_CANCEL clears it.
                this.pressedThumb = touchThumb;

                // A touch away from every target gets default View handling and starts no
                // tracking.
                if (this.pressedThumb == null) {
                    return super.onTouchEvent(event);
                }

                /*
                 * The thumb must become pressed
                 */
                if (isMaxThumbPressed() || isMinThumbPressed()) {
                    // The line is hidden while a thumb is dragged; ACTION_UP and ACTION_CANCEL
                    // show it again.
                    needDrawLine = false;
                }

                setPressed(true);
                onStartTracking();
                touching = true;

                // Stops a scrolling parent from taking the gesture away mid-drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    pointerIndex = event.getPointerCount() - 1;
                    // Moves are followed only for the pointer that went down on the target.
                    if (event.getPointerId(pointerIndex) == this.activePointerId) {
                        if (isDragging) {
                            // Scroll to follow the motion event
                            trackTouchEvent(event);
                        } else {
                            final float x = event.getX(event.findPointerIndex(activePointerId));
                            // Tracking starts only after the finger has moved more than touchSlop
                            // from the down position.
                            if (Math.abs(x - lastTouchX) > touchSlop) {
                                setPressed(true);
                                // Scroll to follow the motion event
                                MediaUtils.logWarning("RangeSeekBarView","没有拖住最大最小值");
                                invalidate();
                                onStartTracking();
                                trackTouchEvent(event);
                                if (getParent() != null) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        }

                        // Drag notifications go out only when enabled and a listener is set.
                        if (notifyWhileDragging && listener != null) {

                            // Full range means both thumbs are at the ends and at least one moved
                            // since the last notification; for example min 0.1 to 0 with max 1
                            // sets it, but a later move with min still 0 and max still 1 does not.
                            if (this.normalizedMinValue == 0 && this.normalizedMaxValue == 1 && !(this.normalizedMaxValue == lastNormalizedMax && this.normalizedMinValue == lastNormalizedMin)) {
                                this.fullRangeFlag = true;
                            }

                            // The full-range and overflow notifications are sent once per gesture;
                            // ordinary moves notify every time.
                            if (fullRangeFlag) {
                                if (!leftCallbackSent) {
                                    this.resetOverflowFlags();
                                    listener.onRangeDragging(this, getSelectedMinValue(), getSelectedMaxValue(),
                                            2, overflowed, fullRangeFlag, pressedThumb);
                                }
                                leftCallbackSent = true;
                            } else if (overflowed) {
                                if (!rightCallbackSent) {
                                    this.resetOverflowFlags();
                                    listener.onRangeDragging(this, getSelectedMinValue(), getSelectedMaxValue(),
                                            2, overflowed, fullRangeFlag, pressedThumb);
                                }
                                rightCallbackSent = true;
                            } else {
                                this.resetOverflowFlags();
                                listener.onRangeDragging(this, getSelectedMinValue(), getSelectedMaxValue(),
                                        2, overflowed, fullRangeFlag, pressedThumb);
                            }
                            // Both flags are cleared after each notification so a stale state is
                            // never reported twice.
                            this.fullRangeFlag = false;
                            this.overflowed = false;

                            // The current thumbs become the reference for the next full-range
                            // check.
                            this.lastNormalizedMin = this.normalizedMinValue;
                            this.lastNormalizedMax = this.normalizedMaxValue;
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture stops tracking only if a drag had started; it sends no final
                // range update.
                touching = false;
                if (isDragging) {
                    onStopTracking();
                    setPressed(false);
                }
                needDrawLine = true;
                invalidate();
                this.pressedThumb = null;
                leftCallbackSent = false;
                rightCallbackSent = false;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // The final update is sent before the last trackTouchEvent, so it carries the
                // values from the previous move.
                if (listener != null) {
                    listener.onRangeUpdate(getSelectLineValue(), getSelectedMinValue(), getSelectedMaxValue(),
                            pressedThumb, true, true);
                }
                pointerIndex = event.getPointerCount() - 1;
                final int id = event.getPointerId(pointerIndex);

                // The release point is applied only for the pointer being tracked.
                if (isDragging && id == activePointerId) {
                    trackTouchEvent(event);
                }
                onStopTracking();
                setPressed(false);
                // The line reappears after a thumb drag, and the next draw clamps it.
                needDrawLine = true;
                invalidate();

                // Clearing the target and both one-shot guards readies the view for the next
                // gesture.
                this.pressedThumb = null;
                leftCallbackSent = false;
                rightCallbackSent = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int downIndex = event.getPointerCount() - 1;
                lastTouchX = event.getX(downIndex);
                activePointerId = event.getPointerId(downIndex);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                final int upIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(upIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = upIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The down position of the tracked pointer, compared against touchSlop in ACTION_MOVE.
     */
    public float lastTouchX;

    /**
     * May be null; every call through it is guarded.
     */
    public OnRangeSeekBarChangeListener listener;

    public void updateLineFromMin() {
        // For example, min 0 on a 1080 px view with thumbPadding 33 gives 33 / 1080, about 0.031.
        normalizedLineValue = (normalizedToPixel(normalizedMinValue) + thumbPadding) / (getWidth() * 1.0f);
    }

    /**
     * The three draggable targets; toString gives the labels used in debug logs.
     */
    public enum Thumb {
        MIN("Thumb.Min"), MAX("Thumb.Max"), LINE("Thumb.Line");

        private String name;

        Thumb(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Repeat events end each pass: the next pass is prepared from the left thumb and the animator
     * is cancelled.
     */
    public class AnimStateListener implements Animator.AnimatorListener {
        private WeakReference<RangeSeekBarView> viewWeakReference;

        public AnimStateListener(RangeSeekBarView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Values and duration are recomputed first so a later start covers the current
            // selection.
            MediaUtils.logDebug(TAG, "repeat anim value = " + animation.getDuration());
            resetAnimValues(true);
            resetAnimDuration(true);
            lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
            if (lineAnimator.isRunning()) {
                lineAnimator.pause();
                lineAnimator.cancel();
            }

            if (listener != null) {
                listener.onLineAnimationRepeat();
            }

        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            MediaUtils.logDebug(TAG, "onAnimationEnd = " + animation.getDuration());
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    }

    public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<RangeSeekBarView> viewWeakReference;

        public AnimUpdateListener(RangeSeekBarView view) {
            viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Writes the animated fraction into normalizedLineValue; postInvalidate allows this
            // from any thread.
            if (viewWeakReference != null) {
                // smooth and update invalidation here.
                RangeSeekBarView view = viewWeakReference.get();
                float cur = (Float) animation.getAnimatedValue();
                if (view != null) {
                    normalizedLineValue = cur;
                    view.postInvalidate();
                }
            }
        }
    }

    /**
     * A callback listener which gets notified when the thumbs or the line change.
     */
    public interface OnRangeSeekBarChangeListener {

        /**
         * Reports the current line, min and max values.
         *
         * @param bubblePos         line value
         * @param valueFixedToFrame min value
         * @param maxFixedToFrame   max value
         * @param action            pressed thumb
         * @param isMin             true on touch up
         * @param isMax             true on touch up
         */
        void onRangeUpdate(long bubblePos, long valueFixedToFrame, long maxFixedToFrame, Thumb action,
                           boolean isMin, boolean isMax);

        /**
         * Dragging callback.
         *
         * @param bar               RangeSeekBarView.
         * @param minValue          minValue value
         * @param maxValue          max value
         * @param action            which action, 2 while dragging
         * @param overflowedOutside a thumb was dragged past its limit
         * @param fullRange         both thumbs reached the full range
         * @param pressedThumb      pressed thumb
         */
        void onRangeDragging(RangeSeekBarView bar, long minValue, long maxValue,
                             int action, boolean overflowedOutside, boolean fullRange, Thumb pressedThumb);


        /**
         * this is called when touch down/move.
         *
         * @param bar          RangeSeekBarView view.
         * @param currentThumb current thumb.
         */
        void onStartTracking(RangeSeekBarView bar, Thumb currentThumb);


        /**
         * this is called when touch up(drop down).
         *
         * @param bar          RangeSeekBarView view.
         * @param currentThumb current thumb.
         */
        void onStopTracking(RangeSeekBarView bar, Thumb currentThumb);

        /**
         * The value is cast to int before it is passed back through onScrollPosition when the
         * right thumb is released.
         */
        long getCursorPosition();

        //滑动跳转播放
        void onScrollPosition(RangeSeekBarView bar, int currentPlayTime);

        /**
         * Called when the right thumb is released while playback does not follow the drag.
         */
        void onSeekToRangeStart(RangeSeekBarView bar);

        /**
         * Called after a size change with the width available between the thumbs.
         */
        void onThumbRangeMeasured(float maxThumbWidth);

        /**
         * Called each time the line animation repeats.
         */
        void onLineAnimationRepeat();
    }

    /**
     * Registers given listener callback to notify about range changes.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        // Passing null turns off all callbacks, since every call site checks for null.
        this.listener = listener;
    }

    /**
     * Moves the pressed thumb or the line to the touch position.
     * deal when touch down/move.
     */
    public final void trackTouchEvent(MotionEvent event) {

        // Events with more than one pointer are ignored here as well.
        if (event.getPointerCount() > 1) {
            return;
        }

        // findPointerIndex gives -1 when the tracked pointer is not in this event; getX then
        // throws and the event is dropped.
        final int pointerIndex = event.findPointerIndex(activePointerId);

        final float x;
        try {
            x = event.getX(pointerIndex);
        } catch (Exception e) {
            return;
        }

        /*
         * drag left thumb and deal information update.
         */
        if (Thumb.MIN.equals(pressedThumb)) {
            // For the left thumb, screenXToThumbValue keeps the minimum-span gap to the right
            // thumb.
            normalizedMinValue = screenXToThumbValue(x, 0);

            // Clamping keeps min no greater than max and inside [0, 1].
            normalizedMinValue = Math.max(0, Math.min(1, Math.min(normalizedMinValue, normalizedMaxValue)));
            // 更新线的位置
            if (allowLineOutside) {
                // When the line may sit outside, it follows the left thumb's inner edge but stays
                // within the whole timeline.
                normalizedLineValue = (normalizedToPixel(normalizedMinValue) + thumbPadding) / (getWidth() * 1.0f);
                clampLineOutside();
                invalidate();
            } else {
                // Otherwise the line snaps to the left edge of the selection.
                snapLineToThumb();
            }

            MediaUtils.logDebug("===ming====", "===ming==== trackTouchEvent min normalizedMinValue=" + normalizedMinValue + " ,normalizedLineValue=" + normalizedLineValue);
            /*
             * dragging maximum range.
             */
        } else if (Thumb.MAX.equals(pressedThumb)) {
            // For the right thumb, screenXToThumbValue keeps the minimum-span gap to the left
            // thumb.
            normalizedMaxValue = screenXToThumbValue(x, 1);
            normalizedMaxValue = Math.max(0, Math.min(1, Math.max(normalizedMaxValue, normalizedMinValue)));

            if (allowLineOutside) {
                // When the line may sit outside, it follows the finger and is clamped to the whole
                // timeline.
                setNormalizedLineValue(screenXToLineValue(x));
            } else {
                snapLineToThumb();
            }

        } else if (Thumb.LINE.equals(pressedThumb)) {
            // A dragged line uses bounds from the whole timeline or from the selection, matching
            // allowLineOutside.
            if (allowLineOutside) {
                setNormalizedLineValue(resetNormalLineValueForOutSide(x));
            } else {
                setNormalizedLineValue(screenXToLineValue(x));
            }

            MediaUtils.logDebug("===ming====", "===ming==== trackTouchEvent LINE normalizedMinValue=" + normalizedMinValue + " ,normalizedLineValue=" + normalizedLineValue);
        }
    }

    /**
     * For example, min 0 and max 1 on a 1080 px view with thumbPadding 33 and lineWidth 12 clamp
     * the line to 33/1080 through 1035/1080.
     */
    public final void clampLineInRange() {
        double minValue = (normalizedToPixel(normalizedMinValue) + thumbPadding) / (getWidth() * 1.0f);
        double maxValue = (normalizedToPixel(normalizedMaxValue) - thumbPadding - lineWidth) / (getWidth() * 1.0f);
        normalizedLineValue = Math.max(minValue, Math.min(normalizedLineValue, maxValue));
    }

    /**
     * Uses the same inset arithmetic as clampLineInRange but with the thumbs treated as being at 0
     * and 1.
     */
    public final void clampLineOutside() {
        double minValue = (normalizedToPixel(0) + thumbPadding) / (getWidth() * 1.0f);
        double maxValue = (normalizedToPixel(1) - thumbPadding - lineWidth) / (getWidth() * 1.0f);
        MediaUtils.logDebug("===ming====", "===ming==== resetNormalLineValueForOutSide minLineValue=" + minValue + " ,maxLineValue" + maxValue + " ,normalizedLineValue=" + normalizedLineValue);
        normalizedLineValue = Math.max(minValue, Math.min(normalizedLineValue, maxValue));
    }

    /**
     * Prepares values, duration and repeat count only when the animator is not running; it calls
     * no start.
     */
    public void resumeAnimation(boolean isLeft) {
        if (lineAnimator != null && !lineAnimator.isRunning()) {
            MediaUtils.logDebug(TAG, "resumeAnim...");
            resetAnimValues(isLeft);
            resetAnimDuration(isLeft);
            lineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    /**
     * convert screenCord to the normalized value(double). [0-1]
     *
     * @param screenCord screen co-ordinate point x
     * @return the normalized value
     */
    public final double screenXToLineValue(float screenCord) {
        // A view that has not been laid out yet returns 0.
        int width = getWidth();
        if (width <= 0) {
            return 0;
        }

        // the MIN pixel position.
        float normalizedMinPosition = normalizedToPixel(normalizedMinValue);
        // the MAX pixel position.
        float normalizedMaxPosition = normalizedToPixel(normalizedMaxValue);

        // 直接操作线
        if (Math.abs(screenCord - normalizedToPixel(normalizedLineValue) - lineWidth) <= lineHalfWidth * 0.5) {
            // A touch within a quarter line width of the line's right edge leaves the line where
            // it is.
            return normalizedLineValue;
        }
        // The line may not pass the right thumb's inner edge minus its own width.
        double safeMaxPosition = normalizedMaxPosition - thumbPadding - lineWidth;
        double position = screenCord;
        if (position > normalizedMinPosition) {
            position = normalizedMinPosition + (position - normalizedMinPosition);
        } else if (position <= normalizedMinPosition) {
            position = normalizedMinPosition - (normalizedMinPosition - position);
        }
        position = position > safeMaxPosition ? safeMaxPosition : position;
        // Touches left of two-thirds of thumbPadding, for example 22 px when thumbPadding is 33,
        // snap to 0.
        position = position < thumbPadding * 2 / 3 ? 0 : position;//设置左侧最小位置
        double currentPos = position - 0;
        double bigWidth = width - 0;
        MediaUtils.logDebug(TAG, "calculate line value : screenCord = " + screenCord + "   current_width = " + position + "   maxValue = " + normalizedToPixel(normalizedMaxValue));
        // For example, a touch at 540 on a 1080 px view gives 0.5, and a touch at 1070 with max 1
        // clamps to 1035 / 1080, about 0.958.
        return Math.min(1d, Math.max(0d, currentPos / bigWidth));
    }

    /**
     * Works like screenXToLineValue but uses the whole timeline as bounds and has no check for a
     * touch on the line itself.
     */
    private double resetNormalLineValueForOutSide(float screenCord) {
        float normalizedWidth = getWidth();
        if (normalizedWidth <= 0) {
            return 0;
        }

        // the MIN pixel position.
        float normalizedMinPosition = normalizedToPixel(0);
        // the MAX pixel position.
        float normalizedMaxPosition = normalizedToPixel(1);

        double safeMaxPosition = normalizedMaxPosition - thumbPadding - lineWidth;
        double position = screenCord;
        if (position > normalizedMinPosition) {
            position = normalizedMinPosition + (position - normalizedMinPosition);
        } else if (position <= normalizedMinPosition) {
            position = normalizedMinPosition - (normalizedMinPosition - position);
        }
        position = position > safeMaxPosition ? safeMaxPosition : position;
        position = position < thumbPadding * 2 / 3 ? 0 : position;//设置左侧最小位置
        double currentPos = position - 0;
        double bigWidth = normalizedWidth - 0;
        MediaUtils.logDebug(TAG, "calculate line value : screenCord = " + screenCord + "   current_width = " + position + "   maxValue = " + normalizedToPixel(1));
        return Math.min(1d, Math.max(0d, currentPos / bigWidth));
    }

    /**
     * Index 0 moves the left thumb and any other value the right one. Each way returns the new
     * fraction, stores the matching selected fraction, and sets overflowed when the finger goes
     * more than 20 px past the limit.
     */
    public final double screenXToThumbValue(float screenCord, int indexInPressedRange) {
        float normalizedWidth = getWidth();
        if (normalizedWidth <= 0) {
            return 0;
        }

        // Starts each call with no overflow so the flag reflects only this touch.
        overflowed = false;
        // the MIN pixel position.
        float normalizedMinPosition = normalizedToPixel(normalizedMinValue);
        // the MAX pixel position.
        float normalizedMaxPosition = normalizedToPixel(normalizedMaxValue);
        // The minimum span in pixels is minShootTime's share of the inner timeline; for example
        // 3000 of 30000 on a 1002 px timeline is about 100.2 px.
        double position = screenCord;

        // 最短拍摄时长在中间可用时间轴（除去range范围的可用的那部分的轴）上对应的宽度
        double minNeedShootedTimelineWidth = ((double) minShootTime / (absoluteMax - absoluteMin))
                * (normalizedWidth - thumbPadding * 2 - lineWidth);
        // indexInPressedRange = 0 for left thumb
        if (indexInPressedRange == 0) {
            // A touch within a quarter thumb width of the left thumb's inner edge keeps the
            // current value.
            if (Math.abs(screenCord - normalizedToPixel(normalizedMinValue) - thumbPadding) <= thumbHalfWidth * 0.5) {
                return normalizedMinValue;
            } else {
                // the distance between the right thumb and the right edge.
                double boundRight = normalizedWidth - normalizedMaxPosition >= 0 ? getWidth() - normalizedMaxPosition : 0;

                // The left limit is the inner timeline minus the right thumb's gap to the edge,
                // the minimum span and the line; for example with max 1: 1014 - (0 + 100.2 + 12) =
                // 901.8.
                double safeMaxPosition = getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() - (boundRight + minNeedShootedTimelineWidth + lineWidth);
                if (position > normalizedMinPosition) {
                    position = normalizedMinPosition + (position - normalizedMinPosition);
                } else if (position <= normalizedMinPosition) {
                    position = normalizedMinPosition - (normalizedMinPosition - position);
                }
                // Past the limit the thumb stays at the limit; for example a touch at 950 is 48.2
                // px beyond it, which sets overflowed.
                if (position > safeMaxPosition) {
                    double goneFurther = position - safeMaxPosition;
                    MediaUtils.logDebug(TAG, "Right Going Further by: " + goneFurther);
                    if (goneFurther > 20) {
                        overflowed = true;
                    }
                } else {
                    // Within the limit the thumb follows the touch position.
                    safeMaxPosition = position;
                }

                double currentPos = safeMaxPosition - 0;
                double bigWidth = 1.0f * normalizedWidth - 0;

                // The selected minimum uses the same fraction as the returned value.
                normalizedSelectedMin = Math.min(1d, Math.max(0d, currentPos / bigWidth));
                double v = Math.min(1d, Math.max(0d, currentPos / (normalizedWidth - 0)));
                return v;
            }
        } else {
            // A touch within a quarter thumb width of the right thumb's pixel keeps the current
            // value.
            if (isNearThumb(screenCord, normalizedMaxValue, 0.5)) {
                return normalizedMaxValue;
            }
            // The largest allowed distance of the right thumb from the right edge, measured from
            // the left thumb plus the minimum span and the line; for example with min at 0: 1014 -
            // (0 + 100.2 + 12) = 901.8.
            double safeMinPosition = getVideoThumbsLengthExcludingTheTwoSideWhiteThumb() - (normalizedMinPosition + minNeedShootedTimelineWidth + lineWidth);
            if (position > normalizedMaxPosition) {
                position = normalizedMaxPosition + (position - normalizedMaxPosition);
            } else if (position <= normalizedMaxPosition) {
                position = normalizedMaxPosition - (normalizedMaxPosition - position);
            }
            // The touch's distance from the right edge is compared against that limit.
            double rightScreenCord = normalizedWidth - position;
            if (rightScreenCord > safeMinPosition) {
                position = normalizedWidth - safeMinPosition;

                double goneFurther = rightScreenCord - safeMinPosition;
                MediaUtils.logDebug(TAG, "Left Going Further by: " + goneFurther);
                if (goneFurther > 20) {
                    overflowed = true;
                }
            } else {
                safeMinPosition = rightScreenCord;
            }

            // A distance under two-thirds of thumbPadding snaps the thumb to the right edge; for
            // example a touch at 1070 on 1080 px is 10 px from the edge and gives 1.
            position = safeMinPosition < thumbPadding * 2 / 3 ?
                    normalizedWidth : position;
            safeMinPosition = safeMinPosition < thumbPadding * 2 / 3 ?
                    0 : safeMinPosition;//设置右侧最小距离

            double currentPos = safeMinPosition - 0;
            double bigWidth = 1.0f * normalizedWidth - 0;

            // For example, a touch at 600 on a 1080 px view is 480 px from the edge, so the
            // selected maximum is 1 - 480/1080, about 0.556, equal to the returned 600/1080.
            normalizedSelectedMax = Math.min(1d, Math.max(0d, (1 - (currentPos / bigWidth))));

            return Math.min(1d, Math.max(0d, ((position - 0) / (normalizedWidth - 0))));

        }

    }

    /**
     * Sets only the thumb position; normalizedSelectedMin, which getSelectedMinValue reads, is
     * left unchanged.
     */
    public void setSelectedMinValue(long value) {
        // if the absoluteMax value equals the absoluteMin value.
        if (0 == (absoluteMax - absoluteMin)) {
            setNormalizedMinValue(0);
        } else {
            setNormalizedMinValue(timeToNormalized(value));
        }
    }

    /**
     * The new max is raised to at least the current min, so when both move left, set the min
     * first; for example min 0.6 and max 0.8 with max set to 0.3 first gives 0.6.
     */
    public void setNormalizedMaxValue(double value) {
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    /**
     * The new min is lowered to at most the current max, so when both move right, set the max
     * first; for example min 0.2 and max 0.4 with min set to 0.6 first gives 0.4.
     */
    public void setNormalizedMinValue(double value) {
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }

    /**
     * The result is not clamped; for example 7500 in a range of 0 to 30000 gives 0.25, and times
     * outside the range give values outside [0, 1] that the setters then clamp.
     */
    public final double timeToNormalized(long time) {
        if (0 == absoluteMax - absoluteMin) {
            return 0;
        }
        return ((double) time - absoluteMin) / (absoluteMax - absoluteMin);
    }

    /**
     * The value is clamped at once with the current allowLineOutside rule.
     */
    public void setNormalizedLineValue(double value) {
        normalizedLineValue = value;
        if (allowLineOutside) {
            clampLineOutside();
        } else {
            clampLineInRange();
        }
        invalidate();
    }

    public void setAllowLineOutSide(boolean allowLineOutside) {
        this.allowLineOutside = allowLineOutside;
    }

    /**
     * With false, releases no longer reset the line animation, and only a right-thumb release asks
     * for a seek.
     */
    public void setPlayStateWhenDrag(boolean playStateWhenDrag) {
        this.playStateWhenDrag = playStateWhenDrag;
    }

    /**
     * Also controls whether the thumbs can be picked by touch.
     */
    public void setNeedDrawThumb(boolean needDrawThumb) {
        this.needDrawThumb = needDrawThumb;
    }

    public void setNotifyWhileDragging(boolean viewDragging) {
        this.notifyWhileDragging = viewDragging;
    }

    /**
     * Takes effect on the next thumb drag through screenXToThumbValue.
     */
    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNeedBackgroundColor(boolean needBackgroundColor) {
        this.needBackgroundColor = needBackgroundColor;
    }

    public void setNeedForegroundColor(boolean needForegroundColor) {
        this.needForegroundColor = needForegroundColor;
    }

    /**
     * A zero-length absolute range puts the right thumb at 1.
     */
    public void setSelectedMaxValue(long value) {
        // if the absoluteMax value equals the absoluteMin value.
        if (0 == (absoluteMax - absoluteMin)) {
            setNormalizedMaxValue(1);
        } else {
            setNormalizedMaxValue(timeToNormalized(value));
        }
    }
}
