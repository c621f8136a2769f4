/*
 * Each search-text change restarts paging at offset 0, scrolls to the top, and schedules a search
 * with the trimmed, lowercased query.
 */
package com.dalveren.android.pluginchat.ui.product.myshop

import com.dalveren.android.pluginchat.ui.common.ChatSearchView
import java.util.Locale

class MyShopSearchListener(private val listener: MyShopListView) : ChatSearchView.SearchListener {

    override fun onTextChanged(query: String) {
        listener.presenter.offset = 0
        listener.presenter.item!!.scrollToTop()
        listener.presenter.searchText = query.trim().lowercase(Locale.getDefault())
        listener.presenter.scheduleSearch()
    }

    /**
     * Submitting needs no separate handling because typing already triggers the search.
     */
    override fun onSearchSubmitted(query: String) {
        // do nothing
    }
}
