/*
 * Builds the make-offer bottom sheet. It inflates the form, wires its buttons to
 * MakeOfferClickListener, and fills the price, stock, quantity and variant sections from an item
 * detail. bindItem is the entry point for data: it converts the detail to an OfferProduct, shows
 * either the unavailable state or the icon and variant section, and then shows the attached dialog
 * if it is not yet showing. When the product has models, the tier variation view drives the other
 * sections through a selection callback, which is the only place quantity and price become
 * editable. Without models, the price is shown directly, with the original price struck through
 * when it differs.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.dagger.activity.ActivityBaseProvider
import com.dalveren.android.pluginchat.dagger.activity.ActivityDependencies
import com.dalveren.android.pluginchat.dagger.activity.ActivityProvider
import com.dalveren.android.pluginchat.dagger.offer.OfferWrapperProvider
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromServerInteractor
import com.dalveren.android.pluginchat.helper.ChatHelperFactory
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.android.pluginchat.wrapper.LongListTypeToken
import com.dalveren.android.pluginchat.wrapper.SdkModules
import com.dalveren.app.sdk.modules.PriceFormatter
import com.dalveren.commonbase.tracking.model.TrackingPayload
import com.dalveren.commonbase.tracking.model.TrackingRequest
import com.dalveren.commonbase.tracking.model.TrackingUserAction
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.navigator.Destination
import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import com.dalveren.sz.szthreadkit.MediaHelper
import dagger.internal.DoubleCheck
import java.util.ArrayList
import java.util.Objects

/**
 * bindItem and the click listener read the public vars itemId, offer, offerListener, trackingData
 * and dialog. They need values before an item is bound or submitted for the matching behaviour to
 * apply.
 */
class MakeOfferView(context: Context) : LinearLayout(context), DialogInterface.OnDismissListener {

    val iconView: ImageView
    val priceTextView: TextView
    val stockView: TextView
    val tierVariantView: TierVariationView
    val quantityView: OfferQuantityManageView
    val priceSectionView: OfferPriceManageView
    val variationDivider: View
    val quantityDivider: View
    val priceDivider: View

    @JvmField
    val submitButton: Button
    /**
     * Holds 1 when the product's shop is in the hideStockInMakeOfferShopIds config, otherwise 0,
     * and is passed to quantityView.setStock. Only updateHideStock recomputes it, and bindItem
     * calls that right after offerData changes.
     */
    private var hideStock = 0

    /**
     * This is the existing offer, if any. Its modelId preselects a variant, and its buyCount and
     * offerPrice prefill the quantity and price.
     */
    @JvmField
    var offer: VMOffer? = null
    var offerListener: OfferDialogCallback? = null
    /**
     * bindItem stores a detail in itemDetail only when its id equals this value. A detail with
     * another id still fills the form but leaves itemDetail unset, so submit sends nothing.
     */
    var itemId: Long = 0

    @JvmField
    var itemDetail: ItemDetailData? = null

    /**
     * Replaced from each in-stock detail by bindItem. The submit listener treats null as not
     * ready.
     */
    @JvmField
    var offerData: OfferProduct? = null

    /**
     * Banner data the submit listener reads for its tracking event; null skips tracking.
     */
    var trackingData: OfferBanner? = null
    /**
     * The setter registers this view as the dismiss listener on every non-null dialog assigned,
     * and onDismiss takes no action.
     */
    var dialog: BottomSheetDialog? = null
        set(value) {
            field = value
            value?.setOnDismissListener(this)
        }
    /**
     * presenter, user, configStore and navigator are all assigned in initDepedency during init.
     * isStockHidden reads configStore, so it is ready before any binding.
     */
    lateinit var presenter: MakeOfferPresenter

    lateinit var user: SdkUserInfo

    lateinit var configStore: ConfigWrapper

    lateinit var navigator: ChatNavigator

    fun getScrollingView(): View {
        return tierVariantView
    }

    /**
     * Writes a single-style price string into priceTextView in the primary colour. Text longer
     * than 20 characters uses font_size_14 instead of font_size_18, so a 25-character message is
     * drawn smaller than a 10-character price. The same method shows plain prices, price ranges
     * and the unavailable message.
     */
    private fun setPrice(price: String) {
        val priceSize: Int = if (price.length > 20) {
            AppKitTools.dimen(R.dimen.font_size_14)
        } else {
            AppKitTools.dimen(R.dimen.font_size_18)
        }
        val priceText = com.amulyakhare.textie.f(context)
        val style = com.amulyakhare.textie.d.b(priceText).b()
        style.c = AppKitTools.color(R.color.primary)
        style.b = priceSize
        val piece = style.a as com.amulyakhare.textie.d.b
        piece.f = price
        piece.a()
        priceText.g(priceTextView)
    }

