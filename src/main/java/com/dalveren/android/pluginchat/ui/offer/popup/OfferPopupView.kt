/*
 * Shows a pending offer in a dialog: the item, the offered quantity, the offer price with its
 * discount, tax for the seller and the total. Its buttons get their handlers from
 * OfferPopupClickListener. Construction builds an offer component from the hosting Activity,
 * creates the presenter and attaches this view, then fills the fields from the OfferPopupMessage.
 * It also starts coroutines on the presenter's scope that load the item and the offer from the
 * local store and from the server. bindProduct and setPriceFromOffer redraw the fields from an
 * item and an offer. setDialog must be called so that dismissDialog can close the dialog and
 * onDismiss can detach and destroy the presenter.
 */
package com.dalveren.android.pluginchat.ui.offer.popup

import android.annotation.SuppressLint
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
import androidx.constraintlayout.widget.Group
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.offer.OfferComponentImpl
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.android.pluginchat.wrapper.SdkModules
import com.dalveren.app.sdk.modules.PriceFormatter
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.plugins.chatinterface.offer.OfferPopupCallback
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.ModelDetail
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import kotlinx.coroutines.launch
import java.util.Objects

@SuppressLint("ViewConstructor")
class OfferPopupView(context: Context, val message: OfferPopupMessage) : FrameLayout(context), DialogInterface.OnDismissListener {

    /**
     * Set only through setDialog. While it is null, dismissDialog does nothing and no dismiss
     * listener is registered, so the presenter is never detached.
     */
    private var dialog: Dialog? = null
    /**
     * Read by the click listeners at tap time. When it is null, the reply, edit and counter-offer
     * actions are skipped.
     */
    var offerPopupCallback: OfferPopupCallback? = null
    /**
     * Set by bindProduct. When true, the edit and counter-offer buttons show a toast instead of
     * acting.
     */
    var notAllowed = false
    private val priceFormatter: PriceFormatter = SdkModules.getPriceModule()
    /**
     * These lateinit fields are all assigned in init, before any click listener is created, so
     * they are set by the time a button is tapped.
     */
    lateinit var presenter: OfferPopupPresenter
    lateinit var navigator: ChatNavigator
    /**
     * Fetched from the component a second time, separately from the user info given to the
     * presenter. The seller checks in setPriceFromOffer compare against it.
     */
    lateinit var userInfo: SdkUserInfo

    val titleView: TextView
    private val closeButton: View
    private val iconView: ImageView
    private val nameView: TextView
    private val variationView: TextView
    private val priceView: TextView
    private val offerQuantityValue: TextView
    private val offerPriceValue: TextView
    private val taxValue: TextView
    private val taxContainer: View
    private val totalLabel: TextView
    private val totalValue: TextView
    private val disclaimerLabel: TextView
    private val disclaimerDivider: View
    val buttonLeft: TextView
    private val buttonRight: TextView
    val buttonContainer: View
    val buttonDivider: View

