/*
 * Maps an adapter position to its impression-trackable chat item, returning null for positions
 * outside the adapter's item list.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.tracking.impression.ImpressionTrackable

class ChatItemLookup(private val chatView: ChatPageView) : (Int) -> ImpressionTrackable? {
    override fun invoke(index: Int): ImpressionTrackable? {
        return if (index < 0 || index >= chatView.adapter.items.size) {
            null
        } else {
            // A non-null item that is not ImpressionTrackable makes this cast throw.
            chatView.adapter.getItemAt(index) as ImpressionTrackable?
        }
    }
}