    /**
     * A null shopId never hides stock. Otherwise the id is looked up in the long-list config
     * hideStockInMakeOfferShopIds, which defaults to an empty list, so stock shows for every shop
     * when the config is absent.
     */
    fun isStockHidden(shopId: Long?): Boolean {
        if (shopId == null) {
            return false
        }
        return configStore.getConfig(
            LongListTypeToken(),
            "hideStockInMakeOfferShopIds",
            emptyList()
        ).contains(shopId)
    }


    /**
     * A null detail leaves the form unchanged. An out-of-stock detail returns after the toast, so
     * offerData keeps its previous value.
     */
    fun bindItem(detail: ItemDetailData?) {
        if (detail == null) {
            return
        }
        if (detail.id == itemId) {
            itemDetail = detail
        }
        val isOutStock: Boolean = detail.isOutStock()
        if (isOutStock) {
            val errText = AppKitTools.string(R.string.sp_item_out_of_stock_buy_tip)
            ToastHelper.showToast(errText)
            // A dialog that has not been shown yet is dropped instead of being shown later
            if (dialog != null && dialog?.isShowing != true) {
                dialog?.dismiss()
                // Assigning null goes through the setter, which registers no listener for null.
                dialog = null
            }
            return
        }
        run {
            // offerData is replaced before updateHideStock because the hidden-stock flag is
            // computed from offerData.shopId.
            offerData = OfferProduct.fromProduct(detail)
            updateHideStock()
            // A null offerData or status maps to -1, which counts as available unless a flag bit
            // forces the unavailable state.
            val status = offerData?.status ?: -1
            // Statuses 0, 3, 4 and 5 show the unavailable state, as OfferDialogFactory shows them.
            // Flag bits 128 or 256 also force it.
            if (status != 0 && status != 4 && status != 5 && status != 3) {
                // For example, flag 384 has both bits and flag 130 has bit 128, so both show the
                // unavailable state; flag 64 has neither and loads the icon.
                if (detail.flag and 128 == 128 || detail.flag and 256 == 256) {
                    showUnavailable()
                } else {
                    // The icon is square, two base units per side, centre-cropped, with the
                    // default product drawable as placeholder.
                    val iconSize = ScreenSize.baseUnit * 2
                    val requestBuilder = ImageLoaderHolder.imageLoader
                        .with(context)
                        .load(ImageLoaderHolder.getImageUrl(offerData?.images ?: ""))
                    requestBuilder.placeholder(R.drawable.cpl_ic_product_default)
                    requestBuilder.override(iconSize, iconSize)
                    requestBuilder.scaleType = ScaleType.CENTER_CROP
                    requestBuilder.into(iconView)
                    updateVariantSection()
                }
            } else {
                showUnavailable()
            }

            // A finishing activity returns before show. Otherwise the dialog is shown only if one
            // is assigned and not already showing, so unavailable items are still displayed.
            val activity = context as? Activity
            if (activity != null && activity.isFinishing) {
                return
            }
            if (dialog != null && dialog?.isShowing != true) {
                dialog?.show()
            }
        }
    }

    fun updateHideStock() {
        hideStock = if (isStockHidden(offerData?.shopId)) 1 else 0
    }

    /**
     * Resets the form to the no-variant state: item-wide total stock, quantity 1, the base price
     * and the price-range header, with quantity and price locked. The tier view's onClear calls
     * it.
     */
    fun updateViews() {
        if (isStockHidden(offerData?.shopId ?: 0L)) {
            stockView.visibility = INVISIBLE
        } else {
            stockView.visibility = VISIBLE
            stockView.text = AppKitTools.formatString(R.string.sp_stock_n, offerData?.getTotalStock() ?: 0)
        }
        quantityView.setStock(offerData?.getTotalStock() ?: 0, hideStock)
        // Quantity is reset to 1 before editing is locked, so clearing a selection never keeps a
        // previously typed quantity.
        quantityView.quantity = 1
        quantityView.setEditable(false)
        offerData?.run {
            priceSectionView.setPrices(price, currency, null)
        }
        priceSectionView.setEditable(false)
        setPrice(offerData?.getPriceRange() ?: "")
    }

