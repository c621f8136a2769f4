/*
 * Decides which layout key each screen module should use. Each module's rule reads endpoint
 * responses nested as endpointN.data inside a root JSONObject, and many also read locale feature
 * flags, login state or device capabilities from the application session. Each rule that takes the
 * root JSON returns a non-null string: either a module key or a matching disable or failure key.
 * Several rules first filter the raw arrays through sibling rule classes, or through scripts
 * evaluated with JsBridge, and then count what remains. Companion helpers build image and video
 * URLs, normalize color strings and classify devices by total memory against TWO_GB.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.util.AppConstants
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.isChineseDevice
import com.dalveren.app.js.JsBridge
import com.dalveren.app.js.JsBridge2
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.permissions.PermissionUtils
import com.dalveren.libdeviceinfo.common.v1.DeviceInfo2
import com.dalveren.libdeviceinfo.permission.PermissionChecker
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state between calls except the DeviceInfo2 instance, so every rule re-reads the session
 * and the given JSON on each call and can be called in any order.
 */
class MappingRules(val context: Context) {
    //deviceInfo2 - to access device info
    private val deviceInfo = DeviceInfo2(context)

    fun getLanguageCode(): String = ShopeeApplication.get().appSession.deviceStore.localeTag

    fun isChineseLanguage(): Boolean = isChineseDevice()

    fun isFeatureOn(feature: String): Boolean {
        // Passes null as the default, so the result for a key absent from the locale configuration
        // depends on isEnabledWithDefault.
        return ShopeeApplication.get().appSession.localeUtil.isEnabledWithDefault(feature, null)
    }

    fun isComponentExist(componentId: String): Boolean {
        return DSLDataLoader.hasComponent(componentId)
    }

    fun isLoggedIn(): Boolean = ShopeeApplication.get().appSession.userInfo.isLoggedIn

