/*
 * Declares how chat message views get optional styling. For each message, a provider can return a
 * target TextView with an ignoreCase flag, and it can also return one pair of bubble colours;
 * either result may be null. The two nested classes give equals, hashCode and toString over all
 * their fields, in the way data classes would.
 */
package com.dalveren.app.ui.base

import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage

interface MessageStyleProvider {
    fun getMessageStyle(message: ChatMessage): MessageStyleProvider.Info?

    fun getColorInfo(): ColorInfo?

    class Info(val targetView: TextView, val ignoreCase: Boolean) {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else other is Info && this.targetView == other.targetView && this.ignoreCase == other.ignoreCase
        }

        // Like equals, this relies on the TextView's own equals and hashCode, so two Info objects
        // match only when their views compare equal.
        override fun hashCode(): Int {
            return targetView.hashCode() * 31 + (if (this.ignoreCase) 1 else 0)
        }

        override fun toString(): String {
            return "Info(targetView=$targetView, ignoreCase=$ignoreCase)"
        }
    }

    class ColorInfo(val bubbleNormalColor: Int, val bubbleHighlightColor: Int) {

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else other is ColorInfo && this.bubbleNormalColor == other.bubbleNormalColor && this.bubbleHighlightColor == other.bubbleHighlightColor
        }

        override fun hashCode(): Int {
            return bubbleNormalColor * 31 + bubbleHighlightColor
        }

        override fun toString(): String {
            return "ColorInfo(bubbleNormalColor=$bubbleNormalColor, bubbleHighlightColor=$bubbleHighlightColor)"
        }
    }
}
