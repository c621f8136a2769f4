package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

/**
 * A section title row.
 */
internal class TitleViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    override fun bind(item: ListItem) {
        super.bind(item)
        itemView.findViewById<TextView>(R.id.primary_text).text = item.key
    }
}

/**
 * A row that hands its ImageView to the item's callback to fill.
 */
internal class ImageViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    override fun bind(item: ListItem) {
        super.bind(item)
        (item as ListItem.ImageViewItem).callback.invoke(itemView as ImageView)
    }
}

/**
 * A full-width gap of the item's height and colour.
 */
internal class SeparatorViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    override fun bind(item: ListItem) {
        super.bind(item)
        (item as ListItem.SeparatorItem).run {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            itemView.setBackgroundColor(backgroundColor)
        }
    }
}
