/*
 * Custom view that draws a pause timeline and lets the user drag the point where recording will
 * pause. setPauseParameters turns SSZSetPauseParams into fractions of maxDurationMillis for the
 * recorded part, the minimum pick (stepMillis) and the current pick. It then installs a
 * TimelineDelegate: MusicTimelineDelegate when music is used, TickTimelineDelegate otherwise. The
 * delegate supplies padding, wave and progress drawing, and x positions. A touch near the current
 * pick starts a drag, and updateSelection turns the touch fraction back into milliseconds, reports
 * it and redraws. onDraw blends the wave with the recorded and remaining regions in one offscreen
 * layer, then draws the tips, marker, line and rounded time label.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces;

public class SSZPauseTimelineView extends View {
    /**
     * Has no methods. updateSelection casts the registered listener to TimeChangeListener to reach
     * its panelView.
     */
    public interface OnSelectTimeChangeListener {

    }
    public Paint recordedPaint;
    public Paint clipPaint;
    public Paint smallTextPaint;
    public Paint selectedPaint;
    public Paint timeTextPaint;
    public Paint linePaint;
    public int gradientStartColor;
    public int gradientEndColor;
    public LinearGradient progressGradient;

    public float smallTextBaseline;
    public int timeTextHeight;
    public float timeTextDescent;

    /**
     * Every fraction is divided by this value. A pick at or above it means no pause and is
     * reported as -1.
     */
    public long maxDurationMillis;
    public long minDurationMillis;
    public long selectedTimeMillis;
    //视图上最短时间
    public long stepMillis = 100;
    /**
     * stepMillis / maxDurationMillis, clamped to [0, 1]. Drags below it snap back to it.
     */
    public float minFraction;
    /**
     * Recorded time as a fraction of the maximum. It sets the right edge of the recorded
     * rectangle.
     */
    public float recordedFraction;
    /**
     * Marker position in [0, 1]. It stays in step with selectedTimeMillis except when the pick
     * snaps to stepMillis.
     */
    public float selectedFraction;
    /**
     * X position at ACTION_DOWN. Move direction is measured against it, not against the previous
     * move.
     */
    public float touchStartX;
    public boolean dragging;
    public double maxSeconds;
    /**
     * maxSeconds times 1000. The end tip is hidden once the rounded pick reaches it.
     */
    public long maxDisplayMillis;

    /**
     * Makes the "too short" toast appear at most once per drag; it is reset on ACTION_UP or
     * ACTION_CANCEL.
     */
    public boolean toastShown;
    public OnSelectTimeChangeListener selectTimeChangeListener;

    public String startTipText;
    public String endTipText;
    public String timeFormat;

    public int defaultWidth;
    public int barHeight;
    public Paint barPaint;
    public PorterDuffXfermode srcInMode;
    public float bottomInset;
    public float circleRadius;
    public float defaultBottomInset;
    public float textGap;

    /**
     * Null until setPauseParameters runs. Until then, padding is zero, the marker sits at x 0 and
     * no wave is drawn.
     */
    public TimelineDelegate timelineRenderer;

    public SSZPauseTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        // Reused by onDraw for the second wave pass, so that pass only recolors pixels the first
        // pass already drew.
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        Resources resources = getResources();
        //已录制部分画笔初始化
        recordedPaint = new Paint();
        recordedPaint.setColor(resources.getColor(R.color.media_sdk_42ffffff));
        recordedPaint.setAntiAlias(true);
        recordedPaint.setStyle(Paint.Style.FILL);
        // SRC_IN limits the recorded rectangle to pixels already in the layer, which tints the
        // wave drawn just before it.
        recordedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        // Passed to the delegate's drawProgress, so its drawing is masked by the wave in the same
        // way.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 选中部分进度条画笔初始化
        selectedPaint = new Paint();
        selectedPaint.setColor(resources.getColor(R.color.main_color));
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        gradientStartColor = resources.getColor(R.color.main_color);
        gradientEndColor = resources.getColor(R.color.orange_b100);

        //下方提示初始化
        smallTextPaint = new Paint();
        smallTextPaint.setTextSize(dpToPx(12));
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setColor(resources.getColor(R.color.media_sdk_8affffff));
        smallTextPaint.setTextAlign(Paint.Align.CENTER);

        applyTypeface(smallTextPaint, 0);
        // Only the descent is kept; onDraw subtracts it so the tips sit above their baseline area.
        smallTextBaseline = smallTextPaint.getFontMetrics().descent;

        // 时间文字画笔初始化
        timeTextPaint = new Paint();
        timeTextPaint.setTextSize(dpToPx(16));
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setColor(resources.getColor(R.color.main_color));
        timeTextPaint.setTextAlign(Paint.Align.CENTER);

        applyTypeface(timeTextPaint, 3);
        Paint.FontMetrics fontMetrics = timeTextPaint.getFontMetrics();
        timeTextDescent = fontMetrics.descent;
        // Full line height of the time label. onMeasure adds it to barHeight so the label above
        // the bar fits.
        timeTextHeight = (int) (fontMetrics.descent - fontMetrics.ascent);

        // Sizes are in dp, converted to pixels once here. The width is the preferred width when
        // the parent does not force one.
        defaultWidth = (int) dpToPx(359);
        barHeight = (int) dpToPx(63);

        bottomInset = dpToPx(2);
        circleRadius = dpToPx(3);
        defaultBottomInset = dpToPx(15);
        textGap = dpToPx(2);

        startTipText = AppKitTools.getString(R.string.media_sdk_tip_pause_start);
        endTipText = AppKitTools.getString(R.string.media_sdk_tip_pause_end);
        timeFormat = AppKitTools.getString(R.string.media_sdk_tip_pause_time);

        // Empty strings are replaced by fallbacks. endTipText and timeFormat are both used as
        // String.format patterns with one double argument.
        if (TextUtils.isEmpty(startTipText)) {
            startTipText = "0s";
        }
        if (TextUtils.isEmpty(endTipText)) {
            endTipText = "%.1fs";
        }
        if (TextUtils.isEmpty(timeFormat)) {
            timeFormat = "%.1fs";
        }

        // Being clickable makes View.onTouchEvent consume ACTION_DOWN, so the move and up events
        // of a drag keep arriving.
        setClickable(true);
    }

    /**
     * Both paddings come from the delegate and are zero without one.
     */
    private float getHorizontalPaddingLeft() {
        return timelineRenderer == null ? 0f : timelineRenderer.getLeftPadding();
    }

    private float getHorizontalPaddingRight() {
        return timelineRenderer == null ? 0f : timelineRenderer.getRightPadding();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 拖动时不让父布局拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        final float left = getHorizontalPaddingLeft();
        final float right = getHorizontalPaddingRight();
        float innerWidth = width - left - right;
        // Vertical centre of the bar, for example height 100 and barHeight 63 give 68.5.
        final float waveAreaTop = height - barHeight * 1.0f / 2;
        final float baseLine = 0.0f;
        final float selectedCircleX = timelineRenderer != null ? timelineRenderer.getXForPosition(innerWidth, selectedFraction) : 0f;
        final float waveCenterY = waveAreaTop;

        // An offscreen layer makes the SRC_IN paints below combine only with this view's own
        // drawing, not with what lies behind it.
        int sc = canvas.saveLayer(
                0f,
                0f,
                width,
                height,
                null,
                Canvas.ALL_SAVE_FLAG
        );

        if (timelineRenderer != null) {
            barPaint.setXfermode(null);
            // First pass draws the whole wave with normal blending, which gives the shape the
            // later passes are masked to.
            timelineRenderer.drawWave(canvas, true, width, height, waveCenterY, barPaint);
        }

        // For example, left padding 20, innerWidth 360 and recordedFraction 0.25 put the recorded
        // edge at 110.
        float recordedRight = left + innerWidth * recordedFraction;
        canvas.drawRect(left, baseLine, recordedRight, height, recordedPaint);
        final float progressStart = timelineRenderer != null ?
                timelineRenderer.drawProgress(canvas, innerWidth, recordedRight, width, height, clipPaint)
                : recordedRight;
        // Limits the second wave pass to the area from where the progress ends to the right
        // padding.
        canvas.clipRect(progressStart, 0f, width - right, height);

        if (timelineRenderer != null) {
            barPaint.setXfermode(srcInMode);
            timelineRenderer.drawWave(canvas, false, width, height, waveCenterY, barPaint);
        }
        // Restoring drops the clip and merges the layer, so the text, marker and line below are
        // drawn unclipped.
        canvas.restoreToCount(sc);

        // Tips are lifted above the bar by the delegate's extent, or by the default inset of 15 dp
        // without a delegate.
        float extraLift = timelineRenderer != null ? timelineRenderer.getTotalExtent() : defaultBottomInset;
        float barCenterY = height - barHeight / 2f;
        float textBaseline = barCenterY - extraLift - smallTextBaseline;

        // The pick is rounded the same way as the label, so the tip checks compare the value the
        // user actually sees.
        double seconds = toRoundedSeconds(selectedTimeMillis);
        long currentSelectedTimeMillis = (long)(seconds * 1000);
        String selectedText = String.format(timeFormat, seconds);
        if (selectedFraction > 0 && currentSelectedTimeMillis > 0) {
            // Centre-aligned text drawn at half its width, so its left edge touches x 0. It
            // appears only once the pick is above zero.
            canvas.drawText(startTipText, smallTextPaint.measureText(startTipText) / 2, textBaseline, smallTextPaint);
        }

        // 定时暂停结束文字
        if (selectedFraction < 1f && currentSelectedTimeMillis < maxDisplayMillis) {
            // Shows the rounded maximum, right-aligned to the view edge, and only while the pick
            // is below that maximum.
            String tipText = String.format(endTipText, maxSeconds);
            float drawWidth = smallTextPaint.measureText(tipText);
            canvas.drawText(tipText, width - drawWidth / 2, textBaseline, smallTextPaint);
        }

        // The marker dot sits at the top edge of the bar, with its top touching the bar's top.
        float circleY = height - barHeight + circleRadius;
        canvas.drawCircle(selectedCircleX, circleY, circleRadius, selectedPaint);

        float lineStartY = height - barHeight + circleRadius * 2;
        float lineEndY = height - bottomInset;
        
        // Built on first draw and reused afterwards, so its endpoints come from the size at that
        // first draw.
        if (progressGradient == null) {
            progressGradient = new LinearGradient(
                width / 2f, lineStartY, width / 2f, lineEndY,
                gradientStartColor, gradientEndColor,
                Shader.TileMode.CLAMP
            );
            linePaint.setShader(progressGradient);
        }
        
        canvas.drawLine(selectedCircleX, lineStartY, selectedCircleX, lineEndY, linePaint);

        float textY = height - barHeight - textGap - timeTextDescent;
        
        // 调整文字X坐标，防止贴边
        float textWidth = timeTextPaint.measureText(selectedText);
        // Keeps the label inside the view. For example, width 400, text width 60 and marker x 10
        // give max(30, min(10, 370)) = 30.
        float clampedTextX = Math.max(textWidth / 2, Math.min(selectedCircleX, width - (textWidth / 2)));
        
        canvas.drawText(selectedText, clampedTextX, textY, timeTextPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = defaultWidth;
        // Bar plus the time label above it.
        int desiredHeight = barHeight + timeTextHeight;
        int measuredWidth = measureDimension(desiredWidth, widthMeasureSpec);
        int measuredHeight = measureDimension(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        if (timelineRenderer != null) {
            // The delegate is told the new size on every measure pass and sets the line stroke
            // width from it.
            timelineRenderer.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
            timelineRenderer.applyStrokeWidth(linePaint);
        }
    }

    /**
     * Standard spec handling: EXACTLY takes the spec size, AT_MOST takes the smaller of spec and
     * desired (300 against 359 gives 300), UNSPECIFIED takes desired.
     */
    public final int measureDimension(int desired, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, desired);
        } else {
            result = desired;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Multi-touch gestures skip the drag logic entirely.
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float startFraction = getTouchFraction(event);
                touchStartX = event.getX();
                float selectedTouchMinDis = 0.1f;
                // A drag starts only near the marker. With the pick at 0.5, a touch at 0.55 starts
                // a drag and one at 0.65 is ignored.
                if (Math.abs(startFraction - selectedFraction) < selectedTouchMinDis) {
                    dragging = true;
                    if (timelineRenderer != null) {
                        timelineRenderer.onTouchEvent(event, startFraction, selectedTimeMillis);
                    }
                    // On down, direction is taken relative to the marker. Moves use the down
                    // position instead.
                    boolean directionLeft = startFraction < selectedFraction;
                    updateSelection(startFraction, directionLeft);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float curX = event.getX();
                    boolean directionLeft = curX - touchStartX < 0;
                    float fraction = getTouchFraction(event);
                    updateSelection(fraction, directionLeft);
                    if (timelineRenderer != null) {
                        timelineRenderer.onTouchEvent(event, selectedFraction, selectedTimeMillis);
                    }
                }
                break;
            // Ending a drag resets toastShown, so the next drag can warn again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (timelineRenderer != null) {
                        timelineRenderer.onTouchEvent(event, selectedFraction, selectedTimeMillis);
                    }
                    dragging = false;
                    toastShown = false;
                }
                break;
            default:
                break;
        }
        // Returns super's result, which is true because the view is clickable.
        return super.onTouchEvent(event);
    }

    public final float getTouchFraction(MotionEvent event) {
        // Uses the last pointer in the event. Multi-pointer events never reach here through
        // onTouchEvent.
        int pointerId = event.getPointerId(event.getPointerCount() - 1);
        int pointerIndex = event.findPointerIndex(pointerId);
        float touchX = event.getX(pointerIndex);
        float availableWidth = getWidth() - (getHorizontalPaddingLeft() + getHorizontalPaddingRight());
        float offsetX = touchX - getHorizontalPaddingLeft();
        // For example, width 400, paddings of 20 each and touch x 200 give 180 / 360 = 0.5.
        // Touches outside the padded area clamp to 0 or 1.
        return Math.min(Math.max(0f, offsetX / availableWidth), 1f);
    }

    public final void updateSelection(float fraction, boolean directionLeft) {
        // Fractions below minFraction snap to the minimum pick, stepMillis, instead of to the
        // touch point.
        boolean isSelected = fraction >= minFraction;
        // 选中状态就用传入的值，非选中就默认值
        if (!isSelected) {
            selectedFraction = minFraction;
            selectedTimeMillis = stepMillis;
            // The warning shows only when nothing has been recorded yet and the finger is moving
            // left into the blocked area.
            if (recordedFraction == 0f) {
                if (!toastShown && directionLeft) {
                    ToastUtils.showToast(getContext(), AppKitTools.getString(R.string.media_sdk_toast_pause), 0, false);
                    toastShown = true;
                }
            }
        } else {
            selectedFraction = fraction;
            // For example, maxDurationMillis 15000 and fraction 0.5 give 7500.
            selectedTimeMillis = (long) (maxDurationMillis * fraction);
        }

        if (selectTimeChangeListener != null) {
            // A pick at or past the maximum is reported as -1, the same no-pause value
            // getCurrentSelectedTimeMillis returns.
            long callbackTime = selectedTimeMillis >= maxDurationMillis ? -1 : selectedTimeMillis;
            ((TimeChangeListener)selectTimeChangeListener).panelView.updateTimeLabel(callbackTime);
        }
        // postInvalidate queues a redraw so the marker and label reflect the new pick.
        postInvalidate();
    }

    public void setOnSelectTimeChangeListener(OnSelectTimeChangeListener listener) {
        selectTimeChangeListener = listener;
    }


    public final float dpToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds all timeline state and creates a new delegate on each call.
     */
    public void setPauseParameters(SSZSetPauseParams params) {
        long recordedMillis = params.getRecordedDurationMillis();

        long currentSelectedTimeMillis = params.getCurrentSelectedTimeMillis();
        minDurationMillis = params.getMinDurationMillis();
        maxDurationMillis = params.getMaxDurationMillis();

        // The minimum pick starts 100 ms after what has been recorded.
        long tempStepMillis = recordedMillis + 100;
        // Worked case: recorded 2950 and minimum 3000 give a candidate of 3050, which is off the
        // 100 ms grid at or past the minimum plus 50, so it aligns down to 3000. Recorded 2920
        // gives 3020, which stays.
        boolean alignOnStepZero = recordedMillis < minDurationMillis 
                && (isRoundUpWindow(tempStepMillis, minDurationMillis) || isOffGridSelection(tempStepMillis, minDurationMillis));
        // Worked case: recorded 3020 and minimum 3000 give a candidate of 3120, which aligns down
        // to 3100.
        boolean alignOnStepNonZero = recordedMillis > minDurationMillis 
                && recordedMillis < minDurationMillis + 50 
                && !isRoundUpWindow(recordedMillis, minDurationMillis)
                && isOffGridSelection(tempStepMillis, minDurationMillis);
        if (alignOnStepZero || alignOnStepNonZero) {
            long nearestTimes = tempStepMillis / 100;
            tempStepMillis = nearestTimes * 100;
        }

        // The minimum pick never exceeds the maximum duration.
        stepMillis = Math.min(tempStepMillis, maxDurationMillis);
        // A missing pick (-1), a timer hit, or a cached pick below the new minimum all reset the
        // pick to the full maximum.
        if (currentSelectedTimeMillis < 0 || params.isHitTimerPause() || currentSelectedTimeMillis < stepMillis) {
            currentSelectedTimeMillis = maxDurationMillis;
        }
        
        // Both fractions are clamped to [0, 1], so recorded or step values past the maximum pin to
        // the right end.
        recordedFraction = Math.max(0f, Math.min(recordedMillis * 1.0f / maxDurationMillis ,1f));
        minFraction = Math.max(0f, Math.min(stepMillis * 1.0f / maxDurationMillis, 1f));
        // A pick at the maximum maps exactly to 1.
        selectedFraction = currentSelectedTimeMillis < maxDurationMillis ? Math.max(0f, Math.min(currentSelectedTimeMillis * 1.0f / maxDurationMillis, 1f)) : 1f;
        selectedTimeMillis = Math.min(currentSelectedTimeMillis, maxDurationMillis);
        // Uses the same rounding as the label, so the end tip and the shown value agree.
        maxSeconds = toRoundedSeconds(maxDurationMillis);
        maxDisplayMillis = (long) (1000 * maxSeconds);
        
        Context ctx = getContext();
        // With music, the delegate gets the file, trim start, current picks and the audio
        // callback. Otherwise it gets only the context.
        if (params.useMusic()) {
            timelineRenderer = new MusicTimelineDelegate(
                    ctx,
                    this,
                    params.getHashKey(),
                    params.getMusicFilePath(),
                    maxDurationMillis,
                    params.getTrimStartTime(),
                    recordedMillis,
                    selectedTimeMillis,
                    recordedFraction,
                    selectedFraction,
                    params.getPauseAudioController()
            );
        } else {
            timelineRenderer = new TickTimelineDelegate(ctx);
        }
        // init runs right away so the new delegate is ready before the next measure and draw.
        timelineRenderer.init();
    }

    /**
     * Ignored until setPauseParameters has created a delegate.
     */
    public void setTimelineViewShouldControlPlayer(boolean shouldControl) {
        if (timelineRenderer != null) {
            timelineRenderer.setActive(shouldControl);
        }
    }

    /**
     * Returns -1 when the pick covers the whole maximum, otherwise the picked milliseconds.
     */
    public long getCurrentSelectedTimeMillis() {
        return selectedTimeMillis >= maxDurationMillis ? -1 : selectedTimeMillis;
    }

    /**
     * Rounds to tenths of a second, with the minimum duration as the reference. With a 3000 ms
     * minimum: 2990 floors to 2.9; 3000 gives 3.0; 3030 falls in the 50 ms window and rounds to
     * nearest, giving 3.0; 3250 rounds up to 3.3.
     */
    public final double toRoundedSeconds(long millis) {
        double rawSeconds = Math.ceil(millis / 100f) / 10;
        if (millis < minDurationMillis) {
            rawSeconds = Math.floor(millis / 100f) / 10;
        } else if (millis > minDurationMillis && millis < minDurationMillis + 50) {
            rawSeconds = (long) ((millis / 1000f + 0.05f) * 10f) / 10f;
        }
        return rawSeconds;
    }

    /**
     * True for a value just past the reference, within 50 ms, whose last two digits are 50 or
     * more. For example, reference 2980 and candidate 2990 give true. Reference 3000 never gives
     * true, because its window only holds 1 to 49.
     */
    public final boolean isRoundUpWindow(long candidate, long reference) {
        return candidate > reference && candidate < reference + 50 && candidate % 100 >= 50;
    }

    /**
     * True when the candidate equals the reference or is at least 50 ms past it, and is not a
     * multiple of 100. For example, (3050, 3000) gives true and (3000, 3000) gives false.
     */
    public final boolean isOffGridSelection(long candidate, long reference) {
        return (candidate == reference || candidate >= reference + 50) && candidate % 100 != 0;
    }

    public final void applyTypeface(Paint paint, int style) {
        if (paint == null) {
            return;
        }
        // Failures are logged and leave the paint's current typeface in place, so drawing still
        // works.
        try {
            paint.setTypeface(RobotoTypefaces.getTypeface(getContext(), style));
        } catch (Throwable throwable) {
            MediaUtils.logError("SSZPauseTimelineView", "fail to setup typeface", throwable);
        }
    }
}
