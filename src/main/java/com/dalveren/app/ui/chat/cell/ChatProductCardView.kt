/*
 * Provides a product card that inflates its own layout and wires its child views through the
 * androidannotations `HasViews`/`OnViewChangedListener` protocol. Init registers this view on a
 * private notifier. `onFinishInflate` then inflates the layout once and notifies, which runs
 * `onViewChanged`. That method copies the child views into inherited fields and attaches the
 * offer, buy, open-detail and send-link handlers. The handlers read `banner` and `itemDetail` when
 * clicked, so they act on whatever was bound last. The views and handlers exist only once
 * `onFinishInflate` has run.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatProductCardView(context: Context) : ChatProductBannerView(context), HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout a second time if `onFinishInflate` is called again.
     */
    private var inflated: Boolean = false

    private val viewNotifier = OnViewChangedNotifier()

    init {
        // Register this view on its own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * The `HasViews` lookup that `onViewChanged` uses; it delegates to the normal view search of
     * this layout.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return findViewById<T>(id)
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            View.inflate(context, R.layout.chat_product_card_item_view, this)
            // Runs `onViewChanged(this)` on the listener registered in init, after the layout
            // above is attached.
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        nameView = hasViews.internalFindViewById(R.id.product_name)
        discountPriceView = hasViews.internalFindViewById(R.id.product_variation)
        priceView = hasViews.internalFindViewById(R.id.product_price)
        productImage = hasViews.internalFindViewById(R.id.product_image)
        soldOutView = hasViews.internalFindViewById(R.id.send_link_btn)
        offerView = hasViews.internalFindViewById(R.id.divider)
        offerButton = hasViews.internalFindViewById(R.id.make_offer)
        buyButton = hasViews.internalFindViewById(R.id.buy_now)
        shopInfoView = hasViews.internalFindViewById(R.id.offer_panel)
        sendStatusView = hasViews.internalFindViewById(R.id.sent_label)
        twLabelView = hasViews.internalFindViewById(R.id.send_link_btn2)
        twDividerView = hasViews.internalFindViewById(R.id.divider2)
        itemContainer = hasViews.internalFindViewById(R.id.content_container)
        offerButton?.setOnClickListener {
            // With no banner the tap does nothing; with negotiation disallowed it shows a toast
            // and sends no event.
            val chatMessage = banner ?: return@setOnClickListener
            if (chatMessage.isDisallowNegotiate) {
                ToastManager.instance.showToastRes(R.string.sp_offer_not_allowed)
                return@setOnClickListener
            }
            itemDetail?.let {
                // Null text fields become empty strings and null lists become empty lists; ids,
                // prices, stock, status and the flag pass through as they are.
                val data = ItemDetailData(
                    it.id,
                    it.shopId,
                    it.images ?: "",
                    it.price,
                    it.currency ?: "",
                    it.stock,
                    it.status,
                    it.itemName ?: "",
                    it.priceBeforeDiscount,
                    it.modelDetails ?: emptyList(),
                    it.isCanUseWholesale,
                    it.wholesaleTiers ?: emptyList(),
                    it.tierVariations ?: emptyList(),
                    it.sizeChart ?: "",
                    it.flag
                )
                val offerEvent = itemHelper.events().makeOfferEvent
                // The event payload is the item data, a null middle slot and the banner's
                // `msgBelowId`.
                offerEvent.data = Triple(data, null, chatMessage.msgBelowId)
                offerEvent.send()
            }
        }
        buyButton?.setOnClickListener {
            val chatMessage = banner
            if (chatMessage != null && itemDetail != null) {
                // Posts an `android.util.Pair` of the item detail and `msgBelowId` on the UI bus
                // under the buy-now key; it does nothing unless both banner and item detail are
                // set.
                val event = BusEvent(Pair(itemDetail, chatMessage.msgBelowId))
                EventDispatcher.post(
                    "CHAT_OPTION_BUY_NOW_ITEM",
                    event,
                    EventDispatcher.BusType.UI_BUS
                )
            }
        }
        itemContainer?.setOnClickListener {
            itemDetail?.let { item ->
                actionHelper.openProductDetail(item.shopId, item.id)

                val itemId = item.id
                val shopId = item.shopId

                val infoData = JsonObject()
                infoData.addProperty("itemid", itemId)
                // The tracking data always holds `itemid`; `shopid` is added only when it is
                // non-null.
                if (shopId != null) {
                    infoData.addProperty("shopid", shopId)
                }
                val infObuilder = Info.InfoBuilder
                    .builder()
                    .withPageType("chat_window")
                    .withOperation("click")
                    .withPageSection("top_item")
                    .withTargetType("item")
                    .withData(infoData)
                UserActionV3.create(TrackingEvent(infObuilder.build())).log()
            }
        }
        twLabelView?.setOnClickListener {
            itemDetail?.let {
                // Items marked as fake never send a link event.
                if (!it.isFakeItem) {
                    val linkEvent = itemHelper.events().sendItemLinkEvent
                    linkEvent.data = it
                    linkEvent.send()
                }
            }
        }
        orientation = LinearLayout.VERTICAL
        // Replaces any layout params from the parent with full width and content height.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Default visibility after wiring: the view bound to `send_link_btn` is hidden and the
        // `divider` view is shown.
        soldOutView?.visibility = View.GONE
        offerView?.visibility = View.VISIBLE
        priceView?.let {
            // Caps the price width at half the screen; on a 1080 px wide screen this is 540 px.
            it.maxWidth = (AppKitTools.getScreenWidth() / 2)
        }
    }
}
