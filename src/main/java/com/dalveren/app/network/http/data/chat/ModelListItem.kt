/*
 * Describes one item model as Gson reads it, with prices, stock, timestamps and identifiers under
 * their JSON keys.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import okio.ByteString

/**
 * Every parameter defaults to null, so the class can be built with no arguments, and any key
 * missing from the JSON stays null instead of failing.
 */
data class ModelListItem(
    @SerializedName("sold")
    val sold: Int? = null,

    @SerializedName("extinfo")
    val extinfo: ByteString? = null,

    @SerializedName("price_before_discount")
    val priceBeforeDiscount: Long? = null,

    @SerializedName("modelid")
    val modelid: Long? = null,

    @SerializedName("mtime")
    val mtime: Int? = null,

    @SerializedName("promotionid")
    val promotionid: Long? = null,

    @SerializedName("itemid")
    val itemid: Long? = null,

    @SerializedName("price")
    val price: Long? = null,

    @SerializedName("rebate_price")
    val rebatePrice: Long? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("ctime")
    val ctime: Int? = null,

    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("stock")
    val stock: Int? = null,

    @SerializedName("sku")
    val sku: String? = null,

    @SerializedName("status")
    val status: Int? = null
)
