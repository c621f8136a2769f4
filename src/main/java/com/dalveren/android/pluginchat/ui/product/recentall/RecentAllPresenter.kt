/*
 * Drives the recent-items tab for one chat user. fetchItems sends userId, offset and searchText to
 * the interactor and sets the empty-state label. The results arrive later through
 * ChatEventHandler. onLoadMore records totalCount for that handler and fetches again.
 * SearchRunnable is the delayed query posted by RecentAllSearchListener and RecentAllView.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemListByUserInteractor
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem
import com.dalveren.android.pluginchat.ui.common.LoadMoreScrollListener
import com.dalveren.ar.R
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo

internal class RecentAllPresenter constructor(
    user: SdkUserInfo,
    val getChatItemListByUserInteractor: GetChatItemListByUserInteractor,
    val getChatItemInteractor: GetChatItemInteractor
) : BaseLifecycleItem<RecentAllView>(), LoadMoreScrollListener.OnLoadMoreListener {
    internal var offset: Int = 0
    internal var totalCount = 0
    internal val eventBus: EventHandler = ChatEventHandler(this)
    /**
     * RecentAllView overwrites this with its chatId, and ChatEventHandler drops any result whose
     * user id differs.
     */
    internal var userId = user.userId
    internal var searchText: String = ""
    internal var searchRunnable = SearchRunnable()

    override fun onStart() {
        eventBus.registerUI()
    }

    override fun onStop() {
        eventBus.unregisterUI()
    }

    override fun onCreate() {
        eventBus.register()
    }

    /**
     * offset is left unchanged here, so the same offset is requested again with the new totalCount
     * stored.
     */
    override fun onLoadMore(totalCount: Int) {
        this.totalCount = totalCount
        fetchItems()
    }

    fun fetchItems() {
        this.getChatItemListByUserInteractor.execute(GetChatItemListByUserInteractor.GetChatItemListByUserParams(userId, offset, false, this.searchText))
        // item must be set first; RecentAllView does this in its init before its first fetch.
        item!!.run {
            if (!searchText.isNullOrEmpty()) {
                labelView.setText(R.string.sp_search_product_not_found)
            } else {
                labelView.setText(R.string.sp_no_product_yet)
            }
        }
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    internal inner class SearchRunnable : Runnable {
        var pending = false
        var cancelled = false
        /**
         * cancelled is set when RecentAllView replaces a pending runnable; clearing pending lets
         * the next text change post again.
         */
        override fun run() {
            if (!cancelled) {
                fetchItems()
            }
            pending = false
        }
    }
}
