package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the sub-account chat search list. [ChatSearchAdapter] uses [type] as the view type
 * and asks the first item of that type to create the holder.
 */
interface ChatSearchItem {
    val type: Int

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}
