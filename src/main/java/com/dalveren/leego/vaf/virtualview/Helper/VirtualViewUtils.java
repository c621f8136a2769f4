package com.dalveren.leego.vaf.virtualview.Helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** Drawing helpers shared by the virtual views. */
public final class VirtualViewUtils {

    private static final Paint sBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Path sPath = new Path();
    private static final RectF sRect = new RectF();

    private VirtualViewUtils() {
    }

    /**
     * Fills a width x height box, inset by borderWidth, in color, with the corner radii given
     * top-left, top-right, bottom-left, bottom-right. Call on the UI thread (shared paint and path).
     */
    public static void drawBackground(Canvas canvas, int color, int width, int height, int borderWidth,
                                      int topLeftRadius, int topRightRadius, int bottomLeftRadius,
                                      int bottomRightRadius) {
        if (canvas == null || width <= 0 || height <= 0) {
            return;
        }
        float inset = borderWidth / 2f;
        sRect.set(inset, inset, width - inset, height - inset);
        float[] radii = {
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        sPath.reset();
        sPath.addRoundRect(sRect, radii, Path.Direction.CW);
        sBackgroundPaint.setStyle(Paint.Style.FILL);
        sBackgroundPaint.setColor(color);
        canvas.drawPath(sPath, sBackgroundPaint);
    }
}
