package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

/**
 * A scroll the message list runs once the message it targets is in the list; the list holds
 * [PendingScrollDefaults] while nothing is pending.
 */
sealed class PendingScroll {
    /** Where the target row ends up: in the middle of the list, or at its top. */
    enum class ScrollAlignment { Center, Start }

    /** From which side a smooth scroll comes: it first jumps a few rows off the target on that side. */
    enum class ScrollMode { TOP, BOTTOM, NONE }

    /** Scroll to [messageId] (0 is the latest message). */
    class MessageScroll(
        val messageId: Long,
        val smooth: Boolean,
        val scrollMode: ScrollMode,
        val alignment: ScrollAlignment
    ) : PendingScroll()

    object PendingScrollDefaults : PendingScroll()
}
