package com.dalveren.pluginaccount.ui.changepassword.phoneverify

/**
 * Generates session IDs for tracking events from the current time.
 */
object SAOfferReplyData : () -> String {

    /**
     * Millisecond timestamp, so trackers first used in the same millisecond share an id.
     */
    override fun invoke(): String {
        return System.currentTimeMillis().toString()
    }
}
