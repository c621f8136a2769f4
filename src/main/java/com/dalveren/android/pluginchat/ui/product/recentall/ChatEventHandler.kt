/*
 * Connects RecentAllPresenter to three network-bus events. The local-load event carries a pair of
 * user id and item list. When the user id matches the presenter's, it replaces the adapter
 * contents and either hides the loading row or resets the load-more helper. The other two events
 * each make the presenter fetch again. The UI-level hooks do nothing, so all work depends on
 * register having been called.
 */
package com.dalveren.android.pluginchat.ui.product.recentall

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.plugins.chatinterface.product.ItemDetailData

internal class ChatEventHandler constructor(private val presenter: RecentAllPresenter) : EventHandler {

    /**
     * The listeners are kept as fields because unregister must be given the same instances that
     * register was.
     */
    private val itemListLoadedListener = object : EventListener2 {
        override fun onEvent(be: BusEvent) {
            be.data.let {
                // The cast is unchecked: a payload that is not a Pair throws here, and a list with
                // the wrong element type fails only when it is used.
                val data = it as Pair<Long?, List<ItemDetailData>>
                val userId = data.first
                // only handle results for the user currently shown
                if (userId != null && userId == presenter.userId) {
                    // The list is copied so that the adapter does not share the event's list.
                    val chatList = ArrayList(data.second)
                    presenter.item!!.run {
                        adapter.items = chatList
                        adapter.notifyDataSetChanged()
                        // For example, with totalCount 21 and 20 items the loading row is hidden;
                        // with any other count the helper is reset so scrolling can load more.
                        if (chatList.size + 1 == presenter.totalCount) {
                            loadMoreHelper.hideLoading()
                        } else {
                            loadMoreHelper.reset()
                        }
                    }
                }
            }
        }
    }

    private val itemsSuccessListener = object : EventListener2 {
        override fun onEvent(p0: BusEvent?) {
            // A successful fetch of chat items starts a new query with the current offset and
            // search text.
            presenter.fetchItems()
        }
    }

    private val batchLoadListener = object : EventListener2 {
        override fun onEvent(p0: BusEvent?) {
            // A batch item load also refreshes the list through fetchItems.
            presenter.fetchItems()
        }
    }

    override fun register() {
        EventBus.register("CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD", itemListLoadedListener, BusType.NETWORK_BUS)
        EventBus.register("CPL_CMD_GET_CHAT_ITEMS_SUCCUSS", itemsSuccessListener, BusType.NETWORK_BUS)
        EventBus.register("CPL_BATCH_ITEM_LOAD", batchLoadListener, BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        /* no-op */
    }

    override fun unregister() {
        EventBus.unregister("CPL_CHAT_ITEM_BY_USER_LIST_LOCAL_LOAD", itemListLoadedListener, BusType.NETWORK_BUS)
        EventBus.unregister("CPL_CMD_GET_CHAT_ITEMS_SUCCUSS", itemsSuccessListener, BusType.NETWORK_BUS)
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", batchLoadListener, BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        /* no-op */
    }
}
