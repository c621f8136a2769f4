/*
 * Hosts the sub-account chat list under a collapsible app bar and switches between filtered lists:
 * key 0 for all chats and key 1 for unread. selectFilter closes the options menu, updates the
 * label and swaps the content to a ChatListView for that key. Each list is created once and
 * cached. The options menu shows a tick beside the selected filter and flips the filter icon while
 * it is open. A subclass fills the view fields and filteredTextViewMap, so they must be set before
 * any of these methods runs.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import java.util.HashMap

open class ChatListFilterView(context: Context): CoordinatorLayout(context, null) {
    lateinit var appbar: AppBarLayout

    lateinit var filterOptionsContainer: View

    lateinit var filterOptionsShadow: View

    lateinit var filterText: TextView

    lateinit var filterIcon: ImageView

    lateinit var contentView: FrameLayout

    lateinit var unreadFilterText: TextView

    lateinit var allFilterText: TextView

    lateinit var hangupWarning: View

    private val chatListViews: HashMap<Int, View> = hashMapOf()

    protected val filteredTextViewMap = hashMapOf<Int, TextView>()

    var selectedFilter = -1

    /**
     * The context must provide a ChatComponent through ValueProvider; otherwise the cast fails
     * while the view is being constructed.
     */
    init {
        ((context as ValueProvider<*>).get() as ChatComponent)
                .injectChatListBHandler(this)
    }

    private fun setFilterOptionsVisibility(visible: Boolean) {
        if (visible) {
            filteredTextViewMap.values.forEach { textView ->
                textView.setCompoundDrawables(null, null, null, null)
            }
            filteredTextViewMap[selectedFilter]?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.com_ixtefen_shopee_ic_done, 0)
        }
        AppUtils.setVisibleOrGone(filterOptionsContainer, visible)
        AppUtils.setVisibleOrGone(filterOptionsShadow, visible)
        if (visible) {
            filterIcon.animate().rotationX(180f)
        } else {
            filterIcon.animate().rotationX(0f)
        }
    }

    open fun toggleFilterOptions() {
        setFilterOptionsVisibility(filterOptionsContainer.visibility != View.VISIBLE)
    }

    open fun hideFilterOptions() {
        setFilterOptionsVisibility(false)
    }

    fun selectFilter(filter: Int) {
        // The menu is closed even when the filter is unchanged, so tapping the already-selected
        // option still dismisses it.
        setFilterOptionsVisibility(false)
        if (filter == selectedFilter) {
            return
        }
        selectedFilter = filter
        // 1 is the unread filter, anything else shows all chats
        if (selectedFilter == 1) {
            filterText.setText(R.string.sp_label_unread_chats)
        } else {
            filterText.setText(R.string.sp_label_all_chat)
        }
        // The list is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand before the list is cached.
        val view = chatListViews[filter] ?: ChatListView(context, filter).apply {
            onFinishInflate()
            chatListViews[filter] = this
        }
        // Only the chosen list stays attached; the others remain in chatListViews for reuse.
        contentView.removeAllViews()
        contentView.addView(view)

        appbar.setExpanded(true)
    }
}
