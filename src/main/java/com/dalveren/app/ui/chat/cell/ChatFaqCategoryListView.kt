/*
 * Renders a chat bubble that lists FAQ categories as tappable rows. The constructor injects
 * dependencies from the context's ChatComponent, picks a typeface and colors by `isOwn`, inflates
 * the layout and styles the title. `bind` then sets the title and rebuilds one row per category.
 * Each row gets a `ChatFaqCategoryClickListener` holding the category, this view, the shared
 * inflater and the message.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatFaqCategoryListMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.util.TypefaceUtils

class ChatFaqCategoryListView(context: Context, private val isOwn: Boolean) : LinearLayout(context),
    Bindable<Any>, MessageStyleProvider {

    /**
     * Filled in by `ChatComponent.inject` in init; reading it before that throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var eventBus: EventBus

    private val typeface: Typeface
    private val titleColor: Int
    private val optionColor: Int

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
        // Own messages get cached typeface 2 with white title and options; other messages get
        // typeface 0, black87 title and the feedback-button option color.
        if (isOwn) {
            typeface = TypefaceUtils.getCachedTypeface(2)
            titleColor = AppKitTools.getColor(R.color.white)
            optionColor = AppKitTools.getColor(R.color.white)
        } else {
            typeface = TypefaceUtils.getCachedTypeface(0)
            titleColor = AppKitTools.getColor(R.color.black87)
            optionColor = AppKitTools.getColor(R.color.chat_feedback_button)
        }
        // Must run before the `findViewById` calls below, which find nothing until the layout is
        // attached to this view.
        inflate(context, R.layout.chat_faq_category_list_item_layout, this)
        orientation = VERTICAL
        findViewById<TextView>(R.id.tv_title).typeface = typeface
        findViewById<TextView>(R.id.tv_title).setTextColor(titleColor)
    }

    override fun getMessageStyle(message: ChatMessage): MessageStyleProvider.Info {
        return MessageStyleProvider.Info(findViewById(R.id.tv_title), true)
    }

    override fun getColorInfo(): MessageStyleProvider.ColorInfo? = null

    override fun bind(data: Any) {
        val message = data as ChatMessage
        // A `ChatMessage` of another subtype leaves the previous title and rows untouched; data
        // that is not a `ChatMessage` fails the cast above.
        if (message !is ChatFaqCategoryListMessage) {
            return
        }
        findViewById<TextView>(R.id.tv_title).text = message.text

        // Clearing first keeps a rebound view from piling up rows; binding 3 categories and then 2
        // leaves 2 rows, and an empty list leaves none.
        findViewById<LinearLayout>(R.id.list).removeAllViews()

        val layoutInflater = LayoutInflater.from(context)

        for (category in message.categories) {
            // Inflated against the list only for layout params (`attachToRoot` false); the row is
            // attached explicitly by `addView` below.
            val optionView = layoutInflater.inflate(R.layout.chat_faq_option_layout, findViewById<LinearLayout>(R.id.list), false)
            optionView.findViewById<TextView>(R.id.tv_name).text = category.text
            optionView.findViewById<TextView>(R.id.tv_name).setTextColor(optionColor)
            optionView.setOnClickListener(
                ChatFaqCategoryClickListener(category, this, layoutInflater, message)
            )
            findViewById<LinearLayout>(R.id.list).addView(optionView)
        }
    }
}
