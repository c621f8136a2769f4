/*
 * Renders an FAQ bubble whose categories expand and collapse, accordion style. `bind` sets the
 * text and rebuilds one `FaqCategoryView` per category, adding each header to `category_layout`.
 * Each `FaqCategoryView` inflates its header and one row per entry into its own entry container.
 * Tapping a header toggles it, and an expand calls back into `onCategorySelected`. That callback
 * collapses the previously chosen category and records the new one in `selectedCategory`, the only
 * state the categories share. `highlighted` switches all text, arrow and divider colors between a
 * white scheme and a dark one.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.protocol.action.FaqInfo

class ChatFaqView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val highlighted: Boolean
) : LinearLayout(context, null, defStyleAttr), Bindable<Any?>, MessageStyleProvider {
    lateinit var eventBus: EventBus

    /**
     * The category most recently expanded by a header tap; null until the first expand, and not
     * cleared by a collapse or by `bind`.
     */
    private var selectedCategory: FaqCategoryView? = null

    /**
     * Example: expand A, then B, and A is collapsed while `selectedCategory` becomes B. Collapsing
     * B by tapping it never calls this, so re-expanding B finds the same view and closes nothing.
     */
    private val onCategorySelected = { newSelectedCategory: FaqCategoryView ->
        if (selectedCategory != newSelectedCategory) {
            // The new category and the previously selected one are different.
            // Close the previous selected FAQ category.
            selectedCategory?.setExpanded(false)
        }
        selectedCategory = newSelectedCategory
    }

    init {
        inflate(context, R.layout.chat_faq_item_layout, this)
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
        orientation = VERTICAL
        findViewById<TextView>(R.id.chat_text).run {
            setTextColor(
                AppKitTools.getColor(
                    if (highlighted) R.color.white else R.color.black87
                )
            )
        }
    }

    override fun getMessageStyle(message: ChatMessage): MessageStyleProvider.Info {
        return MessageStyleProvider.Info(findViewById(R.id.chat_text), true)
    }

    override fun getColorInfo(): MessageStyleProvider.ColorInfo? {
        return null
    }

    override fun bind(data: Any?) {
        // A null argument passes this nullable cast and then fails the `is` check below; a
        // non-null value that is not a `ChatMessage` throws `ClassCastException`.
        val message = data as ChatMessage?
        if (message !is ChatFaqMessage) {
            return
        }
        findViewById<TextView>(R.id.chat_text).text = message.text
        // Drops the category views from any earlier bind before adding the new ones.
        findViewById<LinearLayout>(R.id.category_layout).removeAllViews()
        message.faqCategories.forEach { category ->
            FaqCategoryView(
                context, this, category, eventBus, highlighted, message.faqInfo
            ).apply {
                // The header click handler reads `onExpandListener` only at click time, so
                // assigning it after construction still takes effect.
                onExpandListener = onCategorySelected
            }.also {
                findViewById<LinearLayout>(R.id.category_layout).addView(it.itemView)
            }
        }
    }

    class FaqCategoryView(
        context: Context,
        parentView: ViewGroup,
        category: ChatFaqMessage.ChatFaqCategory,
        eventBus: EventBus,
        highlighted: Boolean,
        faqInfo: FaqInfo?
    ) {
        /**
         * Inflated with the outer view as parent only to get layout params; `ChatFaqView.bind`
         * attaches it to `category_layout`.
         */
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.chat_faq_category_item_layout, parentView, false)

        /**
         * Entry rows are added here, and its visibility is the expanded/collapsed state that the
         * header toggle tests.
         */
        private val entryContainer = itemView.findViewById<LinearLayout>(R.id.entry_layout)

        var onExpandListener: ((FaqCategoryView) -> Unit)? = null

        init {
            itemView.findViewById<TextView>(R.id.category_text)?.text = category.title
            itemView.findViewById<TextView>(R.id.category_text)?.run {
                setTextColor(AppKitTools.getColor(
                    if (highlighted) R.color.white else R.color.black87
                ))
            }
            val drawable = if (highlighted) {
                // `mutate` gives this drawable its own state, so the white tint does not reach
                // other uses of `ic_arrow_bottom`; the dark scheme keeps the untinted drawable.
                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_arrow_bottom)?.mutate()
                drawable?.let {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(it,
                        AppKitTools.getColor(
                            R.color.white
                        )
                    )
                }
                drawable
            } else {
               ContextCompat.getDrawable(itemView.context, R.drawable.ic_arrow_bottom)
            }
            itemView.findViewById<ImageView>(R.id.expand_imv)?.setImageDrawable(
                drawable
            )
            itemView.findViewById<View>(R.id.category_divider)?.setBackgroundColor(
                AppKitTools.getColor(
                    if (highlighted) R.color.white15 else R.color.black06
                )
            )

            // The index is used only to single out the first entry; an empty entry list leaves the
            // container empty.
            category.faqEntries.forEachIndexed { index, faqEntry ->
                val entryView =
                    LayoutInflater.from(context).inflate(R.layout.chat_faq_entry_item_layout, parentView, false)
                entryView.findViewById<TextView>(R.id.entry_text)?.text = faqEntry.text
                entryView.findViewById<TextView>(R.id.entry_text)?.run {
                    setTextColor(AppKitTools.getColor(
                        if (highlighted) R.color.white else R.color.black87
                    ))
                }
                entryView.findViewById<View>(R.id.divider)?.setBackgroundColor(
                    AppKitTools.getColor(
                        if (highlighted) R.color.white15 else R.color.black06
                    )
                )
                // The first entry's divider loses its padding; later entries keep the layout's
                // padding.
                if (index == 0) {
                    // Remove padding for the first entry
                    entryView.findViewById<View>(R.id.divider)?.setPadding(0, 0, 0, 0)
                }
                // `faqInfo` may be null and is passed through unchanged with the entry and bus.
                entryView.setOnClickListener(
                    ChatFaqEntryClickListener(faqInfo, eventBus, faqEntry)
                )
                entryContainer.addView(entryView)
            }

            itemView.findViewById<LinearLayout>(R.id.category_container)?.setOnClickListener {
                // Only GONE counts as collapsed, so any other visibility collapses on tap; the
                // listener fires only on expand.
                if (entryContainer?.visibility == View.GONE) {
                    setExpanded(true)
                    onExpandListener?.invoke(this)
                } else {
                    setExpanded(false)
                }
            }
        }

        /**
         * Changes only visibility and arrow rotation (180 when open, 0 when closed) and never
         * calls `onExpandListener`, so calling it directly does not update `selectedCategory`.
         */
        fun setExpanded(isExpanded: Boolean) {
            if (isExpanded) {
                entryContainer?.visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.expand_imv)?.rotation = 180f
            } else {
                entryContainer?.visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.expand_imv)?.rotation = 0f
            }
        }
    }
}
