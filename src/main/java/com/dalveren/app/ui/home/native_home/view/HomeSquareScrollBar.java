/*
 * Custom view that draws a horizontal scroll indicator: a translucent grey rounded track across
 * the view and a rounded thumb in the primary color. scrollListener copies a RecyclerView's
 * horizontal range, offset and extent into fields and invalidates the view. onDraw turns those
 * values into the thumb's bounds. The view registers scrollListener nowhere itself, so the bar
 * moves only once a RecyclerView has the listener added.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.ar.R;

public class HomeSquareScrollBar extends View {
    public final Paint trackPaint;
    public final Paint thumbPaint;
    public int scrollRange;
    public int scrollOffset;
    public int scrollExtent;
    public int cornerRadius;
    public RectF trackRect;
    public RectF thumbRect;

    public RecyclerView.OnScrollListener scrollListener;

    public HomeSquareScrollBar(final Context context, final AttributeSet set) {
        super(context, set, 0);
        this.trackPaint = new Paint();
        this.thumbPaint = new Paint();
        this.cornerRadius = 0;
        this.trackRect = new RectF();
        this.thumbRect = new RectF();
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
                super.onScrollStateChanged(recyclerView, n);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
                super.onScrolled(recyclerView, n, n2);
                HomeSquareScrollBar.this.scrollRange = recyclerView.computeHorizontalScrollRange();
                HomeSquareScrollBar.this.scrollOffset = recyclerView.computeHorizontalScrollOffset();
                HomeSquareScrollBar.this.scrollExtent = recyclerView.computeHorizontalScrollExtent();
                HomeSquareScrollBar.this.invalidate();
            }
        };
        this.trackPaint.setColor(Color.argb(137, 207, 207, 207));
        this.thumbPaint.setColor(this.getResources().getColor(R.color.primary));
        // The radius is 3 dp converted to pixels and is used for both corners of the track and the
        // thumb.
        this.cornerRadius = AppUtils.dpToPx(3, this.getContext());
    }

    @Override
    public void onDraw(final Canvas canvas) {
        this.trackRect.set(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight());
        canvas.drawRoundRect(this.trackRect, (float)this.cornerRadius, (float)this.cornerRadius, this.trackPaint);
        // n is the fraction of the content that lies before the viewport's right edge, so the
        // thumb's right edge sits at n times the view width.
        final float n = (this.scrollExtent + this.scrollOffset) / (float)this.scrollRange;
        final float n2 = this.getWidth() * n;
        final float n3 = (float)this.getWidth();
        final int scrollRange = this.scrollRange;
        final int scrollExtent = this.scrollExtent;
        // Subtracts the thumb length, width × extent / range. For example, width 300, range 1000,
        // extent 250 and offset 500 give n = 0.75, a right edge of 225, a length of 75 and a left
        // edge of 150.
        final float n4 = n * this.getWidth() - n3 / (scrollRange / (float)scrollExtent);
        this.thumbRect.set(n4, 0.0f, n2, (float)this.getHeight());
        canvas.drawRoundRect(this.thumbRect, (float)this.cornerRadius, (float)this.cornerRadius, this.thumbPaint);
    }

    /**
     * Changes only the thumb color; the track keeps its fixed grey.
     */
    public void setColor(final int color) {
        this.thumbPaint.setColor(color);
        this.invalidate();
    }
}
