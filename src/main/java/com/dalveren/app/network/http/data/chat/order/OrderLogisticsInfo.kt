/*
 * Gson model for an order's logistics details in chat, mapping snake_case JSON keys onto Kotlin
 * properties. Every field is nullable, so a key missing from the JSON leaves its property null.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

/**
 * The time fields are plain Int values, and nothing here attaches a unit or time zone to them.
 */
data class OrderLogisticsInfo(

    @field:SerializedName("logisticsid")
    val logisticsId: Long?,

    @field:SerializedName("pickup_cutoff_time")
    val pickupCutoffTime: Int?,

    @field:SerializedName("delivery_status_desc")
    val deliveryStatusDesc: String?,

    @field:SerializedName("delivery_status_mtime")
    val deliveryStatusMTime: Int?,

    @field:SerializedName("logistics_flag")
    val logisticsFlag: Long?,

    @field:SerializedName("pickup_date_description")
    val pickupDateDescription: String?,

    @field:SerializedName("expected_receive_time")
    val expectedReceiveTime: Int?
)
