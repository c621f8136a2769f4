/*
 * Splits a fixed spacing between the top and bottom offsets of each grid item by its column, and
 * leaves offsets untouched unless the list is laid out by a GridLayoutManager.
 */
package com.dalveren.marketplacecomponents.view.spscroller

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(var spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.getLayoutManager()
        if (layoutManager !is GridLayoutManager) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        val column = position % spanCount

        // Share the spacing across the span so that every item gets an equal part of it
        outRect.top = column * spacing / spanCount
        // With spacing 12 and 3 spans, columns 0, 1 and 2 get top 0, 4, 8 and bottom 8, 4, 0, so
        // each item's offsets sum to 8; multiplication runs before the integer division in each
        // term, so truncation happens once per term.
        outRect.bottom = spacing - (column + 1) * spacing / spanCount
    }
}
