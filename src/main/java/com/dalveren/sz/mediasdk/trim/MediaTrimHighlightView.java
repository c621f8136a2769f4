/*
 * Draws one full-height rectangle per segment, whose start and end are fractions of the view
 * width, each filled with the paint at the same list index. Each setColor call appends a paint, so
 * colours set before segments are added apply in order. addSegment pads with a default colour
 * resource when segments outnumber paints, which keeps the paint list at least as long as the
 * segment list.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 高亮显示已经选择的段
 */
public class MediaTrimHighlightView extends View {

    public static final String TAG = MediaTrimHighlightView.class.getSimpleName();

    /**
     * Public and paired with paints by index. Adding here directly, without addSegment, can leave
     * a segment with no paint and make onDraw fail.
     */
    public final List<Segment<Float, Float>> segments = new ArrayList<>();

    public final List<Paint> paints = new ArrayList<>();

    /**
     * Start and end are positions as fractions of the width, used here only with Float.
     */
    public static class Segment<L, R> {
        public L start;
        public R end;

        public Segment(L start, R end) {
            this.start = start;
            this.end = end;
        }
    }

    public MediaTrimHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void addSegment(Segment<Float, Float> segment) {
        segments.add(segment);

        // Adds a paint only when this segment has none yet, so colours set earlier with setColor
        // are kept.
        if (paints.size() < segments.size()) {
            // 颜色不够,补色
            setColor(R.color.media_sdk_pick_main_color_55);
        }

        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        for (int i = 0; i < segments.size(); i++) {
            // Fractions are scaled by the width and cut to int. Example: width 1000 with segment
            // 0.2 to 0.5 fills x 200 to 500 across the full height.
            canvas.drawRect((int) (w * segments.get(i).start), 0,
                    (int) (w * segments.get(i).end), h, this.paints.get(i));
        }
    }

    /**
     * 传入color资源
     *
     * @param color
     */
    public void setColor(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(this.getContext(), color));
        this.paints.add(paint);
        this.postInvalidate();
    }

    /**
     * 传入颜色值
     *
     * @param color 颜色值,"#ffffff",白色.
     */
    public void setColor(String color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(color));
        this.paints.add(paint);
        this.postInvalidate();
    }
}
