/*
 * Chat cell view that renders an order message as a product-style card. The product name line
 * shows the order serial, the variation line shows the seller's estimated escrow total in the
 * order currency, and the price line shows the order status; the view also shows the first order
 * image and a sent label. The constructor injects the navigator through the context's
 * ChatComponent, inflates the shared card layout, builds two keyed text builders and wires the tap
 * handler. bind stores the message and its OrderDetail in fields that the tap handler reads later,
 * so taps before the first bind do nothing.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.ListTypeFormatter
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderCardMessage
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class OrderCardView(context: Context) : LinearLayout(context), Bindable<ChatMessage> {

    /**
     * Both builders are created once in init with a label and a keyed section; bind finds each
     * section by its key string, sets its value and renders it into a TextView, so the keys used
     * in init and in bind must match.
     */
    private val orderIdText: f
    private val totalText: f

    /**
     * Written by bind and read by the click listener; both stay null until the first bind.
     */
    var orderDetail: OrderDetail? = null
    var cellData: SAChatOrderCardMessage? = null

    /**
     * Filled by the inject call in init, which runs before the click listener can fire.
     */
    @Inject
    lateinit var navigator: Navigator

    init {
        orientation = VERTICAL
        layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
        // The cast chain just above throws ClassCastException unless the context is a
        // ValueProvider whose value is a ChatComponent; inflating into this view lets the later
        // findViewById calls resolve.
        LayoutInflater.from(context).inflate(R.layout.chat_product_card_item_view, this)
        // keyed sections are filled in bind()
        orderIdText = f(context)
        val orderIdSection = d.b(orderIdText.c(R.string.sp_order_id).a().a.d(": ").a().a)
        // bind passes "ordersn" to get to find this section again.
        orderIdSection.b = "ordersn"
        orderIdSection.a()
        totalText = f(context)
        val totalSection = d.b(totalText.c(R.string.sp_label_total).a().a.d(": ").a().a)
        totalSection.b = "total"
        totalSection.a()

        val productPrice = findViewById<View>(R.id.product_price) as TextView
        // Caps the status text at half the screen width, e.g. 540 px on a 1080 px wide screen.
        productPrice.maxWidth = AppKitTools.getScreenWidth() / 2

        val container = findViewById<View>(R.id.content_container) as RelativeLayout
        container.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // detail and card can be null
                val detail = orderDetail ?: return
                val card = cellData ?: return
                // When isMyShop is false, a tap is ignored even after a bind.
                if (card.isMyShop) {
                    navigator.openOrderDetail(card.convId, card.bizId, detail.orderId)
                }
            }
        })
        val offerPanel = (findViewById<View>(R.id.offer_panel) as LinearLayout?)
        // The non-null assertion throws if the layout lacks offer_panel; order cards keep it
        // hidden.
        offerPanel!!.visibility = View.GONE
    }

    override fun bind(data: ChatMessage) {
        // Both casts throw ClassCastException unless the message is an SAChatOrderCardMessage
        // whose data is an OrderDetail.
        val card = data as SAChatOrderCardMessage
        this.cellData = card
        val detail = card.data as OrderDetail
        orderDetail = detail
        if (cellData != null) {
            (orderIdText.d.get("ordersn") as d).e = detail.serialNumber

            val productName = findViewById<View>(R.id.product_name) as TextView
            // Renders the label and serial into the product_name view.
            orderIdText.g(productName)
            val total = detail.sellerEstimatedEscrow
            (totalText.d.get("total") as d).e =
                AppUtils.formatPrice((total), detail.currency)
            val tvTotalView = findViewById<View>(R.id.product_variation) as TextView
            totalText.g(tvTotalView)
            val list_type = findViewById<View>(R.id.product_price) as TextView
            // Status text depends on both listType and whether a return is pending.
            list_type.text = ListTypeFormatter.formatOrderStatus(
                detail.listType,
                detail.isHasPendingReturn
            )
            // With no images, the image view keeps whatever an earlier bind loaded into it.
            if (!com.dalveren.app.react.modules.app.appmanager.AppUtils.isListEmpty(detail.images)) {
                val imageContext = this.context
                // The request is a square of twice ScreenSize.baseSize, e.g. baseSize 40 gives 80
                // by 80, center-cropped.
                val dimension = ScreenSize.baseSize * 2
                val image = detail.images.first()
                val imageView = findViewById<View>(R.id.product_image) as ImageView
                // An empty first image string loads a null URL instead of building one from an
                // empty string.
                val imageUrl = if (TextUtils.isEmpty(image)) null else AppUtils.buildImageUrl(image)
                val request = ImageLoaderFactory.imageLoader.with(imageContext).load(imageUrl)
                request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
                request.override(dimension, dimension)
                request.scaleType = ScaleType.CENTER_CROP
                request.into(imageView)
            }
            // Any sendStatus other than 0 hides the sent label with INVISIBLE, which keeps its
            // space in the layout; 0 shows it.
            if (card.sendStatus != 0) {
                val sentLabel = findViewById<View>(R.id.sent_label) as TextView
                sentLabel.visibility = View.INVISIBLE
            } else {
                val sentLabel = findViewById<View>(R.id.sent_label) as TextView
                sentLabel.visibility = View.VISIBLE
            }
        }
    }
}
