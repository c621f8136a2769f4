package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays out the thumbnail strip of a SSZVoiceoverMediaFrameView. divider tells whether the strip
 * shows gaps between its frames (set by the view's attribute).
 */
class VoiceoverLinearLayoutManager(
    val frameView: SSZVoiceoverMediaFrameView,
    val divider: Boolean,
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout)
