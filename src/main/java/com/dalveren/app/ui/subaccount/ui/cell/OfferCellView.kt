/*
 * Renders one offer message inside a chat bubble: the constructor inflates the card and picks
 * white or black87 text for the sender side, and bind fills product image, name, price, quantity,
 * variation and status from an SAChatOfferMessage. Unavailable items collapse to a single notice
 * with a default image; otherwise bind branches on offerStatus and, for some statuses, on offerId
 * and the nested offer's status. Two private helpers give a dimmed black54 style with a grey
 * footer, while inline branches give black87 text with a primary footer. Only messages with
 * isMyShop get a click listener.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.design.util.TypefaceUtils

/**
 * Holds no field for the bound message, so every bind rewrites the child views it touches.
 */
class OfferCellView : FrameLayout, Bindable<Any> {
    /**
     * Receives the bubble background chosen in bind; set once at construction.
     */
    private val parentView: ContentBackgroundSetter
    /**
     * Each color is resolved once per view, on first read, through ColorSupplier's invoke; the
     * result is typed Any and unwrapped below.
     */
    private val whiteColor by lazy(ColorSupplier.WHITE)
    private val black87Color by lazy(ColorSupplier.BLACK87)

    /**
     * Unwraps the lazily resolved Any into the int that setTextColor takes.
     */
    private val white get() = (whiteColor as Number).toInt()
    private val black87 get() = (black87Color as Number).toInt()

    /**
     * Not assigned anywhere in this class; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var biTrackerV3: BiTracker
    lateinit var navigator: Navigator
    lateinit var uiEventBus: UiEventBus

    /**
     * isMine picks the text color of the price, quantity, status and variation rows: white when
     * true, black87 otherwise; the status branches in bind that set these colors overwrite them.
     */
    constructor(
        context: Context,
        parentView: ContentBackgroundSetter,
        isMine: Boolean
    ) : super(context) {
        // The context must implement ValueProvider whose get() returns a ChatComponent, or the
        // casts on the next line throw ClassCastException before anything is inflated.
        this.parentView = parentView
        ((context as ValueProvider<*>).get() as ChatComponent).injectSubAccountBHandler(this)

        // Inflating into this view must come before any findViewById below, which looks the rows
        // up among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.sa_in_chat_offer_item_view, this)

        if (isMine) {
            findViewById<TextView>(R.id.offer_price).setTextColor(white)
            findViewById<TextView>(R.id.offer_quantity).setTextColor(white)
            findViewById<TextView>(R.id.offer_status).setTextColor(white)
            findViewById<TextView>(R.id.variation).setTextColor(white)
        } else {
            findViewById<TextView>(R.id.offer_price).setTextColor(black87)
            findViewById<TextView>(R.id.offer_quantity).setTextColor(black87)
            findViewById<TextView>(R.id.offer_status).setTextColor(black87)
            findViewById<TextView>(R.id.variation).setTextColor(black87)
        }
    }

