/*
 * Holds a checkout record read by Gson. It ties the checkout's price totals, payment and logistics
 * status codes and ctime/mtime values to a nested CheckoutInfo and a list of Order entries.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.chat.order.Order

/**
 * Every property is nullable, so a missing JSON key leaves null instead of failing the parse;
 * callers must null-check amounts, status codes and orderList before use.
 */
data class Checkout(
    @SerializedName("actual_price")
    val actualPrice: Long?,
    @SerializedName("checkout_info")
    val checkoutInfo: CheckoutInfo?,
    @SerializedName("checkout_sn")
    val checkoutSn: String?,
    @SerializedName("checkoutid")
    val checkoutId: Long?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("ctime")
    val cTime: Int?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("logistics_status")
    val logisticsStatus: Int?,
    @SerializedName("mtime")
    val mTime: Int?,
    @SerializedName("order_list")
    val orderList: List<Order>?,
    @SerializedName("paid_amount")
    val paidAmount: Long?,
    @SerializedName("payment_status")
    val paymentStatus: Int?,
    @SerializedName("payment_type")
    val paymentType: Int?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("total_price")
    val totalPrice: Long?,
    @SerializedName("userid")
    val userid: Long?
)
