package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/**
 * An item as the chat item endpoints return it: ids, prices and stock as strings, its images,
 * wholesale tiers, tier variations and models. ItemMapper.fillItemDbObject stores it.
 */
class ItemV2(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("shop_id") val shopId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("price") val price: String?,
    @SerializedName("ext_info") val extInfo: String?,
    @SerializedName("stock") val stock: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("liked_count") val likedCount: Int?,
    @SerializedName("condition") val condition: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("brand") val brand: String?,
    @SerializedName("wholesale_tier_list") val wholesaleTierList: WholesaleTierList?,
    @SerializedName("tier_variations") val tierVariations: List<ItemVariation>?,
    @SerializedName("mtime") val mtime: String?,
    @SerializedName("sku") val sku: String?,
    // ItemMapper.toItemDetailData hands it on as the item's flag (unlisted, price mask)
    @SerializedName("flag") val sold: Int?,
    @SerializedName("models") val models: List<ItemModelInfo>?
) {
    /** The item's wholesale price tiers. */
    class WholesaleTierList(
        @SerializedName("tiers") val tiers: List<ItemQuantityTier>?
    )
}