    /**
     * Each call resets the visibility, text, size and color of the rows its branch uses, so
     * binding an available offer undoes what an earlier unavailable bind hid.
     */
    override fun bind(data: Any?) {
        // A null, non-ChatMessage or non-offer argument makes one of these casts throw.
        val message: SAChatOfferMessage = data as ChatMessage? as SAChatOfferMessage
        // Unavailable items hide status, variation, price and quantity and the footer, drop any
        // click listener, and reuse itemName as a wrapping 14sp notice.
        if (message.isItemUnavailable) {
            findViewById<TextView>(R.id.tap_view).visibility = View.GONE
            setOnClickListener(null)
            findViewById<TextView>(R.id.offer_status).visibility = View.GONE
            findViewById<TextView>(R.id.variation).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.offer_price_quantity).visibility = View.GONE
            findViewById<TextView>(R.id.itemName).apply {
                text = AppKitTools.getString(R.string.sp_chat_offer_is_unavailable)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setSingleLine(false)
            }
            // Clears the image view first, then sets the default product drawable.
            AppUtils.clearImage(findViewById<ImageView>(R.id.product_image))
            findViewById<ImageView>(R.id.product_image).setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default)
            parentView.setContentBackground(R.color.white)
        } else {
            // Restores the rows the unavailable branch hides; variation and itemName visibility
            // are set per status below.
            findViewById<TextView>(R.id.offer_status).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tap_view).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.offer_price_quantity).visibility = View.VISIBLE
            findViewById<TextView>(R.id.itemName).apply {
                setSingleLine(true)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }

            // With no image URL the default drawable is set directly and no load is started.
            if (!TextUtils.isEmpty(message.imageUrl)) {
                // Requests a square image two size units wide, e.g. a unit of 40 gives 80 by 80,
                // center-cropped into product_image.
                val imageSize = ScreenSize.imageSizeUnit * 2
                val imageUrl = message.imageUrl
                val resolvedUrl = if (TextUtils.isEmpty(imageUrl)) null else AppUtils.buildImageUrl(imageUrl)
                val imageRequest = ImageLoaderFactory
                    .imageLoader
                    .with(
                        context
                    )
                    .load(resolvedUrl)
                // The same default drawable shows while the load is pending.
                imageRequest.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
                imageRequest.override(imageSize, imageSize)
                imageRequest.scaleType = ScaleType.CENTER_CROP
                imageRequest.into(findViewById<ImageView>(R.id.product_image))
            } else {
                findViewById<ImageView>(R.id.product_image).setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default)
            }

            // Codes 4 and 3 always use the dimmed helper with the cancelled or rejected text;
            // codes 1 and 2 choose between the dimmed helper and an inline black87 style with a
            // primary footer.
            when (message.offerStatus) {
                4 -> {
                    bindOfferStatus(message, R.string.sp_offer_cancelled)
                }
                1 -> {
                    // A negative offerId always gives the dimmed made-offer style.
                    if (message.offerId < 0) {
                        bindMadeOffer(message)
                    } else {
                        // With offerId 0 or more, a nested offer whose status is neither 1 nor 2
                        // gives the dimmed style, e.g. nested status 3; a null nested offer, or
                        // nested status 1 or 2, falls to the inline style below.
                        val offer = message.offer
                        if (offer != null && offer.offerStatus != 1 && offer.offerStatus != 2) {
                            bindMadeOffer(message)
                        } else {
                            // Same rows as bindMadeOffer, but with black87 text and the primary
                            // footer background instead of black54 and grey.
                            findViewById<TextView>(R.id.offer_status).text =
                                AppKitTools.getString(R.string.sp_made_an_offer)
                            findViewById<TextView>(R.id.offer_status).setTextColor(AppKitTools.getColor(R.color.black87))
                            findViewById<TextView>(R.id.offer_status).setTextSize(14f)
                            if (TextUtils.isEmpty(message.itemName)) {
                                findViewById<TextView>(R.id.itemName).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.itemName).text = message.itemName
                            }
                            findViewById<TextView>(R.id.itemName).setTextColor(AppKitTools.getColor(R.color.black87))
                            findViewById<TextView>(R.id.offer_price).text = message.priceString
                            findViewById<TextView>(R.id.offer_price).setTextSize(14f)
                            findViewById<TextView>(R.id.offer_price).setTextColor(
                                AppKitTools.getColor(
                                    R.color.black87
                                )
                            )

                            val typefaceRobotoBold =
                                TypefaceUtils.getTypeface(Typeface.BOLD, Typeface.NORMAL)
                            TypefaceUtils.setTypefaceOn(
                                findViewById<TextView>(R.id.offer_price),
                                typefaceRobotoBold
                            )

                            // A quantity of 3 reads "x 3".
                            findViewById<TextView>(R.id.offer_quantity).text =
                                "x " + message.quantity
                            findViewById<TextView>(R.id.offer_quantity).setTextColor(black87)

                            // The variation row shows only for a positive modelId with a non-empty
                            // modelName; modelId 0 hides it even when a name is set.
                            if (message.modelId > 0 && !TextUtils.isEmpty(message.modelName)) {
                                findViewById<TextView>(R.id.variation).apply {
                                    text = message.modelName
                                    visibility = View.VISIBLE
                                }
                            } else {
                                findViewById<TextView>(R.id.variation).visibility = View.GONE
                            }
                            findViewById<TextView>(R.id.variation).setTextColor(AppKitTools.getColor(R.color.black87))
                            parentView.setContentBackground(R.color.white)
                            findViewById<TextView>(R.id.tap_view).setBackgroundResource(R.drawable.chat_offer_bottom_bg_primary)
                            findViewById<TextView>(R.id.tap_view).setTextColor(AppKitTools.getColor(R.color.white))
                        }
                    }
                }
                3 -> {
                    bindOfferStatus(message, R.string.sp_offer_rejected)
                }
                // For accepted offers a negative offerId gives the dimmed style; otherwise the
                // inline style below colors the status text primary.
                2 -> {
                    if (message.offerId < 0) {
                        bindOfferStatus(message, R.string.sp_offer_accepted)
                    } else {
                        findViewById<TextView>(R.id.offer_status).text =
                            AppKitTools.getString(R.string.sp_offer_accepted)
                        // Only this branch colors the status line primary; the other status
                        // branches use black87.
                        findViewById<TextView>(R.id.offer_status).setTextColor(AppKitTools.getColor(R.color.primary))
                        findViewById<TextView>(R.id.offer_status).setTextSize(14f)
                        if (TextUtils.isEmpty(message.itemName)) {
                            findViewById<TextView>(R.id.itemName).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.itemName).text = message.itemName
                        }
                        findViewById<TextView>(R.id.itemName).setTextColor(AppKitTools.getColor(R.color.black87))
                        findViewById<TextView>(R.id.offer_price).text = message.priceString
                        findViewById<TextView>(R.id.offer_price).setTextSize(14f)
                        findViewById<TextView>(R.id.offer_price).setTextColor(AppKitTools.getColor(R.color.black87))

                        val typefaceRobotoBold =
                            TypefaceUtils.getTypeface(Typeface.BOLD, Typeface.NORMAL)
                        TypefaceUtils.setTypefaceOn(
                            findViewById<TextView>(R.id.offer_price),
                            typefaceRobotoBold
                        )

                        findViewById<TextView>(R.id.offer_quantity).text = "x " + message.quantity
                        findViewById<TextView>(R.id.offer_quantity).setTextColor(AppKitTools.getColor(R.color.black87))

                        if (message.modelId > 0 && !TextUtils.isEmpty(message.modelName)) {
                            findViewById<TextView>(R.id.variation).apply {
                                text = message.modelName
                                visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<TextView>(R.id.variation).visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.variation).setTextColor(AppKitTools.getColor(R.color.black87))
                        parentView.setContentBackground(R.color.white)
                        findViewById<TextView>(R.id.tap_view).setBackgroundResource(R.drawable.chat_offer_bottom_bg_primary)
                        findViewById<TextView>(R.id.tap_view).setTextColor(AppKitTools.getColor(R.color.white))
                    }
                }
                else -> {
                    findViewById<TextView>(R.id.offer_status).text = "DEBUG: unknown offer"
                }
            }
            // The listener is replaced on every bind, so a message without isMyShop clears one
            // left from an earlier bind.
            if (!message.isMyShop) {
                setOnClickListener(null)
            } else {
                setOnClickListener(OfferCardClickListener(this, message))
            }
            // Vertical padding is half the unit with integer division, e.g. a unit of 5 gives 5
            // left and right and 2 top and bottom.
            val padding = ScreenSize.paddingUnit
            findViewById<TextView>(R.id.tap_view).setPadding(padding, padding / 2, padding, padding / 2)
        }
    }

    /**
     * Styles an offer in the dimmed state: statusId text in black87 at 14sp, name, price, quantity
     * and variation in black54, and a grey footer. bind uses it for cancelled and rejected offers
     * and for accepted offers with a negative offerId.
     */
    private fun bindOfferStatus(message: SAChatOfferMessage, statusId: Int) {
        findViewById<TextView>(R.id.offer_status).text = AppKitTools.getString(statusId)
        findViewById<TextView>(R.id.offer_status).setTextColor(AppKitTools.getColor(R.color.black87))
        // setTextSize without a unit is in sp, matching the sp sizes set in bind.
        findViewById<TextView>(R.id.offer_status).setTextSize(14f)

        if (TextUtils.isEmpty(message.itemName)) {
            findViewById<TextView>(R.id.itemName).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.itemName).text = message.itemName
        }
        // Dimmed to black54 here, unlike the black87 inline branches in bind.
        findViewById<TextView>(R.id.itemName).setTextColor(AppKitTools.getColor(R.color.black54))

        findViewById<TextView>(R.id.offer_price).text = message.priceString
        findViewById<TextView>(R.id.offer_price).setTextSize(14f)
        findViewById<TextView>(R.id.offer_price).setTextColor(AppKitTools.getColor(R.color.black54))

        val typefaceRobotoBold = TypefaceUtils.getTypeface(Typeface.BOLD, Typeface.NORMAL)
        // The price is bold in every status branch that sets it.
        TypefaceUtils.setTypefaceOn(findViewById<TextView>(R.id.offer_price), typefaceRobotoBold)

        findViewById<TextView>(R.id.offer_quantity).text = "x " + message.quantity
        findViewById<TextView>(R.id.offer_quantity).setTextColor(AppKitTools.getColor(R.color.black54))

        if (message.modelId > 0 && !TextUtils.isEmpty(message.modelName)) {
            findViewById<TextView>(R.id.variation).apply {
                text = message.modelName
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.variation).visibility = View.GONE
        }
        findViewById<TextView>(R.id.variation).setTextColor(AppKitTools.getColor(R.color.black54))
        // The bubble stays white in this style too; only the footer background marks the dimmed
        // state.
        parentView.setContentBackground(R.color.white)
        findViewById<TextView>(R.id.tap_view).setBackgroundResource(R.drawable.chat_offer_bottom_bg_grey)
        findViewById<TextView>(R.id.tap_view).setTextColor(AppKitTools.getColor(R.color.white))
    }

    /**
     * Same layout as bindOfferStatus with a fixed made-an-offer text; bind uses it when a made
     * offer takes the dimmed style.
     */
    private fun bindMadeOffer(message: SAChatOfferMessage) {
        findViewById<TextView>(R.id.offer_status).text = AppKitTools.getString(R.string.sp_made_an_offer)
        findViewById<TextView>(R.id.offer_status).setTextColor(AppKitTools.getColor(R.color.black87))
        findViewById<TextView>(R.id.offer_status).setTextSize(14f)

        if (TextUtils.isEmpty(message.itemName)) {
            findViewById<TextView>(R.id.itemName).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.itemName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.itemName).text = message.itemName
        }
        findViewById<TextView>(R.id.itemName).setTextColor(AppKitTools.getColor(R.color.black54))

        findViewById<TextView>(R.id.offer_price).text = message.priceString
        findViewById<TextView>(R.id.offer_price).setTextSize(14f)
        findViewById<TextView>(R.id.offer_price).setTextColor(AppKitTools.getColor(R.color.black54))

        val typefaceRobotoBold = TypefaceUtils.getTypeface(Typeface.BOLD, Typeface.NORMAL)
        TypefaceUtils.setTypefaceOn(findViewById<TextView>(R.id.offer_price), typefaceRobotoBold)

        findViewById<TextView>(R.id.offer_quantity).text = "x " + message.quantity
        findViewById<TextView>(R.id.offer_quantity).setTextColor(AppKitTools.getColor(R.color.black54))

        if (message.modelId > 0 && !TextUtils.isEmpty(message.modelName)) {
            findViewById<TextView>(R.id.variation).apply {
                text = message.modelName
                visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.variation).visibility = View.GONE
        }
        findViewById<TextView>(R.id.variation).setTextColor(AppKitTools.getColor(R.color.black54))
        parentView.setContentBackground(R.color.white)
        findViewById<TextView>(R.id.tap_view).setBackgroundResource(R.drawable.chat_offer_bottom_bg_grey)
        findViewById<TextView>(R.id.tap_view).setTextColor(AppKitTools.getColor(R.color.white))
    }
}
