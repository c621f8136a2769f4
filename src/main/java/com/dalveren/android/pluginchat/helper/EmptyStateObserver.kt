package com.dalveren.android.pluginchat.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.android.pluginchat.toggleEmptyView
import com.dalveren.android.pluginchat.ui.base.BaseFooterAdapter

/**
 * Shows the empty view instead of the list whenever the adapter's content changes to or from
 * empty (the footer not counted).
 */
class EmptyStateObserver(
    private val recyclerView: RecyclerView,
    private val emptyView: View?,
    private val adapter: BaseFooterAdapter
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        recyclerView.toggleEmptyView(emptyView, adapter)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.toggleEmptyView(emptyView, adapter)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        recyclerView.toggleEmptyView(emptyView, adapter)
    }
}
