package com.dalveren.app.ui.image.bound;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The frame outline over a photo: a white box of the given aspect ratio (width over height),
 * centred and as large as fits the view less a margin. Draws nothing while the ratio is 0.
 */
public class ImageBoundView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bound = new RectF();
    public float ratio;

    public ImageBoundView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ratio <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = getWidth() / 10f;
        float width = getWidth() - 2 * margin;
        float height = width / ratio;
        if (height > getHeight() - 2 * margin) {
            height = getHeight() - 2 * margin;
            width = height * ratio;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        bound.set(left, top, left + width, top + height);
        canvas.drawRect(bound, paint);
    }
}
