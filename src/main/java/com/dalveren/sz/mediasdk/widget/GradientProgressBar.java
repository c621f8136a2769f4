package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar: a translucent track, filled from the left in a two-colour gradient
 * to progress out of maxProgress.
 */
public class GradientProgressBar extends View {

    public long maxProgress = 100L;
    public long progress;
    public int startColor = Color.parseColor("#FFEE4D2D");
    public int endColor = Color.parseColor("#FFFF7337");
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.argb(51, 255, 255, 255));
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = Math.max(0L, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, trackPaint);
        if (maxProgress <= 0 || progress <= 0) {
            return;
        }
        float right = getWidth() * (progress * 1f / maxProgress);
        progressPaint.setShader(new LinearGradient(0, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, right, getHeight()), radius, radius, progressPaint);
    }
}
