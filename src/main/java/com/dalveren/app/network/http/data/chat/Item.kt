package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import okio.ByteString

/**
 * The item of an item snapshot reply, as the snapshot store copies it. Every parameter defaults to
 * null, so Gson can use the no-argument constructor and a key missing from the JSON stays null.
 * Prices are held as Long, times as seconds.
 */
data class Item(
    @SerializedName("itemid") val itemid: Long? = null,
    @SerializedName("shopid") val shopid: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("images") val images: String? = null,
    @SerializedName("price") val price: Long? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("stock") val stock: Int? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("ctime") val ctime: Int? = null,
    @SerializedName("mtime") val mtime: Int? = null,
    @SerializedName("sold") val sold: Int? = null,
    @SerializedName("price_min") val priceMin: Long? = null,
    @SerializedName("price_max") val priceMax: Long? = null,
    @SerializedName("recommend") val recommend: Int? = null,
    @SerializedName("collect_address") val collectAddress: String? = null,
    @SerializedName("catid") val catid: Int? = null,
    @SerializedName("pop") val pop: Int? = null,
    @SerializedName("liked_count") val likedCount: Int? = null,
    @SerializedName("offer_count") val offerCount: Int? = null,
    @SerializedName("brand") val brand: String? = null,
    @SerializedName("condition") val condition: Int? = null,
    @SerializedName("rating_good") val ratingGood: Int? = null,
    @SerializedName("rating_bad") val ratingBad: Int? = null,
    @SerializedName("rating_normal") val ratingNormal: Int? = null,
    @SerializedName("cmt_count") val cmtCount: Int? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("extinfo") val extinfo: ByteString? = null
)
