/*
 * Carries checkout details read by Gson: price before discount, the cart price rule, promotion and
 * payment info, and receipt and pay-by timing fields held as Int.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName
import com.squareup.wire.Message

/**
 * All properties are nullable, so absent keys stay null, and extending the Wire library's Message
 * lets an instance be passed wherever that base type is expected.
 */
data class CheckoutInfo(
    @SerializedName("cart_price_info")
    val cartPriceInfo: CartPriceInfo?,
    @SerializedName("checkout_order_type")
    val checkoutOrderType: Int?,
    @SerializedName("checkout_payment_info")
    val checkoutPaymentInfo: CheckoutPaymentInfo?,
    @SerializedName("payment_channel_name")
    val paymentChannelName: String?,
    @SerializedName("price_before_discount")
    val priceBeforeDiscount: Long?,
    @SerializedName("promotion_info")
    val promotionInfo: PromotionInfo?,
    @SerializedName("receipt_process_work_days")
    val receiptProcessWorkDays: Int?,
    @SerializedName("receipt_processby_date")
    val receiptProcessByDate: Int?,
    @SerializedName("receipt_reject_time")
    val receiptRejectTime: Int?,
    @SerializedName("receipt_upload_time")
    val receiptUploadTime: Int?,
    @SerializedName("unique_code")
    val uniqueCode: Long?,
    @SerializedName("pay_by_date")
    val payByDate: Int?
) : Message()
