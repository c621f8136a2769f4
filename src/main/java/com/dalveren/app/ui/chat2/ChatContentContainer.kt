/*
 * A frame layout that limits its own measured size and opens a message context menu on long press.
 * Its dependencies come from an Injector that the hosting context supplies during construction.
 * The host sets selectedMessage, canReply and canDelete before any long press, and these values
 * are copied into fresh menu params each time the menu opens. maximumWidth and maximumHeight
 * shrink the measure specs passed in, and changing either one requests a new layout.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenu
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenuParams
import com.dalveren.app.ui.common.LongPressFrameLayout
import com.dalveren.app.util.ValueProvider

class ChatContentContainer : LongPressFrameLayout {

    interface Injector {
        fun inject(view: ChatContentContainer)
    }

    /**
     * Set by the injector inside the constructor, before the long-click listener that reads it is
     * attached.
     */
    lateinit var contextMenu: ChatContextMenu

    /**
     * While this is null, a long press does nothing except consume the event.
     */
    var selectedMessage: ChatMessage? = null

    var canReply: Boolean = false

    var canDelete: Boolean = false

    /**
     * A value of 0 or less means no cap. The setter skips requestLayout when the value is
     * unchanged.
     */
    var maximumWidth: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var maximumHeight: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ((context as ValueProvider<*>).`get`() as Injector).inject(this)
        setOnLongClickListener {
            selectedMessage?.let {
                ChatTracker.sendChatWindowClick(
                    "action_message_hold",
                    targetType = "message_bubble",
                    data = ChatTracker.buildSenderMessageData(it))
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                contextMenu.showMenu(this, it, ChatContextMenuParams().apply {
                    canReply = this@ChatContentContainer.canReply
                    canDelete = this@ChatContentContainer.canDelete
                })
            }
            // Returns true even when no message is selected, so every long press is consumed here.
            return@setOnLongClickListener true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var modifiedWidthMeasureSpec = widthMeasureSpec
        var modifiedHeightMeasureSpec = heightMeasureSpec
        val maxWidthMeasureSize = View.MeasureSpec.getSize(modifiedWidthMeasureSpec)

        // The spec is capped only when the limit is positive and smaller than the offered size.
        // For example, maximumWidth 600 with an offered 1080 becomes 600 in the same mode, while
        // an offered 500 stays unchanged.
        if (1 <= maximumWidth && maximumWidth < maxWidthMeasureSize) {
            val mode = View.MeasureSpec.getMode(modifiedWidthMeasureSpec)
            modifiedWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maximumWidth, mode)
        }

        val maxHeightMeasureSize = View.MeasureSpec.getSize(modifiedHeightMeasureSpec)

        if (1 <= maximumHeight && maximumHeight < maxHeightMeasureSize) {
            val mode = View.MeasureSpec.getMode(modifiedHeightMeasureSpec)
            modifiedHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maximumHeight, mode)
        }

        super.onMeasure(modifiedWidthMeasureSpec, modifiedHeightMeasureSpec)
    }

    /**
     * View's own setter requests a layout on every call. Skipping equal values avoids that extra
     * pass.
     */
    override fun setMinimumHeight(minHeight: Int) {
        if (minimumHeight != minHeight) {
            super.setMinimumHeight(minHeight)
        }
    }

    override fun setMinimumWidth(minWidth: Int) {
        if (minimumWidth != minWidth) {
            super.setMinimumWidth(minWidth)
        }
    }
}
