/*
 * Builds a vertical FAQ card from a ChatNewFaqMessage. The card has a title, one tappable row per
 * entry and, when chatbot entries exist, a header followed by one row per chatbot entry. Typeface
 * and colors are picked once in the constructor from isMine and reused on every bind. Each row
 * gets a FaqClickListener holding the entry, this cell, the inflater and the message.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatNewFaqMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBus
import unnamed.FaqClickListener
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.util.TypefaceUtils

/**
 * Shows a new FAQ message with its entry options and, when present, its
 * chatbot entries under a section header.
 */
class ChatDefaultCell  : LinearLayout, Bindable<ChatMessage>, MessageStyleProvider {
    // Data
    lateinit var eventBus : EventBus

    /**
     * Casting the context to ValueProvider and its value to ChatComponent throws
     * ClassCastException for any other context, so callers must pass one that supplies a
     * ChatComponent.
     */
    constructor (context : Context, isMine : Boolean) : super(context) {
        ((context as ValueProvider<*>).get() as ChatComponent).injectChatDefaultCellHandler(this)
        inflate(
            getContext(),
            R.layout.chat_new_faq_item_layout,
            this
        )
        
        this.isMine = isMine

        // Own messages get cached typeface 2 with white text and buttons; other messages get
        // typeface 0, black87 text and the feedback button color.
        if (isMine) {
            this.typeface = TypefaceUtils.getCachedTypeface(2)
            this.textColor = AppKitTools.getColor(R.color.white)
            this.buttonColor = AppKitTools.getColor(R.color.white)
        } else {
            this.typeface = TypefaceUtils.getCachedTypeface(0)
            this.textColor = AppKitTools.getColor(R.color.black87)
            this.buttonColor = AppKitTools.getColor(R.color.chat_feedback_button)
        }

        orientation = VERTICAL

        findViewById<TextView>(R.id.tv_title).typeface = typeface
        findViewById<TextView>(R.id.tv_title).setTextColor(textColor)
    }

    override fun getColorInfo() : MessageStyleProvider.ColorInfo? {
        return null
    }

    override fun getMessageStyle(message : ChatMessage): MessageStyleProvider.Info {
        return MessageStyleProvider.Info(
            targetView = this.findViewById<TextView>(R.id.tv_title),
            ignoreCase = true
        )
    }

    /**
     * A message that is not a ChatNewFaqMessage is ignored, leaving whatever an earlier bind put
     * in the title and list.
     */
    override fun bind(data: ChatMessage) {
        val message = data
        if (message is ChatNewFaqMessage) {
            val entrysv2LegacyF = (message as ChatNewFaqMessage)
            findViewById<TextView>(R.id.tv_title).text = entrysv2LegacyF.text

            // Clearing first keeps repeated binds from appending another copy of every row.
            findViewById<LinearLayout>(R.id.list).removeAllViews()

            val inflater = LayoutInflater.from(context)
            for (entry in entrysv2LegacyF.entries) {
                // Inflating with the list as parent but attachToRoot false gives the row the
                // list's layout params; the row is added explicitly only after its text and
                // listener are set.
                val view = inflater.inflate(
                    R.layout.chat_faq_option_layout,
                    findViewById(R.id.list),
                    false
                )

                view.findViewById<TextView>(R.id.tv_name).text = entry.text
                view.findViewById<TextView>(R.id.tv_name).setTextColor(buttonColor)

                // The first FaqClickListener argument is 0 for regular entries and 1 for chatbot
                // entries, which is the only difference between the two kinds of row.
                view.setOnClickListener (
                    FaqClickListener(
                        0,
                        entry,
                        this@ChatDefaultCell,
                        inflater,
                        message
                    )
                )

                findViewById<LinearLayout>(R.id.list).addView(view)
            }

            if (!(message as ChatNewFaqMessage).chatBotEntries.isEmpty()) {
                // The primary section title is used when there are no regular entries, and the
                // secondary one when chatbot rows follow regular ones.
                val header = AppKitTools.getString(
                    if (message.entries.isEmpty())
                        R.string.sp_chat_faq_chatbot_section_title
                    else R.string.sp_chat_faq_chatbot_section_title_secondary)

                // The header replaces the title only when the text is an empty string and there
                // are no regular entries. For example, text "", no entries and two chatbot entries
                // gives the header as the title plus two rows. A null text, or any regular
                // entries, inserts a separate header row styled like the title instead.
                if (message.text != null && message.text.isEmpty() && message.entries.isEmpty()) {
                    findViewById<TextView>(R.id.tv_title).text = header
                } else {
                    val view = inflater.inflate(
                        R.layout.chat_faq_chatbot_intent_header_layout,
                        findViewById(R.id.list),
                        false)

                    view.findViewById<TextView>(R.id.title).text = header
                    view.findViewById<TextView>(R.id.title).typeface = typeface
                    view.findViewById<TextView>(R.id.title).setTextColor(textColor)

                    findViewById<LinearLayout>(R.id.list).addView(view)
                }

                for (entry in message.chatBotEntries) {
                    val view = inflater.inflate(
                        R.layout.chat_faq_option_layout,
                        findViewById(R.id.list),
                        false
                    )

                    view.findViewById<TextView>(R.id.tv_name).text = entry.text
                    view.findViewById<TextView>(R.id.tv_name).setTextColor(buttonColor)

                    view.setOnClickListener (
                        FaqClickListener(
                            1,
                            entry,
                            this@ChatDefaultCell,
                            inflater,
                            message
                        )
                    )

                    findViewById<LinearLayout>(R.id.list).addView(view)
                }
            }
        }
    }

    /**
     * These fields are declared below the constructor, but a secondary constructor body runs after
     * all property initializers, so the values assigned there are not reset to these defaults.
     */
    private var isMine = false
    private var buttonColor : Int = 0
    private var textColor : Int = 0
    private var typeface : Typeface? = null
}
