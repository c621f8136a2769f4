/*
 * Sets the spacing around each chat row in a HeaderFooterAdapter from the row's message type and
 * its neighbour. Items that are not a ChatMessage get no offsets. Types 102 and 103 lose their
 * side padding. Type 109 gets default spacing above and below, and every other type gets only
 * bottom space.
 */
package com.dalveren.app.ui.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatMessage

class ChatMessageItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {

        // Only HeaderFooterAdapter is supported. Any other adapter throws on the first layout.
        if (parent.adapter !is HeaderFooterAdapter<*>) {
            throw Exception("Adapter type is not supported")
        }

        val adapter = parent.adapter as HeaderFooterAdapter<*>
        val viewPos = parent.getChildAdapterPosition(view)
        val item = adapter.getItemAt(viewPos)
        val nextItem = adapter.getItemAt(viewPos - 1) // the item at the previous adapter position

        val spaceLeftBase: Int
        val spaceRightBase: Int
        val spaceBottomBase: Int
        val spaceTopBase: Int

        if (item is ChatMessage) {
            if (item.type != 102 && item.type != 103) {
                spaceLeftBase = ScreenSize.defaultSpacing
                spaceRightBase = ScreenSize.defaultSpacing
            } else {
                spaceLeftBase = 0
                spaceRightBase = 0
            }

            if (item.type == 109) {
                spaceTopBase = ScreenSize.defaultSpacing
                spaceBottomBase = ScreenSize.defaultSpacing
            } else {
                spaceTopBase = 0
                // The bottom space is 20dp for the first data row (position 1 when a header
                // exists, else 0). It is compactSpacing when the previous-position message has the
                // same fromUserId, and 20dp when that message is from another sender. It is 0 when
                // that item is type 109 or is not a ChatMessage.
                spaceBottomBase = when {
                    viewPos == if (adapter.hasHeader()) 1 else 0 -> {
                        ScreenSize.dp(20)
                    }
                    nextItem is ChatMessage && nextItem.type != 109 -> {
                        if (nextItem.fromUserId == item.fromUserId) {
                            ScreenSize.compactSpacing
                        } else {
                            ScreenSize.dp(20)
                        }
                    }
                    else -> 0
                }
            }
        } else {
            spaceLeftBase = 0
            spaceRightBase = 0
            spaceBottomBase = 0
            spaceTopBase = 0
        }
        // Rect.set takes left, top, right, bottom, which is not the order of the declarations
        // above.
        outRect.set(spaceLeftBase, spaceTopBase, spaceRightBase, spaceBottomBase)
    }
}
