package com.dalveren.android.pluginchat.network.http.data

import com.google.gson.annotations.SerializedName
import okio.ByteString

/**
 * The item of an item snapshot: ids, price, stock and status as numbers, and the protobuf ext
 * info. ItemMapper.toItemDbObject stores it.
 */
class Item(
    @SerializedName("itemid") val itemId: Long?,
    @SerializedName("modelid") val modelId: Long?,
    @SerializedName("shopid") val shopId: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("price") val price: Long?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("stock") val stock: Int?,
    @SerializedName("extinfo") val extInfo: ByteString?
)
