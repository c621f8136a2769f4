/*
 * Request body for updating a shop, in which every property is nullable and defaults to null, so a
 * caller sets only the fields it wants. With Gson's default settings, null properties are left out
 * of the JSON. ShopCover describes one entry of the shop_covers list.
 */
package com.dalveren.app.network.http.data.shop

import com.google.gson.annotations.SerializedName

class UpdateShopRequest (
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("cover")
    var cover: String? = null,
    @SerializedName("covers")
    var covers: List<String>? = null,
    @SerializedName("shop_covers")
    var shopCovers: List<ShopCover>? = null,
    @SerializedName("update_shop_covers")
    var updateShopCovers: Boolean? = null,
    @SerializedName("enable_display_unitno")
    var enableDisplayUnitno: Boolean? = null,
    @SerializedName("disable_make_offer")
    var disableMakeOffer: Int? = null,
    @SerializedName("payment")
    var payment: String? = null
) {

    /**
     * Plain mutable class with a no-arg constructor, so Gson can fill or read its fields by their
     * serialized names.
     */
    class ShopCover {
        @SerializedName("image_url")
        var imageUrl: String? = null
        @SerializedName("redirect_url")
        var redirectUrl: String? = null
        @SerializedName("redirect_url_type")
        var redirectUrlType: Int? = null
        @SerializedName("type")
        var type: Int? = null
        @SerializedName("video_url")
        var videoUrl: String? = null
    }
}
