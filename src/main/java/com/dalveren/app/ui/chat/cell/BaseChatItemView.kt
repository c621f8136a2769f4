/*
 * Shared base for chat rows that gets a UiEventBus through the chat component at construction. It
 * gives subclasses helpers that push settings, block and report events onto that bus. bind only
 * records whether broadcasts are blocked, for subclasses to read.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.widget.LinearLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.web.protocol.RightItemMessage

abstract class BaseChatItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : LinearLayout(context, attrs, defStyleAttr), Bindable<ChatMessage> {

    /**
     * lateinit, and every helper below reads it, so calling one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiEventBus: UiEventBus

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).injectBaseChatItemView(this)
    }

    protected var broadcastBlocked = false

    override fun bind(msg: ChatMessage?) {
        // Reads the flag from msg.data: a Boolean is used as is, while a null message, null data
        // or any other type gives false.
        broadcastBlocked = (msg?.data as? Boolean) ?: false
    }

    protected fun showSettings() {
        uiEventBus.events().settings.send()
    }

    protected fun sendBlockMessage() {
        // The payload is assigned before send() is called. sendReportMessage follows the same order
        // with the same tag and a different RightItemMessage.
        uiEventBus.events().payload.data = Pair(
            4, RightItemMessage("block")
        )
        uiEventBus.events().payload.send()
    }

    protected fun sendReportMessage() {
        uiEventBus.events().payload.data = Pair(
            4, RightItemMessage("report")
        )
        uiEventBus.events().payload.send()
    }
}
