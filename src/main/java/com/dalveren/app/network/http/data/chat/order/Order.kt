/*
 * Holds one order record read from JSON by Gson, which maps each snake_case key named in
 * @SerializedName to a camelCase property. Every property is nullable, so a key that is missing
 * from the payload, or sent as null, leaves that property null instead of failing the parse. The
 * extinfo object is read as a nested OrderExtInfoV2. There is no logic here, so callers must check
 * each value for null before using it.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

/**
 * Amounts such as prices, fees and escrow are Long, while every time field is Int. Gson rejects a
 * JSON number outside the 32-bit range for an Int property, so a time value such as 3000000000
 * raises an exception during parsing rather than producing a value. As a data class, its equals,
 * hashCode and copy cover all properties, including the nested extInfo.
 */
data class Order(
        @SerializedName("orderid")
        val orderId: Long?,
        @SerializedName("shopid")
        val shopId: Long?,
        @SerializedName("userid")
        val userId: Long?,
        @SerializedName("ordersn")
        val orderSN: String?,
        @SerializedName("total_price")
        val totalPrice: Long?,
        @SerializedName("actual_price")
        val actualPrice: Long?,
        @SerializedName("paid_amount")
        val paidAmount: Long?,
        @SerializedName("currency")
        val currency: String?,
        @SerializedName("shipping_method")
        val shippingMethod: Int?,
        @SerializedName("escrow_fee")
        val escrowFee: Long?,
        @SerializedName("remark")
        val remark: String?,
        @SerializedName("status")
        val status: Int?,
        @SerializedName("create_time")
        val createTime: Int?,
        @SerializedName("pay_time")
        val payTime: Int?,
        @SerializedName("revise_time")
        val reviseTime: Int?,
        @SerializedName("delivery_time")
        val deliveryTime: Int?,
        @SerializedName("complete_time")
        val completeTime: Int?,
        @SerializedName("list_type")
        val listType: Int?,
        @SerializedName("sub_list_type")
        val subListType: Int?,
        @SerializedName("shipping_name")
        val shippingName: String?,
        @SerializedName("shipping_phone")
        val shippingPhone: String?,
        @SerializedName("shipping_address")
        val shippingAddress: String?,
        @SerializedName("shipping_fee")
        val shippingFee: Long?,
        @SerializedName("shipping_carrier")
        val shippingCarrier: String?,
        @SerializedName("shipping_traceno")
        val shippingTraceNo: String?,
        @SerializedName("actual_carrier")
        val actualCarrier: String?,
        @SerializedName("order_type")
        val orderType: Int?,
        @SerializedName("payment_method")
        val paymentMethod: Int?,
        @SerializedName("cancel_time")
        val cancelTime: Int?,
        @SerializedName("checkoutid")
        val checkoutId: Long?,
        @SerializedName("extinfo")
        val extInfo: OrderExtInfoV2?,
        @SerializedName("is_rated")
        val isRated: Boolean?,
        @SerializedName("status_ext")
        val statusExt: Int?,
        @SerializedName("logistics_status")
        val logisticsStatus: Int?,
        @SerializedName("pickup_time")
        val pickupTime: Int?,
        @SerializedName("shipping_confirm_time")
        val shippingConfirmTime: Int?,
        @SerializedName("estimated_escrow")
        val estimatedEscrow: Long?
)
