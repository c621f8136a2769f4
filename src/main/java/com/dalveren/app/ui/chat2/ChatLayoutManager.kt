package com.dalveren.app.ui.chat2

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical layout manager of the chat message lists; callers set reverseLayout so the newest
 * message (adapter position 0) sits at the bottom.
 */
open class ChatLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