    /**
     * Both checks must pass: the SDK comparison is strict, so a device on exactly Nougat is
     * excluded, and memory must exceed TWO_GB rather than equal it.
     */
    fun supportGIF(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.N && deviceInfo.totalMemory() > TWO_GB

    /**
     * Returns the v3 key whenever endpoint1.data.banners exists and SkinnyBannersMappingRules
     * yields any non-null result for it. A missing banners array skips the rule object entirely.
     */
    fun skinnyBarType(data: JSONObject): String {
        // special handling for skinny banners
        val banners = data.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("banners")
        val skinnyBannerRule = SkinnyBannersMappingRules()

        if (banners != null) {
            var skinnyBannerVersion = (skinnyBannerRule.getSkinnyBannerItems(banners))
            skinnyBannerVersion?.let {
                return "skinny_banners_v3"
            }
        }
        return "disable_skinny_banners"
    }

    /**
     * Both the permission check and the feature flag must be true before any counting happens.
     * Example: 5 stores with 0 space_banners returns map_failed, because the banner count must be
     * at least 1.
     */
    fun mapComponentShopeeFood2(root: JSONObject): String {
        val shopeeFoodPermissionGranted = PermissionUtils.isGranted(ShopeeApplication.get())
        val shopeeFoodEnabled = ShopeeApplication.get().appSession.localeUtil.isEnabledWithDefault("71304b6eacead7e89108b3ae862b6cc410c62714aa6371cb6bc4d4c8bed691c9", null)

        val foodStoreLast: Int
        val foodReviewsLast: Int

        if (shopeeFoodEnabled && shopeeFoodPermissionGranted) {
            // Missing endpoint objects or arrays count as 0, so an absent response fails the
            // thresholds below instead of throwing.
            foodStoreLast = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("stores")?.length() ?: 0
            foodReviewsLast = root.optJSONObject("endpoint2")?.optJSONObject("data")?.optJSONArray("space_banners")?.length() ?: 0

            if (foodStoreLast >= 4 && foodReviewsLast >= 1) {
                return "shopee_food_entry"
            }
        }

        return "map_failed"
    }

    fun enableFeaturedCollections(jsonObject: JSONObject): String {
        val data = FeaturedCollectionMappingRules(jsonObject).getValidDataArray(jsonObject)
        // A null array from getValidDataArray is treated as false. For example, 3 valid entries
        // gives the disable key, while 4 enables the module.
        val featuredCollectionFlag: Boolean = data?.length()?.let { it >= 4 } ?: false

        return if (featuredCollectionFlag) "featured_collections_1" else "disable_featured_collections_1"
    }

    @Suppress("UNUSED_PARAMETER")
    fun enableLandingPage(rootData: JSONObject): String {
        return "landing_page_banners_1"
    }

    /**
     * When the flag is on, a logged-out user gets the disable key before orders are read. When the
     * flag is off, orders are never looked at.
     */
    fun enableFoodOrderStatus(root: JSONObject): String {
        val soFoodCheckoutEnabled = ShopeeApplication.get().appSession.localeUtil.isEnabledWithDefault("1dcb6de200af9ebffbf16b179947c70b851f6e850ecdb9b5ecdf203eb272fbc9", null)
        if (soFoodCheckoutEnabled) {
            ShopeeApplication.get().appSession.userInfo?.let {
                if (!it.isLoggedIn) {
                    return "disable_food_order_status_bar"
                }
            }

            var soFoodOrdersNum = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("orders")

            // The first check is false when the array is missing, so a single order is enough to
            // show the status bar.
            if (soFoodOrdersNum?.length() != null && soFoodOrdersNum.length() > 0)
                return "food_order_status_1"
        }
        return "disable_food_order_status_bar"
    }

    @Suppress("UNUSED_PARAMETER")
    fun enableDailyDiscoverHeader(root: JSONObject, config: Int = 4): String {
        val queryString = root.optJSONObject("endpoint1")?.optJSONObject("data") ?: JSONObject()
        val headerString = root.optJSONObject("endpoint2")?.optJSONObject("data") ?: JSONObject()

        // Formats both data objects into the script call as their JSON text, substituting empty
        // objects for missing endpoints. A null unwrapped result becomes an empty array, and a
        // non-array result makes the JSONArray constructor throw.
        val headerArray = JsBridge2.unwrap(JsBridge.evaluateScript("dailyDiscover.getTabsForNative(%s,%s);".format(queryString, headerString)))?.let {
            JSONArray(it.toString())
        } ?: JSONArray()

        if (headerArray.length() >= config && headerArray.optJSONObject(0)?.optInt("vType") ?: -1 == 0)
            return "daily_discover_header_1"

        return "disable_daily_discover_header_1"
    }

    @Suppress("UNUSED_PARAMETER")
    fun enableDailyDiscovery(root: JSONObject, config: Int = 4): String {
        val returnedDSL = JsBridge2.unwrap(JsBridge.evaluateScript("dailyDiscover.getItems(%s,%s,%s,%s);".format(
                root.optJSONObject("endpoint1")?.optJSONObject("data"),
                null,
                null,
                -1
        )))?.let {
            JSONArray(it.toString())
        } ?: JSONArray()

        if (returnedDSL.length() >= config)
            return "daily_discovery_1"

        return "disable_daily_discovery_1"
    }

    fun enableTrendingSearch(root: JSONObject): String {
        // Requires at least 4 items after TrendingSearchMappingRules filtering; a null result
        // falls back to the disable key.
        return TrendingSearchMappingRules().getItemsData(root)?.length()?.let {
            if (it >= 4) "trending_search_1" else "disable_trending_search_1"
        } ?: "disable_trending_search_1"
    }

    fun enableWalletCoinBar(): String {
        ShopeeApplication.get().appSession.let {
            val userInfo = it.userInfo
            val localeUtil = it.localeUtil
            val isLoggedIn = userInfo.isLoggedIn
            val isActivatedWallet = userInfo.buyerWalletProviderObj != null
            val isWalletModuleEnabled = localeUtil.isEnabledWithDefault("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", false)

            // Kotlin evaluates this as (isLoggedIn and not activated) or module disabled. Example:
            // a logged-out user with the module enabled sees wallet_bar_1, while a logged-in user
            // without a wallet provider gets the disable key.
            return if (isLoggedIn && (!isActivatedWallet) || !isWalletModuleEnabled)
                "disable_wallet_bar"
            else
                "wallet_bar_1"
        }
    }

    /**
     * The flag chooses which endpoint is read. Promo content needs at least 2 icons in endpoint2,
     * while non-promo content needs at least 4 banners.
     */
    fun enableDigitalProduct(root: JSONObject): String {
        val shopeeOrderPromoEnabled = ShopeeApplication.get().appSession.localeUtil.isEnabledWithDefault("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)

        if (shopeeOrderPromoEnabled) {
            //promo content is using endpoint 2
            val items = root.optJSONObject("endpoint2")?.optJSONObject("data")?.optJSONArray("icon")
            if (items != null && items.length() >= 2)
                return "digital_product_2"

            return "disable_digital_product"
        } else {
            //non promo content is using endpoint 1
            val banner = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("banners")
            // Only the second entry (index 1) of the outer banners array is inspected. Its own
            // nested banners array supplies the count, and an outer array with fewer than two
            // entries disables the module.
            val items = banner?.optJSONObject(1)?.optJSONArray("banners")

            if (items != null && items.length() >= 4)
                return "digital_product_1"
            return "disable_digital_product"
        }
    }

    fun enableNewUserZone(root: JSONObject): String {
        ShopeeApplication.get().appSession.run {
            val userInfo = userInfo
            @Suppress("UNUSED_VARIABLE")
            val isLoggedIn = userInfo.isLoggedIn

            // Any one of the three objects being present enables the zone; login state is read but
            // does not affect the result.
            root.optJSONObject("endpoint1")?.optJSONObject("data")?.run {
                val welcomeItems = optJSONObject("welcome_items")
                val topVisual = optJSONObject("top_visual")
                val banner = optJSONObject("banner")
                if (banner != null ||
                        welcomeItems != null ||
                        topVisual != null)
                    return "new_user_zone_1"
            }

            return "disable_new_user_zone_1"
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun enableCategory(root: JSONObject): String {
        root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("category_list")?.let {
            // A present "category_list" needs at least one entry to enable categories.
            if (it.length() > 0)
                return "categories_1"
        }
        return "disable_categories_1"
    }

    fun enableTopProduct(root: JSONObject): String {
        // Reads only the first section. With 1 product the module is disabled, and it is shown
        // from 2 upward.
        var topProduct = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("sections")
                ?.optJSONObject(0)?.optJSONObject("data")?.optJSONArray("top_product")
        if (topProduct != null && topProduct.length() >= 2) {
            return "top_product_1"
        }
        return "disable_top_product_1"
    }

    fun enableDealNearby(root : JSONObject): String {
        val shopeeNearByEnabled = ShopeeApplication.get().appSession.localeUtil.isEnabledWithDefault("ecaf0d60f667ecf4552da7d91e96d536b6a73515a925ff1839a561694f25b13d",null)
        var count = 0


        val outlets = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("outlet")
        if (outlets != null) {
            count = outlets.length()
        }

        // Needs both at least 4 outlets and the flag, so a response with 10 outlets is still
        // disabled when the flag is off.
        if (count >= 4 && shopeeNearByEnabled) {
            return "deal_nearby_1"
        }

        return "disable_deal_nearby"
    }

    fun enableShopeeMall(root: JSONObject, config: Int): String {
        val shops = root.optJSONObject("endpoint2")?.optJSONObject("data")?.optJSONArray("shops")
        // Kotlin groups this as (count or 0) >= config, so a missing shops array is treated as 0
        // and passes only when config is 0 or less.
        if (shops?.length() ?: 0 >= config) {
            return "shopee_mall_1"
        }
        return "disable_shopee_mall_1"
    }

    fun enableGroupBuy(root: JSONObject): String {
        val orderManager = ShopeeApplication.get().appSession
        val groupBuyEnabled = orderManager.localeUtil.isEnabledWithDefault("35930c02b79e61b5770bcdcc841843d322be8207174ad59235b58c5227e744b5", null)
        var count = 0


        val items = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("items")
        if (items != null) {
            // Counts only the items that GroupBuyMappingRules keeps as valid, not the raw array
            // length.
            count = GroupBuyMappingRules().getValidItems(items).length()
        }

        if (count >= 3 && groupBuyEnabled) {
            return "group_buy_1"
        }

        return "disable_group_buy"
    }

    fun enableEarlyLife(root: JSONObject): String {
        val items = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("mission_info")
        // Takes the have_mission_info flag. A missing mission_info, or a missing flag, counts as
        // false.
        val isLoggedIn = items?.optBoolean("have_mission_info") ?: false
        val earlyLifeEnabled = ShopeeApplication.get().appSession.localeUtil.isEnabledWithDefault("30a22dde321f1b38b8a36b1afa2f6aaa1dd566f1cc8ac1e98e78296087b98b45", null)

        if (isLoggedIn && earlyLifeEnabled) {
            return "early_life_zone_1"
        }

        return "disable_early_life_zone_1"
    }

    /**
     * Builds a single condition object whose live and total minimums are stored as strings. A null
     * argument becomes the text null, which fails toIntOrNull, so that bound is skipped.
     */
    fun enableShopeeLive(root: JSONObject, minLive: Int? = 3, minTotal: Int? = 3): String {
        val liveEnabled = ShopeeApplication.get().appSession.localeUtil.isEnabledWithDefault("fac3430f2db10bc476f781161f37caf7426596f10997031416744b837faf07ef",null)
        var showModule = false

        val data = root.optJSONObject("endpoint1")?.optJSONObject("data")
        val conditions = JSONArray()
        val condition1 = JSONObject()

        // checkCondition 1: total >=3
        run {
            var live = JSONObject()
            live.put("min", minLive.toString())
            condition1.put("live", live)
        }

        run {
            var total = JSONObject()
            total.put("min",  minTotal.toString())
            condition1.put("total", total)
        }
        conditions.put(condition1)

        // live >=3 => show

        if (liveEnabled) {
            if (data != null) {
                // Each condition ANDs its bounds and the conditions are ORed together. Example
                // with the defaults: 2 sessions, 1 plan and 0 replays give a total of 3, which
                // passes, but live is 2, which is below 3, so the module is disabled.
                for (i in 0 until conditions.length()) {
                    var checkCondition = true // AND condition, by default it's true to match props

                    if (conditions.getJSONObject(i) != null) {
                        if (conditions.getJSONObject(i).optJSONObject("total") != null) {
                            val total = conditions.getJSONObject(i).optJSONObject("total")

                            var totalLength = 0
                            // The total sums sessions, plans and replays, so a module with no live
                            // sessions can still meet the total bound, though not the live bound.
                            totalLength += data.optJSONArray("sessions")?.length() ?: 0
                            totalLength += data.optJSONArray("plans")?.length() ?: 0
                            totalLength += data.optJSONArray("replays")?.length() ?: 0
                            total.optString("max").toIntOrNull()?.let { checkCondition = checkCondition && (totalLength <= it) }
                            total.optString("min").toIntOrNull()?.let { checkCondition = checkCondition && (totalLength >= it) }
                        }

                        if (conditions.getJSONObject(i).optJSONObject("live") != null) {
                            val live = conditions.getJSONObject(i).optJSONObject("live")
                            val liveLength = data.optJSONArray("sessions")?.length() ?: 0
                            live.optString("max").toIntOrNull()?.let { checkCondition = (checkCondition && (liveLength <= it)) }
                            live.optString("min").toIntOrNull()?.let { checkCondition = (checkCondition && (liveLength >= it)) }
                        }

                        // The upcoming and replay branches are only reached when a condition
                        // contains those keys. The condition built above contains neither.
                        if (conditions.getJSONObject(i).optJSONObject("upcoming") != null) {
                            val upcoming = conditions.getJSONObject(i).optJSONObject("upcoming")
                            val upcomingLength = data.optJSONArray("plans")?.length() ?: 0
                            upcoming.optString("max").toIntOrNull()?.let { checkCondition = (checkCondition && (upcomingLength <= it)) }
                            upcoming.optString("min").toIntOrNull()?.let { checkCondition = (checkCondition && (upcomingLength >= it)) }
                        }

                        if (conditions.getJSONObject(i).optJSONObject("replay") != null) {
                            val replay = conditions.getJSONObject(i).optJSONObject("replay")
                            val replayLength = data.optJSONArray("replays")?.length() ?: 0
                            replay.optString("max").toIntOrNull()?.let { checkCondition = (checkCondition && (replayLength <= it)) }
                            replay.optString("min").toIntOrNull()?.let { checkCondition = (checkCondition && (replayLength >= it)) }
                        }
                    } else {
                        checkCondition = false
                    }

                    // OR condition
                    showModule = showModule || checkCondition

                    if (showModule) break // when we got 1 condition = show == true, we stop checking the rest
                }
            }
        }
        // end of checkCondition 1

        if (showModule)
            return "live_streaming_1"

        return "disable_live_streaming_1"
    }

    fun isNotEmptyString(string: String?): Boolean {
        // Returns false for null and for an empty string.
        return string?.let { string.isNotEmpty()} ?: return false
    }

    fun homeCampaignModuleType(rootData: JSONObject): String {
        // Each local check requires at least 4 entries in its own featured array under
        // endpoint1.data. A missing path counts as unsupported.
        fun isExclusivePriceSupported(): Boolean {
            return rootData.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("featured_products")?.optJSONArray("items")?.let {
                it.length() >= 4
            } ?: false
        }

        fun isExclusiveCategoriesSupported(): Boolean {
            return rootData.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("featured_collections")?.optJSONArray("collections")?.let {
                it.length() >= 4
            } ?: false
        }

        fun isStoreRecommendationSupported(): Boolean {
            return rootData.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("featured_shops")?.optJSONArray("shops")?.let {
                it.length() >= 4
            } ?: false
        }

        fun campaignTypeDesc(exclusivePriceSuccess: Boolean, exclusiveCategoriesSuccess: Boolean, storeRecommendationSuccess: Boolean): String {
            // Returns campaign_modules_2 only when all three checks pass and campaign_modules_1
            // when at least one passes. For example, products and shops passing but collections
            // failing gives campaign_modules_1.
            return when {
                exclusivePriceSuccess && exclusiveCategoriesSuccess && storeRecommendationSuccess -> "campaign_modules_2"
                exclusivePriceSuccess || exclusiveCategoriesSuccess || storeRecommendationSuccess -> "campaign_modules_1"
                else -> "disable_campaign_modules"
            }
        }

        val exclusivePriceSuccess = isExclusivePriceSupported()
        val exclusiveCategoriesSuccess = isExclusiveCategoriesSupported()
        val storeRecommendationSuccess = isStoreRecommendationSupported()

        return campaignTypeDesc(exclusivePriceSuccess, exclusiveCategoriesSuccess, storeRecommendationSuccess)
    }

    companion object {
        const val TWO_GB: Long = 2L * 1024 * 1024 * 1024 // 2^31

        // Helper function, to avoid literal string appending, and potential null point exception
        // use the first string as the prefix to append the second string
        @JvmStatic
        fun appendString(string1: String, string2: String): String {
            return StringBuilder().append(string1).append(string2).toString()
        }

        @JvmStatic
        fun generateFullUrl(path: String?): String {
            // Delegates to buildImageUrl, so a null or empty path yields an empty string.
            return buildImageUrl(path)
        }

        @JvmStatic
        fun generateFullVideoUrl(path: String?): String {
            return buildVideoUrl(path)
        }

        /**
         * Leaves any path that starts with http unchanged, which covers https too. Any other path
         * is prefixed with the configured image base URL.
         */
        fun buildImageUrl(path: String?): String {
            path?.run {
                if (isNotEmpty()) {
                    return if (!startsWith("http"))
                        AppConstants.imageUrl() + path
                    else this
                }
            }
            return ""
        }

        /**
         * Prefixes any non-empty path with the fixed video host and does not check whether the
         * path is already a full URL.
         */
        private fun buildVideoUrl(path: String?): String {
            path?.run {
                if (isNotEmpty()) {
                    return "http://cvf.store.example/file/$path"
                }
            }
            return ""
        }

        /**
         * Only an empty string falls back to default. The word transparent, in any letter case,
         * becomes fully transparent white in #AARRGGBB form, and every other value is returned
         * unchanged.
         */
        fun normalizeColor(color: String, default: String): String {
            if (color.isEmpty()) {
                return default
            }

            return if (color.lowercase() == "transparent") "#00ffffff" else color
        }

        /**
         * Returns true only on Nougat or later with more than TWO_GB of total memory. If reading
         * memory info fails, totalMem stays -1 and the result is false.
         */
        fun isHighMemoryDevice(): Boolean {
            val context = ShopeeApplication.get()
            val permissionChecker = PermissionChecker(context)
            var totalMem: Long = -1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val memInfo = ActivityManager.MemoryInfo()
                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    am.getMemoryInfo(memInfo)
                    totalMem = memInfo.totalMem
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (totalMem > TWO_GB) {
                    return true
                }
            }
            return false
        }

        /**
         * Mirrors isHighMemoryDevice with the results inverted. Devices below Nougat, devices
         * where reading memory info fails, and devices with exactly TWO_GB are all reported as low
         * memory.
         */
        fun isLowMemoryDevice(): Boolean {
            val context = ShopeeApplication.get()
            val permissionChecker = PermissionChecker(context)
            var totalMem: Long = -1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val memInfo = ActivityManager.MemoryInfo()
                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    am.getMemoryInfo(memInfo)
                    totalMem = memInfo.totalMem
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (totalMem > TWO_GB) {
                    return false
                }
            }
            return true
        }
    }
}
