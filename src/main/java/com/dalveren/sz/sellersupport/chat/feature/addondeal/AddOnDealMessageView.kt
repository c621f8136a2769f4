/*
 * Renders a chat message carrying an add-on deal. bindData narrows the generic Wire message to
 * ChatMsgAddOnDeal and fills the inflated SZAddOnDealView with up to four product tiles, a caption
 * chosen by deal type and an optional detail button. Tile and button clicks go to the deal view's
 * handlers along with the deal and the SdkMessage. A cast failure, an empty item list or a null
 * SdkMessage shows the failed cover instead.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.dfpluginshopee15.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sz.sellersupport.chat.util.ErrorReporter
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView
import com.squareup.wire.Message

open class AddOnDealMessageView(context: Context?, outgoing: Boolean) : BaseMessageView<Message>(context, outgoing) {

    @JvmField
    var addOnDealView: SZAddOnDealView

    init {
        // Incoming and outgoing messages use separate layouts, both attached directly to this
        // view.
        LayoutInflater.from(context).inflate(
                if (outgoing) R.layout.sz_generic_message_add_on_deal_layout_outgoing else R.layout.sz_generic_message_add_on_deal_layout_incoming, this)
        addOnDealView = findViewById(R.id.add_one_deal_view)
    }

    public override fun bindData(msg: SdkMessage?, data: Message, payload: Any?) {
        var bundleDealMsg: ChatMsgAddOnDeal? = null
        try {
            // A different message type is reported rather than thrown; bundleDealMsg stays null
            // and the failed cover is shown at the end.
            bundleDealMsg = data as ChatMsgAddOnDeal
        } catch (e: ClassCastException) {
            ErrorReporter.report(e, "SZGenericMessageAddOnDealView get wrong message data")
        }
        if (bundleDealMsg != null) {
            // A missing or empty item list shows the failed cover and also skips the caption and
            // the detail button.
            if (bundleDealMsg.add_on_deal_item_list == null || bundleDealMsg.add_on_deal_item_list.isEmpty()) {
                addOnDealView.contentLayout.visibility = GONE
                addOnDealView.failedCover.visibility = VISIBLE
                return
            }
            val deal: ChatMsgAddOnDeal = bundleDealMsg
            val dealView = addOnDealView
            if (msg != null && deal.add_on_deal_item_list != null) {
                dealView.contentLayout.visibility = VISIBLE
                dealView.failedCover.visibility = GONE
                val itemList = deal.add_on_deal_item_list
                if (itemList != null) {
                    // Cleared first so that a rebind replaces the tiles instead of appending to
                    // the previous message's tiles.
                    dealView.tilingItems.clear()
                    for (item in itemList) {
                        if (item == null) continue
                        val productView = ProductTileView(dealView.context)
                        // A parsed price below zero is clamped, so a parsed value of -1.0 is
                        // displayed as formatPrice("0.0").
                        var price = if (item.price == null) 0.0 else PriceFormatUtil.parsePrice(item.price)
                        if (price < 0.0) price = 0.0
                        val imageUrl = if (item.image != null && item.image.size > 0) item.image[0] else ""
                        // The original price appears only when both strings are present and
                        // formatPrice gives different text for them, e.g. before-discount "20"
                        // with price "15".
                        if (!TextUtils.isEmpty(item.price_before_discount) && !TextUtils.isEmpty(item.price)) {
                            val beforeDiscount = PriceFormatUtil.formatPrice(item.price_before_discount)
                            if (!TextUtils.isEmpty(beforeDiscount) && beforeDiscount != PriceFormatUtil.formatPrice(item.price)) {
                                productView.setOriginalPrice(PriceFormatUtil.formatPrice("" + item.price_before_discount))
                            }
                        }
                        // Stays the inactive colour unless a discount label supplies its own, so
                        // sold-out and no-discount tiles keep it.
                        var labelBgColor = AppKitTools.getColor(R.color.sz_generic_discount_corner_mark_bg_color_inactive)
                        val inStock = item.stock != null && item.stock > 0
                        val discount = item.discount ?: 0L
                        val label: CharSequence
                        val labelTextColor: Int
                        if (inStock) {
                            // Only discounts strictly between 0 and 100 get a label: 25 takes its
                            // text and colours from getDiscountLabel, while 0 or 100 leave the
                            // mark empty. Null or zero stock overrides any discount with the
                            // sold-out label.
                            if (discount > 0L && discount < 100L) {
                                // receives the label background and text colours
                                val colors = IntArray(2)
                                label = PriceFormatUtil.getDiscountLabel(discount, colors)
                                labelBgColor = colors[0]
                                labelTextColor = colors[1]
                            } else {
                                label = ""
                                labelTextColor = -1
                            }
                        } else {
                            label = AppKitTools.getString(R.string.chat_flashSale_SoldOut)
                            labelTextColor = AppKitTools.getColor(R.color.white)
                        }
                        productView.setImageUrl(imageUrl)
                        productView.priceView.text = PriceFormatUtil.formatPrice("" + price)
                        productView.setCornerMark(label, labelBgColor, labelTextColor)
                        // The listener captures this deal, item and message, so each click reports
                        // its own tile's item.
                        productView.setOnClickListener { v -> dealView.onClickAddOnDealItem(deal, item, msg, v) }
                        dealView.tilingItems.add(productView)
                        // At most four tiles are kept; skipped null items do not count toward the
                        // limit.
                        if (dealView.tilingItems.size >= 4) break
                    }
                    val size = dealView.tilingItems.size
                    // 8dp in pixels
                    val radius = (dealView.context.resources.displayMetrics.density * 8.0f + 0.5f).toInt()
                    // With exactly four tiles, the top corners are split between tiles 0 and 1.
                    // With one to three tiles, both are rounded on tile 0. With none, nothing is rounded.
                    if (size in 1..3) {
                        dealView.tilingItems[0].productImage.setCornerTopLeftRadius(radius.toFloat())
                        dealView.tilingItems[0].productImage.setCornerTopRightRadius(radius.toFloat())
                    } else if (size == 4) {
                        dealView.tilingItems[0].productImage.setCornerTopLeftRadius(radius.toFloat())
                        dealView.tilingItems[1].productImage.setCornerTopRightRadius(radius.toFloat())
                    }
                    dealView.tilingLayout.setViews(dealView.tilingItems)
                }
                val rule = deal.add_on_deal_rule
                val dealType: Int = deal.type
                // Type 0 shows a fixed discount caption, type 1 a minimum-spend caption, and any
                // other type hides and clears the caption.
                when (dealType) {
                    0 -> {
                        dealView.ruleInfoView.visibility = VISIBLE
                        dealView.ruleInfoView.text = AppKitTools.getString(R.string.chat_addOnDeal_discount_title)
                    }
                    1 -> {
                        dealView.ruleInfoView.visibility = VISIBLE
                        // amount_spent is divided by 100000 before formatting, so 2500000 becomes
                        // 25.0 and is passed as "25.0"; a null amount or free item count falls
                        // back to 0.
                        val amountSpent = (rule.amount_spent ?: 0L).toDouble() / 100000.0
                        val freeItemNum = rule.free_item_num ?: 0
                        dealView.ruleInfoView.text = AppKitTools.formatString(R.string.chat_addOnDeal_minSpend_title,
                                PriceFormatUtil.formatPrice("" + amountSpent), freeItemNum)
                    }
                    else -> {
                        dealView.ruleInfoView.visibility = GONE
                        dealView.ruleInfoView.text = ""
                    }
                }
                val landingPageUrl = deal.landing_page_url ?: ""
                // The button is hidden for an empty URL or one equal to "default" after trimming
                // and ignoring case, e.g. " Default ".
                if (!TextUtils.isEmpty(landingPageUrl) && !"default".equals(landingPageUrl.trim { it <= ' ' }, ignoreCase = true)) {
                    dealView.detailButton.visibility = VISIBLE
                    dealView.detailButton.setOnClickListener { v -> dealView.onClickAddOnDeal(deal, msg, landingPageUrl, v) }
                    return
                }
                dealView.detailButton.visibility = GONE
                return
            }
            // Reached only when the SdkMessage is null, since the item list was already checked
            // above.
            dealView.contentLayout.visibility = GONE
            dealView.failedCover.visibility = VISIBLE
            return
        }
        // Reached only when the data was not a ChatMsgAddOnDeal.
        addOnDealView.contentLayout.visibility = GONE
        addOnDealView.failedCover.visibility = VISIBLE
    }
}