    /**
     * Shows the banned-or-deleted message in the price slot and locks quantity, price and submit.
     * Nothing in this class sets submitButton back to enabled.
     */
    fun showUnavailable() {
        stockView.visibility = INVISIBLE
        val errText = AppKitTools.string(R.string.sp_item_banner_or_deleted)
        setPrice(errText)
        variationDivider.visibility = GONE
        quantityView.setEditable(false)

        offerData?.run {
            priceSectionView.setPrices(price, currency, null)
        }
        priceSectionView.setEditable(false)
        submitButton.isEnabled = false
    }

    /**
     * Both prices appear only when originalPrice is positive and differs from priceData, using the
     * sp_new_n_old_price template. For example, price 800 with original 1000 shows the old price
     * struck through beside the new one, while original 0 or 800 falls back to setPrice with 800
     * formatted. Both values use offerData's currency.
     */
    fun setPriceWithOriginal(priceData: Long, originalPrice: Long) {
        val priceFormatter: PriceFormatter = SdkModules.getPriceModule()
        if ((originalPrice > 0L && originalPrice != priceData)) {
            val priceString = com.amulyakhare.textie.f(context, AppKitTools.string(R.string.sp_new_n_old_price))

            // Struck-through original price
            val oldPriceStyle = com.amulyakhare.textie.d.b(priceString).b()
            oldPriceStyle.e = true
            oldPriceStyle.c = AppKitTools.color(R.color.black26)
            oldPriceStyle.b = AppKitTools.dimen(R.dimen.font_size_18)
            val oldPrice = oldPriceStyle.a as com.amulyakhare.textie.d.b
            oldPrice.f = priceFormatter.formatPrice(originalPrice, offerData?.currency)
            oldPrice.a()

            // Both prices use the font_size_18 dimen whatever their length, unlike setPrice, which
            // shrinks long text.
            val newPriceStyle = com.amulyakhare.textie.d.b(priceString).b()
            newPriceStyle.c = AppKitTools.color(R.color.primary)
            newPriceStyle.b = AppKitTools.dimen(R.dimen.font_size_18)
            val newPrice = newPriceStyle.a as com.amulyakhare.textie.d.b
            newPrice.f = priceFormatter.formatPrice(priceData, offerData?.currency)
            newPrice.a()

            priceString.g(priceTextView)
        } else {
            setPrice(priceFormatter.formatPrice(priceData, offerData?.currency))
        }
    }

