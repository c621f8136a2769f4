/*
 * Maps a campaign JSON payload into the strings, numbers, colors and arrays that the home campaign
 * sections bind to. Each public getter reads the root object, or one item taken from its arrays,
 * through opt* lookups, so absent keys yield fallbacks instead of exceptions. The get10 methods
 * cut section arrays to ten entries and may append a one-key see-more card. The item link getters
 * recognise that card by its single appUrl key. Prices and discounts pass through currency helpers
 * fixed to ARS, and the only mutable state is a latch that lets a section header be configured
 * once per instance.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.ar.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.ui.common.CommonConstants
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps nothing from one payload to the next except the see-more latch, so one instance can serve
 * many payloads, but sectionHeaderConfigForCampaignAvailable depends on the order of calls.
 */
class HomeCampaignMappingRules {
    /**
     * Flipped to true by the first needConfigSeeMore call that gets a true flag. It is never
     * reset, so every later call on this instance reports false.
     */
    private var hasConfiguredASectionForCampaign = false

    /**
     * Visibility depends only on whether the campaign_top_visual object is present, not on whether
     * it carries an image or a ratio.
     */
    fun topImageVisible(data: JSONObject): Boolean {
        return data.optJSONObject("campaign_top_visual") != null
    }

    /**
     * Height is the screen width from getScreenWidth divided by image_ratio, in the same units;
     * for example a width of 400 and a ratio of 2.5 give 160.0. A missing section, missing data,
     * or a ratio of zero or below returns 0.0, which also keeps the division from running on zero.
     */
    fun topImageHeight(data: JSONObject): Double {
        data.optJSONObject("campaign_top_visual")
            ?.optJSONObject("data")?.let {
                val imageRatio = it.optDouble("image_ratio", 0.0)
                if (imageRatio > 0) {
                    // The Float width divided by the Double ratio promotes to Double, matching the
                    // return type.
                    return getScreenWidth() / imageRatio
                }
            }

        return 0.0
    }

    /**
     * The empty fallback covers only a missing section or data object; a data object without
     * image_mobile also gives an empty string, because optString falls back to one.
     */
    fun getTopImage(data: JSONObject): String {
        return data.optJSONObject("campaign_top_visual")
            ?.optJSONObject("data")
            ?.optString("image_mobile") ?: ""
    }

    /**
     * The GIF branch is tested first, so when both support checks pass gif_mobile wins. When
     * neither passes, no URL is returned even if the payload has one.
     */
    fun getTopVisualUrl(data: JSONObject): String {
        return when {
            this.supportGif() -> this.getDataFromTop(data)?.optString("gif_mobile") ?: ""
            this.supportImg() -> this.getDataFromTop(data)?.optString("image_mobile") ?: ""
            else -> ""
        }
    }

    fun topImageAppRl(data: JSONObject): String {
        return data.optJSONObject("campaign_top_visual")?.optJSONObject("data")?.optString("redirection_url") ?: ""
    }

    /**
     * Picks the two-row or one-row background from campaign_images, according to isTwoRow on the
     * same root. A null root, a missing section or any exception all end in an empty string.
     */
    fun getBackgroundImage(data: JSONObject?): String {
        if (data == null) return ""

        return try {
            data.optJSONObject("campaign_images")?.optJSONObject("data")?.let {
                if (isTwoRow(data)) {
                    it.optString("two_row_image")
                } else {
                    it.optString("one_row_image")
                }
            } ?: ""
        } catch (e: Exception) {
            Logger2.d(e)
            ""
        }
    }

    // Two rows are used when at least two featured sections have 4 or more entries
    private fun isTwoRow(data: JSONObject): Boolean {
        // A missing section or array counts as 0 entries, so it can never reach the threshold of
        // 4.
        val countItemFeaturedProducts = data.optJSONObject("featured_products")
            ?.optJSONArray("items")?.length() ?: 0
        val featuredProducts = countItemFeaturedProducts >= 4

        val countItemFeaturedCollections = data.optJSONObject("featured_collections")
            ?.optJSONArray("collections")?.length() ?: 0
        val featuredCollections = countItemFeaturedCollections >= 4

        val countItemFeaturedShops = data.optJSONObject("featured_shops")
            ?.optJSONArray("shops")?.length() ?: 0
        val featuredShops = countItemFeaturedShops >= 4

        // Any one pair of sections at 4 or more is enough. For example 5 products, 2 collections
        // and 4 shops pass through the products-and-shops term, while 9 products alone give false.
        return (
            featuredProducts && featuredCollections ||
                featuredProducts && featuredShops ||
                featuredCollections && featuredShops ||
                featuredProducts && featuredCollections && featuredShops
            )
    }

