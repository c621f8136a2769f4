/*
 * Request body with two optional Int flags, need_total and need_deleted, each null unless the
 * caller sets it.
 */
package com.dalveren.app.network.http.data.shop

import com.google.gson.annotations.SerializedName

class GetShopRequest(
    @SerializedName("need_total")
    val needTotal: Int? = null,
    @SerializedName("need_deleted")
    val needDeleted: Int? = null
)
