/*
 * Renders an option pack as a title above a vertical list of tappable options. bindMessage clears
 * the options layout. Only when chatItem.extraData holds a Long does it inflate one row per
 * option, colour each row by enabled state and variant, and attach an OptionClickListener to
 * enabled rows. findViewCached keeps looked-up views in a map, and OptionClickListener uses it to
 * reach the same options layout.
 */
package com.dalveren.plugins.chat.ponds.ui.bot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOptionPack
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.chat.ChatMessageView

internal class BotOptionPackView(context: Context, fullLayout: Boolean) :
    ChatMessageView<ChatMsgGeneralOptionPack>(context) {

    private var options: MutableList<ChatMsgGeneralOption>? = null
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The inflated layout must contain title_text and options_layout, which both bindMessage and
     * OptionClickListener look up.
     */
    init {
        inflate(getContext(), R.layout.msg_bot_title, this)
    }

    override fun bindMessage(
        chatItem: SdkMessage,
        message: ChatMsgGeneralOptionPack?,
        extra: Any?
    ) {
        if (message != null) {
            findViewCached<TextView>(R.id.title_text).text = message.title
            // Clearing first stops rows from a previous bind piling up when the view is reused; if
            // extraData is not a Long, the list stays empty.
            findViewCached<LinearLayout>(R.id.options_layout).removeAllViews()
            options = message.options
            val expireMs = chatItem.extraData as? Long
            // Example: extraData 5999 becomes 5999 / 1000 = 5 by integer division. A message time
            // of 6 enables the options and a time of 5 disables them, while Long.MAX_VALUE always
            // disables them.
            if (expireMs != null) {
                // Options are active only while the stored time (ms) is earlier than the message time (s)
                val isEnabled = expireMs != Long.MAX_VALUE &&
                    expireMs / 1000 < chatItem.time
                message.options?.let {
                    if (it.isNotEmpty()) {

                        val views = message.options.map {
                            // attachToRoot is false, so the row takes its layout params from
                            // options_layout but is only added once every row is built.
                            val view = LayoutInflater.from(context).inflate(
                                R.layout.msg_bot_option,
                                findViewCached<LinearLayout>(R.id.options_layout),
                                false
                            )
                            view.findViewById<TextView>(R.id.option_text).text = it.text
                            // Disabled rows are grey (black26); enabled rows use black65 for
                            // variant 2 and primary for any other variant.
                            val textcolor = if (!isEnabled) {
                                view.context.resources.getColor(R.color.black26)
                            } else {
                                when (it.variant) {
                                    2 -> view.context.resources.getColor(R.color.black65)
                                    else -> view.context.resources.getColor(R.color.primary)
                                }
                            }
                            view.findViewById<TextView>(R.id.option_text).isEnabled = isEnabled
                            view.findViewById<TextView>(R.id.option_text).setTextColor(textcolor)
                            // Disabled rows get no listener, so tapping them sends nothing.
                            if (isEnabled) {
                                view.setOnClickListener(
                                    OptionClickListener(
                                        this,
                                        it,
                                        isEnabled,
                                        chatItem
                                    )
                                )
                            }
                            view
                        }
                        views.forEach {
                            findViewCached<LinearLayout>(R.id.options_layout).addView(it)
                        }
                        findViewCached<LinearLayout>(R.id.options_layout).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Creates the map lazily and caches each id's view on its first lookup. The cast to T is
     * unchecked, so a wrong type fails where the result is used. The method is public so
     * OptionClickListener can reach options_layout.
     */
    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v as T
    }
}
