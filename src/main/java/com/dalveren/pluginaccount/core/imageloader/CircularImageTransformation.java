/*
 * Clips a source bitmap to an oval that fills the requested width and height. It can also darken
 * the lower third and write a localised edit label over it. The transform first paints an opaque
 * oval as a mask. It then draws the bitmap so that only the pixels inside the oval remain. The
 * overlay flag is part of id(), so the plain variant and the overlay variant report different ids.
 */
package com.dalveren.pluginaccount.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.transformation.Transformation;

public class CircularImageTransformation extends Transformation {
    /**
     * Read by both id() and transform(), so changing it after construction changes both the id and
     * the output.
     */
    public boolean showEditOverlay;

    public CircularImageTransformation(boolean showEditOverlay) {
        this.showEditOverlay = showEditOverlay;
    }

    @Override
    public String id() {
        // The id is this prefix plus "true" or "false" from the overlay flag.
        StringBuilder key = new StringBuilder("com.dalveren.app.util.CircularTransformation.");
        key.append(this.showEditOverlay);
        return key.toString();
    }

    @Override
    public Object transform(Object source, int width, int height) {
        double heightValue;
        Bitmap bitmap = (Bitmap) source;
        // A fresh ARGB_8888 bitmap is created, so the result supports transparent corners outside
        // the oval.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Any opaque colour works here, since the SRC_IN step uses only the oval's alpha, not its
        // colour.
        paint.setColor(-65536);
        canvas.drawOval(rectF, paint);
        // With SRC_IN, the next draw keeps source pixels only where the oval already made the
        // canvas opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source rectangle is (0,0,width,height), so the source's top-left width×height region
        // is copied without scaling. A smaller source leaves part of the circle empty.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (this.showEditOverlay) {
            // Darken the lower third of the circle and draw the edit label on it
            heightValue = (double) height;
            Double.isNaN(heightValue);
            Double.isNaN(heightValue);
            // The band starts at two thirds of the height. For example, a height of 300 gives
            // 300×0.667=200.1, which truncates to 200, so the band covers y 200 to 300.
            Rect overlayRect = new Rect(0, (int) (heightValue * 0.667d), width, height);
            paint.setColor(AppKitTools.getColor(R.color.black54));
            // SRC_ATOP paints the band only over already opaque pixels, so the darkening stays
            // inside the circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawRect(overlayRect, paint);
            String label = AppKitTools.getString(R.string.pluginaccount_edit);
            Paint textPaint = new Paint();
            textPaint.setFlags(1);
            textPaint.setColor(-1);
            textPaint.setTextSize(AppKitTools.getDimension(R.dimen.pa_sp12));
            // The label is centred horizontally, with its baseline at 90% of the height. For
            // example, a width of 200 and a text width of 40 give x=80, and a height of 300 gives
            // y=270.
            canvas.drawText(label, (width - textPaint.measureText(label, 0, label.length())) / 2.0f, ((float) height) * 0.9f, textPaint);
        }
        return result;
    }
}
