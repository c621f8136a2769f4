/*
 * Turns a normalized touch point on the preview into a single weighted camera2 metering rectangle
 * inside the sensor crop region. The point is first rotated into sensor orientation, then scaled
 * into crop-region pixels. A square is built around that pixel and its edges are clamped to the
 * crop bounds.
 */
package com.dalveren.sz.mediacamera.utils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;

public class MeteringRectangleUtils {

    /**
     * The cast truncates 122.5 to 122.
     */
    public static final int WEIGHT = (int) 122.5f;
    public static final MeteringRectangle[] DEFAULT_METERING_RECTS =
            new MeteringRectangle[] {new MeteringRectangle(0, 0, 0, 0, 0)};

    public static MeteringRectangle[] createMeteringRectangles(
            float xNormalized, float yNormalized, float areaSize, Rect sensorCropRegion, int rotation) {
        PointF point;
        // Half the side of the square is areaSize times half the shorter crop side; for example,
        // areaSize 0.2 on a 4000x3000 crop gives 0.2 * 0.5 * 3000 = 300 pixels.
        int halfTouchWidth = (int) (areaSize * .5f * Math.min(sensorCropRegion.width(), sensorCropRegion.height()));

        switch (rotation) {
            case 0:
                point = new PointF(xNormalized, yNormalized);
                break;

            case 90:
                // For 90 degrees, (x, y) maps to (y, 1 - x); for example, a touch at (0.25, 0.1)
                // becomes (0.1, 0.75).
                point = new PointF(yNormalized, 1f - xNormalized);
                break;

            case 180:
                point = new PointF(1f - xNormalized, 1f - yNormalized);
                break;

            case 270:
                point = new PointF(1f - yNormalized, xNormalized);
                break;
            default:
                point = null;
        }
        // Maps the rotated fraction onto the crop region's pixels, offset by the crop's left and
        // top edges.
        int targetX = (int) (sensorCropRegion.left + point.x * sensorCropRegion.width());
        int targetY = (int) (sensorCropRegion.top + point.y * sensorCropRegion.height());

        Rect expandedRect = new Rect(
                targetX - halfTouchWidth, // left
                targetY - halfTouchWidth, // top
                targetX + halfTouchWidth, // right
                targetY + halfTouchWidth // bottom
                );
        // Each edge is clamped on its own to the crop bounds, so a square near a border is cut
        // short rather than moved inward.
        expandedRect.left = ChatBaseUtils.clamp(expandedRect.left, sensorCropRegion.left, sensorCropRegion.right);
        expandedRect.top = ChatBaseUtils.clamp(expandedRect.top, sensorCropRegion.top, sensorCropRegion.bottom);
        expandedRect.right = ChatBaseUtils.clamp(expandedRect.right, sensorCropRegion.left, sensorCropRegion.right);
        expandedRect.bottom = ChatBaseUtils.clamp(expandedRect.bottom, sensorCropRegion.top, sensorCropRegion.bottom);

        return new MeteringRectangle[] {new MeteringRectangle(expandedRect, WEIGHT)};
    }
}
