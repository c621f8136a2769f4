package com.dalveren.sz.mediasdk.sticker.framwork.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * A two-finger scale and rotate detector. It reports the span vector between the first two
 * pointers, their focus point and the scale since the last step the listener accepted: the
 * previous event is replaced only when onScale returns true, so a rejected step adds up into the
 * next one.
 */
public class GestureDispatcher {

    /** Callbacks of a two-finger gesture; by default every step is accepted. */
    public abstract static class GestureListener {

        public boolean onScaleBegin(View view, GestureDispatcher detector) {
            return true;
        }

        public boolean onScale(View view, GestureDispatcher detector) {
            return true;
        }

        public void onScaleEnd(View view, GestureDispatcher detector) {
        }
    }

    public final GestureListener listener;
    public boolean inProgress;
    public float focusX;
    public float focusY;
    public final Vector2D currentSpanVector = new Vector2D();
    private final Vector2D previousSpanVector = new Vector2D();
    private MotionEvent previousEvent;
    private float scaleFactor = 1.0F;

    public GestureDispatcher(GestureListener listener) {
        this.listener = listener;
    }

    /** The ratio of the current finger distance to the one of the last accepted step. */
    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (!inProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
                previousEvent = MotionEvent.obtain(event);
                update(event);
                inProgress = listener.onScaleBegin(view, this);
            }
        } else {
            switch (action) {
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (event.getPointerCount() >= 2) {
                        update(event);
                    }
                    listener.onScaleEnd(view, this);
                    reset();
                    break;
                case MotionEvent.ACTION_MOVE:
                    update(event);
                    if (listener.onScale(view, this)) {
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void update(MotionEvent current) {
        MotionEvent previous = previousEvent;
        float px0 = previous.getX(0);
        float py0 = previous.getY(0);
        float px1 = previous.getPointerCount() > 1 ? previous.getX(1) : px0;
        float py1 = previous.getPointerCount() > 1 ? previous.getY(1) : py0;
        float cx0 = current.getX(0);
        float cy0 = current.getY(0);
        float cx1 = current.getX(1);
        float cy1 = current.getY(1);
        previousSpanVector.set(px1 - px0, py1 - py0);
        currentSpanVector.set(cx1 - cx0, cy1 - cy0);
        focusX = cx0 + (cx1 - cx0) * 0.5F;
        focusY = cy0 + (cy1 - cy0) * 0.5F;
        float previousSpan = previousSpanVector.length();
        scaleFactor = previousSpan == 0 ? 1.0F : currentSpanVector.length() / previousSpan;
    }

    private void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        inProgress = false;
        scaleFactor = 1.0F;
    }
}
