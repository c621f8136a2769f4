package com.dalveren.design.fznativefeatures

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

/**
 * Brings the list row at the chosen search result's position to the top of the list.
 */
internal class OnSearchItemClick(
    private val view: SearchListView,
    private val items: List<ListItem>,
    private val recyclerView: RecyclerView
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (position !in items.indices) {
            return
        }
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(position, 0)
        } else {
            recyclerView.scrollToPosition(position)
        }
    }
}
