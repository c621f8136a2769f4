/*
 * Displays one row of the offer history list: bind takes an OfferPopupContext and fills the title,
 * price, picture, variation, status label and quantity from either the item snapshot or the live
 * item detail. The constructor injects dependencies through the host's ChatComponent and then
 * looks up the child views, which become fixed fields. Depending on the offer status and which
 * shop the snapshot belongs to, a click opens a two-entry product menu or a three-entry offer
 * menu. Those entries send the item into the chat, open the offer popup, or post the remind event
 * on the UI bus. bind stores the row's item detail and offer context in fields that these menu
 * actions read later.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.data.component.OfferComponent
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus
import com.dalveren.android.pluginchat.showListDialog
import com.dalveren.android.pluginchat.ui.base.BindableView
import com.dalveren.android.pluginchat.ui.dialog.OnDialogItemClickListener
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.android.pluginchat.util.PriceFormatter
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.android.pluginchat.wrapper.SdkModules
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.SendProductData
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.ModelDetail
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo

class OfferHistoryItemView : FrameLayout, BindableView<Any> {

    constructor(context: Context) : super(context) {
        // The hosting context must implement ComponentProvider and supply a ChatComponent, otherwise
        // this cast throws.
        val component: ChatComponent = (context as ComponentProvider).component as ChatComponent
        component.injectOfferHistoryList(this)
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // the only child of this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.cpl_chat_offer_history_item_view, this, false)
        addView(view)
        // Looks up a child the layout must contain, failing with its resource name otherwise
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val icon: ImageView = requireView(R.id.icon)
        requireView<LinearLayout>(R.id.label_panel)
        val price: TextView = requireView(R.id.price)
        val quantity: TextView = requireView(R.id.quantity)
        val statusLabel: TextView = requireView(R.id.status_label)
        val title: TextView = requireView(R.id.title)
        val variation: TextView = requireView(R.id.variation)
        quantityView = quantity
        iconView = icon
        titleView = title
        priceView = price
        statusLabelView = statusLabel
        variationView = variation
    }

    /**
     * No lateinit field is assigned anywhere in this class's own code, and reading one that was
     * never set throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    lateinit var navigator: ChatNavigator

    lateinit var offerComponent: OfferComponent

    lateinit var uiEventBus: UiEventBus

    lateinit var userInfo: SdkUserInfo

    private val quantityView: TextView

    private val iconView: ImageView

    private val titleView: TextView

    private val priceView: TextView

    private val statusLabelView: TextView

    private val variationView: TextView

    /**
     * Written only by bind and left null when bind found no live item detail, in which case
     * sendProduct shows a not-ready toast instead of sending.
     */
    private var itemDetail: ItemDetailData? = null

    /**
     * Holds the context from the latest bind, which the popup and remind actions read.
     */
    private var offerData: OfferPopupContext? = null

    /**
     * Any data that is not an OfferPopupContext throws ClassCastException. Both fields are reset
     * first, so a reused row does not keep the previous row's item or context.
     */
    override fun bind(data: Any) {
        val vm = data as OfferPopupContext
        itemDetail = null
        offerData = vm

        val item = SdkModules.getPriceModule()
        var exists = false
        var variation: ModelDetail? = null
        var isCod = false
        var name = ""
        var price = ""
        var pictureUrl = ""
        val itemSnapshot = vm.snapshot
        val itemDetail = vm.itemDetail
        // The live detail supplies the row only when there is no snapshot. Only this branch reads
        // the 0x400 flag bit into isCod, so snapshot rows always keep isCod false. Without an
        // offer, the variation lookup uses modelId -1.
        if (itemSnapshot == null && itemDetail != null) {
            exists = true
            this.itemDetail = itemDetail
            name = itemDetail.itemName ?: ""
            price = PriceFormatter.formatItemPrice(itemDetail, true) ?: ""
            pictureUrl = itemDetail.images ?: ""
            isCod = (itemDetail.flag and 0x400) == 0x400
            variation = itemDetail.getVariation(vm.offer?.modelId ?: -1)
        } else if (itemSnapshot != null) {
            exists = true
            this@OfferHistoryItemView.itemDetail = vm.itemDetail
            name = itemSnapshot.itemName ?: ""
            price = item.formatPrice(itemSnapshot.price, itemSnapshot.currency)
            pictureUrl = itemSnapshot.images ?: ""
            variation = itemSnapshot.getVariation(vm.offer?.modelId ?: -1)
        }
        titleView.setText(name)

        // The offer price defaults to 0 when the context has no offer, and the item price string
        // stays empty when neither a snapshot nor a detail exists.
        val priceText = PriceFormatter.buildPriceText(context, price, vm.offer?.offerPrice ?: 0)
        priceText.g(priceView)

        // 54 dp converted to pixels, so with a ONE_DP of 3 the picture is requested at 162 by 162.
        val imageSizePx = ScreenSize.ONE_DP * 54
        val imageRequest = ImageLoaderHolder
            .imageLoader
            .with(context)
            .load(ImageLoaderHolder.getImageUrl(pictureUrl))
        imageRequest.placeholder(R.drawable.cpl_ic_product_default)
        imageRequest.override(imageSizePx, imageSizePx)
        imageRequest.scaleType = ScaleType.CENTER_CROP
        imageRequest.into(iconView)
        if (variation != null) {
            variationView.visibility = View.VISIBLE
            variationView.text = variation.name
            // When a variation is found and isCod is false, the price text is rebuilt from the
            // variation's priceBeforeDiscount and replaces the one set above. When isCod is true,
            // the item price text stays.
            if (!isCod) {
                val text = item.formatWholeNumber(variation.priceBeforeDiscount)
                PriceFormatter.buildPriceText(context, text, vm.offer?.offerPrice ?: 0).g(priceView)
            }
        } else {
            variationView.visibility = View.GONE
        }
        // Statuses 1 to 4 each set a label and a click menu. Any other status clears the label and
        // listener.
        if (exists) {
            when (vm.offer?.offerStatus) {
                1 -> {
                    statusLabelView.setText(R.string.sp_offer_pending)
                    statusLabelView.setBackgroundResource(R.drawable.cpl_offer_item_new)
                    // Applies only to status 1. A snapshot from a shop other than the signed-in
                    // user's shop gets the offer menu with its resend entry, while the user's own
                    // shop or a missing snapshot gets the product menu.
                    if (itemSnapshot != null) {
                        if (userInfo.shopId != itemSnapshot.shopId) {
                            setOnClickListener(offerMenuListener)
                        } else {
                            setOnClickListener(productMenuListener)
                        }
                    } else {
                        setOnClickListener(productMenuListener)
                    }
                }

                2 -> {
                    statusLabelView.setText(R.string.sp_offer_accepted)
                    statusLabelView.setBackgroundResource(R.drawable.cpl_offer_item_new)
                    setOnClickListener(productMenuListener)
                }

                3 -> {
                    statusLabelView.setText(R.string.sp_offer_rejected)
                    statusLabelView.setBackgroundResource(R.drawable.cpl_sold_out_label)
                    setOnClickListener(productMenuListener)
                }

                4 -> {
                    statusLabelView.setText(R.string.sp_offer_cancelled)
                    statusLabelView.setBackgroundResource(R.drawable.cpl_sold_out_label)
                    setOnClickListener(productMenuListener)
                }

                else -> {
                    statusLabelView.text = ""
                    statusLabelView.setBackgroundResource(0)
                    setOnClickListener(null)
                }
            }
        } else {
            // With neither a snapshot nor a detail, the row gets no click listener.
            setOnClickListener(null)
        }
        // For example, a buyCount of 2 gives "x 2".
        quantityView.text = StringBuilder("x ").append(vm.offer?.buyCount).toString()
    }

    /**
     * Entry positions follow productMenuItems: 0 sends the item and 1 opens the offer popup, and
     * any other index is ignored.
     */
    private val productMenuListener = OnClickListener {
        context.showListDialog(
            productMenuItems,
            object : OnDialogItemClickListener {
                override fun onItemClick(
                    md: MaterialDialog,
                    itemView: View,
                    index: Int,
                    text: CharSequence
                ) {
                    when (index) {
                        0 -> sendProduct(this@OfferHistoryItemView)
                        1 -> showOfferPopup(this@OfferHistoryItemView)
                        else -> return
                    }
                }
            }
        )
    }

    /**
     * Positions follow offerMenuItems. Index 2 posts the bound OfferPopupContext as
     * ACTION_MENU_REMIND_OFFER, which OfferHistoryEventBinder turns into a reminder message while
     * its UI listeners are registered.
     */
    private val offerMenuListener = OnClickListener {
        context.showListDialog(
            offerMenuItems,
            object : OnDialogItemClickListener {
                override fun onItemClick(
                    md: MaterialDialog,
                    itemView: View,
                    index: Int,
                    text: CharSequence
                ) {
                    when (index) {
                        0 -> sendProduct(this@OfferHistoryItemView)
                        1 -> showOfferPopup(this@OfferHistoryItemView)
                        2 -> {
                            // Fails if the UI event bus was never injected
                            uiEventBus
                            EventBus.post(
                                "ACTION_MENU_REMIND_OFFER",
                                BusEvent(
                                    offerData
                                ),
                                BusType.UI_BUS
                            )
                        }
                        else -> return
                    }
                }
            }
        )
    }

    companion object {

        /**
         * Does nothing if no context has been bound. The popup receives OfferHistoryActions built
         * from the same message and this row, so its actions act on the row that was clicked.
         */
        private fun showOfferPopup(itemView: OfferHistoryItemView) {
            val offerPopupContext = itemView.offerData ?: return
            val otherId = ChatModuleManager.secondString
            val message = OfferPopupMessage(offerPopupContext, otherId)
            itemView.offerComponent.showOfferPopup(
                itemView.context,
                message,
                OfferHistoryActions(
                    message,
                    itemView
                )
            )
        }

        /**
         * Sends the row's item detail as a one-element SendProductData list, wrapped in a
         * ChatMessageEnvelope with first argument 0.
         */
        private fun sendProduct(itemView: OfferHistoryItemView) {
            val itemDetail = itemView.itemDetail
            if (itemDetail != null) {
                val productMsg = SendProductData(listOf(itemDetail))
                val productMsgJson: JsonObject = GsonUtils.gson.toJsonTree(productMsg).asJsonObject
                itemView.navigator.forwardData(
                    GsonUtils.gson.toJsonTree(
                        ChatMessageEnvelope(
                            0,
                            productMsgJson
                        )
                    ).asJsonObject
                )
            } else {
                ToastHelper.showToast(R.string.sp_item_detail_not_ready)
            }
        }

        /**
         * Labels are resolved once, when the companion object is first initialized, and all rows
         * share them. Their order must match the index cases in both click menus.
         */
        private val productMenuItems: Array<CharSequence> =
            arrayOf<CharSequence>(AppKitTools.getString(R.string.sp_send_link2), AppKitTools.getString(R.string.sp_view_offer))

        private val offerMenuItems: Array<CharSequence> = arrayOf<CharSequence>(
            AppKitTools.getString(R.string.sp_send_link2),
            AppKitTools.getString(R.string.sp_view_offer),
            AppKitTools.getString(R.string.sp_label_resend_offer)
        )
    }

}
