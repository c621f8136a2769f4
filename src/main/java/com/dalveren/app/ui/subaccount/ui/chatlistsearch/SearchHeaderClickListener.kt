/*
 * When a search header is clicked, opens the generic chat search screen for the presenter's
 * current keyword, with filter extra 1.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.app.Activity
import android.content.Intent

class SearchHeaderClickListener(private val presenter: ChatListSearchPresenter) : ChatSearchHeaderItem.HeaderItemClickListener {

    override fun onClick() {
        val context = presenter.data.context
        Intent(context, SAChatGenericSearchActivity_::class.java)
            .apply {
                // The keyword may be null or "" if no search has run yet or the last typed text
                // was invalid.
                putExtra("searchKey", presenter.keyword)
                putExtra("filter", 1)
            }.let { intent ->
                if (context is Activity) {
                    // A negative request code means no result comes back to onActivityResult, so
                    // this starts the screen like startActivity.
                    val REQUESTCODE = -1
                    context.startActivityForResult(intent, REQUESTCODE, null)
                } else {
                    context.startActivity(intent, null)
                }
            }
    }

}
