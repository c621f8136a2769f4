package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.View

/**
 * Forwards a click on a search result row to its [ChatSearchNormalItem.NormalItemClickListener].
 */
class NormalItemClickWrapper(private val listener: ChatSearchNormalItem.NormalItemClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick()
    }
}
