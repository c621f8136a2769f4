package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The recycler's item view. It holds one pooled row whose size React has laid out, and takes that
 * size as its own so the list stacks rows at their React heights.
 */
public class RowContainerView extends FrameLayout {

    public final ReactRecyclerAdapter adapter;

    public RowContainerView(Context context, ReactRecyclerAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && content != null) {
            width = content.getWidth();
        }
        setMeasuredDimension(width, content != null ? content.getHeight() : 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // React owns the row's size; only its position inside the container is reset here.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.layout(0, 0, content.getWidth(), content.getHeight());
        }
    }
}
