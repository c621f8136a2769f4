/*
 * Turns search box edits into a delayed query: each change resets offset to 0 and stores the
 * trimmed, lower-cased text. The runnable is posted only if none is pending, and it reads
 * searchText when it runs, so edits during the 500 ms wait reach that one run.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import com.dalveren.android.pluginchat.ui.common.ChatSearchView
import java.util.Locale

internal class RecentAllSearchListener constructor(private val view: RecentAllView) : ChatSearchView.SearchListener {
    override fun onSearchSubmitted(query: String) {
        /* no-op */
    }

    override fun onTextChanged(query: String) {
        view.presenter.let {
            it.offset = 0
            // For example, "  Shoes " becomes "shoes".
            it.searchText = query.trim().lowercase(Locale.getDefault())
            it.searchRunnable.let {
                if (!it.pending) {
                    it.pending = true
                    view.presenter.item!!.postDelayed(view.presenter.searchRunnable, 500L)
                }
            }
        }
    }
}
