/*
 * Draws a row of vertical round-capped bars, one per level stored in pointHistory, as a live level
 * meter. The constructor reads the bar color from styled attributes and builds a 2dp paint.
 * onMeasure sizes the width for 40 bars unless the parent fixes it. onDraw lays out the stored
 * levels from left to right, scaled against maxLevel.
 */
package com.dalveren.sz.mediasdk.ui.view.voiceover;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.sz.mediasdk.MediaStyleables;
import com.dalveren.sz.mediasdk.mediautils.list.BoundedQueue;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Random;

public class VoicePointView extends View {

    public final Context context;
    public Paint paint;
    /**
     * Created with capacity 40, the same bar count that onMeasure uses for its default width.
     */
    public final BoundedQueue<Integer> pointHistory = new BoundedQueue<>(40);
    public final Random random = new Random();
    public int maxLevel = 1;

    public VoicePointView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, MediaStyleables.badgeAttrIds, 0, 0);
        // Attribute index 0 supplies the bar color, and -1 is used when it is unset.
        int color = typedArray.getColor(0, -1);
        typedArray.recycle();
        paint = new Paint();
        paint.setStrokeWidth(MediaUtils.dpToPx(context, 2));
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int margin = MediaUtils.dpToPx(context, 2);
        final float lineWidth = MediaUtils.dpToPx(context, 2);
        int startLeft = 0;
        final float minPnt = 15;
        if (pointHistory != null && pointHistory.items.size() > 0) {
            for (int i = 0; i < pointHistory.items.size(); i++) {
                // Each level is shifted down by 15 and floored at 0. For example, with maxLevel
                // 115, level 65 and height 110, the bar is 50 * 100 / 100 = 50 px plus 0–9 px of
                // jitter.
                int v = pointHistory.items.get(i).intValue() - (int) minPnt;
                if (v < 0) v = 0;
                int max_v = maxLevel - (int) minPnt;
                if (max_v < 1) max_v = 1;
                // bar height scales with the level relative to the maximum, plus a small random jitter
                float i_val = (float) v * (height - 10) / max_v + random.nextInt(10);
                // Each bar takes lineWidth plus a 2dp gap, and adding half the width gives the
                // stroke center, so bar 3 sits at 3 * 4dp + 1dp.
                float startX = startLeft + i * (margin + lineWidth) + lineWidth / 2;
                // Starting at (height - barHeight) / 2 and spanning barHeight keeps the bar
                // vertically centered.
                canvas.drawLine(startX, (getHeight() - i_val) / 2, startX, (getHeight() - i_val) / 2 + i_val, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeWidth != MeasureSpec.EXACTLY) {
            // Adds horizontal padding to 40 bars of 2dp stroke plus 2dp gap, matching the spacing
            // in onDraw.
            sizeWidth = getPaddingLeft() + (MediaUtils.dpToPx(context, 2) + MediaUtils.dpToPx(context, 2)) * 40 + getPaddingRight();
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }
}
