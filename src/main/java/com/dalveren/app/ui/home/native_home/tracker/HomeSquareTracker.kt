/*
 * Builds the analytics object for one home-square entry from its cell config, its data and its
 * position. The title is localized through LocaleTitleResolver using the device language. The
 * banner id is looked up by position in the home_squares component data, and the layout
 * identifiers come from DSLDataLoader.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.application.MainApplication
import com.dalveren.app.ui.home.native_home.cell.HomeSquareCell
import com.dalveren.app.ui.home.native_home.cell.HomeSquareCellConfig
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object HomeSquareTracker {

    val loggedIds = mutableSetOf<Int>()

    /**
     * 从组件配置、数据和位置构建analytics data对象
     */
    fun buildHomeSquareData(
        config: HomeSquareCellConfig,
        homeSquareData: HomeSquareCell.HomeSquareData,
        location: Int
    ): JsonObject {
        val data = JsonObject()

        // 始终存在的字段
        data.addProperty("display_name", LocaleTitleResolver.getLocalizedTitle(homeSquareData.title))
        data.addProperty("location", location)

        // banner_id（从 home_squares 组件取数，默认0）
        val componentData = DSLDataLoader.getComponentData("home_squares")
        val endpoint1 = componentData?.optJSONObject("endpoint1")
        val dataObj = endpoint1?.optJSONObject("data")
        val banners = dataObj?.optJSONArray("banners")
        // location doubles as the index into banners: an index outside the array gives null and so
        // banner_id 0, while an element that is not a JSONObject fails the cast.
        val currentBanner = banners?.opt(location) as JSONObject?
        data.addProperty("banner_id", currentBanner?.optInt("id", 0) ?: 0)

        data.addProperty("layout_id", DSLDataLoader.layoutId)
        data.addProperty("layout_type", DSLDataLoader.layoutType)
        data.addProperty("layout_track_id", DSLDataLoader.trackId)

        // 仅在配置了布局时存在
        if (config.layoutId != null && config.layoutName != null) {
            data.addProperty("homesquare_layout_id", config.layoutId)
            data.addProperty("homesquare_layout_name", config.layoutName)
        }

        return data
    }

    // 当前语言代码 -> JSON key
    object LocaleTitleResolver {

        /**
         * Maps the language code from the device store to the key used in title maps; codes not
         * listed here always fall back to the default entry.
         */
        val LOCALE_CODE_MAP = object : HashMap<String, String>() {
            init {
                put("en", "en")
                put("ms-my", "ms_my")
                put("th", "th")
                put("id", "id")
                put("vi", "vi")
                put("zh-Hant", "zhHant")
                put("zh-Hans", "zhHans")
            }
        }

        /** A null title map gives null. */
        fun getLocalizedTitle(title: Map<String, String?>?): String? {
            if (title == null) return null
            val deviceStore =
                MainApplication.get().component.deviceStore()
            val current = deviceStore.getLanguage()
            val localeKey = LOCALE_CODE_MAP[current]
            // For example, language zh-Hant looks up zhHant. If the title lacks zhHant, or the
            // language is fr, title["default"] is returned, which may itself be null. A present
            // key with a null value returns null without falling back.
            return if (LOCALE_CODE_MAP.containsKey(current)
                && localeKey != null && title.containsKey(localeKey)
            ) {
                title[localeKey]
            } else {
                title["default"]
            }
        }
    }
}
