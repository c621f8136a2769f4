/*
 * Holds the extra order details carried with an order in chat, as decoded from JSON by Gson. Each
 * property is bound to its snake_case JSON key through @SerializedName, so renaming a Kotlin
 * property is harmless but changing the annotation string breaks decoding. Every property has a
 * nullable type, so any key missing from the payload shows up as null and each reader must handle
 * that. Logistics, cart price, promotion and coin details are decoded into their own nested types.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, equality and hashCode cover every property, and the itemImage list is
 * compared by its contents. Some yes-or-no facts arrive in different shapes. For example,
 * buyerIsRated and sellerIsRated are Int, while isOfficialShopOrder and firstItemIsBundle are
 * Boolean, so a caller must compare the Int ones with a number rather than test them as flags.
 * Prices use Long and counts and dates use Int, so changing a type here must match what the JSON
 * actually sends.
 */
data class OrderExtInfoV2(
    @SerializedName("item_image")
    val itemImage: List<String>?,
    @SerializedName("item_name")
    val itemName: String?,
    @SerializedName("item_price")
    val itemPrice: Long?,
    @SerializedName("model_name")
    val modelName: String?,
    @SerializedName("order_price")
    val orderPrice: Long?,
    @SerializedName("buy_count")
    val buyCount: Int?,
    @SerializedName("item_count")
    val itemCount: Int?,
    @SerializedName("total_count")
    val totalCount: Int?,
    @SerializedName("seller_userid")
    val sellerUserId: Long?,
    @SerializedName("cancel_userid")
    val cancelUserId: Long?,
    @SerializedName("days_to_confirm")
    val daysToConfirm: Int?,
    @SerializedName("days_to_pay")
    val daysToPay: Int?,
    @SerializedName("item_price_before_discount")
    val itemPriceBeforeDiscount: Long?,
    @SerializedName("buyer_rate_cmtid")
    val buyerRateCmtId: Long?,
    @SerializedName("seller_rate_cmtid")
    val sellerRateCmtId: Long?,
    @SerializedName("first_item_is_bundle")
    val firstItemIsBundle: Boolean?,
    @SerializedName("auto_cancel_arrange_ship_date")
    val autoCancelArrangeShipDate: Int?,
    @SerializedName("auto_cancel_3pl_ack_date")
    val autoCancel3plAckDate: Int?,
    @SerializedName("cod_process_by_date")
    val codProcessByDate: Int?,

    @SerializedName("days_toship_extended")
    val daysToShipExtended: Int?,
    @SerializedName("logistics_info")
    val logisticsInfo: OrderLogisticsInfo?,
    @SerializedName("origin_shipping_fee")
    val originShippingFee: Long?,

    @SerializedName("cart_price_info")
    val cartPriceInfo: CartPriceInfo?,

    @SerializedName("snapshotid")
    val snapshotId: Long?,
    @SerializedName("modelid")
    val modelId: Long?,

    @SerializedName("buyer_is_rated")
    val buyerIsRated: Int?,
    @SerializedName("seller_is_rated")
    val sellerIsRated: Int?,
    @SerializedName("rate_by_date")
    val rateByDate: Int?,

    @SerializedName("promotion_info")
    val promotionInfo: PromotionInfo?,
    @SerializedName("coin_info")
    val coinInfo: CoinInfo?,
    @SerializedName("group_buy_groupid")
    val groupBuyGroupId: Long?,

    @SerializedName("days_extended")
    val daysExtended: Int?,

    @SerializedName("release_date")
    val releaseDate: Int?,
    @SerializedName("cancel_reason")
    val cancelReason: Int?,
    @SerializedName("first_item_id")
    val firstItemId: Long?,
    @SerializedName("is_first_item_return")
    val isFirstItemReturn: Boolean?,

    @SerializedName("payment_channel_name")
    val paymentChannelName: String?,
    @SerializedName("seller_due_date")
    val sellerDueDate: Int?,
    @SerializedName("buyer_cancel_pending_time")
    val buyerCancelPendingTime: Int?,
    @SerializedName("pay_by_date")
    val payByDate: Int?,

    @SerializedName("payment_flag")
    val paymentFlag: Long?,

    @SerializedName("price_before_discount")
    val priceBeforeDiscount: Long?,

    @SerializedName("ship_by_date")
    val shipByDate: Int?,

    @SerializedName("arrange_pickup_by_date")
    val arrangePickupByDate: Int?,

    @SerializedName("is_official_shop_order")
    val isOfficialShopOrder: Boolean?,

    @SerializedName("first_item_is_wholesale")
    val firstItemIsWholesale: Boolean?,

    @SerializedName("first_item_free_return_day")
    val firstItemFreeReturnDay: Int?

)
