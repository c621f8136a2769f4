/*
 * Renders a chat message that holds a title and a list of question options, each inflated as a
 * clickable row. The constructor injects dependencies from the ChatComponent in the context, picks
 * the typeface and colors by isLocal, and inflates the base layout. bind then fills the title and
 * rebuilds the option rows from the message.
 */
package com.dalveren.app.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatFaqQuestionListMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.util.TypefaceUtils
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class ChatFaqQuestionListView(
    context: Context,
    val isLocal: Boolean
) : LinearLayout(context), Bindable<Any>, MessageStyleProvider {

    @Inject
    lateinit var eventBus: EventBus

    private val typeface: Typeface
    private val titleColor: Int
    private val optionColor: Int

    /**
     * The context must be a ValueProvider whose get() returns a ChatComponent, or these casts
     * throw during construction.
     */
    init {
        ((context as ValueProvider<*>).get() as ChatComponent).injectChatFaqQuestionListView(this)

        // The style fields are set once here and reused by every bind; local messages get a
        // different cached typeface and white title and option text.
        if (isLocal) {
            typeface = TypefaceUtils.getCachedTypeface(2)
            titleColor = AppKitTools.getColor(R.color.white)
            optionColor = AppKitTools.getColor(R.color.white)
        } else {
            typeface = TypefaceUtils.getCachedTypeface(0)
            titleColor = AppKitTools.getColor(R.color.black87)
            optionColor = AppKitTools.getColor(R.color.chat_feedback_button)
        }

        inflate(context, R.layout.chat_faq_question_list_item_layout, this)
        orientation = VERTICAL

        findViewById<TextView>(R.id.tv_title).typeface = typeface
        findViewById<TextView>(R.id.tv_title).setTextColor(titleColor)
    }

    /**
     * Points keyword highlighting at the title TextView; the true argument is what
     * ChatItemContainerView reads as ignoreCase.
     */
    override fun getMessageStyle(message: ChatMessage): MessageStyleProvider.Info? {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        return MessageStyleProvider.Info(tvTitle, true)
    }

    /**
     * Returning null makes ChatItemContainerView fall back to its default bubble colors.
     */
    override fun getColorInfo(): MessageStyleProvider.ColorInfo? {
        return null
    }

    override fun bind(data: Any) {
        // A non-ChatMessage argument throws here; other ChatMessage types pass the cast but leave
        // the view unchanged.
        val message = data as ChatMessage

        if (message is ChatFaqQuestionListMessage) {
            findViewById<TextView>(R.id.tv_title).text = message.text
            // Clearing the old rows first keeps a recycled view from piling up options from
            // earlier binds.
            findViewById<LinearLayout>(R.id.list).removeAllViews()
            val inflater = LayoutInflater.from(context)
            for (question in message.questions) {
                // Inflated with attachToRoot false, so the list supplies layout params while the
                // row is added explicitly below.
                val container = inflater.inflate(
                    R.layout.chat_faq_option_layout,
                    findViewById<LinearLayout>(R.id.list), false
                )
                container.findViewById<TextView>(R.id.tv_name).text = question.text
                container.findViewById<TextView>(R.id.tv_name).setTextColor(optionColor)
                container.setOnClickListener(
                    FaqQuestionClickListener(question, this, inflater, message)
                )
                findViewById<LinearLayout>(R.id.list).addView(container)
            }
        }
    }
}
