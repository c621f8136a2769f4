/*
 * Shows a conversation's offers in a list and reports which of them were seen on screen. The
 * constructor injects dependencies from the context's ChatComponent, inflates the layout and
 * attaches the presenter. It then wires the RecyclerView and starts a database load and then a
 * server load. OfferAdapter binds each OfferPopupContext into an OfferItemView, taking item data
 * from the snapshot when present and otherwise from the live detail. trackImpressions combines the
 * adapter's per-position flags with the shared sets in OfferTrackingHelper so each offer id is
 * logged at most once.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.observeEmptyState
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.helper.ChatTracker
import com.dalveren.android.pluginchat.helper.OfferTrackingHelper
import com.dalveren.android.pluginchat.ui.base.BaseFooterAdapter
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.common.NPALinearLayoutManager
import com.dalveren.android.pluginchat.util.PriceFormatter
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.android.pluginchat.wrapper.SdkModules
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class OfferSelectionView : RelativeLayout {

    /**
     * These are assigned once in the constructor; each bind copies the conversation fields into
     * the item view, and shopId and buyerId also go to the presenter.
     */
    val conversationId : String
    val conversationType : Int
    val shopId : Long
    val buyerId : Long
    val isSubAccount : Boolean
    /**
     * The injected fields are set by injectSubAccountOffer in the constructor, and reading any of
     * them before that call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SAOfferListPresenter
    @Inject
    lateinit var scope: ItemBinder
    @Inject
    lateinit var activity: Activity
    @Inject
    lateinit var navigator: ChatNavigator

    @JvmField val offerList: RecyclerView
    val emptyView: View
    val adapter: OfferAdapter = OfferAdapter()

    /**
     * The adapter is inner so that binding can read the outer view's conversation id, type and
     * shop id.
     */
    inner class OfferAdapter : BaseFooterAdapter() {
        val items: MutableList<OfferPopupContext> = ArrayList()

        // Maps an adapter position to whether an impression is still due for it. A bind sets it to
        // true, as does scrolling out of view. trackImpressions clears it once the offer id is
        // collected.
        val shouldSendTracking: HashMap<Int, Boolean> = HashMap()

        override fun getItemCount(): Int = items.size

        // A holder that is not an OfferViewHolder skips all binding, yet its position is still
        // marked due for tracking at the end.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? OfferViewHolder)?.offerItemView?.apply {
                val item = items[position]
                offer = item
                this.conversationId = this@OfferSelectionView.conversationId
                this.conversationType = this@OfferSelectionView.conversationType
                this.shopId = this@OfferSelectionView.shopId
                val priceFormatter = SdkModules.getPriceModule()
                val snapshot = item.snapshot
                val detail = item.itemDetail
                var name = ""
                var price = ""
                var currency = ""
                var image = ""
                var hidesVariationPrice = false
                // The live item detail is only used when no snapshot was taken
                val variation = if (snapshot == null && detail != null) {
                    name = detail.itemName ?: ""
                    price = PriceFormatter.formatItemPrice(detail, true) ?: ""
                    currency = detail.currency ?: ""
                    image = detail.images ?: ""
                    // A null offer or modelId is passed as -1L when looking up the variation.
                    val detailVariation = detail.getVariation(item.offer?.modelId ?: -1L)
                    // Only the live-detail path can hide the variation price. For example, flag
                    // 1536 gives 1536 and 0x400 = 1024, so the price is hidden, while flag 512
                    // gives 0, so it is not.
                    hidesVariationPrice = (detail.flag and 0x400) == 1024
                    detailVariation
                } else if (snapshot != null) {
                    name = snapshot.itemName ?: ""
                    price = priceFormatter.formatPrice(snapshot.price, snapshot.currency)
                    currency = snapshot.currency ?: ""
                    image = snapshot.images ?: ""
                    snapshot.getVariation(item.offer?.modelId ?: -1L)
                } else {
                    null
                }
                titleView.text = name
                // This text uses the item price. When a variation is found and its price is not
                // hidden, the block below builds text from the variation price and calls g on
                // priceView again after this call.
                PriceFormatter.buildPriceComparisonText(context, price, item.offer?.offerPrice ?: 0L, currency)
                    .g(priceView)
                // The image request is resized to a square of 54 dp, converted through
                // ScreenSize.oneDp.
                val imageSize = ScreenSize.oneDp * 54
                val request = ImageLoaderHolder.imageLoader.with(context)
                    .load(ImageLoaderHolder.getImageUrl(image))
                request.placeholder(R.drawable.cpl_ic_product_default)
                request.override(imageSize, imageSize)
                request.scaleType = ScaleType.CENTER_CROP
                request.into(iconView)
                // Visibility is set on both branches because recycled views keep the state from
                // their previous item.
                if (variation != null) {
                    variationView.visibility = View.VISIBLE
                    variationView.text = variation.name
                    if (!hidesVariationPrice) {
                        PriceFormatter.buildPriceText(context,
                            priceFormatter.formatWholeNumber(variation.price), item.offer?.offerPrice ?: 0L)
                            .g(priceView)
                    }
                } else {
                    variationView.visibility = View.GONE
                }
                // Statuses outside 1 to 4, including a null offer, clear the label and click
                // listener left by the previously bound item.
                when (item.offer?.offerStatus) {
                    1 -> {
                        statusLabelView.setText(R.string.sp_offer_pending)
                        statusLabelView.setBackgroundResource(R.drawable.cpl_offer_item_new)
                        setOnClickListener(onClickListener)
                    }
                    2 -> {
                        statusLabelView.setText(R.string.sp_offer_accepted)
                        statusLabelView.setBackgroundResource(R.drawable.cpl_offer_item_new)
                        setOnClickListener(onClickListener)
                    }
                    3 -> {
                        statusLabelView.setText(R.string.sp_offer_rejected)
                        statusLabelView.setBackgroundResource(R.drawable.cpl_sold_out_label)
                        setOnClickListener(onClickListener)
                    }
                    4 -> {
                        statusLabelView.setText(R.string.sp_offer_cancelled)
                        statusLabelView.setBackgroundResource(R.drawable.cpl_sold_out_label)
                        setOnClickListener(onClickListener)
                    }
                    else -> {
                        statusLabelView.text = ""
                        statusLabelView.background = null
                        setOnClickListener(null)
                    }
                }
                quantityView.text = "x ${item.offer?.buyCount}"
            }
            // Every bind, including a rebind of the same position, makes the position due again.
            shouldSendTracking[position] = true
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            OfferViewHolder(OfferItemView(parent.context))

        inner class OfferViewHolder(val offerItemView: OfferItemView) : RecyclerView.ViewHolder(
            offerItemView)
    }

    /**
     * The order matters here. Injection must come before scope.bind and any presenter call. The
     * list must be found before the adapter, layout manager and scroll listener are attached.
     * shopId and userId are assigned before either load starts.
     */
    constructor(context: Context,
                conversationId: String,
                conversationType: Int,
                shopId: Long,
                buyerId: Long,
                isSubAccount: Boolean) : super(context) {
        this.conversationId = conversationId
        this.conversationType = conversationType
        this.shopId = shopId
        this.buyerId = buyerId
        this.isSubAccount = isSubAccount
        ((context as ComponentProvider)
            .component as ChatComponent).injectSubAccountOffer(this)
        LayoutInflater.from(context).inflate(R.layout.cpl_sa_offer_product_selection_list_layout, this)
        // circleIcon and label are only checked for presence; a layout missing any of these four
        // ids fails here with the resource name in the message.
        val circleIcon = findViewById<ImageView>(R.id.circle_icon) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(R.id.circle_icon))
        val emptyView = findViewById<RelativeLayout>(R.id.emptyView) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(R.id.emptyView))
        val label = findViewById<TextView>(R.id.label) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(R.id.label))
        val list = findViewById<RecyclerView>(R.id.list) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(R.id.list))
        offerList = list
        this.emptyView = emptyView
        scope.bind(presenter)
        presenter.attachView(this)
        offerList.observeEmptyState(emptyView, adapter)
        offerList.layoutManager = NPALinearLayoutManager(offerList.context)
        val itemAnimator = offerList.itemAnimator
        // Change animations are turned off only when the animator is a SimpleItemAnimator; any
        // other animator is left unchanged.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        offerList.adapter = adapter
        offerList.addOnScrollListener(OfferScrollListener(this))
        presenter.shopId = shopId
        presenter.userId = buyerId
        presenter.loadOfferListFromDB(false)
        // launch returns at once, so the constructor finishes before the server load does, and the
        // list first shows the database result.
        presenter.scope.launch { presenter.loadOfferListFromServerJob() }
    }
    /**
     * Collects the positions of children that are at least half visible and turns them into offer
     * ids not yet logged. It sends one impression event, and records whether this call collected
     * nothing.
     */
    fun trackImpressions() {
        val impressItemIndexList = mutableListOf<Int>()
        val rect = Rect()
        val firstVisibleIndex = (offerList.layoutManager as
            LinearLayoutManager).findFirstVisibleItemPosition()
        for (i in 0 until offerList.childCount) {
            val child = offerList.getChildAt(i)
            child.getLocalVisibleRect(rect)
            // Only the bottom of the visible rect is compared. For a child 200 px tall, a visible
            // bottom of 120 counts and a bottom of 80 does not. Each position is taken as
            // firstVisibleIndex plus the child index.
            if (rect.bottom >= child.height / 2) {
                impressItemIndexList.add(firstVisibleIndex + i)
            }
        }
        // items scrolled out of view may be tracked again
        val firstVisible = (offerList.layoutManager as
            LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisible = (offerList.layoutManager as
            LinearLayoutManager).findLastVisibleItemPosition()
        // filter builds a new map, so writing into shouldSendTracking during forEach does not
        // change the map being iterated; positions below first or above last are reset to true.
        adapter.shouldSendTracking.filter { it.key > lastVisible || it.key < firstVisible }
            .forEach { adapter.shouldSendTracking[it.key] = true }
        val offerIdList = mutableListOf<Long>()
        for (index in impressItemIndexList) {
            // A position outside items, or an item whose offer is null, is skipped without
            // clearing its flag.
            val item = if (index in adapter.items.indices) adapter.items[index] else null
            val offer = item?.offer ?: continue
            // Only positions still marked true are collected and then cleared, so an item that
            // stays on screen across calls is collected once.
            if (adapter.shouldSendTracking[index] == true) {
                adapter.shouldSendTracking[index] = false
                offerIdList.add(offer.offerId)
            }
        }
        val trackingData = ArrayList<JsonObject>()
        for (offerId in offerIdList) {
            // OfferTrackingHelper.impressedOfferIds is shared beyond this view. An id already in
            // it is skipped even when its position was reset after scrolling out, so only ids new
            // to that collection produce tracking data.
            val impressedOfferIds = OfferTrackingHelper.impressedOfferIds
            if (!impressedOfferIds.contains(offerId)) {
                impressedOfferIds.add(offerId)
                val data = JsonObject()
                data.addProperty("conversation_id", conversationId)
                data.addProperty("conversation_type",
                    if (conversationType == 3) "agent_to_agent" else "agent_to_buyer")
                data.addProperty("shopid", shopId)
                data.addProperty("offer_id", offerId.toString())
                trackingData.add(data)
            }
        }
        // An event is sent only when the previous call did not end with an empty id list. If
        // nothing was collected now, an event with an empty list is sent. If ids were collected
        // but all were already impressed, trackingData is empty and nothing is sent.
        if ((offerIdList.isEmpty() || trackingData.isNotEmpty()) && !OfferTrackingHelper.lastImpressionEmpty) {
            ChatTracker.logEvent("subacc_chat_offer", "impression", data = trackingData)
        }
        // This flag lives on OfferTrackingHelper, not on this view, so the next call from any
        // instance sees it.
        OfferTrackingHelper.lastImpressionEmpty = offerIdList.isEmpty()
    }

    companion object {
        /**
         * The two labels are resolved through AppKitTools once, when the companion object is first
         * initialized.
         */
        @JvmField
        val menuItems = arrayOf<CharSequence>(AppKitTools.getString( R.string.sp_send_link2), AppKitTools.getString(
            R.string.sp_view_offer))
    }
}
