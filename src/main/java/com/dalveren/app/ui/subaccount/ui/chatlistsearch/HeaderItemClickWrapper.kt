package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.View

/**
 * Forwards a click on a search section header to its [ChatSearchHeaderItem.HeaderItemClickListener].
 */
class HeaderItemClickWrapper(private val listener: ChatSearchHeaderItem.HeaderItemClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick()
    }
}
