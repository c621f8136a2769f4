package com.dalveren.sz.sargeras.background;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of consecutive text lines that share a rounded highlight background: the line rects as
 * measured, the rects after snapping neighbouring edges, and the outline paths built from them.
 */
public class TextBackgroundBlock {
    /** Corner kind 5: the edge continues straight into the neighbouring line. */
    private static final int CORNER_STRAIGHT = 5;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<RectF> lineRects = new ArrayList<>();
    public final List<RectF> adjustedRects = new ArrayList<>();
    public final List<Path> paths = new ArrayList<>();
    public final Pools.Pool<RectF> rectPool = new Pools.SimplePool<>(16);
    public final Pools.Pool<Path> pathPool = new Pools.SimplePool<>(16);
    /** Corner radius in pixels. */
    public float radius = 10f;

    public TextBackgroundBlock() {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Whether the left (or right) edges of a and b are apart by more than minRate and less than
     * rate times the radius, i.e. close enough to be snapped or pushed apart.
     */
    public boolean isNear(RectF a, RectF b, boolean left, int rate, int minRate) {
        float diff = left ? Math.abs(a.left - b.left) : Math.abs(a.right - b.right);
        return diff > minRate && diff < radius * rate;
    }

    /**
     * Adds the corner at (cornerX, cornerY) ending at (endX, endY): a square corner where the edge
     * runs on into the neighbour line, else a rounded one.
     */
    public void addCorner(Path path, int type, float cornerX, float cornerY, float endX, float endY, boolean outer) {
        if (type == CORNER_STRAIGHT) {
            path.lineTo(cornerX, cornerY);
            path.lineTo(endX, endY);
        } else {
            path.quadTo(cornerX, cornerY, endX, endY);
        }
    }
}
