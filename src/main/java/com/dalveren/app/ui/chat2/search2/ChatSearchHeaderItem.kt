/*
 * Delegate for a section header row that shows a title and a tail text. When a click listener is
 * given, it also shows a tail icon and makes the row clickable.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R

class ChatSearchHeaderItem(private val title: CharSequence?,
                           private val clickListener: HeaderClickListener? = null,
                           private val tailText : CharSequence? = ""): RecyclerItemDelegate {

    companion object {
        /**
         * Must stay apart from the other delegates' types, since the adapter picks the holder
         * factory by this value.
         */
        const val VIEW_TYPE_HEADER = 12111
    }

    override fun createHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).
                inflate(R.layout.sp_chat_search_header_item, parent, false)
        return ChatSearchHeaderViewHolder(view)
    }

    override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatSearchHeaderViewHolder) {
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The first row gets no top margin and every later header gets the default margin,
                // which separates it from the section above.
                it.topMargin = if (position == 0) 0 else ScreenSize.defaultMargin
                holder.itemView.layoutParams = it
            }
            holder.titleView.text = title ?: ""
            holder.tailTextView.text = tailText ?: ""
            // Both branches reset the listener and the icon because a recycled holder may carry
            // state from another header.
            clickListener?.let {
                holder.tailIconView.visibility = View.VISIBLE
                holder.itemView.setOnClickListener { _ -> it.onClick() }
            } ?: kotlin.run {
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
                holder.tailIconView.visibility = View.GONE
            }
        }
    }

    override fun getType(): Int = VIEW_TYPE_HEADER

    interface HeaderClickListener {
        fun onClick()
    }

    /**
     * Looks up the title, tail text and tail icon views once per holder so bindHolder can reuse
     * them.
     */
    class ChatSearchHeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.chat_search_header_title)
        val tailTextView: TextView = view.findViewById(R.id.chat_search_header_tail_text)
        val tailIconView: ImageView = view.findViewById(R.id.chat_search_header_tail_icon)
    }
}
