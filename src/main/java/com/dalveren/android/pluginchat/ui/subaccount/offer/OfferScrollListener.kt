package com.dalveren.android.pluginchat.ui.subaccount.offer

import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the offer impressions each time the list comes to rest after a scroll.
 */
class OfferScrollListener(private val view: OfferSelectionView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.trackImpressions()
        }
    }
}
