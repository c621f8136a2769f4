/*
 * Binds one flash-sale product card. It sizes the square image area from the screen width, loads
 * the product, overlay and brand images, and picks at most one label image. It also shows the
 * discount tag and sold-out overlay, builds a styled price string, and installs a click handler
 * that builds the item's query string. When data is null, bindItem changes nothing. Price sizes
 * and colors come from uiConfigData.priceTextConfig, and the appendSpan extension applies each
 * span only to the text just appended.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.app.ui.home.native_home.view.DiscountTag
import com.dalveren.ar.R
import com.dalveren.friends.util.UiUtils
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.util.TangramViewMetrics

class FlashSaleItemViewHolder(itemView: View) :
        FlashSaleBaseViewHolder(itemView) {
    /**
     * The square side is (screen width − horizontal margin − 2 × item spacing) / 2.5. For example,
     * (1080 − 32 − 16) / 2.5 = 412 px. Assigning layoutParams back to itself makes the view apply
     * the new size.
     */
    val imageArea = itemView.findViewById<FrameLayout>(R.id.image_area).apply {
        val allWidth =
                (TangramViewMetrics.screenWidth() - com.ixtefen.android.appkit.tools.helper.ScreenSize.horizontalMargin
                        - com.ixtefen.android.appkit.tools.helper.ScreenSize.itemSpacing * 2).toDouble()
        val h = (allWidth / 2.5).toInt()
        layoutParams.height = h
        layoutParams.width = h
        layoutParams = layoutParams
    }
    val productImage = itemView.findViewById<ImageView>(R.id.product_image)
    val labelImage = itemView.findViewById<ImageView>(R.id.label_image)
    val overlayImage = itemView.findViewById<ImageView>(R.id.overlay_image)
    val brandLogo = itemView.findViewById<ImageView>(R.id.brand_logo)
    val discountTag = itemView.findViewById<DiscountTag>(R.id.discount_tag)
    val progressBar = itemView.findViewById<FlashSaleProgressBar>(R.id.progrss_bar)
    val soldOutOverlay = itemView.findViewById<View>(R.id.sold_out_overlay)
    val price = itemView.findViewById<TextView>(R.id.price)

    override fun bindItem(
            data: FlashSaleData?,
            clickListener: FlashSaleCellActions,
            preloadTime: Long?,
            sessionPromotionId: String,
            position: Int
    ) {
        // With null data, no view is touched, so the card keeps whatever an earlier bind set.
        data?.apply {
            NativeHomeImageLoader.setImageSize(productImage, estimateWidth, estimateHeight)
            ImageUtils.doLoadImageUrl(productImage, imageUrlCopy)
            // The overlay image is shown and loaded only when its URL is non-empty.
            if (!TextUtils.isEmpty(promoOverlayImageCopy)) {
                overlayImage.visibility = View.VISIBLE
                ImageUtils.doLoadImageUrl(overlayImage, promoOverlayImageCopy)
            } else {
                overlayImage.visibility = View.GONE
            }

            when {
                // The branches are checked in order and the first match wins, so the first flag
                // outranks flashSaleType 1, mega sale and brand logo. Every branch sets the
                // visibility of both brandLogo and labelImage, so a reused card does not keep the
                // previous item's state.
                isShopeeFood -> {
                    brandLogo.visibility = View.GONE
                    labelImage.visibility = View.VISIBLE
                    labelImage.setImageResource(R.drawable.img_shopee_food)
                }
                flashSaleType == 1 -> {
                    brandLogo.visibility = View.GONE
                    labelImage.visibility = View.VISIBLE
                    labelImage.setImageResource(R.drawable.ic_productlist_mall)
                }
                flashSaleType == 0 && catLabel == 4 && NativeHomeConfig.isMegaSaleTest() -> { // mega sale tag
                    brandLogo.visibility = View.GONE
                    labelImage.visibility = View.VISIBLE
                    labelImage.setImageResource(R.drawable.ic_productlist_mega_sale)
                    // When the A/B config value equals "Treatment1", the mega-sale label is
                    // replaced with another drawable.
                    val abTest =
                            ShopeeApplication.get().appComponent.getABTestManager().getConfigValue2("prm.megasale_sg")
                    if (abTest == "Treatment1") {
                        labelImage.setImageResource(R.drawable.ic_productlist_mega_sale_10)
                    }
                }
                !TextUtils.isEmpty(brandSaleLogoCopy) -> {
                    brandLogo.visibility = View.VISIBLE
                    labelImage.visibility = View.GONE
                    ImageUtils.doLoadImageUrl(brandLogo, brandSaleLogoCopy)
                }
                else -> {
                    brandLogo.visibility = View.GONE
                    labelImage.visibility = View.GONE
                }
            }

            // A discount of 0 hides the tag. Any other value is passed to the tag to display.
            if (rawDiscount == 0) {
                discountTag.visibility = View.GONE
            } else {
                discountTag.visibility = View.VISIBLE
                discountTag.setDiscountInfo(rawDiscount)
            }

            progressBar.setData(this)
            // The currency symbol and suffix come from the format info, and the number comes from
            // formatLong.
            val currencyStr = CurrencyFormatter.formatLong(price, null, false)
            val info = CurrencyFormatter.getFormatInfo(null)
            // Text sizes are converted from sp to px because AbsoluteSizeSpan with an int takes
            // pixels. The color strings must be parseable by Color.parseColor, or it throws.
            val sizePrimary =
                UiUtils.spToPx(uiConfigData.priceTextConfig.primaryTextSize, this@FlashSaleItemViewHolder.price.context)
            val colorPrimary = Color.parseColor(uiConfigData.priceTextConfig.primaryColor)
            val sizeSecond = UiUtils.spToPx(uiConfigData.priceTextConfig.secondaryTextSize, this@FlashSaleItemViewHolder.price.context)
            val colorSecond = Color.parseColor(uiConfigData.priceTextConfig.secondaryColor)

            //assemble formatted string
            val spanBuilder = SpannableStringBuilder()
            // The symbol gets the primary size and color, and the amount gets the secondary ones.
            spanBuilder
                .appendSpan(
                    info.symbol,
                    TextAppearanceSpan(this@FlashSaleItemViewHolder.price.context, R.style.RobotoM12),
                    AbsoluteSizeSpan(sizePrimary),
                    ForegroundColorSpan(colorPrimary)
                )
                .appendSpan(
                    currencyStr,
                    TextAppearanceSpan(this@FlashSaleItemViewHolder.price.context, R.style.RobotoR16Bold),
                    AbsoluteSizeSpan(sizeSecond),
                    ForegroundColorSpan(colorSecond)
                )
            // The suffix is added with a leading space, and only when it is non-null and not
            // blank.
            info.suffix?.takeIf { it.isNotBlank() }?.let {
                spanBuilder
                    .appendSpan(
                        " $it",
                        TextAppearanceSpan(this@FlashSaleItemViewHolder.price.context, R.style.RobotoM12),
                        AbsoluteSizeSpan(sizeSecond),
                        ForegroundColorSpan(colorSecond)
                    )
            }
            // The text is set as an immutable SpannedString copy of the builder.
            this@FlashSaleItemViewHolder.price.text = SpannedString(spanBuilder)
            if (isOutOfStock) {
                soldOutOverlay.visibility = View.VISIBLE
            } else {
                soldOutOverlay.visibility = View.GONE
            }
            // The handler captures this bind's data, preloadTime and position.
            itemView.setOnClickListener {
                // saleType is catLabel only for flashSaleType 0 with the mega-sale test on. For
                // example, type 0 with catLabel 4 gives saleType.i=4. Otherwise it is
                // flashSaleType.
                val finalLabel = if(flashSaleType == 0 && NativeHomeConfig.isMegaSaleTest()){
                    catLabel
                }else{
                    flashSaleType
                }
                var itemUrl =
                    "?from_item.i=$itemId&brandid.i=$shopId&promotionid.i=$promotionId&saleType.i=${finalLabel}"
                // The preload parameter is added only for type 0 with catLabel 0, and only when
                // preloadTime is non-null.
                if (flashSaleType == 0 && catLabel == 0) {
                    preloadTime?.let { preloadTime ->
                        itemUrl = "$itemUrl&preload=$preloadTime"
                    }
                }

                itemUrl = FlashSalesCell.appendLatLng(itemUrl)

                // The first-flag items also carry the loader's track id and their discount id.
                if (isShopeeFood) {
                    itemUrl += "&layout_track_id=${DSLDataLoader.trackId}" +
                        "&discount_id=$shopeeFoodDiscountId"
                }

                // The data passed on is the bound FlashSaleData, not a copy built here.
                clickListener.onItemClickedWithData(itemUrl, data, position)
            }
        }
    }

    /**
     * abuse spannable builder for "assemble spannable string"
     */
    fun SpannableStringBuilder.appendSpan(
        sequence: CharSequence,
        vararg spans: Any
    ): SpannableStringBuilder {
        // start is the length before appending, so each span covers only the new text. For
        // example, after "$" it spans 1 to 6 for "12.00".
        val start = length
        append(sequence)
        spans.forEach {
            // Each setSpan runs in its own runCatching. One failing span is logged, and the
            // remaining spans are still applied.
            runCatching {
                setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.onFailure {
                Logger.e("appendSpan failed")
                Logger.e(it)
            }
        }
        return this
    }
}
