package com.dalveren.app.ui.chat2.scroll

/**
 * The scroll the chat list still owes once its messages are loaded: none, or to one message
 * (0L meaning the newest), with or without animation, coming from a side and landing at a
 * position in the list.
 */
sealed class ChatScrollHelper {

    /** Where the target lands: at the bottom, in the middle or at the top of the list. */
    enum class ScrollPosition {
        BOTTOM,
        Center,
        TOP
    }

    /**
     * The side the animated scroll comes from: older messages above the target, newer ones below
     * it, or no jump before the scroll.
     */
    enum class ScrollStyle {
        FROM_FIRST,
        FROM_LAST,
        NONE
    }

    class ScrollToMessageId(
        val messageId: Long,
        val isAnimated: Boolean,
        val style: ScrollStyle,
        val position: ScrollPosition
    ) : ChatScrollHelper()

    /** No scroll pending. */
    class Defaults private constructor() : ChatScrollHelper() {
        companion object {
            @JvmField
            val NO_SCROLL: ChatScrollHelper = Defaults()
        }
    }
}
