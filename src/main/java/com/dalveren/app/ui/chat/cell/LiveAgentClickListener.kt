/*
 * Click listener that asks for a live agent. It builds a ChatMsgLiveAgent with the localized
 * live-agent text and the given pass-through data, then sends it through the owner's chatFaqItem
 * event.
 */
package com.dalveren.app.ui.chat.cell

import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.ChatFaqItem
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatMsgLiveAgent
import okio.ByteString

class LiveAgentClickListener(val owner: ChatLiveAgentPromptView, val passThroughData: ByteString?): View.OnClickListener {
    override fun onClick(v: View?) {
        val builder = ChatMsgLiveAgent.Builder()
                .text(AppKitTools.getString(R.string.sp_live_agent))
                .pass_through_data(passThroughData)
        val msg = builder.build()

        // The !! throws NullPointerException when the owner's eventBus is null, so no message is
        // sent.
        val event = owner.eventBus!!.events().chatFaqItem
        event.data = ChatFaqItem(msg, 16, null)
        event.send()
    }

}
