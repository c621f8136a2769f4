/*
 * Binds a ChatListFilterView subclass to its layout through the AndroidAnnotations view-change
 * mechanism. At construction, the view registers itself as a listener on its own
 * OnViewChangedNotifier. Later, onFinishInflate inflates sa_chat_filter_list_view into the view
 * and fires that notifier, which calls onViewChanged. onViewChanged assigns the layout children to
 * the parent's lateinit fields and attaches click handlers for search, the filter menu and the two
 * filter options. It then maps filter keys 0 and 1 to their option texts and selects filter 0. No
 * parent field may be read before that first onFinishInflate call.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatGenericSearchActivity_
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AnnotatedChatListFilterView(context: Context) :
    ChatListFilterView(context),
    HasViews,
    OnViewChangedListener {
    /**
     * Guards against inflating the layout twice. A second onFinishInflate call would otherwise add
     * another copy of the children and rebind every field and listener.
     */
    private var inflated = false
    private val viewNotifier = OnViewChangedNotifier()

    init {
        // registerOnViewChangedListener adds to whichever notifier is currently global. So this
        // view's notifier is swapped in just long enough to register, and the previous one is then
        // restored so other views being built are not affected.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Lets onViewChanged look children up through the HasViews interface; the search covers this
     * view's own hierarchy.
     */
    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            // Inflation must come before notifyViewChanged, because onViewChanged looks the
            // children up by id and they exist only after this call.
            ViewGroup.inflate(context, R.layout.sa_chat_filter_list_view, this)
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(viewFinder: HasViews) {
        appbar = viewFinder.internalFindViewById(R.id.sa_appbar)
        filterIcon = viewFinder.internalFindViewById(R.id.sa_cl_filter_icon)
        filterOptionsContainer = viewFinder.internalFindViewById(R.id.sa_cl_filter_options_container)
        filterOptionsShadow = viewFinder.internalFindViewById(R.id.sa_cl_shadow)
        filterText = viewFinder.internalFindViewById(R.id.sa_cl_filter_text)
        contentView = viewFinder.internalFindViewById(R.id.sa_cl_content)
        unreadFilterText = viewFinder.internalFindViewById(R.id.sa_cl_unread_filter_text)
        allFilterText = viewFinder.internalFindViewById(R.id.sa_cl_all_filter_text)
        hangupWarning = viewFinder.internalFindViewById(R.id.sa_hangup_warning)
        // These three views are only needed to attach click handlers, so they stay local instead
        // of being stored in fields.
        val searchBar: View? = viewFinder.internalFindViewById(R.id.sa_cl_text_search)
        val filterOptions: View? = viewFinder.internalFindViewById(R.id.filter_options_container)
        val filterButton: View? = viewFinder.internalFindViewById(R.id.sa_cl_filter_button)
        if (searchBar != null) {
            searchBar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    SubaccountTrackingHelper.sendTrackingEvent("subacc_chat", "click", "search_bar")
                    val context = context
                    val intent = Intent(context, SAChatGenericSearchActivity_::class.java)
                    if (context is Activity) {
                        // With a negative request code, Android delivers no result, so this
                        // behaves like a plain start. A context that is not an Activity falls back
                        // to startActivity.
                        context.startActivityForResult(intent, -1, null)
                    } else {
                        context.startActivity(intent, null)
                    }
                }
            })
        }
        if (filterOptions != null) {
            filterOptions.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    hideFilterOptions()
                }
            })
        }
        if (allFilterText != null) {
            allFilterText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The tab index and the filter key are the same number: 0 for all chats and 1
                    // for unread.
                    SubaccountTrackingHelper.trackTabClick(0)
                    selectFilter(0)
                    val context = context
                    // The list-view tracking call is made only when the hosting context is
                    // SubAccountChatListActivity.
                    if (context is SubAccountChatListActivity) {
                        context.trackChatListView()
                    }
                }
            })
        }
        if (unreadFilterText != null) {
            unreadFilterText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    SubaccountTrackingHelper.trackTabClick(1)
                    selectFilter(1)
                    val context = context
                    if (context is SubAccountChatListActivity) {
                        context.trackChatListView()
                    }
                }
            })
        }
        if (filterButton != null) {
            filterButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    toggleFilterOptions()
                }
            })
        }
        // These keys must match the numbers passed to selectFilter, because
        // setFilterOptionsVisibility uses selectedFilter to find which option gets the tick.
        filteredTextViewMap.put(0, allFilterText)
        filteredTextViewMap.put(1, unreadFilterText)
        // selectedFilter starts at -1, so this first call is never skipped as a repeat, and the
        // all-chats list is built and shown at once.
        selectFilter(0)
    }
}
