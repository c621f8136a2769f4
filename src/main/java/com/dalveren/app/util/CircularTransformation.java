/*
 * Crops a bitmap to an oval that fills the target size. When showEditLabel is set, it also darkens
 * the lower third of the oval and centres a localized edit label on it. The flag is part of id(),
 * so results with and without the label get different ids.
 */
package com.dalveren.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.transformation.Transformation;

public class CircularTransformation extends Transformation {
    public boolean showEditLabel;
    public CircularTransformation(boolean showEditLabel) {
        this.showEditLabel = showEditLabel;
    }
    @Override
    public String id() {
        return "com.dalveren.app.util.CircularTransformation." + showEditLabel;
    }
    @Override
    public Object transform(Object source, int targetWidth, int targetHeight) {
        Bitmap source1 = (Bitmap) source;
        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, targetWidth, targetHeight);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);

        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the red oval was drawn, so the oval acts as a mask
        // and its colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used for source and destination, so the top-left targetWidth by
        // targetHeight pixels of the source are copied one to one, without scaling.
        canvas.drawBitmap(source1, rect, rect, paint);

        if(showEditLabel){
            // The strip starts at 0.667 of the height, truncated: with height 300 it starts at row
            // 200 (200.1 cut to an int).
            final Rect rectBottom = new Rect(0, (int)(targetHeight * 0.667), targetWidth, targetHeight);
            paint.setColor(AppKitTools.getColor(R.color.black54));
            // SRC_ATOP paints the translucent strip only over pixels already inside the oval, so
            // the corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawRect(rectBottom, paint);
            final String editLabel =  AppKitTools.getString(R.string.sp_edit);
            final Paint textPaint = new Paint();
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(AppKitTools.getDimension(R.dimen.sp12));
            // The x position centres the measured label width, and the baseline sits at 90% of the
            // height, which is row 270 of 300.
            canvas.drawText(editLabel, (targetWidth - textPaint.measureText(editLabel, 0, editLabel.length())) / 2f, targetHeight  * 0.9f, textPaint);
        }


        return output;
    }
}
