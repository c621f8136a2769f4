/*
 * Point on an animated path, together with the kind of segment that leads to it.
 */
package com.dalveren.app.util;

public class PathPoint {
    public float control1X;
    public float control1Y;
    public float control2X;
    public float control2Y;
    // 2 = cubic curve, 1 = linear, anything else jumps straight to the point
    public int type;
    public float x;
    public float y;

    /**
     * Control points stay 0, so use this form for linear or jump points.
     */
    public PathPoint(int type, float x, float y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    /**
     * Sets type 2, so PointEvaluator uses these control points.
     */
    public PathPoint(float control1X, float control1Y, float control2X, float control2Y, float x, float y) {
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.control2X = control2X;
        this.control2Y = control2Y;
        this.x = x;
        this.y = y;
        this.type = 2;
    }
}
