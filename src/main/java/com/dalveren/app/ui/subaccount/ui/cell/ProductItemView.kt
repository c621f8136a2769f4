/*
 * Renders a product message as a chat card with name, price, an optional original price and a
 * thumbnail, or a placeholder when the item is unavailable. init injects dependencies, inflates
 * the layout, sets default colours, wires the upper panel to the click handlers and hides the
 * offer panel and divider. bind() stores the message in productMessage for the handlers and sets
 * visibility on both paths, so binding the same view again shows the right fields. Child views
 * come through findCachedView.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.app.ui.chat.cell.ChatResendDialogListener
import com.dalveren.app.ui.chat.cell.ItemViewCallback
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ProductCellViewModel
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import javax.inject.Inject

class ProductItemView(context: Context) : RelativeLayout(context), Bindable<ChatMessage>, View.OnClickListener, View.OnLongClickListener, ItemViewCallback, MessageStyleProvider {

    /**
     * This is null before the first bind(), and the handlers do nothing while it is null.
     */
    private var productMessage: ProductCellViewModel? = null
    private var viewCache: HashMap<Int, View?>? = null

    private val primaryColor by lazy { AppKitTools.getColor(com.dalveren.ar.R.color.primary) }
    private val black87Color by lazy { AppKitTools.getColor(com.dalveren.ar.R.color.black87) }
    private val black54Color by lazy { AppKitTools.getColor(com.dalveren.ar.R.color.black54) }
    private val black26Color by lazy { AppKitTools.getColor(com.dalveren.ar.R.color.black26) }

    /**
     * This field is lateinit, and onClick relies on the injection call in init having filled it.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Colours set here are not reset by bind(), except the name colour, which bind() sets in both branches.
     */
    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        ((context as ValueProvider<*>).get() as ChatComponent).injectProductItemView(this)
        // Inflation follows injection and must precede every findCachedView call below. The
        // context must be a ValueProvider yielding a ChatComponent, or the casts above throw.
        inflate(context, R.layout.in_chat_product_item_view, this)

        findCachedView<TextView>(R.id.product_price).setTextColor(primaryColor)
        findCachedView<TextView>(R.id.original_price).setTextColor(black26Color)
        findCachedView<TextView>(R.id.product_name).setTextColor(black87Color)

        val upperPanel = findCachedView<LinearLayout>(R.id.upper_panel)
        // Only the upper panel gets listeners, so taps elsewhere on the card reach no handler
        // here.
        upperPanel.setOnClickListener(this)
        upperPanel.setOnLongClickListener(this)

        // hide offer panel
        val offerPanel = findCachedView<LinearLayout>(R.id.offer_panel)
        // The offer panel and divider stay GONE for the life of the view, because bind() never
        // shows them.
        offerPanel.visibility = View.GONE
        val divider = findCachedView<View>(R.id.divider)
        divider.visibility = View.GONE
    }

    /**
     * Shows the resend options dialog only when getSendStatus() equals 2.
     */
    override fun onEvent() {
        productMessage?.let {
            if (it.getSendStatus() == 2) {
                // show the message options dialog for this message
                val options = ChatMessageActions.resendOptions
                ChatMessageActions.showOptionsDialog(
                    context,
                    options,
                    ChatResendDialogListener(it)
                )
            }
        }
    }

    /**
     * Ignores its argument and returns the product name TextView.
     */
    override fun getMessageStyle(message: ChatMessage): MessageStyleProvider.Info {
        val nameText = findCachedView<TextView>(R.id.product_name)
        return MessageStyleProvider.Info(nameText, true)
    }

    override fun bind(data: ChatMessage) {
        val productCell = data as ProductCellViewModel
        productMessage = productCell
        val upperPanel = findCachedView<LinearLayout>(R.id.upper_panel)
        // A disabled view fires neither click nor long-click listeners, so unavailable items
        // neither open product detail nor offer resend.
        upperPanel.isEnabled = !productCell.isItemUnavailable
        // On the unavailable path both prices are hidden, the name becomes a fixed string in
        // black54, and the image is cleared and then given the default drawable.
        if (productCell.isItemUnavailable) {
            // hide price view
            findCachedView<TextView>(R.id.product_price).visibility = View.GONE
            findCachedView<TextView>(R.id.original_price).visibility = View.GONE

            val name = findCachedView<TextView>(R.id.product_name)
            name.setText(R.string.sp_chat_product_unavailable)
            name.setTextColor(black54Color)

            AppUtils.clearImage(findCachedView<ImageView>(R.id.product_image))
            findCachedView<ImageView>(R.id.product_image).setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default)
        } else {

            val regionCode = productCell.region
            // Regions missing from CURRENCY_SYMBOLS fall back to "ARS", which then feeds
            // parseAmount and the masked price below.
            var currency: String? = CurrencyFormatter.CURRENCY_SYMBOLS[regionCode]
            if (currency == null) {
                currency = "ARS"
            }
            val name = Textie(context)
            val nameFormat = com.amulyakhare.textie.d.b(name).b().a as com.amulyakhare.textie.d.b
            nameFormat.f = productCell.getName()
            nameFormat.a()

            // original_price shows only when the before-discount text is non-empty and parses to a
            // positive amount. For example, "0" parses to 0 and hides it, as does any text for
            // which parseAmount returns null.
            if (TextUtils.isEmpty(productCell.getPriceBeforeDiscount())) {
                findCachedView<TextView>(R.id.original_price).visibility = View.GONE
            } else {
                val priceBeforeDiscount: Long? = CurrencyFormatter.parseAmount(productCell.getPriceBeforeDiscount(), currency)
                if (priceBeforeDiscount != null && priceBeforeDiscount > 0L) {
                    // Set visible explicitly because an earlier bind() of this view may have
                    // hidden it.
                    findCachedView<TextView>(R.id.original_price).visibility =
                        View.VISIBLE
                    val price = Textie(context)
                    val priceFormat = com.amulyakhare.textie.d.b(price)
                    priceFormat.f = productCell.getPriceBeforeDiscount()
                    val priceStyle = priceFormat.b()
                    priceStyle.c = black26Color
                    priceStyle.e = true
                    (priceStyle.a as com.amulyakhare.textie.d.b).a()

                    price.g(findCachedView<TextView>(R.id.original_price))
                } else {
                    findCachedView<TextView>(R.id.original_price).visibility = View.GONE
                }
            }

            name.g(findCachedView<TextView>(R.id.product_name))
            findCachedView<TextView>(R.id.product_name).setTextColor(black87Color)

            // Restored because the unavailable path hides it. With isPriceMask() the text is
            // formatDefault(currency) instead of getPrice().
            findCachedView<TextView>(R.id.product_price).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.product_price).text = if (productCell.isPriceMask()) CurrencyFormatter.formatDefault(currency) else productCell.getPrice()
            // The image is decoded as a square two image units wide; for example, a unit of 48 px
            // gives 96 by 96.
            val size = 2 * ScreenSize.imageSizeUnit

            // An empty thumb URL passes null to load() instead of building a URL.
            val url =
                if (TextUtils.isEmpty(productCell.getThumbUrl())) null else AppUtils.buildImageUrl(
                    productCell.getThumbUrl()
                )
            val request = ImageLoaderFactory.imageLoader.with(context).load(url)
            request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
            request.override(size, size)
            request.scaleType = ScaleType.CENTER_CROP
            request.into(findCachedView<ImageView>(R.id.product_image))
        }
    }

    /**
     * These are resource ids, not resolved colours like the lazy fields.
     */
    override fun getColorInfo() =
        MessageStyleProvider.ColorInfo(
            com.dalveren.ar.R.color.white,
            com.dalveren.ar.R.color.chat_search_specific_remote_bubble_color
        )

    /**
     * Each click is tracked as "product_card" with !isRemote() as its flag, then product detail
     * opens for the shop and item ids.
     */
    override fun onClick(v: View?) {
        productMessage?.let {
            SubaccountTrackingHelper.trackMessageClick(it.getMessageId().toString(), !it.isRemote(), "product_card")
            navigator.openProductDetail(it.getShopId(), it.getItemId())
        }
    }

    /**
     * Returns true, consuming the long press, only when the dialog is shown, and false otherwise.
     */
    override fun onLongClick(v: View?): Boolean {
        return productMessage?.let {
            if (it.getSendStatus() == 2) {
                // show the message options dialog for this message
                val options = ChatMessageActions.resendOptions
                ChatMessageActions.showOptionsDialog(
                    context,
                    options,
                    ChatResendDialogListener(it)
                )
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * The map is created lazily. A null result is stored but looked up again next time, because
     * null counts as a miss. T is unchecked, so callers must name the type the layout holds for
     * that id.
     */
    private fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
