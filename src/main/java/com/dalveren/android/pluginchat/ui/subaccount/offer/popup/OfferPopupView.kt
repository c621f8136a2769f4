/*
 * Shows an offer popup for one product in chat. It first fills its views from the message, then
 * refreshes them through bindProduct and updateOfferStatus with the product and offer data that
 * the presenter loads from the local store and the server. The init block builds the presenter
 * from the offer component, attaches this view and starts those loads in the presenter's scope.
 * setDialog registers this view as the dialog's dismiss listener, so dismissing the dialog
 * detaches the view and releases that scope. Accept and reject clicks go to offerPopupCallback,
 * and only while the offer status is pending.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer.popup

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.offer.OfferComponentImpl
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.android.pluginchat.wrapper.SdkModules
import com.dalveren.app.sdk.modules.PriceFormatter
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.plugins.chatinterface.offer.OfferActionCallback
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.ModelDetail
import java.util.Objects
import kotlinx.coroutines.launch

/**
 * The context must be an Activity, because init casts it for the component factory. message
 * supplies the ids, names, prices and quantity that are shown before any loaded data arrives.
 */
class OfferPopupView(
    context: Context,
    val message: SAOfferPopupMessage
) : FrameLayout(context), DialogInterface.OnDismissListener {
    /**
     * Until a caller assigns this, the safe calls in the button listeners make accept and reject
     * clicks do nothing.
     */
    var offerPopupCallback: OfferActionCallback? = null
    lateinit var navigator: ChatNavigator
    lateinit var presenter: SAOfferPopupPresenter
    val priceFormatter: PriceFormatter = SdkModules.getPriceModule()
    @JvmField var dialog: Dialog? = null
    /**
     * Each view reference is set once in init by requireView, which throws when the view is
     * missing, so the later non-null assertions hold after construction.
     */
    private var buttonContainer: View? = null
    private var buttonLeft: TextView? = null
    private var buttonRight: TextView? = null
    private var icon: ImageView? = null
    private var name: TextView? = null
    private var offer: TextView? = null
    private var offerPriceValue: TextView? = null
    private var offerSellerContainer: View? = null
    private var price: TextView? = null
    private var taxValue: TextView? = null
    private var title: TextView? = null
    private var totalValue: TextView? = null
    private var variation: TextView? = null
    /**
     * Requests a square image 80 dp wide, converted to pixels with ScreenSize.oneDp,
     * center-cropped into icon, with the default product drawable as placeholder.
     */
    private fun setIcon(url: String?) {
        val px = ScreenSize.oneDp * 80
        val builder = ImageLoaderHolder.imageLoader.with(context).newRequest()
        builder.url = url
        builder.placeholder(R.drawable.cpl_ic_product_default)
        builder.override(px, px)
        builder.scaleType = ScaleType.CENTER_CROP
        builder.into(icon!!)
    }

    init {
        // Construction throws ClassCastException unless the context is an Activity and the factory
        // returns the concrete OfferComponentImpl.
        val component = ComponentFactory.createOfferPopupComponent(context as Activity) as OfferComponentImpl
        val eventBus = component.userComponent.eventBus()
        // Fails at construction with NullPointerException if the user component returns no event
        // bus.
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method")
        presenter = SAOfferPopupPresenter(
            eventBus,
            component.createProductInteractor(),
            component.createProductListInteractor(),
            component.createOfferListInteractor(),
            component.createOfferInteractor()
        )
        navigator = component.helperProvider.get()
        // The layout is inflated with attachToRoot false and then added here, so its root becomes
        // a child of this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.cpl_sa_offer_popup_view, this, false)
        addView(view)

        // Looks up a view the layout must contain and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        buttonContainer = requireView<LinearLayout>(R.id.buttonContainer)
        buttonLeft = requireView<AppCompatButton>(R.id.buttonLeft)
        buttonRight = requireView<AppCompatButton>(R.id.buttonRight)
        // Views that are looked up but not stored are still required, so a layout that lacks one
        // fails here rather than later.
        requireView<TextView>(R.id.disclaimerLabel)
        icon = requireView<ImageView>(com.facebook.R.id.icon)
        name = requireView<TextView>(R.id.name)
        offer = requireView<TextView>(R.id.offer)
        requireView<View>(R.id.offerPriceDivider)
        requireView<TextView>(R.id.offerPriceLabel)
        offerPriceValue = requireView<TextView>(R.id.offerPriceValue)
        offerSellerContainer = requireView<ConstraintLayout>(R.id.offerSellerContainer)
        price = requireView<TextView>(R.id.price)
        requireView<View>(R.id.taxDivider)
        requireView<TextView>(R.id.taxLabel)
        taxValue = requireView<TextView>(R.id.taxValue)
        title = requireView<TextView>(com.facebook.R.id.title)
        requireView<View>(R.id.totalDivider)
        requireView<TextView>(R.id.totalLabel)
        totalValue = requireView<TextView>(R.id.totalValue)
        variation = requireView<TextView>(R.id.variation)
        // the layout's root is a LinearLayout
        view as LinearLayout
        val p = presenter
        // The view is attached before any load starts, so results have a view to go to.
        p.attachView(this)
        val shopId = message.shopId
        val productId = message.itemId
        val modelId = message.modelId
        // The product loads from the database and the server run as separate coroutines, so
        // neither waits for the other and their results can arrive in either order.
        p.scope.launch { p.loadItemFromDB(shopId, productId, modelId) }
        p.scope.launch { p.loadItemFromServer(shopId, productId, modelId) }
        // A positive offerId means there is an offer to load and show in full; otherwise the popup
        // shows the expired title and only the price from message.offer.
        if (message.offerId > 0) {
            val offerShopId = message.shopId
            val offerId = message.offerId
            // Unlike the other loads, this one is called directly rather than launched in the
            // scope.
            p.loadOfferFromDB(offerId)
            p.scope.launch { p.loadOfferFromServer(offerShopId, offerId) }

            // setup productName
            name!!.text = message.itemName
            // setup price
            setPrices(message.priceBeforeDiscount, message.originalPrice, message.currency)
            // message.offer may be null, and setPriceFromOffer then shows the simple price line.
            setPriceFromOffer(message.offer)
            // setup model variation
            if (message.modelId > 0 && !TextUtils.isEmpty(message.modelName)) {
                // The variation shows only when modelId is positive and modelName is non-empty;
                // otherwise the row is hidden.
                variation!!.text = message.modelName
            } else {
                variation!!.visibility = GONE
            }
            // setup icon
            setIcon(message.imageUrl)
        } else {
            title!!.text = AppKitTools.getString(R.string.sp_offer_expired)
            // setup price
            setPriceFromOffer(message.offer)
        }
        // The view opens the product page itself; the callback's openProductPage would open one
        // again, so it is not told.
        icon!!.setOnClickListener {
            navigator.startProductDetail(message.shopId, message.itemId, message.modelId)
        }
    }

    /**
     * Shows the simple line in the offer view when the offer is null, has no tax applicable, or
     * has taxValue of 0 or less; otherwise it shows the seller container with offer price, tax and
     * total. Both paths append the quantity suffix, so a quantity of 2 gives " x 2".
     */
    private fun setPriceFromOffer(offer: VMOffer?) {
        val countStr : String = StringBuilder(" x ").append(message.quantity).toString()
        if (offer == null || !offer.isTaxApplicable || offer.taxValue <= 0) {
            offerSellerContainer!!.visibility = GONE
            this.offer!!.visibility = VISIBLE
            val textie = f(context)
            val priceSpan = d.b(textie)
            // The simple line formats message.price, not a price from the offer.
            priceSpan.f = priceFormatter.formatPrice(message.price, message.currency)
            val priceStyle = priceSpan.b()
            // The price text is paired with the font_size_24 dimen and the count text with
            // font_size_12.
            priceStyle.b = AppKitTools.getDimen(R.dimen.font_size_24)
            priceStyle.f = true
            (priceStyle.a as d.b).a()
            val countSpan = d.b(textie)
            countSpan.f = countStr
            val countStyle = countSpan.b()
            countStyle.b = AppKitTools.getDimen(R.dimen.font_size_12)
            (countStyle.a as d.b).a()
            textie.g(this.offer)
        } else {
            // The quantity is built into the format string itself, so with quantity 2 the pattern
            // is "%s x 2" and only the formatted price fills %s.
            val priceFormat = "%s$countStr"
            this.offer!!.visibility = GONE
            offerSellerContainer!!.visibility = VISIBLE

            val sellerPrice = String.format(priceFormat, priceFormatter.formatPrice(offer.offerPrice, message.currency))
            offerPriceValue!!.text = sellerPrice

            val taxTxt = String.format(priceFormat, priceFormatter.formatPrice(offer.taxValue, message.currency))
            taxValue!!.text = taxTxt
            
            val textie = f(context)
            val totalSpan = d.b(textie)
            // The total line starts from offerPriceBeforeTax and uses the font_size_18 and
            // font_size_14 dimens, which differ from the simple path.
            totalSpan.f = priceFormatter.formatPrice(offer.offerPriceBeforeTax, message.currency)
            val totalStyle = totalSpan.b()
            totalStyle.b = AppKitTools.getDimen(R.dimen.font_size_18)
            (totalStyle.a as d.b).a()

            val countSpan = d.b(textie)
            countSpan.f = countStr
            val countStyle = countSpan.b()
            countStyle.b = AppKitTools.getDimen(R.dimen.font_size_14)
            (countStyle.a as d.b).a()

            textie.g(totalValue)
        }
    }

    /**
     * Status 1 sets the pending title, shows the buttons unless hideActionBtn is set, and wires
     * reject and accept. Statuses 2, 3 and 4 set the accepted, rejected or cancelled title and
     * hide the buttons. Any other status leaves the title and buttons unchanged.
     */
    fun updateOfferStatus(offer: VMOffer) {
        val offerStatus = offer.offerStatus
        if (offerStatus != 1) {
            when (offerStatus) {
                2 -> {
                    title!!.text = AppKitTools.getString(R.string.sp_offer_accepted)
                    buttonContainer!!.visibility = GONE
                }
                3 -> {
                    title!!.text = AppKitTools.getString(R.string.sp_offer_rejected)
                    buttonContainer!!.visibility = GONE
                }
                4 -> {
                    title!!.text = AppKitTools.getString(R.string.sp_offer_cancelled)
                    buttonContainer!!.visibility = GONE
                }
            }
        } else {
            title!!.text = AppKitTools.getString(R.string.sp_offer_pending)
            buttonContainer!!.visibility = if (!message.hideActionBtn) {
                VISIBLE
            } else {
                GONE
            }
            // The listeners are set only in the pending branch, so a popup that never sees status
            // 1 never gets them.
            buttonLeft!!.setOnClickListener { offerPopupCallback?.rejectOffer(message) }
            buttonRight!!.setOnClickListener { offerPopupCallback?.acceptOffer(message) }
        }
        // Only a tax-applicable offer redraws the prices here; otherwise the existing price lines
        // stay as they are.
        if (offer.isTaxApplicable) {
            setPriceFromOffer(offer)
        }
    }

    /**
     * With a null model, the variation text already set from the message is kept if modelName is
     * non-empty and hidden if it is empty; a non-null model replaces that text.
     */
    fun bindProduct(product: ItemDetailData, model: ModelDetail?) {
        name!!.text = product.itemName
        val images = product.images
        setIcon(ImageLoaderHolder.getImageUrl(images))
        if (model == null) {
            if (TextUtils.isEmpty(message.modelName)) {
                variation!!.visibility = GONE
            }
        } else {
            variation!!.text = model.name
        }
        val priceBeforeDiscount = product.priceBeforeDiscount
        val priceFinal = product.price
        val currency = product.currency
        // A null product currency is passed on as an empty string.
        setPrices(priceBeforeDiscount, priceFinal, currency ?: "")
    }

    /**
     * A priceBeforeDiscount of 0 or less means there is no discount: only the final price is
     * shown, with the black87 color. Otherwise the earlier price is shown in black54 with an extra
     * option set, then two spaces, then the final price in black87. For example, 0 and 1500 show
     * one price, while 2000 and 1500 show both.
     */
    fun setPrices(priceBeforeDiscount: Long, priceFinal: Long, currency: String) {
        if (priceBeforeDiscount <= 0) {
            val textie = f(context)
            val priceSpan = d.b(textie)
            priceSpan.f = priceFormatter.formatPrice(priceFinal, currency)
            val option = priceSpan.b()
            option.c = AppKitTools.getColor(R.color.black87)
            (option.a as d.b).a()
            textie.g(price)
        } else {
            val textie = f(context)
            val originalSpan = d.b(textie)
            originalSpan.f = priceFormatter.formatPrice(priceBeforeDiscount, currency)
            val option2 = originalSpan.b()
            option2.c = AppKitTools.getColor(R.color.black54)
            option2.e = true
            (option2.a as d.b).a()
            textie.d("  ").a()
            val finalSpan = d.b(textie)
            finalSpan.f = priceFormatter.formatPrice(priceFinal, currency)
            val option3 = finalSpan.b()
            option3.c = AppKitTools.getColor(R.color.black87)
            (option3.a as d.b).a()
            textie.g(price)
        }
    }

    /**
     * Detaches the view and releases the presenter's scope, which holds the loads launched in
     * init.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val p = presenter
        p.detachView()
        p.releaseScope()
    }

    fun setDialog(dialog: Dialog) {
        this.dialog = dialog
        // A Dialog keeps one dismiss listener, so this replaces any listener set on it earlier.
        dialog.setOnDismissListener(this)
    }
}
