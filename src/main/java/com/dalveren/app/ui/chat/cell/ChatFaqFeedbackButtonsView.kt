/*
 * Shows yes/no feedback buttons under an FAQ answer in a chat, aligned to the sent or received
 * side. The constructor inflates the layout, injects eventBus from the context's ChatComponent,
 * and applies side-specific gravity, padding and button colours from isSent. bind hides the
 * buttons once feedback is sent. Otherwise it attaches FeedbackPromptClickListener instances with
 * index 0 for yes and 1 for no. The companion sendFeedback builds a ChatMsgFaqFeedback and posts
 * it as the chatFaqItem event on the injected bus.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.ChatFaqItem
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatMsgFaqFeedback
import javax.inject.Inject
import unnamed.FeedbackPromptClickListener

class ChatFaqFeedbackButtonsView(context: Context,
                                 attrs: AttributeSet?,
                                 defStyleAttr: Int,
                                 private val isSent: Boolean
) : LinearLayout(context, null, defStyleAttr), Bindable<Any?> {

    init {
        // Inflated before the child lookups below, which would otherwise find nothing.
        View.inflate(context, R.layout.chat_item_faq_feedback_buttons, this)
        val component = (context as ValueProvider<*>).get() as ChatComponent
        component.inject(this)

        val paddingVertical = ScreenSize.verticalPadding
        val paddingEdge = AppKitTools.getDimensionPixelSize(R.dimen.chat_tail_width)
        // Padding on the tail side lines the buttons up with the bubble: sent cells get end
        // gravity and right padding, received cells get start gravity and left padding.
        if (isSent)
        {
            gravity = Gravity.END
            setPadding(0, paddingVertical, paddingEdge, 0)
        }
        else
        {
            gravity = Gravity.START
            setPadding(paddingEdge, paddingVertical, 0, 0)
        }

        // Sent cells use white text on the sent-bubble background; received cells use black87 text
        // on the received background.
        if (isSent)
        {
            (getChildView(R.id.yes_text) as TextView).setTextColor(AppKitTools.getColor(R.color.white))
            (getChildView(R.id.yes_text) as TextView).setBackgroundResource(R.drawable.clickable_bg_msg_sent)
            (getChildView(R.id.no_text) as TextView).setTextColor(AppKitTools.getColor(R.color.white))
            (getChildView(R.id.no_text) as TextView).setBackgroundResource(R.drawable.clickable_bg_msg_sent)
        }
        else {
            (getChildView(R.id.yes_text) as TextView).setTextColor(AppKitTools.getColor(R.color.black87))
            (getChildView(R.id.yes_text) as TextView).setBackgroundResource(R.drawable.clickable_bg_msg_received)
            (getChildView(R.id.no_text) as TextView).setTextColor(AppKitTools.getColor(R.color.black87))
            (getChildView(R.id.no_text) as TextView).setBackgroundResource(R.drawable.clickable_bg_msg_received)
        }
    }

    /**
     * This initializer runs after the init block above, so any cache filled during init is reset
     * to null and rebuilt on the first later lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    @Inject
    lateinit var eventBus: EventBus


    fun getChildView(id: Int): View? {
        // The lambda is invoked immediately to create and store a new map when none exists.
        val viewCacheM = this.viewCache ?: { val viewCacheM = HashMap<Int, View>()
            viewCache = viewCacheM
            viewCacheM }()
        viewCacheM[id]?.let { return it }
        val view = findViewById<View>(id)
        viewCacheM[id] = view
        return view
    }


    companion object {
        @JvmStatic
        fun sendFeedback(view: ChatFaqFeedbackButtonsView, message: ChatFeedbackPromptMessage, success: Boolean, reasonId: String)
        {
            // success goes to helpful and reasonId to text; the ids and pass-through data are
            // copied from the prompt message.
            val builder = ChatMsgFaqFeedback.Builder()
                    .feedback_msg_id(message.messageId)
                    .text(reasonId)
                    .helpful(success)
                    .userid(message.userId)
                    .shopid(message.shopId)
                    .question_id(message.questionId)
                    .pass_through_data(message.passThroughData)
            val feedback = builder.build()

            // The event object's data is set before send, so the payload travels with this send
            // call.
            val event = view.eventBus.events().chatFaqItem
            event.data = ChatFaqItem(feedback, 13, message.faqInfo)
            event.send()
        }
    }

    /**
     * Only ChatFeedbackPromptMessage changes the view; null and other messages leave visibility
     * and listeners as they were.
     */
    override fun bind(data: Any?) {
        (data as ChatMessage?)?.also { data ->
            if (data is ChatFeedbackPromptMessage)
            {
                if (data.isFeedbackSent)
                {
                    // Listeners are removed as well as hidden, so a reused cell cannot send
                    // feedback twice.
                    visibility = View.GONE
                    (getChildView(R.id.yes_text) as TextView).setOnClickListener(null)
                    (getChildView(R.id.no_text) as TextView).setOnClickListener(null)
                }
                else
                {
                    // Visibility is restored explicitly, because a reused cell may have been
                    // hidden by an earlier bind.
                    visibility = View.VISIBLE

                    (getChildView(R.id.yes_text) as TextView).setOnClickListener(FeedbackPromptClickListener(0, this, data))
                    (getChildView(R.id.no_text) as TextView).setOnClickListener(FeedbackPromptClickListener(1, this, data))
                }
            }
        }
    }
}
