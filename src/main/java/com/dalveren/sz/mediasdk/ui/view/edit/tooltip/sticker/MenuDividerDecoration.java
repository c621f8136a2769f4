package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws {@link #drawable} between the rows of the sticker menu: below each row but the last for a
 * vertical list (orientation 1), after each item but the last for a horizontal one (0).
 */
public class MenuDividerDecoration extends RecyclerView.ItemDecoration {

    public final Context context;
    public final int orientation;
    public Drawable drawable;

    public MenuDividerDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == 1) {
                int top = child.getBottom();
                drawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + drawable.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                drawable.setBounds(left, parent.getPaddingTop(), left + drawable.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            drawable.draw(canvas);
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
