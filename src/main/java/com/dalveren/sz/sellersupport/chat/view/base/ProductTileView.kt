/*
 * Shows a product tile with a rounded picture, a price, an optional struck-through original price
 * and a corner mark, configured through chainable setters that return the view. Image work is
 * posted to the picture view's message queue, so loadImage runs after the view has had a chance to
 * lay out and can size the request to its measured width and height. placeholderTask and
 * pendingLoad hold the posted runnables, so a later empty URL or detaching from the window can
 * remove them.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.dfpluginshopee15.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.sz.sellersupport.chat.network.ChatUrls
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder

open class ProductTileView(context: Context) : FrameLayout(context) {
    val productImage: RoundImageView
    @JvmField val priceView: TextView
    @JvmField val originalPriceView: TextView
    @JvmField val cornerMark: ProductSaleDiscountMark

    val placeholderTask = Runnable { productImage.setImageDrawable(AppKitTools.getDrawable(R.drawable.sz_generic_message_product_placeholder)) }
    var pendingLoad: Runnable? = null

    /**
     * Empty text hides the mark, but the text and both colours are still applied.
     */
    fun setCornerMark(text: CharSequence?, bgColor: Int, textColor: Int): ProductTileView {
        if (TextUtils.isEmpty(text)) {
            cornerMark.visibility = View.GONE
        } else {
            cornerMark.visibility = View.VISIBLE
        }
        cornerMark.setText(text)
        cornerMark.setTextColor(textColor)
        cornerMark.setBgColor(bgColor)
        return this
    }

    /**
     * An empty URL removes the queued load before posting the placeholder, so that load cannot
     * replace the placeholder afterwards.
     */
    fun setImageUrl(url: String?): ProductTileView {
        if (TextUtils.isEmpty(url)) {
            pendingLoad?.let { productImage.removeCallbacks(it) }
            productImage.post(placeholderTask)
        } else {
            // Each new URL replaces pendingLoad with a fresh runnable that captures that URL.
            pendingLoad = Runnable { loadImage(url) }
            productImage.post(pendingLoad)
        }
        return this
    }

    fun loadImage(url: String?) {
        val width = productImage.width
        val height = productImage.height
        // A zero width or height means the view has not been laid out yet, so the request goes out
        // without an override size or scale type. For example, a 200 by 150 px view requests
        // exactly 200 by 150, centre-cropped.
        if (width > 0 && height > 0) {
            val requestBuilder = ImageLoaderHolder.imageLoader.with(context)
                .load(ChatUrls.getImageUrl(url))
            requestBuilder.error(R.drawable.sz_generic_message_product_placeholder)
            requestBuilder.override(width, height)
            requestBuilder.scaleType = ScaleType.CENTER_CROP
            requestBuilder.into(productImage)
        } else {
            val requestBuilder = ImageLoaderHolder.imageLoader.with(context)
                .load(ChatUrls.getImageUrl(url))
            requestBuilder.error(R.drawable.sz_generic_message_product_placeholder)
            requestBuilder.into(productImage)
        }
    }

    fun setOriginalPrice(price: String?): ProductTileView {
        if (!TextUtils.isEmpty(price)) {
            originalPriceView.text = price
            originalPriceView.visibility = View.VISIBLE
        } else {
            originalPriceView.text = ""
            originalPriceView.visibility = View.GONE
        }
        return this
    }

    /**
     * Removes both queued tasks so that neither one changes the image after the tile leaves the
     * window.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        productImage.removeCallbacks(placeholderTask)
        pendingLoad?.run {
            productImage.removeCallbacks(this)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_product_tile, this, true)
        productImage = findViewById(R.id.iv_product)
        priceView = findViewById(R.id.tv_price)
        cornerMark = findViewById(R.id.corner_mark)
        originalPriceView = findViewById(R.id.tv_original_price)
        // The original price stays hidden until setOriginalPrice receives non-empty text.
        originalPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        originalPriceView.visibility = View.GONE
    }
}
