package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a linear list: itemSpacing between two items and, with includeEdge,
 * edgeSpacing before the first and after the last, along the given orientation.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int orientation;
    public int itemSpacing;
    public int edgeSpacing;
    public boolean includeEdge;

    public SpacingItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int start = position == 0 ? (includeEdge ? edgeSpacing : 0) : itemSpacing;
        int end = position == count - 1 && includeEdge ? edgeSpacing : 0;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(start, 0, end, 0);
        } else {
            outRect.set(0, start, 0, end);
        }
    }
}