    /**
     * The default is used twice: as the lookup fallback when the key is absent, and as the
     * fallback handed to normalizeColor.
     */
    fun getFeaturedCollectionSectionBgColor(data: JSONObject): String {
        val featuredCollections = data.optJSONObject("featured_collections")
        val rawRgba =
            featuredCollections?.optString("section_background_color", DEFAULT_BG_COLOR) ?: DEFAULT_BG_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_BG_COLOR)
    }

    fun getFeaturedCollectionSectionTextColor(root: JSONObject): String {
        val featuredCollections = root.optJSONObject("featured_collections")
        val rawRgba =
            featuredCollections?.optString("header_text_color", DEFAULT_TEXT_COLOR) ?: DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_TEXT_COLOR)
    }

    /**
     * Uppercases with the device's default locale, so the result can vary by locale. The fallback
     * label is used both when the section is missing and when header_text is absent, but an empty
     * header_text stays empty.
     */
    fun getFeaturedCollectionHeaderText(root: JSONObject): String {
        val featuredCollections = root.optJSONObject("featured_collections")
        return featuredCollections?.optString("header_text", "Featured Collection")?.uppercase(Locale.getDefault())
            ?: "Featured Collection".uppercase(Locale.getDefault())
    }

    /**
     * Missing section or key gives an empty string; the enable checks treat both an empty string
     * and "#" as no link.
     */
    fun getFeaturedCollectionSeeMoreLink(root: JSONObject): String {
        return root.optJSONObject("featured_collections")
            ?.optString("see_more_link") ?: ""
    }

    /**
     * A one-key object with a non-empty appUrl is the see-more card appended by
     * get10FeaturedCollection, so its link is returned as is. Every real collection maps to the
     * same search route, with its id carried separately by getFeaturedCollectionItemAppRlData.
     */
    fun getFeaturedCollectionItemAppRl(data: JSONObject): String {
        if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            return data.optString("appUrl")
        }
        data.optLong("collection_id")
        return "rn/@shopee-rn/search/SEARCH_RESULT"
    }

    /**
     * Pairs with getFeaturedCollectionItemAppRl: the see-more card gets no extra data, while a
     * collection gets JSON text for the search route. A collection_id of 42 yields a collection
     * value of 42, and a missing one yields 0.
     */
    fun getFeaturedCollectionItemAppRlData(data: JSONObject): String {
        if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            return ""
        }
        val collectionId = data.optLong("collection_id")
        return """{
  "searchPageType": "COLLECTION",
  "searchParams": {
    "collection": $collectionId
  }}"""
    }

    /**
     * Returns the asset image or an empty string; there is no second image field to fall back on.
     */
    fun getFeaturedCollectionItemImage(data: JSONObject): String {
        return if (data.optString("collection_asset_image").isNotEmpty()) {
            data.optString("collection_asset_image")
        } else {
            ""
        }
    }

    /**
     * Falls back to collection_name when the asset text is empty or missing, so a collection
     * without either ends with an empty label.
     */
    fun getFeaturedCollectionItemText(data: JSONObject): String {
        return if (data.optString("collection_asset_text").isNotEmpty()) {
            data.optString("collection_asset_text")
        } else {
            data.optString("collection_name")
        }
    }

    /**
     * Below ten collections the array is returned as found in the payload. At ten or more it is
     * cut to the first ten, and when the see-more card is enabled an eleventh object holding only
     * appUrl is appended. For example 12 collections with see_more_link "x" give 11 entries, and
     * with a link of "#" they give 10. Any exception ends in an empty array.
     */
    fun get10FeaturedCollection(root: JSONObject): JSONArray {
        try {
            val featuredCollections = root.optJSONObject("featured_collections")
            if (featuredCollections != null) {
                var jsonArrayCollection = featuredCollections.optJSONArray("collections") ?: JSONArray()
                if (jsonArrayCollection.length() >= 10) {
                    val outJsonArrCollection = JSONArray()
                    for (i in 0 until 10) {
                        outJsonArrCollection.put(i, jsonArrayCollection.optJSONObject(i))
                    }
                    jsonArrayCollection = outJsonArrCollection
                    if (enableSeeMoreCardFeaturedCollection(root)) {
                        val obj = JSONObject()
                        obj.put("appUrl", getFeaturedCollectionSeeMoreLink(root))
                        // Appending at length() places the card at index 10, after the kept
                        // entries.
                        jsonArrayCollection.put(jsonArrayCollection.length(), obj)
                    }
                }
                return jsonArrayCollection
            } else {
                return JSONArray()
            }
        } catch (e: Exception) {
            Logger2.d(e)
            return JSONArray()
        }
    }

    /**
     * Uses the untruncated count, so the card appears only when the payload had ten or more
     * collections and a usable link.
     */
    fun enableSeeMoreCardFeaturedCollection(root: JSONObject): Boolean {
        val countItemCollection = root.optJSONObject("featured_collections")
            ?.optJSONArray("collections")?.length() ?: 0
        return countItemCollection >= 10 && enableSeeMoreLinkFeaturedCollection(root)
    }

    fun enableSeeMoreLinkFeaturedCollection(root: JSONObject): Boolean {
        val seeMoreLink = getFeaturedCollectionSeeMoreLink(root)
        return seeMoreLink.isNotEmpty() && seeMoreLink != "#"
    }

    /**
     * Shows the section only from four collections up, the same per-section threshold that
     * isTwoRow uses.
     */
    fun featuredCollectionVisible(root: JSONObject): Boolean {
        val countItemCollection = root.optJSONObject("featured_collections")
            ?.optJSONArray("collections")?.length() ?: 0
        return countItemCollection > 3
    }

    /**
     * Unlike the ten-entry version there is no try block, so a JSONException from put reaches the
     * caller, as the annotation declares. Up to two entries are returned as found; more are cut to
     * the first two.
     */
    @Throws(JSONException::class)
    fun get2FeaturedCollection(root: JSONObject): JSONArray {
        val featuredCollections = root.optJSONObject("featured_collections")
        if (featuredCollections != null) {
            val jsonArrayCollection = featuredCollections.optJSONArray("collections") ?: JSONArray()
            if (jsonArrayCollection.length() <= 2) {
                return jsonArrayCollection
            }

            val outJsonArrCollection = JSONArray()
            for (i in 0 until 2) {
                outJsonArrCollection.put(i, jsonArrayCollection.optJSONObject(i))
            }
            return outJsonArrCollection
        } else {
            return JSONArray()
        }
    }

    /**
     * Prefers the transparent-background image and falls back to image, which may itself be empty.
     */
    fun getFeaturedProductImage(data: JSONObject): String {
        return if (data.optString("transparent_background_image").isNotEmpty()) {
            data.optString("transparent_background_image")
        } else {
            data.optString("image")
        }
    }

    /**
     * Same double use of the default as the collection colors, reading price_text_color from
     * featured_products.
     */
    fun getPriceTextColor(root: JSONObject): String {
        val featuredProducts = root.optJSONObject("featured_products")
        val rawRgba = featuredProducts?.optString("price_text_color", DEFAULT_TEXT_COLOR) ?: DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_TEXT_COLOR)
    }

    /**
     * The price is hidden only when preview_info is present and hidden_price_display is true;
     * either one alone still shows the price. Otherwise price_min is used unless it is zero, and a
     * negative price_min is first clamped to zero. For example, price_min -5 with price 1000
     * formats 1000, while price_min 800 formats 800. Any exception yields an empty string.
     */
    fun getPriceAfterDiscount(data: JSONObject): String {
        return try {
            val previewInfo = data.optJSONObject("preview_info")
            val isPriceHidden = previewInfo != null && data.optBoolean("hidden_price_display")
            if (isPriceHidden) {
                return "???"
            }
            val price = data.optLong("price")
            var priceMin = data.optLong("price_min")
            if (priceMin < 0) {
                priceMin = 0
            }
            if (priceMin == 0L) {
                BSCurrencyHelper.formatLong(price, "ARS", false)
            } else {
                BSCurrencyHelper.formatLong(priceMin, "ARS", false)
            }
        } catch (e: Exception) {
            Logger2.d(e)
            ""
        }
    }

    /**
     * Same uppercasing and fallback rules as the collection header.
     */
    fun getFeaturedProductHeaderText(root: JSONObject): String {
        val featuredProducts = root.optJSONObject("featured_products")
        return featuredProducts?.optString("header_text", "Featured Products")?.uppercase(Locale.getDefault())
            ?: "Featured Products".uppercase(Locale.getDefault())
    }

    fun getFeaturedProductSectionBgColor(data: JSONObject): String {
        val featuredProducts = data.optJSONObject("featured_products")
        val rawRgba =
            featuredProducts?.optString("section_background_color", DEFAULT_BG_COLOR) ?: DEFAULT_BG_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_BG_COLOR)
    }

    fun getFeaturedProductSectionTextColor(root: JSONObject): String {
        val featuredProducts = root.optJSONObject("featured_products")
        val rawRgba =
            featuredProducts?.optString("header_text_color", DEFAULT_TEXT_COLOR) ?: DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_TEXT_COLOR)
    }

    fun getFeaturedProductSeeMoreLink(root: JSONObject): String {
        return root.optJSONObject("featured_products")
            ?.optString("see_more_link") ?: ""
    }

    /**
     * The see-more card is recognised as in the collection link getter. Other items build a
     * product route from shopid and itemid read as strings, so missing ids leave empty values in
     * the query.
     */
    fun getFeaturedProductItemAppRl(data: JSONObject): String {
        if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            return data.optString("appUrl")
        }
        val itemId = data.optString("itemid")
        val shopId = data.optString("shopid")
        return "rn/PRODUCT_PAGE?shopid.i=" + shopId + "&itemid.i=" + itemId
    }

    /**
     * Mirrors get10FeaturedCollection over featured_products.items, with the card decision taken
     * by enableSeeMoreCardFeaturedProduct.
     */
    fun get10FeaturedProduct(root: JSONObject): JSONArray {
        return try {
            val featuredProducts = root.optJSONObject("featured_products")
            if (featuredProducts != null) {
                var jsonArrayItems = featuredProducts.optJSONArray("items") ?: JSONArray()
                if (jsonArrayItems.length() >= 10) {
                    val outJsonArrItems = JSONArray()
                    for (i in 0 until 10) {
                        outJsonArrItems.put(i, jsonArrayItems.optJSONObject(i))
                    }
                    jsonArrayItems = outJsonArrItems
                    if (enableSeeMoreCardFeaturedProduct(root)) {
                        val obj = JSONObject()
                        obj.put("appUrl", getFeaturedProductSeeMoreLink(root))
                        jsonArrayItems.put(jsonArrayItems.length(), obj)
                    }
                }
                jsonArrayItems
            } else {
                JSONArray()
            }
        } catch (e: Exception) {
            Logger2.d(e)
            JSONArray()
        }
    }

    fun enableSeeMoreCardFeaturedProduct(root: JSONObject): Boolean {
        val countItemProducts = root.optJSONObject("featured_products")
            ?.optJSONArray("items")?.length() ?: 0
        return countItemProducts >= 10 && enableSeeMoreLinkFeaturedProduct(root)
    }

    fun enableSeeMoreLinkFeaturedProduct(root: JSONObject): Boolean {
        val seeMoreLink = getFeaturedProductSeeMoreLink(root)
        return seeMoreLink.isNotEmpty() && seeMoreLink != "#"
    }

    /**
     * Needs four or more products, matching the collection and shop visibility rules.
     */
    fun featuredProductVisible(root: JSONObject): Boolean {
        val countItemProducts = root.optJSONObject("featured_products")
            ?.optJSONArray("items")?.length() ?: 0
        return countItemProducts > 3
    }

    /**
     * Order of preference: first the rectangle logo, passed through buildImageUrl; then the
     * account portrait, used unchanged; last a drawable resource URI. The result is therefore
     * never empty.
     */
    fun getFeaturedShopLogoImage(data: JSONObject): String {
        return when {
            data.optString("shop_rectangle_logo").isNotEmpty() -> {
                MappingRules.buildImageUrl(data.optString("shop_rectangle_logo"))
            }
            data.optString("shop_account_portrait").isNotEmpty() -> {
                data.optString("shop_account_portrait")
            }
            else -> {
                "res://drawable?name=ic_avatar_default"
            }
        }
    }

    /**
     * Reads promo_text_color from featured_shops, with the same default handling as the other text
     * colors.
     */
    fun getPromoTextColor(root: JSONObject): String {
        val featuredShops = root.optJSONObject("featured_shops")
        val rawRgba = featuredShops?.optString("promo_text_color", DEFAULT_TEXT_COLOR) ?: DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_TEXT_COLOR)
    }

    fun getFeaturedShopHeaderText(root: JSONObject): String {
        val featuredShops = root.optJSONObject("featured_shops")
        return featuredShops?.optString("header_text", "Featured Shop")?.uppercase(Locale.getDefault())
            ?: "Featured Shop".uppercase(Locale.getDefault())
    }

    fun getFeaturedShopSectionBgColor(data: JSONObject): String {
        val featuredShops = data.optJSONObject("featured_shops")
        val rawRgba =
            featuredShops?.optString("section_background_color", DEFAULT_BG_COLOR) ?: DEFAULT_BG_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_BG_COLOR)
    }

    fun getFeaturedShopSectionTextColor(root: JSONObject): String {
        val featuredShops = root.optJSONObject("featured_shops")
        val rawRgba =
            featuredShops?.optString("header_text_color", DEFAULT_TEXT_COLOR) ?: DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(rawRgba, DEFAULT_TEXT_COLOR)
    }

    fun getFeaturedShopSeeMoreLink(root: JSONObject): String {
        return root.optJSONObject("featured_shops")
            ?.optString("see_more_link", "") ?: ""
    }

    /**
     * Shop ids are read as numbers, so a missing or non-numeric shopid appears as 0 in the route.
     */
    fun getFeaturedShopItemAppRl(data: JSONObject): String {
        if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            return data.optString("appUrl")
        }
        val shopId = data.optLong("shopid")
        return "rn/SHOP_PAGE?shopid.i=" + shopId
    }

    fun getFeaturedShopItemImageUrl(data: JSONObject): String {
        return if (data.optString("shop_asset_image").isNotEmpty()) {
            data.optString("shop_asset_image")
        } else {
            ""
        }
    }

    /**
     * Text is chosen in this order: shop_asset_text, then the first voucher's percent discount,
     * then its value discount, then default_shop_text. A zero percent moves on to the value, and
     * zero for both falls back to the default text. Without featured_shops the fixed word Shop is
     * returned, and any exception gives an empty string.
     */
    fun getFeaturedShopDescription(root: JSONObject, item: JSONObject): String {
        return try {
            val featuredShops = root.optJSONObject("featured_shops")
            if (featuredShops != null) {
                val defaultShopText = featuredShops.optString("default_shop_text")
                val shopText = item.optString("shop_asset_text")
                val firstAsset = item.optJSONObject("first_voucher")

                when {
                    shopText.isNotEmpty() -> shopText
                    firstAsset != null -> {
                        val discountPercent = firstAsset.optInt("discount_percent")
                        if (discountPercent != 0) {
                            formatDiscountPercentage(discountPercent.toDouble())
                        } else {
                            // For example, a percent of 0 and a value of 500000 reach
                            // formatDiscountValue as 500000.0.
                            val discountValue = firstAsset.optInt("discount_value")
                            if (discountValue != 0) {
                                formatDiscountValue(discountValue.toDouble())
                            } else {
                                defaultShopText
                            }
                        }
                    }
                    else -> defaultShopText
                }
            } else {
                "Shop"
            }
        } catch (e: Exception) {
            Logger2.d(e)
            ""
        }
    }

    /**
     * Same ten-entry cut and optional see-more card as the product and collection versions,
     * applied to featured_shops.shops.
     */
    fun get10FeaturedShops(root: JSONObject): JSONArray {
        return try {
            val featuredShops = root.optJSONObject("featured_shops")
            if (featuredShops != null) {
                var jsonArrayItems = featuredShops.optJSONArray("shops") ?: JSONArray()
                if (jsonArrayItems.length() >= 10) {
                    val outJsonArrItems = JSONArray()
                    for (i in 0 until 10) {
                        outJsonArrItems.put(i, jsonArrayItems.optJSONObject(i))
                    }
                    jsonArrayItems = outJsonArrItems
                    if (enableSeeMoreCardFeaturedShop(root)) {
                        val obj = JSONObject()
                        obj.put("appUrl", getFeaturedShopSeeMoreLink(root))
                        jsonArrayItems.put(jsonArrayItems.length(), obj)
                    }
                }
                jsonArrayItems
            } else {
                JSONArray()
            }
        } catch (e: Exception) {
            Logger2.d(e)
            JSONArray()
        }
    }

    fun enableSeeMoreCardFeaturedShop(root: JSONObject): Boolean {
        val countItemShops = root.optJSONObject("featured_shops")
            ?.optJSONArray("shops")?.length() ?: 0
        return countItemShops >= 10 && enableSeeMoreLinkFeaturedShop(root)
    }

    fun enableSeeMoreLinkFeaturedShop(root: JSONObject): Boolean {
        val seeMoreLink = getFeaturedShopSeeMoreLink(root)
        return seeMoreLink.isNotEmpty() && seeMoreLink != "#"
    }

    fun featuredShopVisible(root: JSONObject): Boolean {
        val countItemShops = root.optJSONObject("featured_shops")
            ?.optJSONArray("shops")?.length() ?: 0
        return countItemShops > 3
    }

    /**
     * Two-entry preview of shops, with the same rules and propagated exception as
     * get2FeaturedCollection.
     */
    @Throws(JSONException::class)
    fun get2FeaturedShops(root: JSONObject): JSONArray {
        val featuredShops = root.optJSONObject("featured_shops")
        if (featuredShops != null) {
            val jsonArrayItems = featuredShops.optJSONArray("shops") ?: JSONArray()
            if (jsonArrayItems.length() <= 2) {
                return jsonArrayItems
            }

            val outJsonArrItems = JSONArray()
            for (i in 0 until 2) {
                outJsonArrItems.put(i, jsonArrayItems.optJSONObject(i))
            }
            return outJsonArrItems
        } else {
            return JSONArray()
        }
    }

    fun bottomImageVisible(data: JSONObject): Boolean {
        return data.optJSONObject("campaign_bottom_visual") != null
    }

    /**
     * Same width-over-ratio rule as topImageHeight, applied to campaign_bottom_visual.
     */
    fun bottomImageHeight(data: JSONObject): Double {
        data.optJSONObject("campaign_bottom_visual")
            ?.optJSONObject("data")?.let {
                val imageRatio = it.optDouble("image_ratio", 0.0)
                if (imageRatio > 0) {
                    return getScreenWidth() / imageRatio
                }
            }

        return 0.0
    }

    fun getBottomImage(data: JSONObject): String {
        return data.optJSONObject("campaign_bottom_visual")
            ?.optJSONObject("data")?.let {
                it.optString("image_mobile")
            } ?: ""
    }

    /**
     * Each color default serves both as the optString fallback and as the fallback passed to
     * normalizeColor.
     */
    private val DEFAULT_BG_COLOR = "#00000000"
    private val DEFAULT_TEXT_COLOR = "#ffffffff"

    fun getStringSeeMore(): String {
        return ShopeeApplication.get().getString(R.string.sp_label_see_more)
    }

    fun getCurrencySymbol(): String {
        return BSCurrencyHelper.getCurrencySymbol("ARS")
    }

    /**
     * The leading space separates the suffix from a number placed before it.
     */
    fun getCurrencyCodeWithHeadingSpace(): String {
        return StringBuilder().apply {
            append(' ')
            append(BSCurrencyHelper.getSuffix("ARS"))
        }.toString()
    }

    /**
     * Converts the pixel width to density-independent units; for example 1080 pixels at density
     * 2.625 give about 411.4.
     */
    fun getScreenWidth(): Float {
        val res = ShopeeApplication.get().resources
        val metrics = res.displayMetrics
        return metrics.widthPixels.toFloat() / metrics.density
    }

    /**
     * Returns 0 when raw_discount is missing or not a number, as optInt does.
     */
    fun getDiscountTag(data: JSONObject): Int {
        return data.optInt("raw_discount")
    }

    fun supportGif(): Boolean {
        return MappingRules.isHighMemoryDevice()
    }

    fun supportImg(): Boolean {
        return MappingRules.isLowMemoryDevice()
    }

    /**
     * Used by getTopVisualUrl. It is null when either level is missing, which that method turns
     * into an empty string.
     */
    private fun getDataFromTop(data: JSONObject): JSONObject? {
        return data.optJSONObject("campaign_top_visual")?.optJSONObject("data")
    }

    /**
     * The two literals in the condition differ, so the suffix is always "%". The percentage first
     * goes through formatPercentageDiscount; a percent of 15 passes through as 15.0 before it is
     * joined to the suffix and inserted into the discount string resource.
     */
    private fun formatDiscountPercentage(rawInt: Double) = ShopeeApplication.get().run {
        val f = formatPercentageDiscount(rawInt)
        val space =
            if ("AR" == "TW") getString(R.string.sp_discount_off_word) else "%"
        getString(R.string.sp_get_discount_percentage_off, "$f$space")
    }

    /**
     * Divides the raw value by PRICE_MULTIPLIER. A compact form is used when the absolute amount
     * is at least 1000 and the ARS unit list has a matching unit. Otherwise the amount is
     * truncated toward zero and formatted with formatCurrencyString. The chosen text is inserted
     * into the discount-off string resource.
     */
    private fun formatDiscountValue(rawInt: Double): String {
        val amount = rawInt / CommonConstants.PRICE_MULTIPLIER.toDouble()
        val unitsByCurrency = CompactFormatter.defaultUnits
        val unitList = unitsByCurrency["ARS".uppercase()] ?: unitsByCurrency["ARS".uppercase()]
        val rawNumber: String
        if (!(Math.abs(amount) < 1000) && unitList != null && unitList.findUnit(Math.abs(amount)) != null &&
            "ARS" != "IRR" && "ARS" != "TWD"
        ) {
            val isNegative = amount < 0
            val absAmount = Math.abs(amount)
            val unit = unitList.findUnit(absAmount)
            if (unit != null) {
                // Shorten the amount by the unit's threshold, dropping any fraction
                val scaled = BigDecimal(absAmount).divide(BigDecimal(unit.threshold))
                    .setScale(0, RoundingMode.DOWN).toDouble()
                // The unit's decimal separator is installed, but with zero fraction digits and
                // grouping off the output is a plain integer. For example, with a unit whose
                // threshold is 1000, an amount of 2500 scales to 2 and is shown as the symbol,
                // then 2, then the unit text.
                val symbols = DecimalFormatSymbols()
                symbols.decimalSeparator = unit.decimalSeparator
                symbols.monetaryDecimalSeparator = unit.decimalSeparator
                val format = DecimalFormat()
                format.maximumFractionDigits = 0
                format.minimumFractionDigits = 0
                format.isGroupingUsed = false
                format.groupingSize = 2
                format.roundingMode = RoundingMode.DOWN
                format.decimalFormatSymbols = symbols
                val result = BSCurrencyHelper.applyCurrencySymbol(
                    BSCurrencyHelper.getCurrencySymbol("ARS"),
                    format.format(scaled)
                ) + unit.unit
                // The sign was stripped before scaling and is added back here, in front of the
                // symbol.
                rawNumber = if (isNegative) "-$result" else result
            } else {
                rawNumber = BSCurrencyHelper.formatCurrencyString(amount.toLong(), "ARS", true, true)
            }
        } else {
            rawNumber = BSCurrencyHelper.formatCurrencyString(amount.toLong(), "ARS", true, true)
        }
        val context = ShopeeApplication.get()
        val string =
            context.getString(R.string.sp_discount_value_off, rawNumber)
        return string
    }

    /**
     * Finite inputs are returned unchanged. Infinite or NaN inputs become 10.0 when the device
     * language is zh-Hant, and 0.0 otherwise.
     */
    private fun formatPercentageDiscount(rawInt: Double): Double {
        if (rawInt.isInfinite() || rawInt.isNaN()) {
            val deviceStore = ShopeeApplication.get().appSession.deviceStore
            return if ("zh-Hant" == deviceStore.language) Math.round(100 - 0.0).toDouble() / 10.0 else Math.round(0.0)
                .toDouble()
        }
        return rawInt
    }

    /**
     * Returns true only for the first true flag this instance sees, and records it in the latch;
     * false flags leave the latch untouched.
     */
    private fun needConfigSeeMore(flag: Boolean): Boolean {
        if (!hasConfiguredASectionForCampaign && flag) {
            hasConfiguredASectionForCampaign = true
            return true
        }
        return false
    }

    /**
     * The support checks run first and short-circuit, so when both are false the latch is not
     * consulted and stays unset. Otherwise only the first call with enable true returns true.
     */
    fun sectionHeaderConfigForCampaignAvailable(enable: Boolean): Boolean {
        val isTurnOnFeature = supportGif() || supportImg()
        return isTurnOnFeature && needConfigSeeMore(enable)
    }
}
