package com.dalveren.app.ui.subaccount.ui.chatlist

import androidx.recyclerview.widget.RecyclerView

/** Keeps the chat list's empty state in step with its adapter's rows. */
class SocialAccountsView(private val view: SAChatListView) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        view.updateEmptyState(view.mListView, view.emptyView, view.askLogin, view.adapter)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
