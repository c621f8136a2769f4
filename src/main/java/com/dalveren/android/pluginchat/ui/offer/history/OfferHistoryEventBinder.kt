/*
 * Connects offer-history events on the shared EventBus to an OfferListPresenter. Network-bus
 * events about item batch and snapshot loads make the presenter reload its offer list from the
 * database. UI-bus events for making, editing and reminding offers open an offer dialog or forward
 * a chat message through the presenter's navigator. register/unregister cover only the network bus
 * and registerUI/unregisterUI only the UI bus, so each pair must be called for its listeners to be
 * attached and later released.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.ui.offer.OfferDialogFactory
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.RemindOfferData
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData

internal class OfferHistoryEventBinder(private val presenter: OfferListPresenter) : EventHandler {

    override fun register() {
        EventBus.register("CPL_BATCH_ITEM_LOAD", batchItemLoadListener, BusType.NETWORK_BUS)
        EventBus.register(
            "CPL_ITEM_SNAPSHOT_LOAD",
            itemSnapshotLoadListener,
            BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {
        EventBus.register(
            "SPL_CHAT_OPTION_MAKE_OFFER_ITEM",
            makeOfferListener,
            BusType.UI_BUS
        )
        EventBus.register(
            "SPL_CHAT_OPTION_EDIT_OFFER_ITEM",
            editOfferListener,
            BusType.UI_BUS
        )
        EventBus.register(
            "ACTION_MENU_REMIND_OFFER",
            remindOfferListener,
            BusType.UI_BUS
        )
    }

    /**
     * Must pass the same listener instances that register passed, which works because each
     * listener is a single property value created once per binder.
     */
    override fun unregister() {
        EventBus.unregister("CPL_BATCH_ITEM_LOAD", batchItemLoadListener, BusType.NETWORK_BUS)
        EventBus.unregister(
            "CPL_ITEM_SNAPSHOT_LOAD",
            itemSnapshotLoadListener,
            BusType.NETWORK_BUS
        )
    }

    override fun unregisterUI() {
        EventBus.unregister(
            "SPL_CHAT_OPTION_MAKE_OFFER_ITEM",
            makeOfferListener,
            BusType.UI_BUS
        )
        EventBus.unregister(
            "SPL_CHAT_OPTION_EDIT_OFFER_ITEM",
            editOfferListener,
            BusType.UI_BUS
        )
        EventBus.unregister(
            "ACTION_MENU_REMIND_OFFER",
            remindOfferListener,
            BusType.UI_BUS
        )
    }

    /**
     * Both load events trigger the same reload with argument false, and the event payload is
     * ignored.
     */
    private val batchItemLoadListener = EventListener { presenter.loadOfferListFromDB(false) }

    private val itemSnapshotLoadListener = EventListener { presenter.loadOfferListFromDB(false) }

    /**
     * Expects event.data to be an android.util.Pair of item detail and offer, and any other
     * payload type throws ClassCastException at the cast. A flag such as 0x401 gives 0x401 and
     * 0x400 = 0x400, so only a toast is shown, and only while the presenter has a view. A flag
     * such as 0x3FF gives 0 and opens a new-offer dialog.
     */
    private val makeOfferListener = EventListener2 { event ->
        @Suppress("UNCHECKED_CAST")
        val item: Pair<ItemDetailData, VMOffer> = event.data as Pair<ItemDetailData, VMOffer>
        val itemDetail = item.first
        if (itemDetail != null) {
            if ((itemDetail.flag and 0x400) == 0x400) {
                val offerView: OfferHistoryView? = presenter.view
                if (offerView != null) {
                    ToastHelper.showToast(AppKitTools.getString(R.string.sp_offer_not_allowed))
                }
            } else {
                val view: OfferHistoryView? = presenter.view
                if (view != null) {
                    val activity = view.context
                    if (activity != null) {
                        // Passes false as the fourth argument and a PlainOfferSendListener,
                        // whereas the edit path passes true and a listener that carries the item
                        // pair.
                        OfferDialogFactory.createOfferDialog(
                            activity,
                            itemDetail.shopId,
                            itemDetail.id,
                            false,
                            itemDetail,
                            item.second,
                            null,
                            PlainOfferSendListener(presenter)
                        )
                    }
                }
            }
        }
    }

    /**
     * Works like makeOfferListener, except that a null item detail ends the handler silently. The
     * dialog opens with true and an OfferWithItemSendListener holding a new Pair of the non-null
     * detail and the offer.
     */
    private val editOfferListener = EventListener2 { event ->
        @Suppress("UNCHECKED_CAST")
        val item: Pair<ItemDetailData?, VMOffer?> = event.data as Pair<ItemDetailData?, VMOffer?>
        val itemDetail = item.first ?: return@EventListener2
        if ((itemDetail.flag and 0x400) == 0x400) {
            val offerView: OfferHistoryView? = presenter.view
            if (offerView != null) {
                ToastHelper.showToast(AppKitTools.getString(R.string.sp_offer_not_allowed))
            }
        } else {
            val view: OfferHistoryView? = presenter.view
            if (view != null) {
                val activity = view.context
                if (activity != null) {
                    OfferDialogFactory.createOfferDialog(
                        activity,
                        itemDetail.shopId,
                        itemDetail.id,
                        true,
                        item.first,
                        item.second,
                        null,
                        OfferWithItemSendListener(presenter, Pair(itemDetail, item.second))
                    )
                }
            }
        }
    }

    /**
     * Receives the remind entry posted by OfferHistoryItemView's offer menu with that row's
     * OfferPopupContext, and ignores a null context or one without an offer.
     */
    private val remindOfferListener = EventListener2 { event ->
        val popupContext = event.data as OfferPopupContext?
        val offer: VMOffer = popupContext?.offer ?: return@EventListener2
        val data = RemindOfferData(
            presenter.shopId,
            offer,
            popupContext.snapshot,
            presenter.tabType
        )
        // The reminder is serialized to a JsonObject and wrapped in a ChatMessageEnvelope with
        // first argument 1 before forwarding, while product messages from the item view use 0.
        val msgJson = GsonUtils.gson.toJsonTree(data).asJsonObject
        presenter.navigator.forwardData(
            GsonUtils.gson.toJsonTree(ChatMessageEnvelope(1, msgJson)).asJsonObject
        )
    }

}
