package com.dalveren.app.ui.chat2.search2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the chat search results, as ChatSearchAdapter shows it: its view type, and how its
 * holder is made and bound.
 */
interface RecyclerItemDelegate {
    fun getType(): Int

    fun createHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindHolder(holder: RecyclerView.ViewHolder, position: Int)
}
