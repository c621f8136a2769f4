/*
 * Request body whose single field is the shop id, sent as shop_id.
 */
package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.google.gson.annotations.SerializedName

class ShopIdRequest(@SerializedName("shop_id") private val shopId: String)
