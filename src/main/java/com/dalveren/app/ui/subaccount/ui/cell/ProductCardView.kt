/*
 * Chat cell view that renders a CplItemDetail message as a product card. The constructor injects
 * the navigator through the context's ChatComponent and inflates the shared card layout. It then
 * hides both send-link controls, the second divider and the offer panel, shows the first divider,
 * and wires a tap that opens product detail. bind stores the item in productDetail and takes one
 * of two paths: an unavailable state with the container disabled, or the full card with name,
 * optional pre-discount price, current price, image and sent label. Both paths set the name text
 * and colour and the visibility of the price and variation views, so binding the same view again
 * in the other state restores it.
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
import androidx.appcompat.widget.AppCompatButton
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class ProductCardView(context: Context) : LinearLayout(context), Bindable<ChatMessage> {

    /**
     * Written by bind and read by the click listener; while it is null a tap does nothing.
     */
    var productDetail: CplItemDetail? = null

    @Inject
    lateinit var navigator: Navigator

    init {
        orientation = VERTICAL
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
        LayoutInflater.from(context).inflate(R.layout.chat_product_card_item_view, this)
        // This card hides both send-link controls and the offer panel, and shows only the first
        // divider.
        val sendLinkButton = findViewById<View>(R.id.send_link_btn) as AppCompatButton
        sendLinkButton.visibility = View.GONE
        val divider = findViewById<View>(R.id.divider)
        divider.visibility = View.VISIBLE
        val productPrice = findViewById<View>(R.id.product_price) as TextView
        productPrice.maxWidth = AppKitTools.getScreenWidth() / 2

        val container = findViewById<View>(R.id.content_container) as RelativeLayout
        container.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val cpl = productDetail ?: return
                navigator.openProductDetail(cpl.shopId, cpl.id)
            }
        })
        // The non-null assertions here and on offer_panel throw if the layout lacks those views.
        val sendLinkButton2 = findViewById<View>(R.id.send_link_btn2) as TextView?
        sendLinkButton2!!.visibility = View.GONE
        val divider2 = findViewById<View>(R.id.divider2)
        divider2.visibility = View.GONE

        val offerPanel = findViewById<View>(R.id.offer_panel) as LinearLayout?
        offerPanel!!.visibility = View.GONE
    }

    /**
     * Declared after init so it runs after inflation, because property initialisers and init
     * blocks run in declaration order; moved above init, the cast of a null lookup would throw. It
     * keeps the layout's original name colours for bind to restore.
     */
    private val nameTextColors = (findViewById<View>(R.id.product_name) as TextView).textColors

    override fun bind(data: ChatMessage) {
        val chatMessage = data
        // Throws ClassCastException unless the message data is a CplItemDetail.
        this.productDetail = chatMessage.data as CplItemDetail
        val detail = productDetail!!
        // Status and flag decide availability; disabling the container stops taps on unavailable
        // items from reaching the click listener.
        val unavailable = ItemExtData.isUnavailableItem(detail.status, detail.flag)
        val container = findViewById<View>(R.id.content_container) as RelativeLayout
        container.isEnabled = !unavailable
        if (unavailable) {
            val tvTotalView = findViewById<View>(R.id.product_variation) as TextView
            tvTotalView.visibility = View.GONE
            val list_type = findViewById<View>(R.id.product_price) as TextView
            list_type.visibility = View.GONE
            val name = findViewById<View>(R.id.product_name) as TextView
            name.setText(R.string.sp_chat_product_unavailable)
            name.setTextColor(AppKitTools.getColor(R.color.black54))
            // The product image is cleared and then set to the default product drawable, so no
            // earlier item image remains.
            AppUtils.clearImage(findViewById<View>(R.id.product_image) as ImageView)
            (findViewById<View>(R.id.product_image) as ImageView).setImageResource(R.drawable.com_ixtefen_shopee_ic_product_default)
        } else {
            (findViewById<View>(R.id.product_variation) as TextView).visibility = View.VISIBLE
            // Without a promotion, the variation line is emptied but left visible.
            if (detail.hasPromotion()) {
                // A new builder is made on each bind, holding the pre-discount price string in
                // black26 and rendered into the variation view.
                val priceText = f(context)
                val priceSection = d.b(priceText)
                priceSection.f = detail.variationNoOOSBeforeDiscountPriceString
                val priceFormat = priceSection.b()
                priceFormat.c = AppKitTools.getColor(R.color.black26)
                priceFormat.e = true
                (priceFormat.a as d.b).a()
                priceText.g(findViewById<View>(R.id.product_variation) as TextView)
            } else {
                (findViewById<View>(R.id.product_variation) as TextView).text = ""
            }
            val name = findViewById<View>(R.id.product_name) as TextView
            name.text = detail.itemName
            // Restores the saved colours, undoing the black54 set by an earlier unavailable bind.
            name.setTextColor(nameTextColors)
            val list_type = findViewById<View>(R.id.product_price) as TextView
            // Made visible again in case an unavailable bind had hidden it.
            list_type.text = detail.getVariationNoOOSPriceString(true)
            list_type.visibility = View.VISIBLE
            val imageContext = context
            // Same square size as order cards: twice ScreenSize.baseSize, e.g. 80 by 80 when
            // baseSize is 40.
            val dimension = ScreenSize.baseSize * 2
            val image = detail.images
            val imageView = findViewById<View>(R.id.product_image) as ImageView
            // images is passed as a single value to isEmpty and buildImageUrl; when empty, a null
            // URL is loaded.
            val imageUrl = if (TextUtils.isEmpty(image)) null else AppUtils.buildImageUrl(image)
            val request = ImageLoaderFactory.imageLoader.with(imageContext).load(imageUrl)
            request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
            request.override(dimension, dimension)
            request.scaleType = ScaleType.CENTER_CROP
            request.into(imageView)
            // The sent label is updated only on this path, so an unavailable bind leaves it as it
            // was.
            if (chatMessage.sendStatus != 0) {
                val sentLabel = findViewById<View>(R.id.sent_label) as TextView
                sentLabel.visibility = View.INVISIBLE
            } else {
                val sentLabel = findViewById<View>(R.id.sent_label) as TextView
                sentLabel.visibility = View.VISIBLE
            }
        }
    }
}
