package com.dalveren.sz.mediasdk.ui.view.fontpicker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decorations of the font list.
 */
object FontPickerDecorations {
    /**
     * Puts spacing px after every font but the last, so the row has even gaps between its items.
     */
    class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: 0
            if (position != RecyclerView.NO_POSITION && position < count - 1) {
                outRect.right = spacing
            }
        }
    }
}
