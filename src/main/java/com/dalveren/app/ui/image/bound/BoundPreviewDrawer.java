package com.dalveren.app.ui.image.bound;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the search bound box of a {@link BoundPreview}: a white outline of width x height pixels,
 * scaled and rotated about the centre set by {@link #setTransform}.
 */
public class BoundPreviewDrawer {

    public int width;
    public int height;
    public double centerX;
    public double centerY;
    public double scaleX = 1.0;
    public double scaleY = 1.0;
    public int rotation;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoundPreviewDrawer(float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
    }

    /** Places the box: its centre in the preview's pixels, its scale and its rotation in degrees. */
    public void setTransform(double centerX, double centerY, double scaleX, double scaleY, int rotation) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    /** The box before rotation, in the preview's pixels. */
    public RectF getBounds() {
        float halfWidth = (float) (width * scaleX / 2);
        float halfHeight = (float) (height * scaleY / 2);
        return new RectF((float) centerX - halfWidth, (float) centerY - halfHeight,
                (float) centerX + halfWidth, (float) centerY + halfHeight);
    }

    public void draw(Canvas canvas) {
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.save();
        canvas.rotate(rotation, (float) centerX, (float) centerY);
        canvas.drawRect(getBounds(), paint);
        canvas.restore();
    }
}