    /**
     * bindItem calls this only on the available path. It picks the offer's model if one matches,
     * falls back to item-level stock and price otherwise, then configures the tier view for
     * products with models or shows a single price for those without.
     */
    fun updateVariantSection() {
        var model: OfferModelData? = null
        if (offerData?.models != null) {
            // A model is preselected only when offer is set and some model's shopId equals
            // offer.modelId. That shopId is the same field the submit listener sends as the model
            // id.
            model = offerData?.models?.firstOrNull { offer != null && it.shopId == offer?.modelId }
        }
        // With no preselected model, the stock text uses getTotalStock() while the quantity limit
        // uses offerData.stock, and offer.offerPrice, if any, is passed as the third price
        // argument. A matched model leaves these sections untouched here.
        if (model == null) {
            if (isStockHidden(offerData?.shopId)) {
                stockView.visibility = INVISIBLE
            } else {
                stockView.visibility = VISIBLE
                stockView.text = AppKitTools.formatString(R.string.sp_stock_n, offerData?.getTotalStock())
            }
            quantityView.setStock(offerData?.stock ?: 0, hideStock)
            priceSectionView.setPrices(offerData?.price ?: 0L, offerData?.currency ?: "", offer?.offerPrice)
        }
        // Quantity starts at the offer's buyCount, or 1 without an offer, in both branches.
        quantityView.quantity = offer?.buyCount ?: 1

        val product = offerData
        if (product != null && product.hasModels()) {
            val currentOffer = offer
            // The size chart link is shown, with an impression logged, whenever the field gains
            // selection. A click opens the image browser on the sizeChart path and logs a click;
            // it does nothing when sizeChart is null or empty.
            val sizeChartListener = object : OfferFieldListener {
                override fun onFocusChanged(sizeChartView: TextView, isSelected: Boolean) {
                    if (isSelected) {
                        sizeChartView.setVisibility(VISIBLE)
                        val payload = TrackingPayload(
                            "product",
                            "",
                            "size_chart_link",
                            "impression",
                            "",
                            ""
                        )
                        val request = TrackingRequest(payload)
                        TrackingUserAction(request).log()
                    } else {
                        sizeChartView.setVisibility(GONE)
                    }
                }

                override fun onClick() {
                    if (!TextUtils.isEmpty(offerData?.sizeChart)) {
                        val path = offerData?.sizeChart ?: ""
                        val params = JsonObject()
                        params.addProperty("path", path)
                        navigator.navigator.openPathWithData(
                            navigator.activity,
                            Destination.of("n/IMAGE_BROWSER_PAGE"),
                            params
                        )
                        val payload = TrackingPayload(
                            "product",
                            "",
                            "size_chart_link",
                            "click",
                            "",
                            ""
                        )
                        val request = TrackingRequest(payload)
                        TrackingUserAction(request).log()
                    }
                }
            }
            // The tier view receives the product, preselected model, offer, filtered models and
            // tier variations before its adapter is notified. The refresher is posted to the
            // view's message queue, so it runs after this method returns.
            tierVariantView.offerProduct = product
            tierVariantView.selectedModel = model
            tierVariantView.offer = currentOffer
            // Only variants with a positive price can be chosen
            tierVariantView.models = product.models?.filterTo(ArrayList()) { it.itemId > 0L }
            tierVariantView.sizeChartListener = sizeChartListener
            // tierVariations is cleared before addAll so that rebinding does not duplicate
            // entries.
            tierVariantView.tierVariations.clear()
            tierVariantView.tierVariations.addAll(product.tierVariations)
            tierVariantView.variationAdapter.notifyDataSetChanged()
            tierVariantView.post(TierVariationRefresher(tierVariantView))

            tierVariantView.setOnVariantSelectedCallback(object : TierSelectionListener {
                // Each selection sets the stock text and quantity limit from the variant's count.
                // When quantityOffered is true, quantity and offer price come from the tier view's
                // offer, with quantity falling back to 1. Otherwise quantity resets to 1 and no
                // offer price is passed.
                override fun onTierSelected(variant: OfferModelData, quantityOffered: Boolean) {
                    priceSectionView.setEditable(false)
                    if (isStockHidden(offerData?.shopId)) {
                        stockView.visibility = INVISIBLE
                    } else {
                        stockView.visibility = VISIBLE
                        stockView.text = AppKitTools.formatString(R.string.sp_stock_n, variant.count)
                    }
                    quantityView.setStock(variant.count, hideStock)
                    if (quantityOffered) {
                        val selectedOffer = tierVariantView.offer
                        quantityView.quantity = selectedOffer?.buyCount ?: 1
                        priceSectionView.setPrices(variant.itemId, offerData?.currency ?: "", selectedOffer?.offerPrice)
                    } else {
                        quantityView.quantity = 1
                        priceSectionView.setPrices(variant.itemId, offerData?.currency ?: "", null)
                    }
                    quantityView.setEditable(true)
                    quantityView.setOnTouchListener(NoOpTouchListener.INSTANCE)
                    priceSectionView.setEditable(true)
                    priceSectionView.setOnTouchListener(NoOpTouchListener.INSTANCE)
                    // Passing the same value twice always takes setPriceWithOriginal's
                    // single-price branch, so no struck-through price appears after a variant is
                    // picked.
                    setPriceWithOriginal(variant.itemId, variant.itemId)
                }

                override fun onClear() {
                    updateViews()
                }
            })
            // Until a variant is picked, quantity and price stay locked and the header shows the
            // product's price range.
            quantityView.setEditable(false)
            priceSectionView.setEditable(false)
            setPrice(product.getPriceRange() ?: "")
        } else {
            // Products without models hide the variation divider and compare price with
            // priceBeforeDiscount. A null product passes 0 for both, so setPrice shows a formatted
            // 0.
            variationDivider.visibility = GONE
            setPriceWithOriginal(product?.price ?: 0L, product?.priceBeforeDiscount ?: 0L)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    /**
     * Views are looked up first, then initDepedency runs; any missing id throws through
     * findRequired with the id's resource name.
     */
    init {
        val v: View = LayoutInflater.from(context).inflate(R.layout.cpl_make_offer_layout, this, false)
        addView(v)
        // The result is discarded, but the lookup still throws if button_panel is missing; the
        // header lookup below works the same way.
        v.findRequired<LinearLayout>(R.id.button_panel)
        val btnCancel: AppCompatButton = v.findRequired(R.id.cancel)
        val btnClose: ImageView = v.findRequired(R.id.closeButton)
        val dividerPrice: View = v.findRequired(R.id.divider_price)
        val dividerQuantity: View = v.findRequired(R.id.divider_quantity)
        v.findRequired<View>(R.id.header)
        val icon: ImageView = v.findRequired(com.facebook.R.id.icon)
        val price: TextView = v.findRequired(R.id.price)
        val priceSection: OfferPriceManageView = v.findRequired(R.id.price_section)
        val quantitySection: OfferQuantityManageView = v.findRequired(R.id.quantity_section)
        val stock: TextView = v.findRequired(R.id.stock)
        val btnSubmit: AppCompatButton = v.findRequired(R.id.submit)
        val tierVariant: TierVariationView = v.findRequired(R.id.tierVariant)
        val variationDivider: LinearLayout = v.findRequired(R.id.variationDivider)

        initDepedency(priceSection)
        iconView = icon
        priceTextView = price
        stockView = stock
        tierVariantView = tierVariant
        quantityView = quantitySection
        priceSectionView = priceSection
        this.variationDivider = variationDivider
        quantityDivider = dividerQuantity
        priceDivider = dividerPrice
        submitButton = btnSubmit
        orientation = VERTICAL

        // Close, cancel and submit each get their own listener, and 0, 1 and 2 select the branch
        // in MakeOfferClickListener.onClick.
        btnClose.setOnClickListener(MakeOfferClickListener(0, this))

        btnCancel.setOnClickListener(MakeOfferClickListener(1, this))

        btnSubmit.setOnClickListener(MakeOfferClickListener(2, this))

        hideStock = 0
        // presenter is assigned inside initDepedency above; attaching before that call would throw
        // UninitializedPropertyAccessException for the lateinit.
        presenter.attachView(this)
        quantityView.hintView.visibility = GONE
    }

    // Builds the offer dependencies from the hosting activity and the user component
    private fun initDepedency(priceSection: OfferPriceManageView) {
        val nonNullMessage = "Cannot return null from a non-@Nullable component method"
        // context is cast to Activity without a check, so creating this view with a non-Activity
        // context throws ClassCastException.
        val activity = context as Activity
        // requireNonNull throws NullPointerException when there is no user component, and every
        // component call below is checked the same way with nonNullMessage.
        val userComponent: UserComponent = Objects.requireNonNull(ChatModuleManager.userComponent)
        val activityModule = ActivityDependencies(activity, null)
        MediaHelper.checkBuilderRequirement(activityModule, ActivityDependencies::class.java)
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent::class.java)
        ActivityBaseProvider(activityModule)
        // DoubleCheck.provider wraps each provider so that its value is created at most once and
        // then cached; helperFactory.get() yields the navigator.
        val activityProvider = DoubleCheck.provider(ActivityProvider(activityModule))
        val wrapperProvider = OfferWrapperProvider(userComponent)
        val helperFactory = DoubleCheck.provider(ChatHelperFactory(activityProvider, wrapperProvider))

        // The DB and server interactors share the same ioDispatcher, chatStore and userStore; only
        // the server one also takes httpApi.
        val getItemFromDBInteractor = GetItemFromDBInteractor(
            Objects.requireNonNull(userComponent.ioDispatcher(), nonNullMessage),
            Objects.requireNonNull(userComponent.chatStore(), nonNullMessage),
            Objects.requireNonNull(userComponent.userStore(), nonNullMessage)
        )
        val getItemFromServerInteractor = GetItemFromServerInteractor(
            Objects.requireNonNull(userComponent.ioDispatcher(), nonNullMessage),
            Objects.requireNonNull(userComponent.httpApi(), nonNullMessage),
            Objects.requireNonNull(userComponent.chatStore(), nonNullMessage),
            Objects.requireNonNull(userComponent.userStore(), nonNullMessage)
        )
        presenter = MakeOfferPresenter(getItemFromDBInteractor, getItemFromServerInteractor)
        this.user = Objects.requireNonNull(userComponent.userInfo(), nonNullMessage)
        this.configStore = Objects.requireNonNull(userComponent.configWrapper(), nonNullMessage)
        // The factory result is cast to ChatNavigator, so any other type fails here with
        // ClassCastException.
        val navigator = helperFactory.get() as ChatNavigator
        this.navigator = navigator
        priceSection.configStore = Objects.requireNonNull(userComponent.configWrapper(), nonNullMessage)
    }

    /**
     * T is inferred from the declared variable type. A null lookup throws with the resource name
     * of the missing id, and a view of the wrong class fails with ClassCastException where the
     * result is assigned.
     */
    private fun <T : View> View.findRequired(@IdRes id: Int): T {
        return findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }


}
