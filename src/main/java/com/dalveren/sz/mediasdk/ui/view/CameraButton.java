package com.dalveren.sz.mediasdk.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The record button of the capture page: a ring that fills with the recorded progress (with a tick
 * at each segment end and at the future pause point) around a red disc that grows while recording.
 * Touches go to the {@link ActionCallback}: a tap is a timer action of the button's camera mode, a
 * press held past the long-press timeout starts recording and its release is a hold action (2, a
 * pause, in mode 3; otherwise 0, a finish).
 * Camera states: 0 idle, 1 recording, 2 stopped, 3 finished.
 */
public class CameraButton extends View {

    public interface ActionCallback {

        void handleTimerAction(int action, int forcePause);

        void handleTimerHold(int hold, int forcePause);

        void onCameraStopped(boolean finish);
    }

    /** Drives the pause point's blink from the blink animator's alpha (0 to 255). */
    public static class BlinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public final CameraButton button;

        public BlinkUpdateListener(CameraButton button) {
            this.button = button;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            button.blinkAlpha = (Integer) animation.getAnimatedValue();
            button.invalidate();
        }
    }

    public ActionCallback actionCallback;
    public int cameraState;
    public int cameraMode;
    public boolean stopping;

    /** Disc radii in px: idle, normal (stopped) and while recording; currentSize is drawn. */
    public float idleSize;
    public float normalSize;
    public float recordSize;
    public float currentSize;

    public int currentProgress;
    public int maxProgress = 15000;
    /** The shortest recording that may finish; marked on the ring until progress reaches it. */
    public int minProgress;
    public final List<Integer> progressMarkers = new ArrayList<>();
    public int lastProgressMarker;

    /** The chosen pause point in ms, -1 for none; the adjusted one is where the button pauses. */
    public int futurePausePoint = -1;
    public int adjustedFuturePausePoint = -1;
    public int adjustedFuturePausePointType;
    public boolean hasHitFuturePausePoint;
    public int pauseMarkStart = -1;
    public int pauseMarkEnd = -1;
    public int pauseMarkIndex;

    public ValueAnimator pressAnimator;
    public ValueAnimator sizeAnimator;
    public ValueAnimator blinkAnimator;
    public boolean isBlinking;
    public boolean animating;
    public int blinkAlpha = 255;

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringRect = new RectF();
    public float ringWidth;

    public long downTime;
    public boolean holdRecording;
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (actionCallback != null && isEnabled() && !isRecording()) {
                holdRecording = true;
                actionCallback.handleTimerAction(0, 0);
            }
        }
    };

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 6 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setColor(0xFFEE4D2D);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(ringWidth);
        markPaint.setColor(Color.WHITE);
        discPaint.setColor(0xFFEE4D2D);
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public boolean isRecording() {
        return cameraState == 1;
    }

    public boolean isStopping() {
        return stopping;
    }

    public boolean isFinished() {
        return cameraState == 3;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.currentProgress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getFuturePausePoint() {
        return futurePausePoint;
    }

    public void setFuturePausePoint(int futurePausePoint) {
        this.futurePausePoint = futurePausePoint;
        this.adjustedFuturePausePoint = futurePausePoint;
        this.adjustedFuturePausePointType = futurePausePoint >= 0 ? 1 : 0;
    }

    public boolean hasFuturePausePoint() {
        return adjustedFuturePausePoint >= 0 && adjustedFuturePausePointType != 0;
    }

    public void setHasHitFuturePausePoint(boolean hit) {
        this.hasHitFuturePausePoint = hit;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = Math.min(w, h) / 2f;
        ringRect.set(w / 2f - radius + ringWidth / 2, h / 2f - radius + ringWidth / 2,
                w / 2f + radius - ringWidth / 2, h / 2f + radius - ringWidth / 2);
        recordSize = radius - ringWidth * 1.5f;
        normalSize = recordSize * 0.8f;
        idleSize = normalSize;
        if (currentSize == 0) {
            currentSize = idleSize;
        }
    }

    /** Builds the press feedback: the disc shrinks a little and comes back. */
    public void prepareAnimation() {
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        float from = currentSize;
        pressAnimator = ValueAnimator.ofFloat(from, from * 0.9f, from);
        pressAnimator.setDuration(150L);
        pressAnimator.addUpdateListener(new SizeUpdateListener());
    }

    public void startRecordAnimation() {
        animateSize(recordSize, false);
    }

    public void stopRecordAnimation() {
        stopping = true;
        animateSize(normalSize, true);
    }

    /** Animates the disc to the size of the current state: idle, recording, or shrunk when finished. */
    public void startAnimation() {
        float target = cameraState == 1 ? recordSize : cameraState == 3 ? normalSize * 0.6f
                : cameraState == 0 ? idleSize : normalSize;
        animateSize(target, false);
    }

    public final void animateSize(float target, final boolean endsStop) {
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
        }
        animating = true;
        sizeAnimator = ValueAnimator.ofFloat(currentSize, target);
        sizeAnimator.setDuration(200L);
        sizeAnimator.addUpdateListener(new SizeUpdateListener());
        sizeAnimator.addListener(new CameraButtonAnimListener(this) {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                if (endsStop) {
                    stopping = false;
                }
            }
        });
        sizeAnimator.start();
    }

    public class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            currentSize = (Float) animation.getAnimatedValue();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || actionCallback == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                holdRecording = false;
                actionCallback.handleTimerAction(-1, 0);
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (holdRecording) {
                    holdRecording = false;
                    actionCallback.handleTimerHold(cameraMode == 3 ? 2 : 0, 0);
                } else {
                    actionCallback.handleTimerAction(Math.max(cameraMode, 0), 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (holdRecording) {
                    holdRecording = false;
                    actionCallback.handleTimerHold(cameraMode == 3 ? 2 : 0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        if (maxProgress > 0) {
            canvas.drawArc(ringRect, -90, 360f * currentProgress / maxProgress, false, progressPaint);
            for (Integer marker : progressMarkers) {
                drawTick(canvas, marker, 255);
            }
            if (hasFuturePausePoint()) {
                drawTick(canvas, adjustedFuturePausePoint, isBlinking ? blinkAlpha : 255);
            }
            if (minProgress > 0 && currentProgress < minProgress) {
                drawTick(canvas, minProgress, 255);
            }
        }
        canvas.drawCircle(cx, cy, currentSize, discPaint);
    }

    public final void drawTick(Canvas canvas, int progress, int alpha) {
        float angle = -90 + 360f * Math.min(progress, maxProgress) / maxProgress;
        markPaint.setAlpha(alpha);
        canvas.drawArc(ringRect, angle - 1, 2, false, markPaint);
    }
}
