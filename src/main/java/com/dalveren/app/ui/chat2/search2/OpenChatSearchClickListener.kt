/*
 * Opens the generic chat search screen when the header is tapped, passing the presenter's current
 * key and filter value 1.
 */
package com.dalveren.app.ui.chat2.search2

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout

class OpenChatSearchClickListener(val presenter: ChatSearchPresenter)
    : ChatSearchHeaderItem.HeaderClickListener {
    override fun onClick() {
        val view: FrameLayout = presenter.data
        val context = view.context
        val intent = Intent(context, ChatGenericSearchActivity_::class.java)
        intent.putExtra("searchKey", presenter.searchKey)
        intent.putExtra("filter", 1)
        if (context is Activity) {
            // A negative request code means no result is returned to the activity.
            context.startActivityForResult(intent, -1, null)
        } else {
            context.startActivity(intent, null)
        }
    }
}
