/*
 * Interpolates PathPoint values for an animator. The end point's type picks the segment shape, and
 * the start point supplies only x and y. The result always has type 0, because only its
 * coordinates matter.
 */
package com.dalveren.app.util;

import android.animation.TypeEvaluator;

public class PointEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PathPoint start = (PathPoint) startValue;
        PathPoint end = (PathPoint) endValue;
        float x;
        float y;
        if (end.type == 2) {
            // Cubic Bezier from the start point through the end point's two control points
            float inverse = 1.0f - fraction;
            // At fraction 0 this gives the start point, and at fraction 1 it gives end.x and
            // end.y. The curve is pulled toward the two control points in between.
            float curveX = (start.x * inverse * inverse * inverse) + (end.control1X * 3.0f * inverse * inverse * fraction) + (end.control2X * 3.0f * inverse * fraction * fraction) + (end.x * fraction * fraction * fraction);
            y = (inverse * inverse * inverse * start.y) + (3.0f * inverse * inverse * fraction * end.control1Y) + (3.0f * inverse * fraction * fraction * end.control2Y) + (end.y * fraction * fraction * fraction);
            x = curveX;
        } else if (end.type == 1) {
            float startX = start.x;
            // Linear example: start (0,0), end (10,20) at fraction 0.25 gives (2.5, 5).
            x = (end.x - startX) * fraction + startX;
            float startY = start.y;
            y = (end.y - startY) * fraction + startY;
        } else {
            // Any other type jumps at once to the end point, whatever the fraction.
            x = end.x;
            y = end.y;
        }
        return new PathPoint(0, x, y);
    }
}
