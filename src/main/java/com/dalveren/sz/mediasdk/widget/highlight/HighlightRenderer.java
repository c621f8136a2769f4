/*
 * Draws rounded highlight backgrounds for text in an owner view, using one shared fill paint and a
 * corner radius loaded from a dimension resource. HighlightLine collects the paths and rectangles
 * for one text line. Its addCorner appends arcs to a Path, and each arc's bounding RectF comes
 * from obtainRect, which reuses instances from a small pool. isWithinDistance compares the edges
 * of two rectangles in units of the corner radius.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;

import androidx.core.util.Pools;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HighlightRenderer {
    public HighlightEditTextView owner;
    /**
     * The constructor copies color into paint only once, so assigning this field later does not by
     * itself change paint. The default 0 is fully transparent.
     */
    public int color = 0;
    public float cornerRadius = AppKitTools.getDimension(R.dimen.dp6);
    public final Paint paint = new Paint();
    /**
     * A copy-on-write list, so code can iterate over it while other code adds or removes entries,
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<HighlightLine> lineHighlights = new CopyOnWriteArrayList<>();
    /**
     * Each pool keeps at most 10 released objects. acquire returns null when the pool is empty.
     */
    public final Pools.Pool<RectF> rectPool = new Pools.SimplePool<>(10);
    public final Pools.Pool<Path> pathPool = new Pools.SimplePool<>(10);

    public HighlightRenderer(HighlightEditTextView owner) {
        this.owner = owner;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);
        paint.setAntiAlias(true);
    }

    /**
     * Returns the layout's right edge for the given line.
     */
    public float getLineRight(Layout layout, int line, int lineEnd) {
        return layout.getLineRight(line);
    }
    /**
     * Per-line geometry: the outline paths and the rectangles at the start and end of the
     * highlighted run.
     */
    public class HighlightLine {
        public final List<Path> paths = new ArrayList<>();
        public final ArrayList<RectF> startRects = new ArrayList<>();
        public final ArrayList<RectF> endRects = new ArrayList<>();

        /**
         * Whether the horizontal distance between the chosen edges of both rects lies in
         * (cornerRadius * ignoreRadius, cornerRadius * fraction].
         */
        public final boolean isWithinDistance(RectF curRect,
                                              RectF prevRect,
                                              boolean leftFirst,
                                              float fraction,
                                              float ignoreRadius) {
            // If either rectangle is null, the result is false, so a line with no neighbour never
            // qualifies.
            if (curRect == null || prevRect == null) {
                return false;
            }
            // Compares left edges when leftFirst is set and right edges otherwise.
            float myWidth = leftFirst ? curRect.left : curRect.right;
            float otherWidth = leftFirst ? prevRect.left : prevRect.right;
            float minDis = cornerRadius * ignoreRadius;
            float maxDis = cornerRadius * fraction;
            // Example with cornerRadius 18, fraction 2 and ignoreRadius 0.5: the range is (9, 36].
            // Edges 100 and 120 differ by 20, so the result is true. Edges 100 and 105 differ by
            // 5, so it is false.
            return minDis < Math.abs(myWidth - otherWidth) && Math.abs(myWidth - otherWidth) <= maxDis;
        }

        /**
         * Appends a rounded corner (types 1 to 4) or, for type 5, two straight segments to the path.
         */
        public final void addCorner(Path path,
                                    int cornerType,
                                    float startPointX,
                                    float startPointY,
                                    float endPointX,
                                    float endPointY,
                                    boolean leftFirst) {
            // Sweep of a quarter turn: counter-clockwise when leftFirst is set, clockwise
            // otherwise. Android angles start at 3 o'clock, and 90 points down.
            int first = leftFirst ? -90 : 90;
            if (cornerType == 1) {
                float startAngle = leftFirst ? 270 : 180;
                float width = cornerRadius * 2;
                // Type 1 uses a 2r square extending right and down from the start point. With r =
                // 10 and start (0, 0) the box is (0, 0, 20, 20). With leftFirst the arc runs from
                // 270 (top middle) to 180 (left middle).
                RectF rectF = obtainRect();
                rectF.set(startPointX, startPointY,
                        startPointX + width, startPointY + width);
                // forceMoveTo is false, so a straight line joins the path's current point to the
                // arc start and the outline stays continuous.
                path.arcTo(rectF, startAngle, first, false);
            } else if (cornerType == 4) {
                float startAngle = leftFirst ? 0 : 270;
                float width = cornerRadius * 2;
                RectF rectF = obtainRect();
                // Type 4 uses a box extending left and down from the start point.
                rectF.set(startPointX - width, startPointY,
                        startPointX, startPointY + width);
                path.arcTo(rectF, startAngle, first, false);
            } else if (cornerType == 2) {
                float startAngle = leftFirst ? 90 : 0;
                float width = cornerRadius * 2;
                RectF rectF = obtainRect();
                // Type 2 uses a box extending left and up from the start point.
                rectF.set(startPointX - width, startPointY - width,
                        startPointX, startPointY);
                path.arcTo(rectF, startAngle, first, false);
            } else if (cornerType == 3) {
                float startAngle = leftFirst ? 180 : 90;
                float width = cornerRadius * 2;
                RectF rectF = obtainRect();
                // Type 3 uses a box extending right and up from the start point.
                rectF.set(startPointX, startPointY - width,
                        startPointX + width, startPointY);
                path.arcTo(rectF, startAngle, first, false);
            } else if (cornerType == 5) {
                path.lineTo(startPointX, startPointY);
                path.lineTo(endPointX, endPointY);
            }
        }
    }

    public final RectF obtainRect() {
        RectF rectF = rectPool.acquire();
        // Falls back to a new rectangle when the pool is empty. A reused rectangle is cleared so
        // that no old coordinates leak into the next arc.
        if (rectF == null) {
            rectF = new RectF();
        } else {
            rectF.setEmpty();
        }
        return rectF;
    }
}
