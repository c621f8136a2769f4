package com.dalveren.iv.inhousefacedetection;

import android.graphics.RectF;

/**
 * One face found in a frame: its box and the detector's confidence.
 */
public class Face {
    public final RectF bounds;
    public final float score;

    public Face(RectF bounds, float score) {
        this.bounds = bounds;
        this.score = score;
    }
}
