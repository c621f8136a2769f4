/*
 * Turns the home page's official-mall JSON into data for its banners, shop cards and selling
 * points, and builds the click and impression payloads for those views. getBannerData and
 * getItemData tag each entry with a "location" index, and getItemData also sets item_type, adds
 * the brand and more cards, and fills in default urls and images. The tracking builders read those
 * fields back (item_type, isBrand, location, url), so they expect items that went through the
 * mappers. Payloads built inline here carry pageType "home", pageSection "official_mall_new" and
 * the layout fields read from DSLDataLoader when the call is made.
 */
package com.dalveren.app.ui.home.native_home

import android.net.Uri
import com.dalveren.ar.R
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.BannerTrackDataFactory
import com.dalveren.app.util.DynamicResourceUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class ShopeeMallMappingRules {
    /**
     * Uses the payload's "text" when it is non-empty, else the fallback title; either way the
     * result is uppercased with the device default locale, so "Mall" is shown as "MALL".
     */
    fun getShopeeMallTitle(title: JSONObject?): String {
        title?.optString("text")?.let {
            if (it.isNotEmpty()) return it.uppercase(Locale.getDefault())
        }
        return getShopeeMallTitle().uppercase(Locale.getDefault())
    }

    /**
     * Looks up the string by key through DynamicResourceUtils, passing the bundled resource as the
     * second argument, and uppercases it.
     */
    fun getShopeeMallTitle(): String = DynamicResourceUtils.getString("label_official_shops_AR", R.string.label_official_shops_SG).uppercase(Locale.getDefault())

    fun getBannerVisible(dataArray: JSONArray?): Boolean {
        return getBannerCount(dataArray) > 0
    }

    /**
     * Only the "banners" array of the first element is counted; a null or empty input, or a first
     * element without "banners", gives 0, which makes getBannerVisible false.
     */
    fun getBannerCount(dataArray: JSONArray?): Int {
        return dataArray?.takeIf { it.length() != 0 }
            ?.let { it.optJSONObject(0).optJSONArray("banners") }
            ?.length() ?: 0
    }

    /**
     * Returns the stored "banners" array itself, so the location tags are written into the
     * caller's JSON; getBannerClickData and getBannerImpressionDataForSdk read them back.
     */
    fun getBannerData(dataArray: JSONArray?): JSONArray? {
        return dataArray?.takeIf { it.length() != 0 }
            ?.let { it.optJSONObject(0).optJSONArray("banners") }
            ?.also {
                // Tag each banner with its position in the list
                for (i in 0 until it.length()) {
                    it.optJSONObject(i).put("location", i)
                }
            }
    }

    /**
     * Builds the cards in display order: an optional brand-of-the-week card, at most maxShopNumber
     * shops, then a closing more card. The more card is added whenever "shops" exists, even when
     * it is empty, and not at all when "shops" is missing.
     */
    fun getItemData(data: JSONObject, maxShopNumber: Int): JSONArray {
        val items = JSONArray()
        data.optJSONObject("brand_of_the_week")?.let {
            // Index 0 is the first slot because items is still empty here, so the brand card
            // always comes before any shop.
            items.put(0, generateBOTWCard(it))
        }
        data.optJSONArray("shops")?.let {
            // With 5 shops and a max of 3, only shops 0 to 2 are used; a max of zero or less adds
            // no shops but still adds the more card.
            val count = if (it.length() > maxShopNumber) maxShopNumber else it.length()
            for (i in 0 until count) {
                // The shop objects are changed in place, so item_type and any default url or image
                // also appear in the caller's data.
                val shop = it.optJSONObject(i).apply {
                    put(ITEM_TYPE, TYPE_SHOP_ITEM)
                }
                items.put(shop)
                // A shop without a url gets an in-app route built from its shopid, and a missing
                // shopid gives 0 there. That route has no smtt parameter, so the tracking builders
                // leave shop_banner_id out.
                if(shop.optString("url").isNullOrEmpty()) {
                    shop.put("url", "rn/SHOP_PAGE?shopid.i=" + shop.optInt("shopid"))
                }
                if(shop.optString("image").isNullOrEmpty()) {
                    shop.put("image", "res://drawable?name=ic_default_shop_image")
                }
            }
            items.put(generateMoreCard())
        }
        // Locations are assigned after every card is placed, so a brand card shifts the shops:
        // brand, two shops and more card get 0, 1, 2 and 3, while without a brand card the shops
        // start at 0.
        for (i in 0 until items.length()) {
            items.optJSONObject(i).put("location", i)
        }
        return items
    }

    private fun generateMoreCard(): JSONObject {
        return JSONObject().apply {
            put(ITEM_TYPE, TYPE_MORE_ITEM)
            // The more card gets the fixed shopid -2, which differs from the brand card's -1.
            put("shopid", -2)
        }
    }

    private fun generateBOTWCard(botw: JSONObject): JSONObject {
        return JSONObject().apply {
            put(ITEM_TYPE, TYPE_SHOP_ITEM)
            put("isBrand", true)
            // Only homepage_image is taken from the brand payload; the url is fixed and promo_text
            // is empty. The isBrand flag sends this card down the brand branches of
            // getItemClickData and getItemImpressionDataForSdk.
            put("image", botw.optString("homepage_image"))
            put("promo_text", "")
            put("url", "https://mall.example/" + "mall#brandoftheweek")
            put("shopid", -1)
        }
    }

    /**
     * Routes on item_type and isBrand as set by getItemData: the brand card, a shop card, or any
     * other item (the more card) goes to the see-more data. Returns a JSON string, while
     * getItemImpressionDataForSdk returns an object with the same data fields.
     */
    fun getItemClickData(item: JSONObject): String {
        return if (item.optString(ITEM_TYPE) == TYPE_SHOP_ITEM) {
            if (item.optBoolean("isBrand")) {
                BannerTrackDataFactory.createTrackBase("recommended_brand").apply {
                    put("data", JSONObject().apply {
                        put("layout_id", DSLDataLoader.layoutId)
                        put("image_url", MappingRules.generateFullUrl(item.optString("image")))
                        put("layout_type", DSLDataLoader.layoutType)
                        put("layout_track_id", DSLDataLoader.trackId)
                    })
                }.toString()
            } else {
                BannerTrackDataFactory.createTrackBase("shop").apply {
                    val shopUrl = item.optString("url")
                    val uri = Uri.parse(shopUrl)
                    val shopId = item.optInt("shopid")
                    // getQueryParameter gives null when the url has no smtt, and org.json's put
                    // with a null value removes the key, so shop_banner_id is then absent rather
                    // than empty.
                    val smttValue = uri.getQueryParameter("smtt")

                    put("data", JSONObject().apply {
                        put("shop_url", shopUrl)
                        put("location", item.optInt("location"))
                        put("shopid", shopId)
                        put("shop_banner_id", smttValue)
                        // optString yields an empty string for a missing key, so both
                        // recommendation fields are always present.
                        put("recommendation_algorithm", item.optString("recommendation_algorithm"))
                        put("recommendation_info", item.optString("recommendation_info"))
                        put("layout_id", DSLDataLoader.layoutId)
                        put("layout_type", DSLDataLoader.layoutType)
                        put("layout_track_id", DSLDataLoader.trackId)
                    })
                }.toString()
            }
        } else {
            BannerTrackDataFactory.buildSeeMoreTrackData()
        }
    }

    /**
     * Builds the banner click payload in two parts: "data" for page tracking and "ads_data" for
     * the ad SDK. Both copy banner_metadata fields when it is present and leave those keys out
     * when it is missing; a field missing inside it becomes 0 through optInt or an empty string
     * through optString.
     */
    fun getBannerClickData(item: JSONObject): JSONObject {
        val clickData = JSONObject()
        clickData.put("pageType", "home")
        clickData.put("pageSection", "official_mall_new")
        clickData.put("targetType", "banner")
        val data = JSONObject()
            .apply {
                put("banner_url", item.optString("image_url"))
                // location is the tag set by getBannerData; a banner that was never tagged reports
                // 0.
                put("location", item.optInt("location"))
                put("image_hash", item.optString("image_hash"))
            }
        item.optJSONObject("banner_metadata")?.apply {
            data.put("campaign_unit_id", this.optInt("campaign_unit_id"))
            data.put("banner_id", this.optInt("banner_id"))
            data.put("banner_source", this.optInt("source"))
            // dl_json_data is sent as "extension" in data and under its own name in ads_data.
            data.put("extension", this.optString("dl_json_data"))
        }
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        clickData.put("data", data)
        val adSdkData = JSONObject()
        adSdkData.put("target_url", item.optString("target_url"))
        adSdkData.put("image_hash", item.optString("image_hash"))
        item.optJSONObject("banner_metadata")?.apply {
            adSdkData.put("campaign_unit_id", this.optInt("campaign_unit_id"))
            adSdkData.put("banner_id", this.optInt("banner_id"))
            adSdkData.put("banner_source", this.optInt("source"))
            adSdkData.put("slot_id", this.optString("slot_id"))
            adSdkData.put("json_data", this.optString("json_data"))
            adSdkData.put("dl_json_data", this.optString("dl_json_data"))
        }
        clickData.put("ads_data", adSdkData)
        return clickData
    }

    /**
     * Has the same fields as getBannerClickData, only added in a different order, so edits to
     * either builder need the same change in the other to keep the two events alike.
     */
    fun getBannerImpressionDataForSdk(item: JSONObject): JSONObject {
        val impressionData = JSONObject()
        impressionData.put("pageType", "home")
        impressionData.put("pageSection", "official_mall_new")
        impressionData.put("targetType", "banner")
        val data = JSONObject()
            .apply {
                put("location", item.optInt("location"))
                put("banner_url", item.optString("image_url"))
                put("image_hash", item.optString("image_hash"))
                put("layout_id", DSLDataLoader.layoutId)
            }
        item.optJSONObject("banner_metadata")?.apply {
            data.put("campaign_unit_id", this.optInt("campaign_unit_id"))
            data.put("banner_id", this.optInt("banner_id"))
            data.put("banner_source", this.optInt("source"))
            data.put("extension", this.optString("dl_json_data"))
        }
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        impressionData.put("data", data)
        val adSdkData = JSONObject()
        adSdkData.put("target_url", item.optString("target_url"))
        adSdkData.put("image_hash", item.optString("image_hash"))
        item.optJSONObject("banner_metadata")?.apply {
            adSdkData.put("campaign_unit_id", this.optInt("campaign_unit_id"))
            adSdkData.put("banner_id", this.optInt("banner_id"))
            adSdkData.put("banner_source", this.optInt("source"))
            adSdkData.put("slot_id", this.optString("slot_id"))
            adSdkData.put("json_data", this.optString("json_data"))
            adSdkData.put("dl_json_data", this.optString("dl_json_data"))
        }
        impressionData.put("ads_data", adSdkData)
        return impressionData
    }

    /**
     * Uses the same three-way routing as getItemClickData but builds the whole event here instead
     * of using BannerTrackDataFactory; the more card reports see_more_card, the targetType
     * getShopItemMoreClickData also uses.
     */
    fun getItemImpressionDataForSdk(item: JSONObject): JSONObject {
        return if (item.optString(ITEM_TYPE) == TYPE_SHOP_ITEM) {
            if (item.optBoolean("isBrand")) {
                JSONObject().apply {
                    put("pageType", "home")
                    put("pageSection", "official_mall_new")
                    put("targetType", "recommended_brand")
                    val data = JSONObject().apply {
                        put("layout_id", DSLDataLoader.layoutId)
                        // The brand image is reported as a full url through
                        // MappingRules.generateFullUrl, not as the raw id stored on the card.
                        put("image_url", MappingRules.generateFullUrl(item.optString("image")))
                        put("layout_type", DSLDataLoader.layoutType)
                        put("layout_track_id", DSLDataLoader.trackId)
                    }
                    put("data", data)
                }
            } else {
                JSONObject().apply {
                    put("pageType", "home")
                    put("pageSection", "official_mall_new")
                    put("targetType", "shop")
                    val data = JSONObject().apply {
                        val shopUrl = item.optString("url")
                        val uri = Uri.parse(shopUrl)
                        val shopId = item.optInt("shopid")
                        val smttValue = uri.getQueryParameter("smtt")

                        put("shop_banner_id", smttValue)
                        put("shop_url", shopUrl)
                        put("location", item.optInt("location"))
                        put("shopid", shopId)
                        put("recommendation_algorithm", item.optString("recommendation_algorithm"))
                        put("recommendation_info", item.optString("recommendation_info"))
                        put("layout_id", DSLDataLoader.layoutId)
                        put("layout_type", DSLDataLoader.layoutType)
                        put("layout_track_id", DSLDataLoader.trackId)
                    }
                    put("data", data)
                }
            }
        } else {
            JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "official_mall_new")
                put("targetType", "see_more_card")
                val data = JSONObject().apply {
                    put("layout_id", DSLDataLoader.layoutId)
                    put("layout_type", DSLDataLoader.layoutType)
                    put("layout_track_id", DSLDataLoader.trackId)
                }
                put("data", data)
            }
        }
    }

    fun getInfoClickData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "official_mall_new")
            put("targetType", "info_button")
            val data = JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("data", data)
        }.toString()
    }

    fun getImageUrl(id: String): String {
        if (id.startsWith("res://")) {
            return id
        }
        return MappingRules.generateFullUrl(id)
    }

    fun getSeeMoreClickData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "official_mall_new")
            // see_more_link is a separate targetType from the see_more_card sent by
            // getShopItemMoreClickData.
            put("targetType", "see_more_link")
            val data = JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("data", data)
        }.toString()
    }

    fun getShopItemMoreClickData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "official_mall_new")
            put("targetType", "see_more_card")
            val data = JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("data", data)
        }.toString()
    }

    fun getSectionImpressionData(): JSONObject {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "official_mall_new")
            // targetType is left empty, and data carries only the layout fields.
            put("targetType", "")
            val data = JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("data", data)
        }
    }

    fun getPoint1Icon(): String {
        return "res://drawable?name=icon_return"
    }

    fun getPoint2Icon(): String {
        return "res://drawable?name=icon_guaranty"
    }

    fun getPoint3Icon(): String {
        return "res://drawable?name=icon_free_shipping"
    }

    /**
     * Each text is looked up by key through DynamicResourceUtils, with a bundled string resource
     * as the second argument.
     */
    fun getPoint1Text(): String = DynamicResourceUtils.getString("label_official_shop_selling_points_1_AR", R.string.label_official_shop_selling_points_1_SG)

    fun getPoint2Text(): String = DynamicResourceUtils.getString("label_official_shop_selling_points_2_AR", R.string.label_official_shop_selling_points_2_SG)

    fun getPoint3Text(): String = DynamicResourceUtils.getString("label_official_shop_selling_points_3_AR", R.string.label_official_shop_selling_points_3_SG)

    companion object {
        // ITEM_TYPE is the key getItemData writes and the tracking builders read; any value other
        // than TYPE_SHOP_ITEM is treated as the more card.
        const val ITEM_TYPE = "item_type"
        const val TYPE_MORE_ITEM = "shopee_mall_more"
        const val TYPE_SHOP_ITEM = "shopee_mall_item"
    }
}
