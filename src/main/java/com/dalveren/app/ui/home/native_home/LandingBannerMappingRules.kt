/*
 * Turns a landing-page JSON payload into banner values for the native home screen. getBanners
 * keeps only banners flagged for mobile display, and the image getters read per-banner URLs from
 * those entries. The link getter does the same for the redirect URL. The size properties read the
 * live display metrics on each access, so they follow rotation or display changes.
 * imageBannerHeight combines screenWidth and aspectRatio, so changing how either is computed also
 * changes the banner height.
 */
package com.dalveren.app.ui.home.native_home

import android.app.Application
import android.content.res.Resources
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.ar.R
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.floor
import kotlin.math.min

class LandingBannerMappingRules {
    /**
     * True only when "banners" is a JSON array with at least one element; a missing key or a
     * non-array value gives false.
     */
    fun isBannersExist(root: JSONObject): Boolean {
        val banners = root.optJSONArray("banners")
        return banners != null && banners.length() > 0
    }

    fun getBanners(root: JSONObject): JSONArray {
        try {
            val banners = root.optJSONArray("banners") ?: JSONArray()
            val bannerList = banners.length()
            val result = JSONArray()
            for (i in 0..bannerList - 1) {
                val bannerItem = banners.optJSONObject(i)
                if (bannerItem != null) {
                    val display = bannerItem.optJSONObject("display")
                    // A banner is kept only if its "display" object has "mobile" set to true;
                    // entries that are not objects, or have no display object, are dropped
                    // silently.
                    if (display != null && display.optBoolean("mobile")) {
                        result.put(result.length(), bannerItem)
                    }
                }
            }
            // When nothing passes the filter, the result holds one empty object rather than being
            // empty, so callers always get at least one slot; only the exception path returns an
            // empty array.
            if (result.length() == 0) result.put(JSONObject())
            return result
        } catch (e: Exception) {
            Logger2.d(e)
            return JSONArray()
        }
    }

    fun getImageBanner(data: JSONObject): String {
        val imageUrl = if (data.has("banner_image_tall")) data.optString("banner_image_tall") else ""
        return imageUrl
    }

    fun getGifImageBanner(data: JSONObject): String {
        // Animated banners are skipped on devices with less than 2GB of RAM
        if (AppUtils.readTotalMemory() < 2 * 1024 * 1024 * 1024L) {
            return ""
        }
        // Returns an empty string both when the key is absent and, per the check above, on
        // low-memory devices, so callers cannot tell the two apart.
        val imageUrl = if (data.has("banner_image_tall_gif")) data.optString("banner_image_tall_gif") else ""
        return imageUrl
    }

    fun getRedirectionLink(data: JSONObject): String {
        val redirectUrlOp = data.optJSONObject("navigate_params")
        val redirectURL = redirectUrlOp?.optString("url")
        return if (redirectURL != null) redirectURL else ""
    }

    /**
     * Width in density-independent units: pixel width divided by density, for example 1080 px at
     * density 3.0 gives 360.
     */
    val screenWidth: Float get() {
        val context = ShopeeApplication.get() as Application
        val resources = context.resources
        val metrics = resources.displayMetrics
        return metrics.widthPixels / metrics.density
    }

    val aspectRatio: Double get() {
        val screenWidthValue = Resources.getSystem().displayMetrics.widthPixels.toDouble()
        val aspectRatioNormal = 0.3333
        val aspectRatioHigh = 0.5333333333333333
        val defaultBannerHeight = floor(aspectRatioNormal * screenWidthValue)

        val actionBarHeight = run {
            val context = ShopeeApplication.get()
            val resources = context.resources
            val verticalOffset = ThemeManager.getInstance().getVerticalOffset(context)
            verticalOffset + resources.getDimensionPixelOffset(R.dimen.action_bar_height)
        }
        val maxHeight = 1 * floor(aspectRatioHigh * screenWidthValue)
        // The banner height is the default share of the width plus the action bar height, capped
        // at the larger ratio. Example: width 1080 and action bar 150 px give floor(359.964)=359,
        // plus 150 is 509, below the cap near 576, so the ratio is 1080/509, about 2.12.
        val finalHeight = min(defaultBannerHeight + actionBarHeight.toDouble(), maxHeight)
        return screenWidthValue / finalHeight
    }

    val imageBannerHeight: Double get() = (screenWidth / aspectRatio)
}
