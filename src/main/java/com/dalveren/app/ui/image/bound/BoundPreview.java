package com.dalveren.app.ui.image.bound;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The bound box over an image search preview. The owner sizes and places the box through
 * {@link #drawer}; the user may drag it, which marks the box as {@link #adjusted} and tells the
 * callback.
 */
public class BoundPreview extends View {

    public BoundPreviewDrawer drawer;
    /** Whether the user has moved the box since it was placed. */
    public boolean adjusted;
    public BoundBoxChangedCallback callback;

    private float lastX;
    private float lastY;

    public BoundPreview(Context context) {
        this(context, null);
    }

    public BoundPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawer = new BoundPreviewDrawer(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnBoundBoxChangedCallback(BoundBoxChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer != null) {
            drawer.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawer == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch inside the box moves it.
                if (!drawer.getBounds().contains(event.getX(), event.getY())) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                drawer.setTransform(drawer.centerX + event.getX() - lastX, drawer.centerY + event.getY() - lastY,
                        drawer.scaleX, drawer.scaleY, drawer.rotation);
                lastX = event.getX();
                lastY = event.getY();
                adjusted = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (adjusted && callback != null) {
                    callback.onBoundBoxChanged(drawer.getBounds());
                }
                return true;
            default:
                return true;
        }
    }
}
