/*
 * Shows ChatSearchItem rows in a RecyclerView and, when a footer supplier is set, adds one extra
 * footer row after them. Each item reports its own view type and binds itself. The holders for a
 * type are created by the first item in the list with that type. Neither setFooter nor changes to
 * items notify the RecyclerView.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.FooterSetter
import com.dalveren.app.ui.base.HeaderFooterAdapter2

class ChatSearchAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), FooterSetter {

    /**
     * Mutable list of rows, read directly by position; the footer row is not part of it.
     */
    val items = ArrayList<ChatSearchItem>()

    private var footer: HeaderFooterAdapter2.ViewSupplier? = null

    override fun setFooter(supplier: HeaderFooterAdapter2.ViewSupplier?) {
        this.footer = supplier
    }

    fun hasFooter(): Boolean {
        return footer != null
    }

    override fun getItemCount(): Int {
        return if (hasFooter()) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer always takes the last position and uses view type -57, so an item reporting
        // -57 would be treated as the footer.
        return if (hasFooter() && position == itemCount - 1) -57 else items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (hasFooter() && position == itemCount - 1) {
            // no op
        } else {
            val item = items[position]
            item.bindViewHolder(holder, position)
        }
    }

    /**
     * For any type other than the footer's, items.first throws NoSuchElementException if no
     * current item has that type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -57) {
            // If the supplier gives no view, an empty View still gives the footer row a valid
            // holder.
            val view = footer?.get() ?: View(parent.context)
            object : RecyclerView.ViewHolder(view) {}
        } else items.first { it.type == viewType }.createViewHolder(parent)
    }
}
