package com.dalveren.app.ui.home.native_home.cell

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.ScreenSize

/**
 * Spacing of the flash sale list: the page margin before the first card and after the last, the
 * item spacing between cards (the widths the cards are sized with in FlashSaleItemViewHolder).
 */
class FlashSalesItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) ScreenSize.horizontalMargin else ScreenSize.itemSpacing
        outRect.right = if (position == count - 1) ScreenSize.horizontalMargin else 0
    }
}
