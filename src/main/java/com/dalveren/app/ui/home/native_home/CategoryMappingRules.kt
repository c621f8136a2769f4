/*
 * Turns a home-page category section's JSON into what its layout binds: an uppercased header, a
 * see-more flag from settings, and each item's text, image, deep link and tracking payload.
 * getItemsData changes each category entry in place, so the entries passed to the item getters
 * already carry location and waterfall fields. The impression and click methods share tracking
 * builders in pairs.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.tracker.ImpressionTracker
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class CategoryMappingRules {
    fun getSectionHeader(): String {
        return DynamicResourceUtils.getString(
            "title_category",
            R.string.sp_title_categories
        ).uppercase(Locale.getDefault())
    }

    /**
     * A null data object, or a missing or empty text field, falls back to the resource title; for
     * example, {"text":""} yields the uppercased resource string.
     */
    fun getSectionHeader(data: JSONObject?): String {
        return (data?.optString("text")?.takeIf { it.isNotEmpty() }
            ?: getSectionHeader()).uppercase(Locale.getDefault())
    }

    fun getSeeMoreVisible(): Boolean {
        return ShopeeApplication.get().appComponent.settingConfigStore().isHomepageAllCategoriesEnable()
    }

    fun getSubTitle(): String {
        return DynamicResourceUtils.getString("label_see_more_camel", R.string.sp_label_see_more)
    }

    /**
     * The argument is ignored, so every item gets the same type.
     */
    fun getCategoryItemType(data: JSONObject): String {
        return "category_item"
    }

    @Throws(JSONException::class)
    fun getItemsData(data: JSONObject): JSONArray? {
        val eps = data.optJSONObject("endpoint1")
        val eps1Data = eps?.optJSONObject("data")
        // Returns null when endpoint1, its data object or category_list is missing. Entries are
        // changed in the caller's JSON, gaining location as a 0-based index and waterfall 1;
        // entries that are not objects are skipped.
        return eps1Data?.optJSONArray("category_list")?.apply {
            for (index in 0 until length()) {
                val item = optJSONObject(index)
                item?.put("location", index)
                item?.put("waterfall", 1)
            }
        }
    }

    fun getItemText(data: JSONObject): String {
        return data.optString("display_name")
    }

    fun getItemImageUrl(data: JSONObject): String {
        return MappingRules.generateFullUrl(data.optString("image"))
    }

    fun getItemImageDefault(): String {
        return "res://drawable?name=ic_top_product_default"
    }

    fun getItemAction(data: JSONObject): String {
        val catId = data.optString("catid")
        // A missing or empty catid yields an empty action; catid 11 gives
        // rn/CATEGORY_PAGE?catid.i=11.
        return if (TextUtils.isEmpty(catId)) "" else String.format("rn/CATEGORY_PAGE?catid.i=%s", catId)
    }

    @Throws(JSONException::class)
    fun sectionImpression(): String {
        return ImpressionTracker.buildSeeMoreTrackData()
    }

    @Throws(JSONException::class)
    fun itemImpression(data: JSONObject): String {
        return ImpressionTracker.buildCategoryTrackData(data)
    }

    @Throws(JSONException::class)
    fun headerSeemoreClick(): String {
        return ImpressionTracker.buildSeeMoreTrackData()
    }

    @Throws(JSONException::class)
    fun itemClick(data: JSONObject): String {
        return ImpressionTracker.buildCategoryTrackData(data)
    }
}
