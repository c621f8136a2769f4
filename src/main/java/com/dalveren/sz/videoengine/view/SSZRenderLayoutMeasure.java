package com.dalveren.sz.videoengine.view;

import android.graphics.Point;
import android.view.View;

/**
 * Measures a render view: the size the parent offers, shrunk to the frame's aspect ratio when a
 * frame size is known (0 x 0 keeps the offered size).
 */
public class SSZRenderLayoutMeasure {

    public Point measure(int widthMeasureSpec, int heightMeasureSpec, int frameWidth, int frameHeight) {
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        if (frameWidth <= 0 || frameHeight <= 0 || width <= 0 || height <= 0) {
            return new Point(width, height);
        }
        float frameAspect = frameWidth / (float) frameHeight;
        if (width / (float) height > frameAspect) {
            width = Math.round(height * frameAspect);
        } else {
            height = Math.round(width / frameAspect);
        }
        return new Point(width, height);
    }
}
