/*
 * Request body for one ShopItemIdV2 under shop_item_id, with the need_deleted flag.
 */
package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

class ShopItemIdRequest(
    @SerializedName("shop_item_id") private val shopItemId: ShopItemIdV2,
    @SerializedName("need_deleted") private val needDeleted: Boolean
)
