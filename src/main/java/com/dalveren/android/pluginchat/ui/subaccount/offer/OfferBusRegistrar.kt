/*
 * Connects the offer list presenter to the app's event bus. Three listeners go on the network bus
 * in register and come off in unregister, while the item-click listener goes on the UI bus through
 * registerUI and unregisterUI, so the presenter can tie it to resume and pause. Batch-item and
 * snapshot loads both reload the list from the database with fromBatch false. A reopen event for
 * the offer list activity tracks impressions again, and an item click opens a context menu for the
 * clicked offer.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.android.pluginchat.showListDialog
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext

class OfferBusRegistrar(private val presenter: SAOfferListPresenter) : EventHandler {

    private val batchItemLoadListener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            presenter.loadOfferListFromDB(false)
        }
    }

    private val snapshotLoadListener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            presenter.loadOfferListFromDB(false)
        }
    }

    private val itemClickListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // OfferItemView posts its OfferPopupContext as the data of this event.
            val offer: OfferPopupContext = event.data as OfferPopupContext
            // Nothing is shown if the presenter no longer holds a view.
            presenter.view?.let {
                it.context.showListDialog(OfferSelectionView.menuItems,
                        OfferContextMenuListener(it, offer))
            }
        }
    }

    private val reopenListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val activityName = event.data as String
            // The event data is an activity's qualified class name, so impressions are tracked
            // only when the reopened activity is SAOfferListActivity.
            if (activityName == SAOfferListActivity::class.qualifiedName) {
                presenter.view?.trackImpressions()
            }
        }
    }

    override fun register() {
        EventBus.register("CPL_BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CPL_ITEM_SNAPSHOT_LOAD", snapshotLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SPL_ACTIVITY_REOPEN_FROM_BEHIND", reopenListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("SPL_SA_CHAT_OFFER_LIST_ITEM_CLICK", itemClickListener, EventBus.BusType.UI_BUS)
    }

    /**
     * Unregistering needs the same listener instances that register used, which is why they are
     * kept as fields.
     */
    override fun unregister() {
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", batchItemLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CPL_ITEM_SNAPSHOT_LOAD", snapshotLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SPL_ACTIVITY_REOPEN_FROM_BEHIND", reopenListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("SPL_SA_CHAT_OFFER_LIST_ITEM_CLICK", itemClickListener, EventBus.BusType.UI_BUS)
    }
}
