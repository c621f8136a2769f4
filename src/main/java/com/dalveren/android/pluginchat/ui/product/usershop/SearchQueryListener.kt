/*
 * Turns each edit of the shop search text into a fresh, delayed search from the first page;
 * submitting does nothing extra.
 */
package com.dalveren.android.pluginchat.ui.product.usershop

import com.dalveren.android.pluginchat.ui.common.ChatSearchView
import java.util.Locale

class SearchQueryListener(val view : UserShopView) : ChatSearchView.SearchListener {
    override fun onSearchSubmitted(query: String) {
        // The search already runs while the text changes
    }

    override fun onTextChanged(query: String) {
        with(view.presenter) {
            // Offset and page go back to zero so the new keyword starts at its first page of 20.
            offset = 0
            page = 0
            item!!.scrollToTop()
            searchKeyword = query.trim().toString().lowercase(Locale.getDefault())
            scheduleSearch()
        }
    }
}
