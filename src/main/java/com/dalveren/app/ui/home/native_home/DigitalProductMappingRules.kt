/*
 * Turns the home page's JSON for the digital product card into the values its template binds:
 * template tags, header text, slider and banner arrays, sizes, line flags and tracking payloads.
 * Most data getters branch on one feature toggle. When it is on, items and banners come from
 * "endpoint2"; when it is off, they come from typed groups under "endpoint1" and "endpoint3". Each
 * array chosen this way passes through addLocationProperty, which changes its items in place, and
 * getSliderData then caps the slider at ten items plus an appended see-more entry. An item whose
 * "seemoreData.isSeemore" flag is true is treated as a see-more tile, which sets both its template
 * tag and its tracking payload.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.cell.virtualview.DigitalProductCell
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.DigitalTrackingUtils
import com.dalveren.app.ui.home.native_home.tracker.HomeSquareTracker.LocaleTitleResolver
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.ar.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own, so every result is recomputed on each call from the passed JSON, the
 * toggle and app-wide objects.
 */
class DigitalProductMappingRules {
    /**
     * Return the item template tag for binding cell
     */
    fun getDigitalItemType(jsonObject: JSONObject): String {
        // A see-more entry gets a "more" tag and an ordinary item an "item" tag, and the toggle
        // picks the quick or the icon variant of either, giving four possible tags.
        return if (isSeemoreCard(jsonObject)) {
            if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)) {
                "digital_product_quick_more"
            } else {
                "digital_product_icon_more"
            }
        } else {
            if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)) {
                "digital_product_quick_item"
            } else {
                "digital_product_icon_item"
            }
        }
    }

    /**
     * Return the item template tag for binding cell
     */
    fun getBannerItemType(): String {
        return "digital_product_banner"
    }

    /**
     * Return the item data
     */
    fun getBannerData(jsonObject: JSONObject): JSONArray? {
        // Uses the same toggle as getSliderData. When it is on, quick-buy banners are read from
        // endpoint2; when it is off, the first carousel banner group under endpoint3 is read.
        return if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)) {
            Logger2.log("DPMappingRules getBannerData getQuickBuyBannerData= " + getQuickBuyBannerData(jsonObject))
            getQuickBuyBannerData(jsonObject)
        } else {
            Logger2.log("DPMappingRules getBannerData getScrollIconData = " + getScrollIconData(jsonObject, "dp_carousel"))
            getScrollIconData(jsonObject, "dp_carousel")
        }
    }

    /**
     * Return the card header
     */
    fun getSectionHeader(jsonObject: JSONObject?): String {
        // optString returns an empty string for a missing key, so the fallback to the default
        // label covers a null object, a missing "text" and an empty "text" alike.
        val title: String? = jsonObject?.optString("text")
        val headerText: String = if (title.isNullOrEmpty()) getSectionHeader() else title!!
        return headerText.uppercase(Locale.getDefault())
    }

    /**
     * Return the card header
     */
    fun getSectionHeader(): String {
        // Looks the label up by its dynamic key and its bundled resource id, then uppercases it
        // with the default locale, as the overload above does.
        return DynamicResourceUtils.getString("label_digital_products", R.string.label_digital_products).uppercase(Locale.getDefault())
    }

    /**
     * Return the localized "see more" subtitle of the card title
     */
    fun getSubTitle(): String {
        return DynamicResourceUtils.getString("label_see_more_camel", R.string.label_see_more_camel)
    }

    /**
     * Returns a new see-more descriptor only for items already flagged as see-more, so the result
     * always carries isSeemore true; ordinary items get null.
     */
    fun getSeemoreData(jsonObject: JSONObject): JSONObject? {
        if (isSeemoreCard(jsonObject)) {
            return createSeemoreData(isSeemoreCard(jsonObject))
        }
        return null
    }

    /**
     * Return the data of banner image section types.
     */
    private fun getQuickBuyBannerData(jsonObject: JSONObject): JSONArray? {
        // A missing endpoint2, data or banner level yields null rather than an empty array.
        return jsonObject.optJSONObject("endpoint2")?.optJSONObject("data")?.let {
            it.optJSONArray("banner")?.let { banners -> addLocationProperty(banners) }
        }
    }

    /**
     * Return the vertical height of slider view.
     */
    fun getSliderHeight(): String {
        // Slider height and item width switch on the same toggle as the data getters, so the quick
        // layout gets both a taller slider and wider items.
        return if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)) {
            "200rp"
        } else {
            "190rp"
        }
    }

    /**
     * Return the width of a slider item.
     */
    fun getSliderItemWidth(): String {
        return if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)) {
            "37.0666%"
        } else {
            "22.13333%"
        }
    }

    /**
     * data of quick buy section types
     */
    fun getSliderData(jsonObject: JSONObject): JSONArray? {
        // When the toggle is on, quick-buy icons come from endpoint2; otherwise the group typed
        // dp_scrolling under endpoint1 is used.
        var jsonArray: JSONArray?
        if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)) {
            jsonArray = getQuickBuyItemsData(jsonObject)
        } else {
            jsonArray = getScrollIconData(jsonObject, "dp_scrolling")
        }

        // Caps the slider at ten data items and appends a see-more tile. Example: 13 items give
        // sub = 3, and removing index 10 three times leaves ten; the appended tile then makes
        // eleven. Arrays of ten or fewer items are left unchanged and get no tile.
        if (jsonArray != null && (jsonArray.length() > 10)) {
            val sub = jsonArray.length() - 10
            for (i in 1..sub) {
                // Index 10 is removed each time because every removal shifts the later items down
                // by one.
                jsonArray.remove(10)
            }
            val jsonItem = JSONObject()
            jsonItem.put("seemoreData", createSeemoreData(true))
            // The tile has no divider lines. The item before it already has its right line off,
            // because addLocationProperty runs before trimming and treats index 9 as the last item
            // when there are more than ten.
            jsonItem.put("leftLineVisible", false)
            jsonItem.put("rightLineVisible", false)
            jsonArray.put(jsonItem)
        }
        return jsonArray
    }

    /**
     * data of quick buy section types
     */
    private fun getQuickBuyItemsData(jsonObject: JSONObject): JSONArray? {
        return jsonObject.optJSONObject("endpoint2")?.optJSONObject("data")?.let {
            it.optJSONArray("icon")?.let { icons -> addLocationProperty(icons) }
        }
    }

    /**
     * Return visible of quick buy section types
     */
    fun getIndicatorVisibility(jsonObject: JSONObject): Boolean {
        // Page dots show only when there is more than one banner; null data counts as zero.
        Logger2.log("DPMappingRules getIndicatorVisibility = " + ((getBannerData(jsonObject)?.length() ?: 0) > 1))
        return (getBannerData(jsonObject)?.length() ?: 0) > 1
    }

    fun getBannerVisible(jsonObject: JSONObject): Boolean {
        // Returns true only when the banner source chosen by the toggle has at least one entry;
        // the return inside apply leaves the whole function.
        if (ShopeeApplication.get().appComponent.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)) {
            getQuickBuyBannerData(jsonObject)?.apply {
                if (this.length() > 0) {
                    Logger2.log("DPMappingRules getBannerVisible = true")
                    return true
                }
            }
        } else {
            getScrollIconData(jsonObject, "dp_carousel")?.apply {
                if (this.length() > 0) {
                    Logger2.log("DPMappingRules getBannerVisible(dp_quick_buy) = true")
                    return true
                }
            }
        }
        Logger2.log("DPMappingRules getBannerVisible = false")
        return false
    }

    private fun getScrollIconData(jsonObject: JSONObject, type: String): JSONArray? {
        // The carousel path takes the banners of the first space_banners entry that has a banners
        // array, whatever its type. Any other type searches the endpoint1 groups for the first
        // whose "type" equals the argument. The return inside each loop leaves the function at the
        // first match, and no match or a missing path gives null.
        if (type == "dp_carousel") {
            return jsonObject.optJSONObject("endpoint3")?.optJSONObject("data")?.optJSONArray("space_banners")?.let{
                for (i in 0 until it.length()) {
                    it.optJSONObject(i).optJSONArray("banners")?.apply {
                        return addLocationProperty(this)
                    }
                }
                null
            }

        } else {
            return jsonObject.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("banners")?.let {
                for (i in 0 until it.length()) {
                    if (type == it.optJSONObject(i).optString("type")) {
                        it.optJSONObject(i).optJSONArray("banners")?.apply {
                            return addLocationProperty(this)
                        }
                    }
                }
                null
            }
        }
    }

    fun getScrollIconTitle(jsonObj: JSONObject): String {
        // Parses navigate_params.navbar.title with Gson into a map, which LocaleTitleResolver
        // turns into the title text; a missing navbar or a null parse result gives an empty
        // string.
        return  (jsonObj.optJSONObject("navigate_params")?.optJSONObject("navbar")?.let{ navbarObj ->
            navbarObj.optString("title")?.let { bar_title ->
                val titleMap = WebRegister.GSON.fromJson(bar_title, Map::class.java)
                return LocaleTitleResolver.getLocalizedTitle((titleMap ?: return "") as Map<String, String?>).toString()
            }
        }?:"") as String
    }

    fun getScrollIconTitleColor(jsonObj: JSONObject): String {
        // An empty or missing text_color falls back to a fixed colour string.
        return jsonObj.optString("text_color").let {
            if (TextUtils.isEmpty(it)) {
                "#de000000"
            } else {
                it
            }
        }
    }

    fun getSeeMoreAction(): String {
        // The same action string that createSeemoreData puts into each see-more descriptor.
        return DigitalProductCell.seeMoreAction
    }

    /**
     * return the item click tracking data
     */
    fun itemClick(jsonObj: JSONObject): String {
        // See-more tiles get a fixed payload that names the card and the current layout, while
        // ordinary items are handed to DigitalTrackingUtils. The layout values are read from
        // DSLDataLoader at the time of the call.
        return if (isSeemoreCard(jsonObj)) {
            JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "digital_product")
                put("targetType", "see_more_card")
                put("data", JSONObject().apply {
                    put("layout_id", DSLDataLoader.layoutId)
                    put("layout_type", DSLDataLoader.layoutType)
                    put("layout_track_id", DSLDataLoader.trackId)
                })
            }
        } else {
            DigitalTrackingUtils.buildProductTrackData(jsonObj)
        }.toString()
    }

    /**
     * return the item impression tracking data
     */
    fun itemImpression(jsonObj: JSONObject): String {
        // Built exactly like the click payload for both kinds of item.
        return if (isSeemoreCard(jsonObj)) {
            JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "digital_product")
                put("targetType", "see_more_card")
                put("data", JSONObject().apply {
                    put("layout_id", DSLDataLoader.layoutId)
                    put("layout_type", DSLDataLoader.layoutType)
                    put("layout_track_id", DSLDataLoader.trackId)
                })
            }
        } else {
            DigitalTrackingUtils.buildProductTrackData(jsonObj)
        }.toString()
    }

    /**
     * The single-argument forms pass null header data; the two-argument overloads pass theirs
     * through.
     */
    fun bannerClick(jsonObj: JSONObject): String {
        return DigitalTrackingUtils.buildBannerTrackData(jsonObj, null)
    }

    fun bannerImpression(jsonObj: JSONObject): String {
        return DigitalTrackingUtils.buildBannerTrackData(jsonObj, null)
    }

    fun bannerClick(jsonObj: JSONObject, headerData: JSONArray?): String {
        return DigitalTrackingUtils.buildBannerTrackData(jsonObj, headerData)
    }

    fun bannerImpression(jsonObj: JSONObject, headerData: JSONArray?): String {
        return DigitalTrackingUtils.buildBannerTrackData(jsonObj, headerData)
    }

    /**
     * Differs from the see-more card payload only in targetType, and the click and impression
     * versions are identical.
     */
    fun seeMoreClickData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "digital_product")
            put("targetType", "see_more_link")
            put("data", JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            })
        }.toString()
    }

    fun seeMoreImpressionData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "digital_product")
            put("targetType", "see_more_link")
            put("data", JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            })
        }.toString()
    }

    fun line1TextStrikeVisible(jsonObject: JSONObject): Boolean {
        // A null result from strikeVisible counts as no strike-through.
        return strikeVisible(jsonObject, "line_1_strike_through") ?: false
    }

    fun line2TextStrikeVisible(jsonObject: JSONObject): Boolean {
        return strikeVisible(jsonObject, "line_2_strike_through") ?: false
    }

    fun line3TextStrikeVisible(jsonObject: JSONObject): Boolean {
        return strikeVisible(jsonObject, "line_3_strike_through") ?: false
    }

    private fun strikeVisible(jsonObject: JSONObject, key: String): Boolean? {
        // isNull is true both for a missing key and for an explicit JSON null, so either means no
        // strike-through. Otherwise any value whose string form is non-empty turns the
        // strike-through on.
        if (jsonObject.isNull(key)) {
            return false
        }
        val flag = jsonObject.optString(key)
        return flag?.let {
            !TextUtils.isEmpty(it)
        }
    }

    fun quickBuyTextMaxLines(jsonObject: JSONObject): Int {
        // A default card shows its text on two lines and hides the shortcut; any other card uses
        // one line and shows it.
        return if (isDefaultCardStatus(jsonObject)) 2 else 1
    }

    fun shortcutVisible(jsonObject: JSONObject): Boolean {
        return !isDefaultCardStatus(jsonObject)
    }

    private fun isDefaultCardStatus(jsonObject: JSONObject): Boolean {
        val userInfo = ShopeeApplication.get().appComponent.userInfo()
        // A card is in the default state when there is no user info, the user is not logged in or
        // the item's "default" flag is true; the != true check treats a null isLoggedIn as logged
        // out.
        return userInfo?.isLoggedIn != true || jsonObject.optBoolean("default")
    }

    /* adds location, id, fallback urls and divider visibility to each item */
    private fun addLocationProperty(jsonArray: JSONArray): JSONArray {
        // Fills in the fields the template needs on each object item, changing the array in place
        // and returning the same array. The fallback argument nowId++ is evaluated for every item,
        // so an item at index i with no id gets the start time in milliseconds plus i.
        var nowId = Date().time
        val len = jsonArray.length()
        for (i in 0 until len) {
            jsonArray.optJSONObject(i)?.run {
                put("location", i)
                put("bannerId", this.optLong("id", nowId++))

                // banner_image fills banner_url only when banner_url is empty and the image value
                // is present.
                if (this.optString("banner_url").isNullOrEmpty()) {
                    if (!this.optString("banner_image").isNullOrEmpty()) {
                        put("banner_url", this.optString("banner_image"))
                    }
                }

                // navigate_params.url fills an empty redirect_url when that url is non-empty.
                if (this.optString("redirect_url").isNullOrEmpty()
                    && this.optJSONObject("navigate_params") != null) {
                    val url = this.optJSONObject("navigate_params").optString("url")
                    if (!url.isNullOrEmpty()) {
                        put("redirect_url", this.optJSONObject("navigate_params").optString("url"))
                    }
                }

                // Every item except the first gets a left divider.
                put("leftLineVisible", i > 0)

                // With more than ten items, only indices 0 to 8 keep a right divider, in line with
                // the ten-item cap in getSliderData. Otherwise every item except the last has one;
                // for example, 4 items give right lines on indices 0 to 2.
                if (jsonArray.length() > 10) {
                    put("rightLineVisible", i < 9)
                } else {
                    put("rightLineVisible", i != jsonArray.length() - 1)
                }
            }
        }
        return jsonArray
    }

    private fun isSeemoreCard(jsonObject: JSONObject?): Boolean {

        // A null argument or a missing or non-object seemoreData means an ordinary item.
        jsonObject?.optJSONObject("seemoreData")?.run {
            return this.optBoolean("isSeemore")
        }
        return false
    }

    private fun createSeemoreData(isSeemore: Boolean): JSONObject {
        return JSONObject().apply {
            put("isSeemore", isSeemore)
            put("action", DigitalProductCell.seeMoreAction)
            // The image is a drawable resource URI and the text is the localized see-all label.
            put("image", "res://drawable?name=ic_digital_see_more")
            put("text", DynamicResourceUtils.getString("label_see_all", R.string.label_see_all))
        }
    }

    companion object {
        const val TAG = "DPMappingRules"
    }
}
