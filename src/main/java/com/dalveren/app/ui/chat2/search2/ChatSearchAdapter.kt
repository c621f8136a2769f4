/*
 * Drives a RecyclerView from a list of RecyclerItemDelegate. Each delegate reports its view type,
 * creates a holder for it and binds itself. When a footer supplier is set, one extra footer row
 * follows the last item.
 */
package com.dalveren.app.ui.chat2.search2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.FooterSetter
import com.dalveren.app.ui.base.HeaderFooterAdapter2

class ChatSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FooterSetter {

    companion object {
        /**
         * Negative so it stays apart from the positive type constants the delegates return.
         */
        private const val VIEW_TYPE_FOOTER = -57
    }

    /**
     * The adapter does not observe this list, so callers must send change notifications
     * themselves.
     */
    val items = ArrayList<RecyclerItemDelegate>()
    var footerView: HeaderFooterAdapter2.ViewSupplier? = null

    override fun setFooter(supplier: HeaderFooterAdapter2.ViewSupplier?) {
        footerView = supplier
    }

    fun hasFooter() = footerView != null

    override fun getItemCount(): Int {
        return when (hasFooter()) {
            true -> items.size + 1
            false -> items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With three items and a footer, itemCount is 4 and position 3 is the footer; any other
        // position indexes items directly.
        return if (hasFooter() && position == itemCount - 1) {
            VIEW_TYPE_FOOTER
        } else items[position].getType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!hasFooter() || position != itemCount - 1) {
            items[position].bindHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FOOTER) {
            // Without a supplier, an empty View keeps the footer slot valid.
            val footerView = footerView?.get() ?: View(parent.context)
            return object : RecyclerView.ViewHolder(footerView) {}
        } else {
            // Holder creation goes to the first delegate with a matching type and throws if none
            // matches, so one type value must always mean one holder layout.
            items.first { it.getType() == viewType}.createHolder(parent)
        }
    }
}
