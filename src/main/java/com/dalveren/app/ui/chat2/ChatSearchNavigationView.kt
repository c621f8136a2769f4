/*
 * A search-result bar with "older" and "newer" buttons over a list of matching message ids.
 * showSearchResults shows the bar, copies the ids, index and count into this view, and refreshes
 * the buttons. hidePreview hides the bar and resets the same state to empty, -1 and 0. Each
 * button's click handler receives this view and a direction value, so it works on the same fields.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.ar.R
import unnamed.SearchNavigationClickListener

class ChatSearchNavigationView constructor(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs, 0) {
    @JvmField var matchCount = 0
    /**
     * A list owned by this view. Callers' lists are copied into it and never kept.
     */
    @JvmField val searchResultMsgIds = ArrayList<Long>()
    /**
     * -1 means no result is selected. Only this class and its button listener change it.
     */
    var searchIndex = -1
    var searchNavigationListener: SearchNavigationListener? = null

    interface SearchNavigationListener {
        fun onNavigationCleared()
        fun onSearchResultSelected(searchResultMsgId: Long)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_search_navigation_layout, this)
        val imvNavigateOlder = findViewById<ImageButton>(R.id.imv_go_to_older)
        // Each button gets a SearchNavigationClickListener tagged 0 for older or 1 for newer,
        // wrapped by the debounce helper with 500.
        AppUtils.setOnClickListenerWithDebounce(
            imvNavigateOlder,
            SearchNavigationClickListener(0, this),
            500
        )
        val imvNavigateNewer = findViewById<ImageButton>(R.id.imv_go_to_newer)
        AppUtils.setOnClickListenerWithDebounce(
            imvNavigateNewer,
            SearchNavigationClickListener(1, this),
            500
        )
    }

    fun hidePreview() {
        findViewById<LinearLayout>(R.id.preview_container).visibility = View.GONE
        searchResultMsgIds.clear()
        searchIndex = -1
        matchCount = 0
    }

    fun showSearchResults(
        searchIndex: Int,
        searchResultMsgIds: List<Long>,
        matchCount: Int
    ) {
        findViewById<LinearLayout>(R.id.preview_container).visibility = View.VISIBLE
        this.searchResultMsgIds.clear()
        this.searchResultMsgIds.addAll(searchResultMsgIds)
        this.searchIndex = searchIndex
        this.matchCount = matchCount
        updateNavigationButtons()
    }

    fun updateNavigationButtons() {
        // Index 0 is the newest end of the list. With 5 results and matchCount 5: index 0 disables
        // newer, index 4 disables older, and index 2 enables both. Fewer than two ids disable both
        // buttons.
        if (searchResultMsgIds.size > 1) {
            if (searchIndex <= 0) {
                AppUtils.disable(findViewById(R.id.imv_go_to_newer), 0.3f)
                AppUtils.enableView(findViewById(R.id.imv_go_to_older))
            } else if (searchIndex >= matchCount - 1) {
                AppUtils.enableView(findViewById(R.id.imv_go_to_newer))
                AppUtils.disable(findViewById(R.id.imv_go_to_older), 0.3f)
            } else {
                AppUtils.enableView(findViewById(R.id.imv_go_to_newer))
                AppUtils.enableView(findViewById(R.id.imv_go_to_older))
            }
        } else {
            AppUtils.disable(findViewById(R.id.imv_go_to_newer), 0.3f)
            AppUtils.disable(findViewById(R.id.imv_go_to_older), 0.3f)
        }

        // Update text based on match count
        val tvMatchedResult = findViewById<TextView>(R.id.tv_matched_result)
        // The label depends only on matchCount, not on how many ids were stored.
        if (matchCount != 0) {
            tvMatchedResult.text = AppKitTools.getString(R.string.sp_search_preview_result_found)
        } else {
            tvMatchedResult.text = AppKitTools.getString(R.string.sp_search_preview_no_matches)
        }
    }
}
