/*
 * A section header row in chat search. It inflates its own layout and shows a title with optional
 * tail text. It becomes clickable, with a tail icon, only when a HeaderItemClickListener is given.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R

class ChatSearchHeaderItem(
    val title: CharSequence?,
    val listener: HeaderItemClickListener? = null,
    val tail: CharSequence? = ""
) : ChatSearchItem {
    override val type: Int
        get() = 12111

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.chat_search_header_title)
        val tail: TextView = view.findViewById(R.id.chat_search_header_tail_text)
        val icon: ImageView = view.findViewById(R.id.chat_search_header_tail_icon)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.sp_chat_search_header_item, parent, false)
        return HeaderViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are left untouched.
        holder as? HeaderViewHolder ?: return
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The first row gets no top margin and later headers get ScreenSize.DEFAULT_MARGIN;
            // assigning layoutParams again applies the change.
            it.topMargin = if (position == 0) 0 else ScreenSize.DEFAULT_MARGIN
            holder.itemView.layoutParams = it
        }
        holder.title.text = title ?: ""
        holder.tail.text = tail ?: ""
        // Both branches set click handling and icon visibility, because a recycled holder keeps
        // the state of the header it showed before.
        if (listener != null) {
            holder.icon.visibility = View.VISIBLE
            holder.itemView.setOnClickListener(HeaderItemClickWrapper(listener))
        } else {
            holder.itemView.setOnClickListener(null)
            // Passing a null listener still leaves the view clickable, so clickability is cleared
            // separately.
            holder.itemView.isClickable = false
            holder.icon.visibility = View.GONE
        }
    }

    interface HeaderItemClickListener {
        fun onClick()
    }
}
