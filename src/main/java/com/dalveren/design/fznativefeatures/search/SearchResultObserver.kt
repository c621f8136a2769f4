/*
 * Puts each new search result list into the bar's dropdown adapter and redraws the list.
 */
package com.dalveren.design.fznativefeatures.search

import android.view.View
import androidx.lifecycle.Observer

internal class SearchResultObserver<T>(
    private val searchView: SearchBarLayout,
    private val items: List<T>
) : Observer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        // The cast assumes the observed value is a list of SearchDataItem, and the bar's
        // dropdownAdapter must already be set.
        val resultObject = it as List<SearchDataItem>
        searchView.emptyView?.visibility = if (resultObject.isEmpty()) View.GONE else View.VISIBLE
        searchView.dropdownAdapter.items = resultObject
        searchView.dropdownAdapter.notifyDataSetChanged()
    }
}