    init {
        // The context must be an Activity, or this cast throws while the view is being
        // constructed; the offer component is built for that activity.
        val component = (ComponentFactory.createOfferPopupComponent(context as Activity) as OfferComponentImpl)
        // The component's user info is required; a null result throws with this message.
        val presenterUserInfo = Objects.requireNonNull(
            component.userComponent.userInfo(),
            "Cannot return null from a non-@Nullable component method"
        )
        presenter = OfferPopupPresenter(
            presenterUserInfo,
            component.createProductInteractor(),
            component.createProductListInteractor(),
            component.createOfferListInteractor(),
            component.createOfferInteractor()
        )
        navigator = component.helperProvider.get()
        userInfo = Objects.requireNonNull(
            component.userComponent.userInfo(),
            "Cannot return null from a non-@Nullable component method"
        )
        // Inflated with attachToRoot false and then added, so the layout root becomes the only
        // child of this FrameLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.cpl_offer_popup_view, this, false)
        addView(root)

        // Every view of the layout is required, as in the generated view binding
        fun requireView(id: Int): View = root.findViewById<View>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        buttonContainer = requireView(R.id.button_container) as LinearLayout
        buttonDivider = requireView(R.id.button_divider)
        buttonLeft = requireView(R.id.button_left) as TextView
        buttonRight = requireView(R.id.button_right) as TextView
        closeButton = requireView(R.id.close) as ImageView
        disclaimerDivider = requireView(R.id.disclaimer_divider)
        disclaimerLabel = requireView(R.id.disclaimer_label) as TextView
        iconView = requireView(R.id.icon) as ImageView
        nameView = requireView(R.id.name) as TextView
        // Views that are looked up but not kept must still exist, and every cast must match, or
        // construction throws.
        requireView(R.id.offer_price_divider)
        requireView(R.id.offer_price_label) as TextView
        offerPriceValue = requireView(R.id.offer_price_value) as TextView
        requireView(R.id.offer_quantity_label) as TextView
        offerQuantityValue = requireView(R.id.offer_quantity_value) as TextView
        priceView = requireView(R.id.price) as TextView
        taxContainer = requireView(R.id.tax_container) as Group
        requireView(R.id.tax_divider)
        requireView(R.id.tax_label) as TextView
        taxValue = requireView(R.id.tax_value) as TextView
        titleView = requireView(R.id.title) as TextView
        requireView(R.id.total_divider)
        totalLabel = requireView(R.id.total_label) as TextView
        totalValue = requireView(R.id.total_value) as TextView
        variationView = requireView(R.id.variation) as TextView

        // The view is attached before the loads below are started.
        presenter.attachView(this)
        val offer = message.offer
        // Stored on the presenter because the accept, reject and cancel replies read the message
        // back from there.
        presenter.offerPopupMessage = message
        // message.offer may be null; the prices then come from the message alone.
        setPriceFromOffer(offer)
        val shopId = message.shopId
        val modelId = message.modelId
        val itemId = message.itemId
        // The item loads from the local store and from the server are launched independently, so
        // their completion order is not fixed.
        presenter.scope.launch { LoadItemFromDbCoroutine(presenter, shopId, itemId, modelId)() }
        presenter.scope.launch { LoadItemFromServerCoroutine(presenter, shopId, itemId, modelId)() }
        // An offerId of zero or below means there is no offer to load. Only the title changes to
        // expired, while the name, prices, variation and icon stay as they are in the layout.
        if (message.offerId <= 0) {
            titleView.text = BBAppResource.string(R.string.sp_offer_expired)
        } else {
            val offerId = message.offerId
            // The offer is read from the local store directly and from the server in a coroutine.
            presenter.loadOfferFromDb(offerId)
            presenter.scope.launch { LoadOfferFromServerCoroutine(presenter, offerId)() }
            nameView.text = message.itemName
            formatPrices(
                message.priceBeforeDiscount,
                message.originalPrice,
                message.currency
            )
            // The variation line is shown only for a positive modelId with a non-empty name. For
            // example, modelId 0 hides it even when a name is present.
            if (message.modelId > 0 && !TextUtils.isEmpty(message.modelName)) {
                variationView.text = message.modelName
            } else {
                variationView.visibility = View.GONE
            }
            setIcon(message.imageUrl)
        }
        // Opens the page of the offered product
        iconView.setOnClickListener { navigator.openProduct(message.shopId, message.itemId) }
        // Closing through dismissDialog also triggers onDismiss, if a dialog was set.
        closeButton.setOnClickListener { dismissDialog(this) }
    }

    /**
     * Property initializers run after the init block, so each listener captures a fully built
     * view. The var listeners can be replaced from outside.
     */
    var onAcceptClick: OnClickListener = OfferPopupClickListener(0, this)
    var onRejectClick: OnClickListener = OfferPopupClickListener(5, this)
    var onCancelClick: OnClickListener = OfferPopupClickListener(1, this)
    var onEditClick: OnClickListener = OfferPopupClickListener(2, this)

    @JvmField
    val onCartClick: OnClickListener = OfferPopupClickListener(3, this)

