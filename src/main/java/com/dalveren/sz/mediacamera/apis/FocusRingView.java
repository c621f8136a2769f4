/*
 * Draws a white square outline of ringSize pixels that CameraGestureLayout positions at a focus
 * point. The ring shrinks in from 1.3x over 200 ms and is hidden by posting hideTask; its stroke
 * is about 1 dp.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.lang.ref.WeakReference;

public class FocusRingView extends View {
    public int ringSize = 0;
    public int strokeWidth = 2;
    /**
     * Holds the ring weakly, so a delayed hide does not keep a removed view alive, and does
     * nothing once it is gone.
     */
    public static class HideRingTask implements Runnable {
        public WeakReference<FocusRingView> ownerRef;

        public HideRingTask(FocusRingView owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            if (ownerRef == null) {
                return;
            }
            FocusRingView owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            owner.setVisibility(View.GONE);
        }
    }

    public Runnable hideTask = new HideRingTask(this);

    public Paint paint = new Paint();
    public ScaleAnimation scaleAnimation;

    public FocusRingView(Context context) {
        super(context);

        // Rounds 1 dp to pixels; for example, density 2.625 gives (int) 3.125 = 3 px.
        strokeWidth = (int) (1.f * getContext().getResources().getDisplayMetrics().density + 0.5f);
        // The pivot is the view's center, so the ring contracts toward its middle.
        scaleAnimation = new ScaleAnimation(
                1.3f, 1.0f,
                1.3f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(200);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        int left = 0;
        int top = 0;
        int right = ringSize;
        int bottom = ringSize;
        // The rectangle spans the view's own 0..ringSize box, and the stroke is centered on its
        // edges.
        canvas.drawRect(left, top, right, bottom, paint);
        canvas.restore();
        super.onDraw(canvas);
    }
}
