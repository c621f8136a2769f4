/*
 * Shows a clickable text row for a TextClickItem with a title, an optional description and the
 * item's colors, and calls the item's callback when the row is tapped.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

internal class TextClickViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    /**
     * The theme's selectableItemBackground is resolved once per holder to give the row the
     * standard pressed feedback. Passing true follows references, so resourceId can be used.
     */
    init {
        val outValue = TypedValue()
        itemView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        itemView.setBackgroundResource(outValue.resourceId)
    }

    override fun bind(item: ListItem) {
        super.bind(item)
        (item as ListItem.TextClickItem).run {
            itemView.findViewById<TextView>(R.id.textClickTitle).text = key
            itemView.findViewById<TextView>(R.id.textClickTitle).setTextColor(textColor)
            // With no description the view is hidden with GONE, and its color is set only when it
            // is shown.
            description?.let {
                itemView.findViewById<TextView>(R.id.textClickDescription).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.textClickDescription).text = it
                itemView.findViewById<TextView>(R.id.textClickDescription).setTextColor(descriptionColor)
            } ?: run {
                itemView.findViewById<TextView>(R.id.textClickDescription).visibility = View.GONE
            }
            // A fresh listener on every bind replaces the one left from the row's earlier item.
            itemView.setOnClickListener(TextClickListener(item))
        }
    }

    class TextClickListener(val clickItem: ListItem.TextClickItem) : View.OnClickListener {
        override fun onClick(v: View) {
            clickItem.callback.invoke()
        }
    }
}
