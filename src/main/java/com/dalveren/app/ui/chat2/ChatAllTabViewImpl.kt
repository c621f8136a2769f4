/*
 * A custom view that inflates the all-chats layout into itself once and then binds its child views
 * through the AndroidAnnotations view-change callback. The init block registers this view on its
 * own notifier. onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged with this view as the HasViews source. onViewChanged fills the inherited view
 * fields, wires the filter and contacts-button clicks, and shows the recent filter as selected.
 */
package com.dalveren.app.ui.chat2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.dalveren.app.react.ReactTransparentActivity_
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

internal class ChatAllTabViewImpl(
    context: Context, showUnreplied: Boolean, trackingEnabled: Boolean,
    filterListener: ChatAllTabView.FilterListener
) : ChatAllTabView(
    context, showUnreplied, trackingEnabled, filterListener
), HasViews, OnViewChangedListener {
    /**
     * Set before inflating so a second onFinishInflate call skips both inflation and binding;
     * otherwise a duplicate copy of the layout would be added as children.
     */
    private var alreadyInflated_ = false
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    public override fun onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true
            // Passing this as root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.user_all_chat_layout, this)
            // Must follow inflate, because the lookups in onViewChanged only find children that
            // already exist.
            onViewChangedNotifier_.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Containers that only receive click listeners are looked up as nullable locals and wired only
     * when present in the layout.
     */
    override fun onViewChanged(hasViews: HasViews) {
        filterIcon = hasViews.internalFindViewById(R.id.filter_icon)
        emptyChatPanel = hasViews.internalFindViewById(R.id.empty_chat_panel)
        emptyChatText = hasViews.internalFindViewById(R.id.empty_chat_text)
        emptyChatHistoryPanel = hasViews.internalFindViewById(R.id.empty_chat_history_panel)
        emptyChatHistoryMainLabel = hasViews.internalFindViewById(R.id.empty_chat_history_main_label)
        emptyChatHistorySubLabel = hasViews.internalFindViewById(R.id.empty_chat_history_sub_label)
        emptyChatHistoryContactsButton = hasViews.internalFindViewById(R.id.my_contacts_btn)
        filterOptionsContainer = hasViews.internalFindViewById(R.id.filter_options_container)
        recentFilterSelected = hasViews.internalFindViewById(R.id.recent_filter_selected)
        unreadFilterSelected = hasViews.internalFindViewById(R.id.unread_filter_selected)
        unrepliedFilterSelected = hasViews.internalFindViewById(R.id.unreplied_filter_selected)
        filterText = hasViews.internalFindViewById(R.id.filter_text)
        listChatPanel = hasViews.internalFindViewById(R.id.list_chat_panel)
        val recentFilterContainer: View? = hasViews.internalFindViewById<View>(R.id.recent_filter_container)
        val unrepliedFilterContainer: View? = hasViews.internalFindViewById<View>(R.id.unreplied_filter_container)
        val unreadFilterContainer: View? = hasViews.internalFindViewById<View>(R.id.unread_filter_container)
        val filterPanel: View? = hasViews.internalFindViewById<View>(R.id.filter_panel)
        if (null != filterOptionsContainer) {
            filterOptionsContainer.setOnClickListener { hideFilterOptions() }
        }
        if (null != recentFilterContainer) {
            recentFilterContainer.setOnClickListener { selectFilter(FILTER_TYPE_CHAT) }
        }
        if (null != unrepliedFilterContainer) {
            unrepliedFilterContainer.setOnClickListener { selectFilter(FILTER_TYPE_UNREPLIED) }
        }
        if (null != unreadFilterContainer) {
            unreadFilterContainer.setOnClickListener { selectFilter(FILTER_TYPE_UNREAD) }
        }
        if (null != filterPanel) {
            filterPanel.setOnClickListener { toggleFilterOptions() }
        }
        if (null != emptyChatHistoryContactsButton) {
            emptyChatHistoryContactsButton.setOnClickListener {
                // An Activity context starts the screen for a result, so the result returns to
                // that Activity with request code 32414; any other context falls back to a plain
                // start.
                val context = context
                val eventIntent = Intent(context, ReactTransparentActivity_::class.java)
                eventIntent.putExtra("moduleName", "@shopee-rn/friends/CONTACTS_TRANSFER")
                if (context is Activity) {
                    context.startActivityForResult(eventIntent, 32414, null)
                } else {
                    context.startActivity(eventIntent, null)
                }
            }
        }
        // The filter panel is shown only when trackingEnabled is true and hidden otherwise.
        findViewById<View>(R.id.filter_panel).visibility =
            if (trackingEnabled) View.VISIBLE else View.GONE
        // When showUnreplied is false, the unreplied option and its divider are left as the layout
        // defines them.
        if (showUnreplied) {
            findViewById<View>(R.id.unreplied_filter_container).visibility = View.VISIBLE
            findViewById<View>(R.id.unreplied_filter_divider).visibility = View.VISIBLE
        }
        getChatPanel(0)
        // Initial state: latest label, with only the recent marker visible and the unread and
        // unreplied markers hidden.
        filterText.setText(R.string.sp_label_latest)
        recentFilterSelected.visibility = View.VISIBLE
        unreadFilterSelected.visibility = View.GONE
        unrepliedFilterSelected.visibility = View.GONE
    }


    init {
        // The global notifier is swapped in only long enough for the register call to attach this
        // view to onViewChangedNotifier_, then restored so later registrations go to the previous
        // notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }
}
