package com.dalveren.sz.mediacamera.utils;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Turns pinch gestures into a zoom factor: zoomScale is the scale of the latest pinch step (1 when
 * there is none), which the gesture layout hands to the camera session.
 */
public class ZoomController implements ScaleGestureDetector.OnScaleGestureListener {
    public final ScaleGestureDetector scaleDetector;
    public volatile float zoomScale = 1.0f;

    public ZoomController(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        zoomScale = detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        zoomScale = 1.0f;
    }
}
