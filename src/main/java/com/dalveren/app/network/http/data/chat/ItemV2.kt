package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * An item detail of the chat item calls. Ids, prices and the total stock come as strings; a key
 * missing from the JSON stays null.
 */
data class ItemV2(
    @SerializedName("item_id") val itemId: String? = null,
    @SerializedName("shop_id") val shopId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("images") val images: List<String>? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("price_min") val priceMin: String? = null,
    @SerializedName("price_max") val priceMax: String? = null,
    @SerializedName("price_before_discount") val priceBeforeDiscount: String? = null,
    @SerializedName("total_stock") val totalStock: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("create_time") val createTime: Int? = null,
    @SerializedName("mtime") val mtime: Int? = null,
    @SerializedName("sold") val sold: Int? = null,
    @SerializedName("local_cat_ids") val localCatIds: List<Int>? = null,
    @SerializedName("liked_count") val likedCount: Int? = null,
    @SerializedName("offer_count") val offerCount: Int? = null,
    @SerializedName("local_brand") val localBrand: String? = null,
    @SerializedName("condition") val condition: Int? = null,
    @SerializedName("cmt_count") val cmtCount: Int? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("wholesale_tier_list") val wholesaleTierList: WholesaleTierList? = null,
    @SerializedName("tier_variations") val tierVariations: List<TierVariation>? = null,
    @SerializedName("rating") val rating: Rating? = null,
    @SerializedName("video_info") val videoInfo: List<VideoInfo>? = null,
    @SerializedName("size_chart") val sizeChart: String? = null,
    @SerializedName("flag") val flag: Int? = null,
    @SerializedName("models") val models: List<ItemModelV2>? = null
) {
    data class WholesaleTierList(
        @SerializedName("wholesale_tiers") val wholesaleTiers: List<WholesaleTier>? = null
    )

    /** A quantity band with its unit price; prices come as strings. */
    data class WholesaleTier(
        @SerializedName("min_count") val minCount: Int? = null,
        @SerializedName("max_count") val maxCount: Int? = null,
        @SerializedName("price") val price: String? = null,
        @SerializedName("display_price") val displayPrice: String? = null,
        @SerializedName("tax") val tax: String? = null,
        @SerializedName("tax_rate") val taxRate: String? = null,
        @SerializedName("input_price") val inputPrice: String? = null
    )

    data class TierVariation(
        @SerializedName("name") val name: String? = null,
        @SerializedName("options") val options: List<String>? = null
    )

    data class Rating(
        @SerializedName("rating_counts") val ratingCounts: Int? = null
    )

    data class VideoInfo(
        @SerializedName("video_id") val videoId: Long? = null
    )
}
