package com.dalveren.android.pluginchat.ui.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [items] whose rows the renderer creates by view type; each row view is a
 * [BindableView] bound to its item, and a click on a row goes to [callbacks], when set. While a footer is
 * set, one footer row follows the items.
 */
open class BaseListAdapter<T>(private val renderer: ItemViewFactory<T>) : BaseFooterAdapter() {

    interface AdapterCallbacks<T> {
        fun onItemClick(view: View?, item: T, position: Int)
    }

    var items: List<T> = emptyList()

    var callbacks: AdapterCallbacks<T>? = null

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position >= items.size) FOOTER_VIEW_TYPE else renderer.getItemViewType(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FOOTER_VIEW_TYPE) {
            return FooterViewHolder(this, FrameLayout(parent.context))
        }
        return ItemViewHolder(this, renderer.createView(parent.context, viewType))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ItemViewHolder) return
        val item = items[position]
        (holder.itemView as BindableView<T>).bind(item)
        // Without callbacks the row keeps its own click (a product row's tap ticks it).
        if (callbacks == null) return
        holder.itemView.setOnClickListener { view ->
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition in items.indices) {
                callbacks?.onItemClick(view, items[adapterPosition], adapterPosition)
            }
        }
    }

    companion object {
        private const val FOOTER_VIEW_TYPE = -1
    }
}