    @JvmField
    val onCounterOfferClick: OnClickListener = OfferPopupClickListener(4, this)

    /**
     * Requests the image at screen width in both dimensions, centre-cropped, showing the default
     * product drawable if loading fails.
     */
    private fun setIcon(url: String) {
        val screenWidth = ScreenSize.screenWidth
        // load image
        val request = ImageLoaderHolder.imageLoader
            .with(context)
            .newRequest()
        request.url = url
        request.error(R.drawable.cpl_ic_product_default)
        request.override(screenWidth, screenWidth)
        request.scaleType = ScaleType.CENTER_CROP
        request.into(iconView)
    }

    /**
     * Redraws the name, icon, variation and prices from loaded item details, and updates
     * notAllowed from the product flags.
     */
    fun bindProduct(product: ItemDetailData, model: ModelDetail?) {
        nameView.text = product.itemName
        val screenWidth = ScreenSize.screenWidth
        setIcon(ImageLoaderHolder.getImageUrl(product.images))

        // Init model name text view
        if (model == null) {
            // A null model keeps any variation text taken from the message; the line is hidden
            // only when the message has no model name either.
            if (TextUtils.isEmpty(message.modelName)) {
                variationView.visibility = View.GONE
            }
        } else {
            variationView.text = model.name
        }
        var priceBeforeDiscount = product.priceBeforeDiscount
        var price = product.price
        // For a message with a model, both prices come from that variation. A missing variation
        // gives 0 for both, so only a zero price is shown.
        if (message.modelId > 0) {
            val variation = product.getVariation(message.modelId)
            priceBeforeDiscount = variation?.priceBeforeDiscount ?: 0L
            price = variation?.price ?: 0L
        }
        // A null product currency is passed on as an empty string.
        formatPrices(priceBeforeDiscount, price, product.currency ?: "")
        // notAllowed becomes true only when this single bit is set in the product flags.
        notAllowed = (product.flag and 0x00000400) == 0x00000400
    }

    /**
     * Writes the price text into priceView. The price before discount comes first, in the black54
     * colour, only when it is positive and differs from price. For example, (1500, 1200) shows
     * both, while (1200, 1200) or (0, 1200) shows only 1200.
     */
    fun formatPrices(priceBeforeDiscount: Long, price: Long, currency: String) {
        val builder = com.amulyakhare.textie.f(context)
        // The price before discount is shown first, apart from the price
        if (priceBeforeDiscount > 0 && priceBeforeDiscount != price) {
            val originalPriceSpan = com.amulyakhare.textie.d.b(builder)
            originalPriceSpan.f = priceFormatter.formatPrice(priceBeforeDiscount, currency)
            val originalPriceStyle = originalPriceSpan.b()
            originalPriceStyle.c = BBAppResource.color(R.color.black54)
            originalPriceStyle.e = true
            originalPriceStyle.a.a()
            builder.d("  ").a()
        }
        val priceSpan = com.amulyakhare.textie.d.b(builder)
        priceSpan.f = priceFormatter.formatPrice(price, currency)
        val priceStyle = priceSpan.b()
        priceStyle.c = BBAppResource.color(R.color.black87)
        priceStyle.a.a()
        builder.g(priceView)
    }

    fun getString(resId: Int): String {
        return BBAppResource.string(resId)
    }

    /**
     * The left button uses the secondary colour and the right button uses primary. Both become
     * visible only when set.
     */
    fun setLeftButton(btnText: String, listener: OnClickListener) {
        buttonLeft.visibility = View.VISIBLE
        buttonLeft.text = btnText
        buttonLeft.setOnClickListener(listener)
        buttonLeft.setTextColor(BBAppResource.color(R.color.secondary))
    }

    fun setRightButton(btnText: String, listener: OnClickListener) {
        buttonRight.visibility = View.VISIBLE
        buttonRight.text = btnText
        buttonRight.setOnClickListener(listener)
        buttonRight.setTextColor(resources.getColor(R.color.primary))
    }

