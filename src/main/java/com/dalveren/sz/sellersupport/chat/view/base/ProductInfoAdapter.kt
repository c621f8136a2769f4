/*
 * Binds up to three products from a chat message into a RecyclerView, each row showing a picture,
 * title, price and at most one list-type label. onBindViewHolder uses the adapter-wide listType to
 * choose the label style, then uses the item's status, isUnavailable and discountPercent to choose
 * colours, tag text and whether a struck-through original price appears. Because holders are
 * recycled, every bind that passes the empty-title check explicitly shows or hides the labels,
 * tags and price views. Row clicks go to itemClickListener with the bound ProductInfoItem, and
 * both listType and itemClickListener are read again on each bind.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.dfpluginshopee15.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.sz.sellersupport.chat.network.ChatUrls
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil

open class ProductInfoAdapter(context: Context) : ChatBaseAdapter<ProductInfoAdapter.ProductInfoItem>(context) {

    /**
     * Chooses the label style for every row; a null or empty value falls back to "custom", which
     * can show only the discount label.
     */
    var listType: String? = null

    @JvmField var itemClickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        // Caps the list at three rows even when more items exist, and a null items list counts as
        // zero; the three top-sale rank backgrounds match this cap.
        return Math.min(items?.size ?: 0, 3)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductInfoViewHolder(inflater.inflate(
            R.layout.sz_generic_message_product_childview_product_info_item,
            group,
            false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProductInfoViewHolder
        val item = items[position]
        // A product with no title that is not marked deleted becomes an invisible, disabled row
        // that still keeps its space in the layout, and the early return skips labels, prices and
        // the image.
        if (TextUtils.isEmpty(item.title) && !item.isDeleted) {
            holder.itemView.visibility = View.INVISIBLE
            holder.itemView.isEnabled = false
            return
        } else {
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.isEnabled = true
            // The listener captures this bind's item, so a recycled holder reports the product it
            // was last bound to.
            holder.itemView.setOnClickListener { itemClickListener?.onItemClick(item) }
        }

        var listTypeKey = listType
        if (TextUtils.isEmpty(listTypeKey)) {
            listTypeKey = "custom"
        }

        when (listTypeKey) {
            "new_arrival" -> {
                holder.newArrivalLabel.visibility = View.VISIBLE
                holder.topSalesLabel.visibility = View.GONE
                holder.onDiscountLabel.visibility = View.GONE
            }
            "top_sale" -> {
                holder.topSalesLabel.visibility = View.VISIBLE
                holder.newArrivalLabel.visibility = View.GONE
                holder.onDiscountLabel.visibility = View.GONE

                // Position picks the rank badge background: positions 0 and 1 have their own
                // drawables and any later position uses the third. For example, position 2 gets
                // the third background and the rank text "3".
                if (position == 0) {
                    holder.topSalesLabel.setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_top_sale_first)
                } else if (position == 1) {
                    holder.topSalesLabel.setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_top_sale_second)
                } else {
                    holder.topSalesLabel.setBackgroundResource(R.drawable.sz_generic_message_bg_product_info_item_top_sale_third)
                }

                holder.topSalesRankView.text = "${position + 1}"
            }
            // "custom", "discount" and any other list type show the discount label when applicable
            else -> {
                holder.newArrivalLabel.visibility = View.GONE
                holder.topSalesLabel.visibility = View.GONE
                holder.onDiscountLabel.visibility = View.GONE

                val discountPercent = item.discountPercent
                // Only values from 1 to 99 show the label; 0, 100 and negatives leave it hidden
                // and leave the percentage text untouched.
                if (discountPercent in 1..99) {
                    holder.onDiscountLabel.visibility = View.VISIBLE

                    val isChineseLocale = AppInfoUtil.isChineseLocale()
                    val offPercentageTxt: CharSequence = AppKitTools.getFormattedString(
                        if (isChineseLocale) R.string.sz_chat_flashSale_off_tw else R.string.chat_flashSale_off,
                        PriceFormatUtil.formatDiscount(discountPercent)
                    ).let {
                        // Splits the localized text on spaces after dropping trailing empty
                        // pieces. Exactly two pieces are restacked as "first\nsecond", with the
                        // first piece in the main colour and the newline plus the second piece in
                        // white. Any other count is shown unchanged with no spans.
                        val segments = it.split(" ").dropLastWhile { segment -> segment.isEmpty() }
                        if (segments.size == 2) {
                            val formattedTxt = "${segments[0]}\n${segments[1]}"
                            val primaryColor = ForegroundColorSpan(AppKitTools.getColor(R.color.sz_generic_main_color))
                            val whiteColor = ForegroundColorSpan(AppKitTools.getColor(R.color.white))
                            SpannableString(formattedTxt).apply {
                                setSpan(primaryColor, 0, segments[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                if (this.length > segments[0].length) {
                                    setSpan(whiteColor, segments[0].length, formattedTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        } else {
                            it
                        }
                    }

                    holder.onDiscountPercentageView.text = offPercentageTxt
                }
            }
        }
        // A deleted item disables the row again, so the click listener set above does not fire. It
        // then swaps in the placeholder picture and the deleted message without loading any image.
        if (item.isDeleted) {
            holder.itemView.isEnabled = false
            holder.productPicture.setImageDrawable(AppKitTools.getDrawable(R.drawable.sz_generic_product_list_item_placeholder))
            holder.invalidTagView.visibility = View.GONE
            holder.priceView.visibility = View.GONE
            holder.originalPriceView.visibility = View.GONE
            holder.descriptionView.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_price_invalid))
            holder.descriptionView.text = AppKitTools.getString(R.string.chat_cartReminder_product_deleted)
        } else {
            val normalizedNewPrice = PriceFormatUtil.normalizePrice(item.price)
            // The original price shows only when both prices are present and their normalizePrice
            // results differ; the comparison uses normalized values, but the displayed text is
            // formatted from the raw original price.
            if (TextUtils.isEmpty(item.originalPrice) || TextUtils.isEmpty(item.price)) {
                holder.originalPriceView.visibility = View.GONE
            } else {
                val normalizedOldPrice = PriceFormatUtil.normalizePrice(item.originalPrice)
                if (TextUtils.isEmpty(normalizedOldPrice) || normalizedOldPrice == normalizedNewPrice) {
                    holder.originalPriceView.visibility = View.GONE
                } else {
                    holder.originalPriceView.text = PriceFormatUtil.formatPrice(item.originalPrice)
                    holder.originalPriceView.visibility = View.VISIBLE
                }
            }

            // Unavailable products keep their price but use the invalid colours; the else branch
            // restores the normal colours, which a recycled holder may not have.
            if (item.isUnavailable) {
                holder.invalidTagView.visibility = View.VISIBLE
                holder.descriptionView.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_title_invalid))
                holder.priceView.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_price_invalid))
                holder.invalidTagView.text = AppKitTools.getString(R.string.chat_cartReminder_notAvailable)
            } else {
                holder.invalidTagView.visibility = View.GONE
                holder.descriptionView.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_title))
                holder.priceView.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color))
            }
            holder.descriptionView.text = item.title
            holder.priceView.text = PriceFormatUtil.formatPrice(item.price)
            holder.priceView.visibility = View.VISIBLE

            val pictureUrl = ChatUrls.getImageUrl(item.imageUrl)
            // An empty resolved URL still issues a request, with only the preload placeholder.
            // Otherwise the picture is requested as a square sized from the small picture
            // dimension and centre-cropped.
            if (TextUtils.isEmpty(pictureUrl)) {
                ImageLoaderHolder.imageLoader.with(context).newRequest()
                    .placeholder(R.drawable.sz_generic_message_picture_preload_drawable)
                    .into(holder.productPicture)
            } else {
                val imageSize = AppKitTools.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_small_size)
                val requestBuilder = ImageLoaderHolder.imageLoader.with(context).load(pictureUrl)
                requestBuilder.override(imageSize, imageSize)

                requestBuilder.scaleType = ScaleType.CENTER_CROP
                requestBuilder.into(holder.productPicture)
            }
        }
    }

    open class ProductInfoItem {
        @JvmField var itemId: Long = 0
        @JvmField var shopId: Long = 0
        var title: String? = null
        var price: String? = null
        @JvmField var originalPriceText: String? = null
        val originalPrice: String?
            get() = if (!TextUtils.isEmpty(originalPriceText)) originalPriceText!!.trim { it <= ' ' } else originalPriceText

        var imageUrl: String? = null
        /**
         * -1 is the starting value; only 0 makes isDeleted true.
         */
        @JvmField var status = -1
        val isDeleted: Boolean
            get() = status == 0
        @JvmField var discountPercent = 0
        var isUnavailable = false

        constructor()

        /**
         * Leaves status at -1 and discountPercent at 0, so an item built here is not deleted and
         * shows no discount until those fields are set.
         */
        constructor(shopId: Long, itemId: Long, title: String?, price: String?, imageUrl: String?) {
            this.itemId = itemId
            this.shopId = shopId
            this.title = title
            this.price = price
            this.imageUrl = imageUrl
        }
    }

    interface ItemClickListener {
        fun onItemClick(item: ProductInfoItem)
    }

    open class ProductInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var productPicture: ImageView = itemView.findViewById(R.id.iv_product_picture)
        var descriptionView: TextView = itemView.findViewById(R.id.tv_product_description)
        var priceView: TextView = itemView.findViewById(R.id.tv_product_price)
        var invalidTagView: TextView = itemView.findViewById(R.id.tv_invalid_tag)
        var originalPriceView: TextView = itemView.findViewById(R.id.tv_original_product_price)

        /**
         * Assigning flags replaces all of the paint's flags with strike-through plus
         * anti-aliasing. This block runs after originalPriceView is assigned, because Kotlin runs
         * initializers in declaration order.
         */
        init {
            originalPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        var newArrivalLabel: ViewGroup = itemView.findViewById(R.id.new_arrival_label)
        var topSalesLabel: ViewGroup = itemView.findViewById(R.id.top_sales_label)
        var onDiscountLabel: ViewGroup = itemView.findViewById(R.id.on_discount_label)

        var topSalesRankView: TextView = itemView.findViewById(R.id.tv_top_sales_rank)
        var onDiscountPercentageView: TextView = itemView.findViewById(R.id.tv_on_discount_percentage)
    }
}
