/*
 * Maps the top-products section JSON into the strings, URLs and JSON fragments that a home-page
 * layout binds to each field. getItemsData picks the product list out of the response, tags and
 * trims it, and appends a see-more card. The per-item getters then read each element, and
 * isSeemoreCard decides whether an element is that appended card or a real product. Each item's
 * sort type switches the count text, corner icon and action query between best-selling and
 * best-price modes. The only mutable state is appRl: bindAppRl replaces it and every action URL is
 * built from it, so it should be bound before items are mapped.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.ar.R
import com.dalveren.app.helper.AmountInput
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.ui.common.CommonConstants
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.ClusterTrackDataBuilder
import com.dalveren.app.util.DynamicResourceUtils
import org.json.JSONArray
import org.json.JSONObject

class TopProductMappingRules {
    companion object {
        /**
         * Sort type codes as they appear in each item's "sorttype" field; getSortType treats a
         * missing or zero value as SORT_TYPE_SELLING.
         */
        private const val SORT_TYPE_SELLING = 1
        private const val SORT_TYPE_PRICE = 2
        /**
         * Image ids passed to MappingRules.generateFullUrl to get the corner icon for each sort
         * mode.
         */
        private const val ICON_SELLING = "7ec466177db7c9921c9e07177e0c2ce8"
        private const val ICON_PRICE = "b87abe8ab7d57664c8a80edcbb5266ae"
    }

    // 默认跳转路由，可由 bindAppRl 覆盖
    private var appRl = "rn/@shopee-rn/recommendation/TOP_PRODUCTS_PAGE"

    fun bindAppRl(appRl: String) {
        this.appRl = appRl
    }

    fun getSectionHeader(data: JSONObject?): String {
        // Falls back to the resource title when data is null or its "text" is missing or empty;
        // either way the result is uppercased.
        return (data?.optString("text")?.takeUnless { it.isNullOrEmpty() } ?: getSectionHeader()).uppercase()
    }

    fun getSectionHeader(): String {
        return DynamicResourceUtils.getString("title_top_products", R.string.title_top_products).uppercase()
    }

    fun getSubTitle(): String {
        return DynamicResourceUtils.getString("label_see_more_camel", R.string.label_see_more_camel)
    }

    fun getSeeMoreAction(): String {
        return getSeeMoreAppRl()
    }

    fun getItemsData(data: JSONObject): JSONArray? {
        // Returns null when endpoint1, its data or sections is missing, or when sections is empty.
        // If the first section exists but lacks an object under "data", getJSONObject throws
        // instead of returning null.
        val endpoint1 = data.optJSONObject("endpoint1")
        endpoint1?.let {
            val data = it.optJSONObject("data")
            data?.let {
                val sections = it.optJSONArray("sections")
                sections?.let {
                    if (it.length() == 0) {
                        return null
                    }
                    // 一般只会有一个 section, 取第一个
                    val sectionItem = it.getJSONObject(0)
                    val sectionData = (sectionItem as JSONObject).getJSONObject("data")
                    val topProductsData = sectionData?.optJSONArray("top_product")
                    // 只保留前8个
                    topProductsData?.let {
                        val length = topProductsData.length()
                        // Edits the response array in place. Each item is tagged with its original
                        // position under "localtion" before trimming, so the kept items carry 0 to
                        // 7.
                        for (index in 0 until length) {
                            val item = topProductsData.optJSONObject(index)
                            item?.put("localtion", index)
                        }
                        // Removing index 8 repeatedly drops the tail; an array of 12 loses four
                        // entries and keeps items 0 to 7.
                        while (topProductsData.length() > 8) {
                            topProductsData.remove(8)
                        }
                    }
                    // 末尾追加 see more 卡片
                    topProductsData?.let {
                        // The see-more card is appended after trimming, so the returned array
                        // holds up to nine entries. Its action URL is taken from appRl at this
                        // moment, so a later bindAppRl does not change the stored copy.
                        val seemoreCard = JSONObject()
                        seemoreCard.put("seemoreData", createSeemoreData(true))
                        topProductsData.put(seemoreCard)
                    }
                    return topProductsData
                }
            }
        }
        return null
    }

    fun getItemImageUrl(data: JSONObject): String {
        // Only the first image id is used; a missing or empty images array yields an empty string.
        val images = data.optJSONArray("images")
        if (images != null) {
            // 只会用第一个
            if (images != null && images.length() > 0) {
                val imageId = images.optString(0)
                return MappingRules.generateFullUrl(imageId)
            }
        }
        return ""
    }

    fun getItemImageDefault(): String {
        return "res://drawable?name=ic_top_product_default"
    }

    fun getItemImageDefaultVisible(data: JSONObject): Boolean {
        val defaultImage = data.optString("defaultImage")
        return defaultImage != null && TextUtils.isEmpty(defaultImage)
    }

    fun getItemText(data: JSONObject): String {
        var name = data.optString("name")
        try {
            // Title-cases each space-separated word, so "RED running SHOES" becomes "Red Running
            // Shoes". If anything throws, the trace is printed and the unmodified name is
            // returned.
            name = name.split(" ").map { it.lowercase().capitalize() }.joinToString(" ")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return name
    }

    // 销量返回 例如 10k+ sold
    // 价格返回 例如 from 4.OO
    fun getCountText(data: JSONObject): String {
        // Sort type 2 gives the "from" price text; 1, a missing value and any other code give the
        // sold count.
        val sortType = getSortType(data)
        return when (sortType) {
            SORT_TYPE_SELLING -> {
                return getSellingCount(data)
            }
            SORT_TYPE_PRICE -> {
                return getBestPrice(data)
            }
            else -> {
                return getSellingCount(data)
            }
        }
    }

    fun getTopLeftIcon(data: JSONObject): String {
        // Same choice as getCountText: only sort type 2 gets the price icon, and everything else
        // gets the selling icon.
        val sortType = getSortType(data)
        return when (sortType) {
            SORT_TYPE_SELLING -> {
                return MappingRules.generateFullUrl(ICON_SELLING)
            }
            SORT_TYPE_PRICE -> {
                return MappingRules.generateFullUrl(ICON_PRICE)
            }
            else -> {
                return MappingRules.generateFullUrl(ICON_SELLING)
            }
        }
    }

    fun getItemAction(data: JSONObject): String {
        // Products with no "key" get an empty action. With key "123" and sorttype 2, the result is
        // appRl followed by "?catId=123&subTab=0&sortType=2"; a missing sorttype is written as 1.
        val cat_id = data.optString("key")
        if (!TextUtils.isEmpty(cat_id)) {
            val nativeUrl = "$appRl?catId=%s&subTab=0&sortType=%s"
            return String.format(nativeUrl, cat_id, getSortType(data).toString())
        }
        return ""
    }

    fun getSeemoreData(data: JSONObject): JSONObject? {
        // Builds a new see-more object rather than returning the one stored on the card, so its
        // action reflects the current appRl; real product items get null.
        if (isSeemoreCard(data)) {
            return createSeemoreData(isSeemoreCard(data))
        }
        return null
    }

    private fun createSeemoreData(isSeemore: Boolean): JSONObject {
        val data = JSONObject()
        data.put("isSeemore", isSeemore)
        data.put("action", getSeeMoreAppRl())
        data.put("image", "res://drawable?name=ic_see_more")
        data.put("text", DynamicResourceUtils.getString("label_see_more", R.string.label_see_more))
        return data
    }

    fun getTopProductItemType(data: JSONObject): String {
        // The type name lets the layout render the appended see-more card differently from product
        // cards.
        if (isSeemoreCard(data)) {
            return "top_product_more"
        }
        return "top_product_item"
    }

    private fun getSortType(data: JSONObject): Int {
        // optInt returns 0 when the field is absent or not numeric, which maps to selling; unknown
        // nonzero codes are returned unchanged.
        val sortType = data.optInt("sorttype")
        if (sortType == 0) {
            return SORT_TYPE_SELLING
        }
        return sortType
    }

    private fun isSeemoreCard(data: JSONObject?): Boolean {
        // A card counts as see-more only if it has a "seemoreData" object whose "isSeemore" is
        // true; null data or a missing flag gives false.
        val seemoreData = data?.optJSONObject("seemoreData")
        return seemoreData?.optBoolean("isSeemore") ?: false
    }

    private fun getSellingCount(data: JSONObject): String {
        // A zero or absent count hides the sold text entirely by returning an empty string.
        val count = data.optInt("count")
        if (count == 0) {
            return ""
        }
        return DynamicResourceUtils.getFormattedString(
            "label_collection_sold_n",
            R.string.label_collection_sold_n,
            formatNumber(count)
        )
    }

    private fun getBestPrice(data: JSONObject): String {
        // best_price is multiplied by CommonConstants.RATE before display. A zero price skips the
        // multiplication but still produces a "from" label with the symbol for currency code ARS
        // and a formatted zero.
        val bestPrice = data.optLong("best_price")
        var price: Double = 0.0
        // 0是返回的无效值
        if (bestPrice == 0L) {
            price = 0.0
        } else {
            val newPrice = bestPrice.toDouble()
            price = newPrice * CommonConstants.RATE
        }
        return DynamicResourceUtils.getFormattedString(
            "sp_label_top_product_from_n",
            R.string.sp_label_top_product_from_n,
            CurrencyFormatter.getSymbol("ARS") + formatNumber(price)
        )
    }

    private fun formatNumber(value: Int): String {
        // Counts are formatted as doubles through the overload below.
        return formatNumber(value.toDouble())
    }

    private fun formatNumber(value: Double): String {
        // The compact form is computed up front with two decimals, even when the plain pattern
        // ends up being returned.
        val amount = AmountInput()
        amount.amount = value
        amount.decimals = 2
        val formatter = CompactFormatter.instance
        val formattedCompact = formatter.formatCompact(amount)

        // 地区为 TW 时紧凑格式的阈值为 10000，其他地区为 1000
        if ("AR" == "TW") {
            if (value >= 10000) {
                return formattedCompact
            }
            return formatter.formatWithPattern(value, "#,###.##", ',', 5)
        }
        // At 1000 and above the compact form is returned; below that the "###.##" pattern is
        // applied, so 999 stays a plain number while 1500 goes through formatCompact.
        if (value >= 1000) {
            return formattedCompact
        }
        return formatter.formatWithPattern(value, "###.##", ',', 5)
    }

    fun clusterClick(data: JSONObject): String {
        // The see-more card gets a fixed section payload with targetType "see_more_card", and
        // every other card delegates to ClusterTrackDataBuilder. clusterImpression builds exactly
        // the same strings, so clicks and impressions differ only in which event the caller
        // reports.
        if (isSeemoreCard(data)) {
            val trackData = JSONObject()
            trackData.put("pageType", "home")
            trackData.put("pageSection", "top_product")
            trackData.put("targetType", "see_more_card")
            val layoutData = JSONObject()
            layoutData.put("layout_id", DSLDataLoader.layoutId)
            layoutData.put("layout_type", DSLDataLoader.layoutType)
            layoutData.put("layout_track_id", DSLDataLoader.trackId)
            trackData.put("data", layoutData)
            return trackData.toString()
        }
        return ClusterTrackDataBuilder.buildClusterTrackData(data)
    }

    fun clusterImpression(data: JSONObject): String {
        if (isSeemoreCard(data)) {
            val trackData = JSONObject()
            trackData.put("pageType", "home")
            trackData.put("pageSection", "top_product")
            trackData.put("targetType", "see_more_card")
            val layoutData = JSONObject()
            layoutData.put("layout_id", DSLDataLoader.layoutId)
            layoutData.put("layout_type", DSLDataLoader.layoutType)
            layoutData.put("layout_track_id", DSLDataLoader.trackId)
            trackData.put("data", layoutData)
            return trackData.toString()
        }
        return ClusterTrackDataBuilder.buildClusterTrackData(data)
    }

    fun sectionImpression(): String {
        // Section-level impression with an empty targetType. Layout ids are read from
        // DSLDataLoader at call time, not cached here.
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", "top_product")
        trackData.put("targetType", "")
        val layoutData = JSONObject()
        layoutData.put("layout_id", DSLDataLoader.layoutId)
        layoutData.put("layout_type", DSLDataLoader.layoutType)
        layoutData.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", layoutData)
        return trackData.toString()
    }

    fun headerSeemoreClick(): String {
        // Header see-more tap, tagged "see_more" to distinguish it from the "see_more_card" used
        // for the trailing card.
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", "top_product")
        trackData.put("targetType", "see_more")
        val layoutData = JSONObject()
        layoutData.put("layout_id", DSLDataLoader.layoutId)
        layoutData.put("layout_type", DSLDataLoader.layoutType)
        layoutData.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", layoutData)
        return trackData.toString()
    }

    private fun getSeeMoreAppRl(): String {
        // Builds the list URL with an empty catId, subTab 0 and no sortType, so the target page is
        // opened without a category filter.
        val path = StringBuilder()
        path.append(appRl)
        path.append("?catId=")
        path.append("&subTab=0")
        return path.toString()
    }
}
