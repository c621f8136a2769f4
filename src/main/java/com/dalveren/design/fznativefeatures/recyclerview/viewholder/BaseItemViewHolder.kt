package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

/**
 * A row of the search list. bind shows an item; the base keeps the item the row now shows.
 */
abstract class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var boundItem: ListItem? = null
        private set

    open fun bind(item: ListItem) {
        boundItem = item
    }
}
