package com.dalveren.app.ui.common.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls a chat list smoothly until the target message rests at the list's end edge.
 */
open class ChatSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_END
}
