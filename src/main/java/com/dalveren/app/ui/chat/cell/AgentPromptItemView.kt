/*
 * Renders a live-agent prompt chat row. Init inflates the row layout into this vertical
 * LinearLayout, runs the chat component's injection, and picks the message text color from
 * isDarkBackground: white on a dark background and black87 otherwise. bind then copies the prompt
 * text into that same TextView. findCachedView keeps each child it looks up, so later lookups skip
 * findViewById.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatLiveAgentPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

class AgentPromptItemView(context: Context, set: AttributeSet?, defStyleAttr: Int,
                                      val isDarkBackground: Boolean) : LinearLayout(context, null, defStyleAttr), Bindable<Any> {

    private var viewCache: HashMap<Int, View?>? = null

    init {

        View.inflate(context, R.layout.chat_item_agent_prompt, this)
        ((context as ValueProvider<*>).get() as ChatComponent).injectAgentPromptItemView(this)

        orientation = LinearLayout.VERTICAL

        if (isDarkBackground) {
            (findCachedView(R.id.message_text) as TextView)
                    .setTextColor(AppKitTools.getColor(R.color.white))
        } else {
            (findCachedView(R.id.message_text) as TextView)
                    .setTextColor(AppKitTools.getColor(R.color.black87))
        }
    }

    /**
     * Any message other than ChatLiveAgentPromptMessage, including null, leaves the previous text
     * in place.
     */
    override fun bind(m: Any?) {

        val msg = m as ChatMessage?

        when (msg) {

            is ChatLiveAgentPromptMessage -> {

                val tv = findCachedView(R.id.message_text) as TextView
                tv.text = msg.text
            }
        }
    }

    /**
     * Creates the map on first use. A found view is stored. An id that findViewById misses is
     * stored as null and is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
