/*
 * A scroll listener that adds a load-more footer to a chat RecyclerView and requests the next page
 * as the user nears the end of the list. The constructor gives the adapter a footer supplier and
 * registers itself on the RecyclerView. onScrollStateChanged pauses image requests while the list
 * settles. onScrolled updates the paging state on the ChatListPresenter set as loadMoreListener
 * and then asks it to fetch. A visible footer marks a load in progress, and hideLoading clears it
 * so the next load can start.
 */
package com.dalveren.app.ui.chat2

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor
import com.dalveren.app.domain.interactor.newi.GetUnRepliedChatListInteractor
import com.dalveren.app.ui.base.FooterSetter
import com.dalveren.app.ui.base.HeaderFooterAdapter2
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R

internal class LoadMoreScrollListener(
    private val recyclerView: RecyclerView,
    adapter: FooterSetter
) :
    RecyclerView.OnScrollListener() {
    /**
     * Stays null until the adapter calls the footer supplier.
     */
    private var loadMoreView: View? = null
    var loadingView: View? = null
    var loadMoreListener: LoadMoreListener? = null

    init {
        (adapter as HeaderFooterAdapter2).footerView = object :
            HeaderFooterAdapter2.ViewSupplier {
            // Each call inflates a fresh footer and replaces both stored references; the footer
            // starts hidden.
            override fun get(): View {
                loadMoreView = LayoutInflater.from(recyclerView.context)
                    .inflate(R.layout.chat_load_more_layout, recyclerView, false)
                loadingView = loadMoreView?.findViewById<View>(R.id.loading)
                loadMoreView?.visibility = View.GONE
                loadingView?.visibility = View.GONE
                return loadMoreView!!
            }
        }
        recyclerView.addOnScrollListener(this)
        // Has no visible effect unless the supplier has already run, since both views are null
        // before that.
        hideLoading()
    }

    /**
     * Hiding the footer re-arms onScrolled, which only triggers a load while the footer is not
     * visible.
     */
    fun hideLoading() {
        Logger2.debug("hideLoading")
        loadingView?.visibility = View.GONE
        loadMoreView?.visibility = View.GONE
    }

    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        val ctx: Context = view.context
        // Skipped for a destroyed Activity. Image requests resume when the list is idle or dragged
        // and pause in any other state, such as settling after a fling.
        if (ctx !is Activity || !ctx.isDestroyed) {
            val imageLoader = ImageLoaderFactory.imageLoader
            val request = imageLoader.with(ctx)
            when (scrollState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    request.resumeRequests()
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    request.resumeRequests()
                }
                else -> {
                    request.pauseRequests()
                }
            }
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val manager = view.layoutManager
        if (manager is LinearLayoutManager) {
            val lm = manager
            val firstVisible = lm.findFirstCompletelyVisibleItemPosition()
            val lastVisible = lm.findLastCompletelyVisibleItemPosition()
            // NO_POSITION appears when no item is completely visible, for example on an empty
            // list.
            if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
                return
            }
            val last = lm.itemCount
            // Example: itemCount 50 and lastVisible 42 leave 8 items, which is at most 10, so a
            // load fires. It fires only if the top item is not fully visible, so a short list that
            // fits on screen never loads more.
            if (last - lastVisible <= 10 && firstVisible != 0) {
                // A visible footer means a load is pending, which stops every further scroll pixel
                // from firing another request until hideLoading is called.
                if (loadMoreView == null || loadMoreView!!.visibility != View.VISIBLE) {
                    val listener = loadMoreListener
                    if (listener != null) {
                        // Precondition: the listener must be a ChatListPresenter, because any
                        // other implementation makes this cast throw ClassCastException.
                        val presenter = listener as ChatListPresenter
                        presenter.loadCount = last
                        presenter.pageNumber++
                        if (presenter.tabType == 1) {
                            // Unread tab: widen the requested page by 20 and fetch again
                            val paging = presenter.lastCursor
                            // Example: a cursor of (t, 20) becomes (t, 40). The timestamp stays
                            // the same and only the limit grows.
                            presenter.lastCursor = Pair(paging.first, paging.second + 20)
                            val cursor: Long = presenter.lastCursor.first
                            val limit: Int = presenter.lastCursor.second
                            presenter.chatMessagesInteractor.schedule(
                                FetchUnreadChatInteractor.UnreadChatByTimestampParams(
                                    presenter.hashCode(),
                                    cursor,
                                    limit,
                                    false
                                )
                            )
                        }
                        // Runs for every tab type. Tabs 1 and 2 also post their own interactor
                        // requests.
                        presenter.fetchChatList(true, true)
                        if (presenter.tabType == 2) {
                            val interactor = presenter.chatRefreshInteractor
                            // Requests 20 more unreplied chats starting from the interactor's
                            // current timestampCursor.
                            interactor.post2(
                                GetUnRepliedChatListInteractor.GetUnRepliedChatListParams(
                                    interactor.timestampCursor,
                                    20,
                                    false,
                                    true,
                                    false,
                                    true
                                )
                            )
                        }
                    }
                    // The footer is shown even when no listener is set, which blocks later
                    // triggers until hideLoading runs.
                    loadMoreView?.visibility = View.VISIBLE
                    loadingView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Has no members. onScrolled reaches the presenter's paging state only through its cast.
     */
    internal interface LoadMoreListener
}
