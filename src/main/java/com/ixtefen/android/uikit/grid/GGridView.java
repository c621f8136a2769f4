package com.ixtefen.android.uikit.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A fixed grid of cells: the adapter's items laid out row by row in the given number of equal
 * columns, with a margin between the cells. A tap on a cell is reported with its row, column and
 * position.
 */
public class GGridView extends LinearLayout {

    /** Supplies the cells of a GGridView. */
    public interface Adapter {
        int getCount();

        View createView(Context context, int row, int column, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int row, int column, int position);
    }

    public Adapter adapter;
    public OnItemClickListener onItemClickListener;
    public int columnCount = 1;
    public int itemMargin = 0;

    public GGridView(Context context) {
        this(context, null);
    }

    public GGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    /** Lays the adapter's cells out again. */
    public void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int rows = (count + columnCount - 1) / columnCount;
        for (int row = 0; row < rows; row++) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = row == 0 ? 0 : itemMargin;
            addView(rowView, rowParams);
            for (int column = 0; column < columnCount; column++) {
                final int position = row * columnCount + column;
                LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                cellParams.leftMargin = column == 0 ? 0 : itemMargin;
                if (position >= count) {
                    // Keeps the cells of a short last row as wide as the others.
                    rowView.addView(new View(getContext()), cellParams);
                    continue;
                }
                final View cell = adapter.createView(getContext(), row, column, position);
                final int cellRow = row;
                final int cellColumn = column;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(cell, cellRow, cellColumn, position);
                        }
                    }
                });
                rowView.addView(cell, cellParams);
            }
        }
    }
}
