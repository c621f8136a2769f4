/*
 * Row view for one offer in the sub-account offer list. It inflates the item layout, keeps its
 * child views in fields, and holds the offer and conversation context used for tracking. A tap
 * logs a click event with the conversation, shop and offer ids, then posts the offer on the UI
 * bus, where OfferBusRegistrar's item-click listener opens the context menu. The constructor needs
 * a context that is a ComponentProvider, and it asks that provider's component to inject into the
 * view only when the component is a ChatComponent.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.helper.ChatTracker
import com.dalveren.android.pluginchat.helper.OfferTrackingHelper
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext

class OfferItemView : RelativeLayout {

    var offer: OfferPopupContext? = null
    /**
     * These keep their defaults ("", -1) until a caller sets them, and the defaults then go into
     * the tracking payload.
     */
    var conversationId = ""
    var conversationType = -1
    var shopId = -1L

    val quantityView: TextView
    val iconView: ImageView
    val priceView: TextView
    val titleView: TextView
    val variationView: TextView
    val statusLabelView: TextView

    /**
     * Reading any of these before it is set throws, and uiEventBus is read on every click.
     */
    lateinit var activity: Activity
    lateinit var navigator: ChatNavigator
    lateinit var uiEventBus: UiEventBus


    /**
     * Tracks the tap on the offer card and posts the item click on the UI bus
     */
    val onClickListener = View.OnClickListener {
        // Tracking is skipped when there is no offer or inner offer, but the bus post below still
        // runs.
        offer?.offer?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty("conversation_id", conversationId)
            // The numeric conversation type is converted by OfferTrackingHelper before logging.
            jsonObject.addProperty("conversation_type", OfferTrackingHelper.getConversationType(conversationType))
            jsonObject.addProperty("shopid", shopId)
            jsonObject.addProperty("offer_id", it.offerId.toString())
            ChatTracker.logEvent("subacc_chat_offer", "click", targetType = "offer_card", data = jsonObject)
        }
        // delegate to presenter
        uiEventBus.run {
            EventBus.post("SPL_SA_CHAT_OFFER_LIST_ITEM_CLICK", BusEvent(offer), EventBus.BusType.UI_BUS)
        }
    }

    constructor(context: Context) : super(context) {
        // A context that is not a ComponentProvider fails this cast with a ClassCastException.
        val component = (context as ComponentProvider).component
        if (component is ChatComponent) {
            component.injectSubAccountOfferList(this)
        }
        // attachToRoot is false, so the inflated root is returned and then added to this layout
        // explicitly.
        val view = LayoutInflater.from(context).inflate(R.layout.cpl_sa_chat_offer_history_item_view, this, false)
        addView(view)
        // every view of the item layout is required
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        iconView = view.findViewById<ImageView>(R.id.icon) ?: missingView(R.id.icon)
        // The label panel is checked for presence only and is not stored.
        view.findViewById<LinearLayout>(R.id.labelPanel) ?: missingView(R.id.labelPanel)
        priceView = view.findViewById<TextView>(R.id.price) ?: missingView(R.id.price)
        quantityView = view.findViewById<TextView>(R.id.quantity) ?: missingView(R.id.quantity)
        statusLabelView = view.findViewById<TextView>(R.id.statusLabel) ?: missingView(R.id.statusLabel)
        titleView = view.findViewById<TextView>(R.id.title) ?: missingView(R.id.title)
        variationView = view.findViewById<TextView>(R.id.variation) ?: missingView(R.id.variation)
    }
}
