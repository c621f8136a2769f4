/*
 * Shows the live-agent prompt row; `bind` wires a tap on its text to `LiveAgentClickListener`,
 * which receives this view and the message's pass-through data.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatLiveAgentPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

class ChatLiveAgentPromptView(context: Context) :
    LinearLayout(context, null, 0), Bindable<Any> {

    lateinit var eventBus: EventBus

    init {
        inflate(context, R.layout.chat_item_shop_agent, this)
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
        // The left inset equals the chat tail width and the top inset comes from
        // `ScreenSize.topPadding`; the right and bottom insets are zero.
        setPadding(AppKitTools.getDimensionPixelSize(R.dimen.chat_tail_width), ScreenSize.topPadding, 0, 0)
    }

    override fun bind(data: Any) {
        val message = data as ChatMessage
        // For any other `ChatMessage` subtype this is null, and the listener is still attached
        // with null data.
        val passThroughData = (message as? ChatLiveAgentPromptMessage)?.passThroughData
        findViewById<TextView>(R.id.chat_text).setOnClickListener(
            LiveAgentClickListener(this, passThroughData)
        )
    }
}
