/*
 * Handles a tap on one bot option. It greys out and unhooks every row in the parent's options
 * layout so only one choice is sent. It then sends the picked option as a type 1052 message into
 * the same conversation.
 */
package com.dalveren.plugins.chat.ponds.ui.bot

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.dalveren.ar.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.SdkMessage

internal class OptionClickListener(
    val parentView: BotOptionPackView,
    val option: ChatMsgGeneralOption,
    enabled: Boolean,
    val chatItem: SdkMessage
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //Deactivate All CTA
        val optionsLayout = parentView.findViewCached<LinearLayout>(R.id.options_layout)
        // The greyed state lives only in these row views; the next bindMessage rebuilds the rows
        // from chatItem.extraData.
        for (child in optionsLayout.children) {
            child.setOnClickListener(null)
            child.findViewById<TextView>(R.id.option_text)
                .setTextColor(parentView.context.resources.getColor(R.color.black26))
            child.findViewById<TextView>(R.id.option_text).isEnabled = false
        }

        // Copies text, payload and request_live_agent from the tapped option; ReplyOptionAdapter
        // later shows the text.
        val selectedOption = ChatMsgSelectedGeneralOption.Builder()
            .text(option.text)
            .payload(option.payload)
            .request_live_agent(option.request_live_agent)
            .build()
        // Sends the picked option back into the conversation as a reply message
        ChatModule.getInstance().sender.sendMessage(chatItem.conversationId, 1052, selectedOption)
    }
}