    /**
     * Runs when the dialog registered in setDialog is dismissed, including through dismissDialog.
     * The view is detached before the presenter is destroyed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter.detachView()
        presenter.onDestroy()
    }

    fun setDialog(dialog: Dialog) {
        this.dialog = dialog
        // Registering this view is what makes onDismiss run, so setDialog must be called for the
        // presenter to be released.
        this.dialog?.setOnDismissListener(this)
    }

    /**
     * Fills the quantity, the offer price with its discount, the seller's tax and the total. The
     * offer's price is used when an offer is given, otherwise the message price.
     */
    fun setPriceFromOffer(offer: VMOffer?) {
        offerQuantityValue.text = message.quantity.toString()
        val price: Long
        if (offer != null) {
            price = offer.offerPrice
        } else {
            price = message.price
        }
        // With originalPrice 1000 and price 750, the discount is 250 / 1000 * 100 = 25.0, shown as
        // 25.0 followed by the percentage indicator. A price above originalPrice, or an
        // originalPrice of 0, shows the price alone.
        if (message.originalPrice > 0 && message.originalPrice >= price) {
            val percent = (message.originalPrice - price).toFloat() / message.originalPrice * 100
            // Formatted in the default locale, which may use a comma as the decimal separator;
            // hence the comma cases below.
            var percentStr = "%.1f".format(percent)
            // Only the exact strings 0.0 and 100.0, with a dot or comma, lose their decimal; 25.0 keeps it.
            when (percentStr) {
                "0.0", "0,0" -> percentStr = "0"
                "100.0", "100,0" -> percentStr = "100"
            }
            val percentStrWithSymbol = "$percentStr${getString(R.string.sp_offer_discount_percentage_indicator)}"
            offerPriceValue.text = "${priceFormatter.formatPrice(price, message.currency)} ($percentStrWithSymbol)"
        } else {
            offerPriceValue.text = priceFormatter.formatPrice(price, message.currency)
        }

        // Tax is shown only to the seller of the offer, and only when tax applies and is positive.
        // The disclaimer is shown and hidden together with the tax row.
        if (offer != null && offer.sellerUserId == userInfo.userId && offer.isTaxApplicable && offer.taxValue > 0) {
            // With quantity 3, the row reads as the formatted tax amount followed by " x 3".
            val tempText = "%s x ${message.quantity}"
            taxContainer.visibility = View.VISIBLE
            taxValue.text = String.format(tempText, priceFormatter.formatPrice(offer.taxValue, message.currency))
            disclaimerDivider.visibility = View.VISIBLE
            disclaimerLabel.visibility = View.VISIBLE
        } else {
            taxContainer.visibility = View.GONE
            disclaimerDivider.visibility = View.GONE
            disclaimerLabel.visibility = View.GONE
        }

        // The seller sees the amount they will receive: offerPriceBeforeTax times quantity when
        // tax applies, otherwise message price times quantity. For example, 500 before tax with
        // quantity 2 gives 1000. The BigDecimal product stays exact.
        val total = if (offer != null && offer.sellerUserId == userInfo.userId) {
            totalLabel.text = getString(R.string.sp_label_amount_you_will_receive)
            if (offer.isTaxApplicable && offer.taxValue > 0) {
                offer.offerPriceBeforeTax.toBigDecimal() * message.quantity.toBigDecimal()
            } else {
                message.price.toBigDecimal() * message.quantity.toBigDecimal()
            }
        } else {
            message.price.toBigDecimal() * message.quantity.toBigDecimal()
        }
        // Buyers, and the case with no offer, get the total price label; the seller's label is set
        // above.
        if (offer == null || offer.sellerUserId != userInfo.userId) {
            totalLabel.text = getString(R.string.sp_offer_total_price)
        }
        totalValue.text = priceFormatter.formatCurrency(total, message.currency, true, true)
    }

    companion object {
        @JvmStatic
        fun dismissDialog(popup: OfferPopupView) {
            // Does nothing when no dialog has been set through setDialog.
            if (popup.dialog != null) {
                popup.dialog!!.dismiss()
            }
        }
    }
}
